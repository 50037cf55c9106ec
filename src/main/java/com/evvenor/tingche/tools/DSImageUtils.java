package com.evvenor.tingche.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.evvenor.tingche.tools.okhttp.ServerSetting;

/**
 * Image loading with Glide; server URLs go through ServerSetting.map, local paths are unchanged. Without a
 * placeholder given, the view's own picture (the layout's placeholder) stays while loading and when the load fails.
 */
public class DSImageUtils {

    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(ServerSetting.map(url)).placeholder(imageView.getDrawable()).error(imageView.getDrawable())
                .centerCrop().into(imageView);
    }

    public static void loadFitCenter(Context context, String url, ImageView imageView) {
        Glide.with(context).load(ServerSetting.map(url)).placeholder(imageView.getDrawable()).error(imageView.getDrawable())
                .fitCenter().into(imageView);
    }

    public static void loadFitCenterWithPlaceHolder(Context context, String url, ImageView imageView, @DrawableRes int placeHolder) {
        Glide.with(context).load(ServerSetting.map(url)).placeholder(placeHolder).error(placeHolder)
                .fitCenter().into(imageView);
    }

    public static void loadRes(Context context, @DrawableRes int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Decodes a drawable with the given pixel config, scaled down by inSampleSize.
     */
    public static Bitmap getConfigBitmap(Context context, @DrawableRes int resId, Bitmap.Config config, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
