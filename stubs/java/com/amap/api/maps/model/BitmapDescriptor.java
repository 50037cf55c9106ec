// Stand-in for AMap BitmapDescriptor (com.amap.api.maps.model.BitmapDescriptor): a marker icon image.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
