/*
 * Adapts the gallery picker's ImageLoader interface to Glide, drawing each picked local picture
 * into its cell and clearing Glide's memory cache on request.
 */
package com.evvenor.tingche.tools;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.evvenor.tingche.app.MyApplication;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * GalleryPick's image loader: shows the picked local pictures with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        // Decodes at the requested cell size, then crops to fill it.
        Glide.with(context).load(path).override(width, height).centerCrop().into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {
        // Skipped while the application context is not yet set.
        if (MyApplication.sContext != null) {
            Glide.get(MyApplication.sContext).clearMemory();
        }
    }
}
