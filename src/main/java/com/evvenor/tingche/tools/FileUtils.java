package com.evvenor.tingche.tools;

import com.evvenor.tingche.app.MyApplication;

import java.io.File;

public class FileUtils {

    /**
     * The folders GalleryPick saves photos in, under the app's external files dir.
     */
    public static void createFiles() {
        File root = MyApplication.sContext == null ? null : MyApplication.sContext.getExternalFilesDir(null);
        if (root == null) {
            return;
        }
        new File(root, "Gallery/Pictures").mkdirs();
        new File(root, "Gallery/applyforsale").mkdirs();
    }
}
