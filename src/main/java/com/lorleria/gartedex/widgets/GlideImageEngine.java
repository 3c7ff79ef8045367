package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.i_2;

/**
 * The two methods that take a placeholder build identical request chains.
 */
public class GlideImageEngine implements com.zhihu.matisse.a.a_2 {

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Takes a separate width and height. The placeholder variants pass one size for both.
        i_2.b(context)
                .a(uri)
                .a(resizeX, resizeY)
                .a(com.bumptech.glide.k.HIGH)
                .a(imageView);
    }

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        i_2.b(context)
                .a(uri)
                .j()
                .a(placeholder)
                .a(resize, resize)
                .a()
                .a(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Differs from the first a(...) only by the .k() step.
        i_2.b(context)
                .a(uri)
                .k()
                .a(resizeX, resizeY)
                .a(com.bumptech.glide.k.HIGH)
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        i_2.b(context)
                .a(uri)
                .j()
                .a(placeholder)
                .a(resize, resize)
                .a()
                .a(imageView);
    }
}
