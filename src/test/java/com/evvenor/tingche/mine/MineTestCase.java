package com.evvenor.tingche.mine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.fragement.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** Helpers of the mine area's tests: the mine tab, taps by text, pictures for the gallery stand-in. */
public abstract class MineTestCase extends AppTestCase {
    /** The folder the GalleryPick stand-in takes pictures from. */
    protected File gallery;

    @Before
    public void makeGallery() throws Exception {
        gallery = Files.createTempDirectory("gallery").toFile();
        System.setProperty("tingche.gallery", gallery.getPath());
    }

    @After
    public void dropGallery() {
        System.clearProperty("tingche.gallery");
    }

    /** Logs in and opens the 我的 tab; returns the main screen. */
    protected MainActivity mineTab(String account) {
        MainActivity main = login(account, "123456");
        tap(main.findViewById(R.id.ll_mine_btn_parent));
        waitUntil("mine tab", () -> mine(main) != null && mine(main).isShown());
        return main;
    }

    /** The 我的 tab's view (other tabs use the same view ids). */
    protected static View mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        return null;
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A PNG in the gallery folder, newer than those before it; big ones (over Luban's 100 KB) are noise. */
    protected File picture(String name, int side) throws Exception {
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(side);
        for (int x = 0; x < side; x++) for (int y = 0; y < side; y++) img.setRGB(x, y, random.nextInt());
        File f = new File(gallery, name);
        ImageIO.write(img, "png", f);
        f.setLastModified(System.currentTimeMillis() + gallery.list().length * 1000L);
        return f;
    }

    /** The bytes the server serves at a url it returned (e.g. /files/1001.png). */
    protected byte[] served(String url) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + url).openStream()) {
            return in.readAllBytes();
        }
    }

    protected Map<String, Object> user(String id) {
        return server.get("user", id);
    }

    /** Taps an item of the last dialog shown (action sheet, confirm dialog). */
    protected static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) fail("no dialog showing");
        tapText(d.getWindow().getDecorView(), text);
    }

    /** UserCenterActivity drops a tap within 300 ms of the one before. */
    protected static void slowTap(View v) throws InterruptedException {
        Thread.sleep(310);
        tap(v);
    }

    protected static boolean loadingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && withText(d.getWindow().getDecorView(), "Loading...") != null) return true;
        }
        return false;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
