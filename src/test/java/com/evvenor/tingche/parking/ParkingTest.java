/*
 * Tests the parking tab of MainActivity: searching places by keyword, listing car parks near a
 * chosen place, showing one car park on the AMap map, and handing a route to a navigation app.
 * Most tests start with open, which logs in and drains the main looper so that the location fix
 * lands. They then search and tap rows by their leading text. The tingche.location system property
 * sets the fix a test gets and is cleared after each test. The outline list and a flag of AMap are
 * read through reflection.
 */
package com.evvenor.tingche.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.SearchUserActivity;
import com.evvenor.tingche.ui.activity.home.TingCheChangDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The parking tab (ParkCarFragment in MainActivity) against the stub server and the AMap stand-ins. */
public class ParkingTest extends AppTestCase {
    /**
     * Set by open and used by the helpers; root is the fragment container, so view lookups stay
     * inside the parking tab.
     */
    private MainActivity main;
    private View root;

    @After
    public void clearLocation() {
        // Clearing the property keeps a fix set by one test from reaching the next one.
        System.clearProperty("tingche.location");
    }

    @Test
    public void searchListsPlacesInTheCityAndClears() {
        open();
        // An empty keyword gives a toast instead of a search.
        search("");
        waitForToast("请输入目的地");

        EditText edit = root.findViewById(R.id.edit_search);
        edit.setText("中心");
        // imeSearch sends ENTER down and up flagged as an editor action, the form a keyboard's
        // search key takes.
        imeSearch(edit);
        waitUntil("places", () -> shown(root).contains("深圳会展中心"));
        // Each place row shows its name and then its address, each ending in a newline.
        String places = shown(root.findViewById(R.id.fl_bottom_view));
        assertTrue(places, places.contains("深圳市民中心\n广东省深圳市福田区福中三路\n"));
        assertTrue(places, places.contains("海岸城购物中心"));

        tap(root.findViewById(R.id.iv_search_clear));
        // Clearing empties the field and hides both the results panel and the clear icon.
        assertEquals("", edit.getText().toString());
        assertFalse(root.findViewById(R.id.fl_bottom_view).isShown());
        assertFalse(root.findViewById(R.id.iv_search_clear).isShown());

        // the soft keyboard's search key: the action comes with no key event
        resetClickGuard();
        edit.setText("会展");
        // The action is sent without any key event, to check that the action alone also starts a
        // search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("places by the soft key", () -> shown(root).contains("深圳会展中心"));

        tap(root.findViewById(R.id.rl_search_parent));
        // Tapping the search bar's parent opens SearchUserActivity instead of searching in place.
        assertEquals(SearchUserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placeListsCarParksNearestFirst() {
        open();
        search("市民中心");
        // tap(listId, text) waits for a row whose text starts with the place name plus a newline,
        // then taps it and drains the looper.
        tap(R.id.recycler_view, "深圳市民中心");
        waitUntil("car parks", () -> root.findViewById(R.id.ll_tingche_chang).isShown());
        assertFalse(root.findViewById(R.id.fl_bottom_view).isShown());
        String parks = shown(root.findViewById(R.id.ll_tingche_chang));
        // Nearest first: 市民中心 at 131 metres comes before 会展中心. The header quotes the place and
        // offers the two sort choices.
        assertTrue(parks, parks.startsWith("“市民中心”附近停车位\n距离优先\n价格优先\n"
                + "市民中心\n距目的地131米\n总车位4，车位剩余2\n导航\n会展中心\n"));
        RecyclerView list = waitFor(root, R.id.recycler_park);
        assertEquals(3, list.getAdapter().getItemCount()); // 莲花山公园 too; 华强北 is out of reach
    }

    @Test
    public void carParkShowsOnTheMapAndHandsTheRouteToAMapApp() throws Exception {
        openCarParksNear("市民中心", "深圳市民中心");
        tap(R.id.recycler_park, "会展中心");
        AMap map = ((MapView) root.findViewById(R.id.map_view)).getMap();
        // The coordinates of the car park, where the row tap must centre the camera at zoom 18.
        LatLng corner = new LatLng(22.5368, 114.0597);
        assertCamera(map.getCameraPosition(), corner, 18);
        // Exactly one marker, placed on the car park itself.
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(corner.latitude, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        List<Polygon> outlines = polygons(map);
        assertEquals(1, outlines.size());
        // One outline with four corner points, read through polygons.
        assertEquals(4, outlines.get(0).getPoints().size());

        // daohang taps the row's navigation button, which opens the choice dialog.
        daohang("会展中心");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // With an outline present, the dialog offers the detail, three map apps and cancel.
        assertTrue(shown(sheet.getWindow().getDecorView()).contains("查看详情\n高德地图\n谷歌地图\n腾讯地图\n取消"));
        tap(sheet.findViewById(R.id.tv_gaode));
        // Choosing the AMap app dismisses the dialog first and then toasts, because no package of
        // that name is installed yet.
        assertFalse(sheet.isShowing());
        waitForToast("高德地图未安装");

        // Registering the package makes the app count as installed for the next try.
        install("com.autonavi.minimap");
        tapMarker();
        Dialog again = ShadowDialog.getLatestDialog();
        // The marker tap opens a new dialog instance, not the dismissed one shown again.
        assertNotSame(sheet, again);
        assertTrue(again.isShowing());
        tap(again.findViewById(R.id.tv_gaode));
        // With the app present, the tap starts an intent bound to that package and carrying an
        // androidamap route URI.
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // The destination latitude, longitude and name come from the car park; the & on each side
        // checks that they are separate query parameters.
        assertTrue(route.getDataString(), route.getDataString().startsWith("androidamap://route?")
                && route.getDataString().contains("&dlat=22.5368&dlon=114.0597&dname=会展中心&"));
    }

    @Test
    public void aCarParkWithoutAnOutlineOffersItsDetailButNoRoute() {
        // A car park with empty outline and light lists. Map.of gives an immutable map, so it is
        // copied into a HashMap before insert.
        server.insert("parkinglot", new HashMap<>(Map.of("name", "少年宫", "latitude", 22.5431, "longitude", 114.0579,
                "latAndLong", List.of(), "lightlist", List.of())));
        openCarParksNear("市民中心", "深圳市民中心");
        daohang("少年宫");
        // Without an outline, only the detail and cancel remain, and no map app is offered.
        assertEquals("查看详情\n取消\n", shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void seeDetailListsTheSpaces() {
        openCarParksNear("市民中心", "深圳市民中心");
        daohang("会展中心");
        // The detail entry opens TingCheChangDetailActivity for the chosen car park.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_see_detail));
        Activity detail = next(main);
        assertEquals(TingCheChangDetailActivity.class, detail.getClass());
        // Drained so that the detail's spaces are loaded and laid out before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会展中心停车场", ((TextView) detail.findViewById(R.id.tv_main_title)).getText().toString());
        String spaces = shown(detail.getWindow().getDecorView());
        // The totals come first, then each area followed by its spaces in order.
        assertTrue(spaces, spaces.contains("总车位6，车位剩余2\nA区\nA001\nA002\nA003\nA004\nB区\nB001\nB002\n"));
    }

    @Test
    public void locationFixMovesTheCameraAndScopesTheSearch() {
        // The fix is given as latitude, longitude, city and address, separated by commas.
        System.setProperty("tingche.location", "23.1291,113.2644,广州市,广州市越秀区府前路1号");
        open();
        assertCamera(((MapView) root.findViewById(R.id.map_view)).getMap().getCameraPosition(),
                new LatLng(23.1291, 113.2644), 18);
        search("路"); // in 深圳市 too, but the fix is in 广州市
        String places = shown(root.findViewById(R.id.fl_bottom_view));
        // Only the place in 广州市 is returned, so the search follows the city of the fix.
        assertEquals("广州塔\n广东省广州市海珠区阅江西路222号\n", places);
    }

    /** AMap's answer without the permission or a signal: error code 12, no position, no city. */
    @Implements(AMapLocation.class)
    public static class FailedFix {
        /**
         * Only getErrorCode is replaced; the other AMapLocation methods run as usual.
         */
        @Implementation
        protected int getErrorCode() {
            return 12;
        }
    }

    @Test
    @Config(instrumentedPackages = "com.amap.api.location", shadows = FailedFix.class)
    public void aFailedFixLeavesTheCameraWhereItWas() {
        // A fix at latitude and longitude 0, where the camera must not move.
        System.setProperty("tingche.location", "0,0,,");
        open();
        LatLng camera = ((MapView) root.findViewById(R.id.map_view)).getMap().getCameraPosition().target;
        // Passes unless both coordinates are 0, that is, unless the camera moved to the failed
        // fix.
        assertFalse(camera.toString(), camera.latitude == 0 && camera.longitude == 0);
    }

    /** The permission dialog is a screen over the app: granting there pauses and resumes the main screen. */
    @Test
    public void grantingLocationInTheDialogShowsMyLocation() throws Exception {
        loginAsAdmin();
        // launch returns the controller, so the test can drive pause and resume itself.
        ActivityController<MainActivity> screen = launch(MainActivity.class, new Intent());
        AMap map = ((MapView) screen.get().findViewById(R.id.map_view)).getMap();
        Field enabled = AMap.class.getDeclaredField("myLocationEnabled");
        enabled.setAccessible(true);
        // The location layer is off while the permission is not granted.
        assertFalse(enabled.getBoolean(map));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The pause and resume that a permission dialog causes; resume must see the grant and turn
        // the layer on.
        screen.pause().resume();
        assertTrue(enabled.getBoolean(map));
    }

    @Test
    public void serverFailureShowsItsMessage() {
        // With a null place the helper stops after the search, and the row is tapped below.
        openCarParksNear("机场", null);
        tap(R.id.recycler_view, "深圳宝安国际机场");
        // The server's failure message is toasted as sent, and the car park panel stays hidden.
        waitForToast("附近2000米内没有停车场");
        assertFalse(root.findViewById(R.id.ll_tingche_chang).isShown());
    }

    // ---- helpers ----

    private void open() {
        main = loginAsAdmin();
        // The container holding the parking fragment's views, looked up once per test.
        root = main.findViewById(R.id.fl_home_fragment_parent);
        shadowOf(Looper.getMainLooper()).idle(); // the location fix
    }

    /** The keyboard's search key: TextView.onEditorAction hands it on as ENTER marked as an editor action. */
    private void imeSearch(EditText edit) {
        long t = SystemClock.uptimeMillis();
        // FLAG_EDITOR_ACTION marks the ENTER as coming from an editor action, and
        // FLAG_KEEP_TOUCH_MODE keeps the view from leaving touch mode.
        int flags = KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION;
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            edit.dispatchKeyEvent(new KeyEvent(t, t, action, KeyEvent.KEYCODE_ENTER, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags));
        }
    }

    private void search(String keyword) {
        ((EditText) root.findViewById(R.id.edit_search)).setText(keyword);
        // The search icon starts the search; the idle lets the work it posts run before the caller
        // checks the results.
        tap(root.findViewById(R.id.iv_search_icon));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches keyword and, if place is given, taps it and waits for the car parks. */
    private void openCarParksNear(String keyword, String place) {
        open();
        search(keyword);
        // A null place leaves the car park panel closed, for a test that expects the lookup to
        // fail.
        if (place != null) {
            tap(R.id.recycler_view, place);
            waitUntil("car parks", () -> root.findViewById(R.id.ll_tingche_chang).isShown());
        }
    }

    private void tap(int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        // Waits because the rows appear only once the list's data has arrived; rowStarting is
        // called again, because the first result stays inside the lambda.
        waitUntil("row " + text, () -> rowStarting(list, text) != null);
        tap(rowStarting(list, text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void daohang(String carPark) {
        RecyclerView list = waitFor(root, R.id.recycler_park);
        waitUntil("row " + carPark, () -> rowStarting(list, carPark) != null);
        // The tap goes to the row's ll_daohang view, not to the row, because a row tap centres the
        // map on the car park instead.
        tap(rowStarting(list, carPark).findViewById(R.id.ll_daohang));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of the list whose texts start with text, or null. */
    private static View rowStarting(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The added newline keeps a name from matching a longer name that starts with it, such
            // as 会展中心 and 会展中心停车场.
            if (shown(list.getChildAt(i)).startsWith(text + "\n")) return list.getChildAt(i);
        }
        return null;
    }

    /** A tap at the map's centre, where the camera put the car park's marker. */
    private void tapMarker() {
        View map = root.findViewById(R.id.map_view);
        // The centre of the view, where the camera left the marker after the row tap.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one time, so the map receives a tap rather than a long press.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String packageName) {
        // A PackageInfo carrying the package name, with an ApplicationInfo of the same name, is
        // what the shadow package manager needs to list the app.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    private static void assertCamera(CameraPosition camera, LatLng target, float zoom) {
        assertEquals(target.latitude, camera.target.latitude, 1e-9);
        assertEquals(target.longitude, camera.target.longitude, 1e-9);
        // The zoom must match exactly; the coordinates may differ by at most 1e-9.
        assertEquals(zoom, camera.zoom, 0f);
    }

    /** The outlines the map keeps (AMap has no getter for them). */
    @SuppressWarnings("unchecked")
    private static List<Polygon> polygons(AMap map) throws Exception {
        // Reads the field by its name, so renaming it in AMap makes this throw
        // NoSuchFieldException.
        Field f = AMap.class.getDeclaredField("polygons");
        f.setAccessible(true);
        return (List<Polygon>) f.get(map);
    }
}
