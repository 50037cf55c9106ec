// Stand-in for GalleryPick (com.yancy.gallerypick): the image loader a gallery screen would use to show
// thumbnails; the app gives one (GlideImageLoader) in its GalleryConfig.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);

    void clearMemoryCache();
}
