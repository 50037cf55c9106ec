/*
 * Each test gets its own stub server, and the tingche.server system property carries its address.
 * The test then resolves the launcher activity from the package manager and drives it to visible.
 * It walks the view tree of the activity, and of any dialog still showing, then checks that the
 * account field is on screen. @Before and @After bracket the test, so the server is started before
 * the activity is built and stopped when the test ends.
 */
package com.evvenor.tingche;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/**
 * Starts the app as its host does: the stub server, then the manifest's launcher activity; prints what the screen
 * shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 leaves the choice of port to the stub; the port actually in use is read back
        // through port() wherever it is needed.
        server = StubServer.start(0);
        // Set before any activity is built, so the address is in place when the app first looks
        // for its server.
        System.setProperty("tingche.server", "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first match is used; if the manifest declared no launcher activity, get(0) throws
        // and the test fails here.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name + ", server 127.0.0.1:" + server.port());
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // setClassName makes the launcher intent explicit for the resolved class, so the activity
        // still sees the MAIN action and LAUNCHER category it would get from a launcher.
        Activity activity = Robolectric.buildActivity(cls, launch.setClassName(app, name)).setup().visible().get();
        print(activity.getWindow().getDecorView());
        // Robolectric keeps the most recently created dialog, which may be null or already
        // dismissed, hence both checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println(" dialog:");
            print(dialog.getWindow().getDecorView());
        }
        assertTrue("the login form shows", activity.findViewById(R.id.edit_account).isShown());
    }

    private static void print(View v) {
        // Returning here skips the whole subtree, since a hidden or fully clipped group cannot
        // show any of its children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field prints its hint instead, so an empty input still shows what it asks
            // for; a view with neither prints nothing.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) System.out.println("  [" + v.getClass().getSimpleName() + "] " + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
