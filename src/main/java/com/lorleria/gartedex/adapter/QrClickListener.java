/*
 * Callback for a tapped QR image, given the view, position and a bitmap.
 */
package com.lorleria.gartedex.adapter;

import android.graphics.Bitmap;
import android.view.View;

public interface QrClickListener {
        public void onQrClick(View v, int postion, Bitmap bitmap);
    }
