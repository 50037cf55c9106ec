// Stand-in for GalleryPick (com.yancy.gallerypick): hands picked picture paths to the config's
// IHandlerCallBack (onStart, then onSuccess(paths) / onCancel / onError, then onFinish).
// - open(activity) starts the system picker (ACTION_GET_CONTENT image/*); the chosen pictures are
//   copied to <cache dir>/gallerypick and their paths passed on.
// - openCamera(activity) starts the camera, saving to <external Pictures dir><filePath>/IMG_<time>.jpg
//   through the config's FileProvider (its paths must cover that folder, or onError is called).
// - When the system has no picker (or camera) for the intent, as under Robolectric, the pictures
//   are taken from a folder instead: System property "tingche.gallery", else the app's external
//   Pictures dir. Image files there (.jpg .jpeg .png .gif .webp .bmp) are taken newest first (by
//   modification time, then by name). A test can put a picture there and the app receives its path.
// A single pick returns one path; a multi pick returns the config's pathList plus the new paths, up
// to maxSize. Nothing picked means onCancel. Results arrive on the main looper.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private static final List<String> IMAGE_SUFFIXES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GalleryConfig config;
    private int requestCount;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect);
        start(activity, intent, null);
    }

    public void openCamera(Activity activity) {
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), config.filePath);
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /** photo is the camera's output file, null for the picker. */
    private void start(final Activity activity, Intent intent, final File photo) {
        final GalleryConfig cfg = config;
        final IHandlerCallBack callBack = cfg.callBack;
        callBack.onStart();
        if (!(activity instanceof ComponentActivity) || intent.resolveActivity(activity.getPackageManager()) == null) {
            mainHandler.post(() -> deliver(cfg, picturesInFolder(activity, cfg)));
            return;
        }
        if (photo != null) {
            try {
                photo.getParentFile().mkdirs();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, cfg.provider, photo));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                callBack.onError();
                callBack.onFinish();
                return;
            }
        }
        @SuppressWarnings("unchecked")
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "gallerypick#" + (requestCount++), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    List<String> paths = new ArrayList<>();
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (photo != null) {
                            if (photo.length() > 0) {
                                paths.add(photo.getPath());
                            }
                        } else {
                            try {
                                paths.addAll(copyPicked(activity, result.getData()));
                            } catch (IOException e) {
                                callBack.onError();
                                callBack.onFinish();
                                return;
                            }
                        }
                    }
                    deliver(cfg, paths);
                });
        launcher[0].launch(intent);
    }

    private static void deliver(GalleryConfig cfg, List<String> picked) {
        IHandlerCallBack callBack = cfg.callBack;
        if (picked.isEmpty()) {
            callBack.onCancel();
            callBack.onFinish();
            return;
        }
        int max = cfg.multiSelect ? cfg.maxSize : 1;
        List<String> result = new ArrayList<>();
        if (cfg.multiSelect) {
            result.addAll(cfg.pathList);
        }
        for (String path : picked) {
            if (result.size() < max && !result.contains(path)) {
                result.add(path);
            }
        }
        callBack.onSuccess(result);
        callBack.onFinish();
    }

    /** Image files of the fallback folder, newest first, without those already in pathList. */
    private static List<String> picturesInFolder(Activity activity, GalleryConfig cfg) {
        String setting = System.getProperty("tingche.gallery");
        File dir = setting != null && setting.length() > 0
                ? new File(setting) : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        List<File> images = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                if (file.isFile() && IMAGE_SUFFIXES.contains(suffix) && !cfg.pathList.contains(file.getPath())) {
                    images.add(file);
                }
            }
        }
        Collections.sort(images, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        List<String> paths = new ArrayList<>();
        for (File file : images) {
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Copies the picker's content URIs to files, since the callers need file paths. */
    private static List<String> copyPicked(Activity activity, Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = new File(activity.getCacheDir(), "gallerypick");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
            File out = new File(dir, "pick_" + System.currentTimeMillis() + "_" + i + "." + (ext != null ? ext : "jpg"));
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                }
            }
            paths.add(out.getPath());
        }
        return paths;
    }
}
