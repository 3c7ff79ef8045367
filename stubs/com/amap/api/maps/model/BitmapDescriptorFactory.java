package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Stand-in for AMap's BitmapDescriptorFactory: turns a view into a marker image (measured, laid
 * out and drawn into a bitmap) or draws the default pin in a given hue.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /** A pin whose colour has the given hue (0 to 360), as AMap's default marker. */
    public static BitmapDescriptor defaultMarker(float hue) {
        int size = 48;
        Bitmap bitmap = Bitmap.createBitmap(size, size + size / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{((hue % 360) + 360) % 360, 1f, 1f}));
        Path pin = new Path();
        pin.moveTo(size / 2f, size + size / 2f);
        pin.lineTo(size * 0.15f, size * 0.75f);
        pin.lineTo(size * 0.85f, size * 0.75f);
        pin.close();
        canvas.drawPath(pin, paint);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 6f, paint);
        return new BitmapDescriptor(bitmap);
    }
}
