/*
 * Checks the photo forms against the test server: picture writes images into the temporary gallery
 * folder, the action sheet's gallery item picks them, the app uploads them, and the saved record
 * is read back with user or server.select. Each test grants storage permission before anything is
 * picked. The ID-card and diploma screens share one loop that pairs each screen with its two
 * user-record keys, and the feedback tests share addPhotos, which expects a grid holding only its
 * add cell and picks every picture in the folder at once. The failure tests check that the loading
 * dialog shown on commit goes down when the upload fails, the file is a GIF or the file has
 * vanished.
 */
package com.evvenor.tingche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.mine.FeedBackActivity;
import com.evvenor.tingche.ui.activity.mine.UploadEducationActivity;
import com.evvenor.tingche.ui.activity.mine.UploadIdPicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Forms with photos: ID card and diploma sides, and feedback with up to four photos. */
public class PhotoFormsTest extends MineTestCase {

    @Test
    public void idCardAndDiplomaSidesAreUploadedAndSaved() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The two sizes give the two sides files of different lengths, which the last assertion of
        // the loop relies on.
        picture("front.png", 48);
        picture("back.png", 40);
        mineTab("13800000001");
        // Each row holds the screen class, then the user-record keys for its front and back
        // pictures.
        Object[][] screens = {{UploadIdPicActivity.class, "idcardA", "idcardB"},
                {UploadEducationActivity.class, "diplomaA", "diplomaB"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity upload = start((Class<? extends Activity>) s[0]);
            tap(upload.findViewById(R.id.iv_id_zheng));
            tapInDialog("从手机相册选择");
            // The front upload must finish, shown by its toast, before the back side is tapped.
            waitForToast("上传图片成功");
            tap(upload.findViewById(R.id.iv_id_fan));
            tapInDialog("从手机相册选择");
            // The back side is awaited by the loading dialog going down rather than by a toast.
            waitUntil("second side", () -> !loadingShown());
            tap(upload.findViewById(R.id.tv_right));
            waitForToast("保存成功");
            assertTrue(upload.isFinishing());
            // String.valueOf turns a missing key into "null", which fails the prefix check and
            // shows the value in the message.
            String a = String.valueOf(user("1").get(s[1])), b = String.valueOf(user("1").get(s[2]));
            assertTrue(a, a.startsWith("/files/") && a.endsWith(".png"));
            assertTrue(b, b.startsWith("/files/") && b.endsWith(".png"));
            // Differing lengths show each side stored its own file rather than one upload saved
            // twice.
            assertNotEquals("each side its own picture", served(a).length, served(b).length);
        }
    }

    @Test
    public void feedbackWithPhotosIsCompressedUploadedAndKept() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture("small.png", 32);
        picture("large.png", 400); // noise, well over Luban's 100 KB
        MainActivity main = mineTab("13800000001");
        tap(mine(main).findViewById(R.id.rl_feed_back));
        Activity feedback = next(main);
        assertEquals(FeedBackActivity.class, feedback.getClass());

        // An empty form is refused first for its title; with the title filled, it is refused for
        // its detail.
        tap(feedback.findViewById(R.id.btn_commit));
        waitForToast("请输入问题名称");
        ((EditText) feedback.findViewById(R.id.et_problem_title)).setText("出口抬杆慢");
        tap(feedback.findViewById(R.id.btn_commit));
        waitForToast("请输入问题详情");
        ((EditText) feedback.findViewById(R.id.et_problem_detail)).setText("B2出口的道闸要等十几秒");

        // Both gallery pictures are picked, so the grid ends with two photos plus the add cell.
        addPhotos(feedback, 2);
        tap(feedback.findViewById(R.id.btn_commit));
        waitForToast("问题反馈提交成功");
        assertTrue(feedback.isFinishing());
        List<Map<String, Object>> kept = server.select("feedback", Map.of());
        assertEquals(1, kept.size());
        Map<String, Object> f = kept.get(0);
        assertEquals("出口抬杆慢", f.get("problemtitle"));
        assertEquals("B2出口的道闸要等十几秒", f.get("problemintro"));
        assertEquals("张三", f.get("feedbackuser"));
        assertEquals("1", f.get("userid"));
        String p1 = String.valueOf(f.get("picpath1")), p2 = String.valueOf(f.get("picpath2"));
        // Joining both paths makes the check order-free: one picture must be stored as .jpg and
        // the other as .png.
        assertTrue(p1 + " " + p2, (p1 + p2).contains(".jpg") && (p1 + p2).contains(".png"));
        // Two photos fill only the first two slots; the record gets no third path.
        assertFalse(f.containsKey("picpath3"));
    }

    /** A failed upload takes the loading dialog down and sends no form. */
    @Test
    public void failedPhotoUploadTakesTheDialogDown() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture("small.png", 32);
        MainActivity main = mineTab("13800000001");
        tap(mine(main).findViewById(R.id.rl_feed_back));
        Activity feedback = next(main);
        ((EditText) feedback.findViewById(R.id.et_problem_title)).setText("无法上传");
        ((EditText) feedback.findViewById(R.id.et_problem_detail)).setText("服务器断开时");
        addPhotos(feedback, 1);
        // The server stops after the photos are picked, so the failure hits the upload that commit
        // starts.
        server.stop();
        tap(feedback.findViewById(R.id.btn_commit));
        // The loading dialog must already be showing when the tap returns, before any upload
        // result.
        assertTrue(loadingShown());
        waitUntil("dialog down", () -> !loadingShown());
        assertFalse(feedback.isFinishing());
        assertTrue(server.select("feedback", Map.of()).isEmpty());
    }

    /** A GIF, or a picture gone before it is compressed, is turned away with a message; the dialog goes down. */
    @Test
    public void gifOrMissingPhotoTakesTheDialogDown() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // picture always encodes PNG, so this file differs from the others only by its .gif name.
        File gif = picture("moving.gif", 32);
        MainActivity main = mineTab("13800000001");
        // Each case holds a file name and the toast it must raise; null marks the vanished-file
        // case, checked only by a new toast appearing.
        String[][] cases = {{"moving.gif", "不支持上传动态图片，请更换"}, {"gone.png", null}};
        for (String[] c : cases) {
            // Removing the GIF leaves just the new picture in the folder, so addPhotos picks only
            // it.
            if (c[1] == null) gif.delete();
            File photo = c[1] == null ? picture(c[0], 32) : gif;
            tap(mine(main).findViewById(R.id.rl_feed_back));
            Activity feedback = next(main);
            ((EditText) feedback.findViewById(R.id.et_problem_title)).setText("无法上传");
            ((EditText) feedback.findViewById(R.id.et_problem_detail)).setText(c[0]);
            addPhotos(feedback, 1);
            if (c[1] == null) photo.delete(); // deleted in the gallery after it was picked
            // Counting toasts before the tap lets any toast raised after commit be detected.
            int toasts = ShadowToast.shownToastCount();
            tap(feedback.findViewById(R.id.btn_commit));
            assertTrue(loadingShown());
            waitUntil("dialog down", () -> !loadingShown());
            if (c[1] != null) assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowToast.shownToastCount() > toasts);
            assertFalse(feedback.isFinishing());
            // Closing the screen and resetting the click guard lets the next pass open a fresh
            // form without its quick taps being dropped.
            feedback.finish();
            resetClickGuard();
        }
        assertTrue(server.select("feedback", Map.of()).isEmpty());
    }

    /** Taps the add cell and picks every picture of the gallery folder (up to four). */
    private void addPhotos(Activity feedback, int count) {
        RecyclerView grid = waitFor(feedback, R.id.pic_recyclerview);
        // One child means only the add cell is on screen, and it sits at index 0.
        waitUntil("add cell", () -> grid.getChildCount() == 1);
        tap(grid.getChildAt(0).findViewById(R.id.ll_select_pic));
        tapInDialog("从手机相册选择");
        // The adapter count includes the add cell, hence count + 1.
        waitUntil("photos in the grid", () -> grid.getAdapter().getItemCount() == count + 1);
    }
}
