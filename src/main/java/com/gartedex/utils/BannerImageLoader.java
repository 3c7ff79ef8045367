/*
 * Adapts the banner's image callback to Glide: each path is turned into a string, loaded and
 * centre-cropped into the given view.
 */
package com.gartedex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图的图片加载(Glide)，path 为图片地址
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // String.valueOf turns a null path into the text "null" instead of failing here.
        Glide.with(context).load(String.valueOf(path)).centerCrop().into(imageView);
    }
}
