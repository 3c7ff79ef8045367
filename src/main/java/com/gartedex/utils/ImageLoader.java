/*
 * Builds every Glide request through one private helper that loads the URL with full disk caching
 * and the optional placeholder. The public methods differ only in the scale mode, cross-fade or
 * caching they add on top. display is a plain alias of displayImage, and loadViewImage gives the
 * same request as the four-argument loadImage.
 */
package com.gartedex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载工具类(Glide)
 * placeholder 为 0 时不设占位图和失败图
 */
public class ImageLoader {

    private static DrawableRequestBuilder<String> request(String url, Context context, int placeholder) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Resource id 0 means no image, so both the placeholder and the error image are skipped;
        // when an id is given, it serves as both.
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        return builder;
    }

    /**
     * 加载图片，裁剪铺满
     */
    public static void loadImage(ImageView imageView, String url, Context context, int placeholder) {
        request(url, context, placeholder).centerCrop().into(imageView);
    }

    /**
     * 加载图片，无占位图
     */
    public static void loadImage(ImageView imageView, String url, Context context) {
        loadImage(imageView, url, context, 0);
    }

    /**
     * 加载图片，完整显示在控件内
     */
    public static void loadImageFit(ImageView imageView, String url, Context context, int placeholder) {
        request(url, context, placeholder).fitCenter().into(imageView);
    }

    /**
     * 显示图片，裁剪铺满并淡入
     */
    public static void displayImage(ImageView imageView, String url, Context context, int placeholder) {
        request(url, context, placeholder).centerCrop().crossFade().into(imageView);
    }

    /**
     * 同 displayImage
     */
    public static void display(ImageView imageView, String url, Context context, int placeholder) {
        displayImage(imageView, url, context, placeholder);
    }

    /**
     * 按原图比例加载，不做裁剪
     */
    public static void load(ImageView imageView, String url, Context context, int placeholder) {
        // No crop or fit is added, so the image view's own scale type decides how the picture is
        // shown.
        request(url, context, placeholder).into(imageView);
    }

    /**
     * 查看模式的照片格子
     */
    public static void loadViewImage(ImageView imageView, String url, Context context, int placeholder) {
        request(url, context, placeholder).centerCrop().into(imageView);
    }

    /**
     * 编辑模式的照片格子(本地或刚上传的照片)，不走磁盘缓存，总是显示最新内容
     */
    public static void loadEditImage(ImageView imageView, String url, Context context, int placeholder) {
        // This later diskCacheStrategy call replaces the ALL set in request. With the memory cache
        // also skipped, a file that changes under the same path is loaded again.
        request(url, context, placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).centerCrop().into(imageView);
    }
}
