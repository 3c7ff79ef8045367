/*
 * Callback for a tapped list row, given the view, position and a bitmap.
 */
package com.lorleria.gartedex.adapter;

import android.graphics.Bitmap;
import android.view.View;

public interface ContentClickListener {
        public void onContentClick(View v, int postion, Bitmap bitmap);

    }
