/*
 * Glide transformation that center-crops the source to the output's aspect ratio and draws it into
 * a pooled bitmap as a rounded rectangle. The crop stays at source resolution; only its shape
 * follows outWidth and outHeight. Corners flagged through setCorners are painted back square
 * afterwards.
 */
package com.gartedex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;

public class RoundedCornerTransform implements com.bumptech.glide.load.Transformation<Bitmap> {

    /**
     * Corner radius in output pixels; transform rescales it to the crop's scale.
     */
    private float radius;
    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    private boolean topLeft;
    private boolean topRight;
    private boolean bottomLeft;
    private boolean bottomRight;

    public RoundedCornerTransform(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<Bitmap> transform(com.bumptech.glide.load.engine.Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int targetWidth, targetHeight;
        // Wide output keeps the full source width and cuts the height, unless that height exceeds
        // the source; then it keeps the full height and cuts the width. Output 200x100 on an
        // 800x600 source gives 800x400; output 400x100 on 800x100 gives 400x100.
        if (outWidth > outHeight) {//高缩放
            float scale = (float) outHeight / outWidth;
            targetWidth = source.getWidth();
            targetHeight = (int) (source.getWidth() * scale);
            if (targetHeight > source.getHeight()) {
                targetHeight = source.getHeight();
                targetWidth = (int) (source.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {//宽缩放
            float scale = (float) outWidth / outHeight;
            targetHeight = source.getHeight();
            targetWidth = (int) (source.getHeight() * scale);
            if(targetWidth > source.getWidth()) {
                targetWidth = source.getWidth();
                targetHeight = (int) (source.getWidth() * ((float) outHeight / outWidth));
            }
        } else {//不缩放
            // Square output takes the largest centered square, so 800x600 gives 600x600.
            targetHeight = targetWidth = Math.min(source.getWidth(), source.getHeight());
        }
        //direct cut out bitmap
        float radius = this.radius * ((float) targetHeight / (float) outHeight);//设置圆角大小
        // The radius is scaled by crop height over output height: 10 on a 100-pixel output becomes
        // 40 for a 400-pixel crop.
        Bitmap bitmap = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);//get reuse bitmap
        // A new bitmap is allocated only when the pool has none of this size and config.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //compute start position
        int x1 = (source.getWidth() - targetWidth) / 2;
        int y1 = (source.getHeight() - targetHeight) / 2;
        // Shifts the shader so the crop is centered: 800x600 cut to 800x400 reads from y 100,
        // hence translate (0, -100).
        if (x1 != 0 || y1 != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x1, -y1);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Each flagged corner is overdrawn with a radius-sized square of the same shader, filling
        // in the rounding there.
        if (topLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (topRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (bottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (bottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wraps the result so Glide can return the bitmap to the same pool when it is released.
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

    /**
     * set which corners are drawn square instead of rounded
     */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
