/*
 * Custom overlay for the journeyapps scanner's ViewfinderView, styled from XML attributes that the
 * constructor reads once. Each onDraw pass first masks everything outside the framing rect, then
 * draws either the result bitmap or the decorations. While no result bitmap is set, each pass
 * schedules the next one 80 ms later. The inherited paint is shared by all draw steps, so a color,
 * alpha or text size set by one step carries into later draw calls until changed. Laser position
 * and direction, scannerAlpha and the two result-point lists persist between passes and advance
 * once per draw.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.lorleria.gartedex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the scan overlay: a mask outside the frame, then either the bitmap in resultBitmap over
 * the frame, or the border, corner marks, laser, hint text and result points.
 */
public class ZxingViewFinderView extends ViewfinderView {
    private int frameColor;
    /**
     * Border thickness in px; zero or less skips the border.
     */
    private float frameWidth;
    private int cornerColor;
    /**
     * Drawable resource for the laser image; 0 selects the drawn bar instead.
     */
    private int laserResId;
    /**
     * Decoded lazily on the first image-laser draw and reused afterwards.
     */
    private Bitmap laserBitmap;
    /**
     * Top y of the laser image, which moves 10 px per draw between the frame top and the frame
     * bottom minus the image height.
     */
    private int laserY;
    /**
     * +1 moves the laser down and -1 moves it up; it flips when laserY passes either bound.
     */
    private int laserDirection = 1;
    private String hintText;
    private int hintColor;
    private float hintSize;
    private float hintOffset;
    /**
     * True puts the hint baseline hintOffset below the frame bottom, false puts it hintOffset
     * above the frame top.
     */
    private boolean hintBelow;
    /**
     * Thickness of the corner marks, which lie just outside the frame edges; read from
     * finderCornerWidth.
     */
    private float cornerOffset;
    /**
     * Arm length of each corner mark.
     */
    private float cornerLength;

    public ZxingViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        // getDimension returns its default unchanged, so the defaults are raw pixels.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ZxingViewFinderView);
        frameColor = a.getColor(R.styleable.ZxingViewFinderView_finderFrameColor, res.getColor(R.color.pure_white));
        frameWidth = a.getDimension(R.styleable.ZxingViewFinderView_finderFrameWidth, 0.5F);
        cornerColor = a.getColor(R.styleable.ZxingViewFinderView_finderCornerColor, res.getColor(R.color.title_blue));
        cornerOffset = a.getDimension(R.styleable.ZxingViewFinderView_finderCornerWidth, 1.5F);
        cornerLength = a.getDimension(R.styleable.ZxingViewFinderView_finderCornerLength, 24.0F);
        // 0 when the attribute is absent, which drawLaser treats as bar mode.
        laserResId = a.getResourceId(R.styleable.ZxingViewFinderView_finderLaserDrawable, 0);
        // May be null; drawHint then uses its fallback text.
        hintText = a.getString(R.styleable.ZxingViewFinderView_finderHintText);
        hintSize = a.getDimension(R.styleable.ZxingViewFinderView_finderHintSize, 14.0F);
        hintColor = a.getColor(R.styleable.ZxingViewFinderView_finderHintColor, res.getColor(R.color.pure_white));
        hintOffset = a.getDimension(R.styleable.ZxingViewFinderView_finderHintOffset, 40.0F);
        hintBelow = a.getBoolean(R.styleable.ZxingViewFinderView_finderHintBelow, true);
        // Recycled after the last read; the TypedArray must not be used after this.
        a.recycle();
    }

    private void drawLaser(Canvas canvas, Rect frame) {
        // With no image, a 3 px bar is drawn through the middle of the frame. Its alpha steps
        // through SCANNER_ALPHA, and scannerAlpha wraps to 0 at its length. For example, top 100 and height 200 give a
        // middle of 200, so the bar spans rows 199 to 202.
        if (laserResId == 0) {
            this.paint.setColor(laserColor);
            this.paint.setAlpha(SCANNER_ALPHA[this.scannerAlpha]);
            this.scannerAlpha = (this.scannerAlpha + 1) % SCANNER_ALPHA.length;
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, this.paint);
        } else {
            if (laserBitmap == null) {
                // If decoding returns null, no laser is drawn, and because laserBitmap stays null,
                // decoding is tried again on the next draw.
                laserBitmap = BitmapFactory.decodeResource(getResources(), laserResId);
            }
            if (laserBitmap != null) {
                int laserHeight = laserBitmap.getHeight();
                // Clamps laserY into frame.top through frame.bottom minus the image height and
                // turns at each end. Example: frame 100 to 400 with a 20 px image gives a bound of
                // 380; laserY 385 is clamped to 380 and drawn there, the direction becomes -1, and
                // the next draw uses 370.
                if (laserY < frame.top) {
                    laserY = frame.top;
                    laserDirection = 1;
                }
                if (laserY > frame.bottom - laserHeight) {
                    laserY = frame.bottom - laserHeight;
                    laserDirection = -1;
                }
                // The image is stretched to the full frame width and keeps its own height.
                Rect dstRect = new Rect(frame.left, laserY, frame.right, laserY + laserHeight);
                canvas.drawBitmap(laserBitmap, null, dstRect, this.paint);
                laserY += laserDirection * 10;
            }
        }
    }

    private void drawHint(Canvas canvas, Rect frame, int width) {
        // An empty or null hint falls back to a fixed string, which is stored back into hintText.
        if (TextUtils.isEmpty(hintText)) {
            hintText = "提示";
        }
        this.paint.setColor(hintColor);
        this.paint.setTextSize(hintSize);
        float textWidth = this.paint.measureText(hintText);
        // Centered across the whole canvas width, not the frame. Example: width 1080 and text 200
        // wide give x 440.
        float textX = (width - textWidth) / 2f;
        // This is the text baseline, so with the default 40 px offset the baseline sits 40 px
        // under the frame bottom.
        float textY = hintBelow ? frame.bottom + hintOffset : frame.top - hintOffset;
        canvas.drawText(hintText, textX, textY, this.paint);
    }

    private void drawMask(Canvas canvas, Rect frame, int width, int height) {
        // resultColor replaces maskColor while a result bitmap is shown.
        this.paint.setColor(this.resultBitmap != null ? this.resultColor : maskColor);
        // Four bands: the top and bottom span the full width, and the left and right bands sit
        // beside the frame. The +1 on the bottom and right bands leaves rows top through bottom
        // and columns left through right unmasked. Example: a frame from 100 to 300 leaves columns
        // 100 through 300 clear.
        canvas.drawRect(0.0F, 0.0F, width, frame.top, this.paint);
        canvas.drawRect(0.0F, frame.top, frame.left, frame.bottom + 1, this.paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, this.paint);
        canvas.drawRect(0.0F, frame.bottom + 1, width, height, this.paint);
    }

    private void drawResultPoints(Canvas canvas, Rect frame, Rect previewFrame) {
        // Points are in preview coordinates, so they are scaled by frame size over preview size
        // and offset by the frame's top-left corner. Example: a frame 400 wide with a preview 800
        // wide maps point x 200 to frame.left + 100.
        float scaleX = (float) frame.width() / previewFrame.width();
        float scaleY = (float) frame.height() / previewFrame.height();
        // Both lists are read into locals first, because the fields are replaced below before the
        // old points are drawn.
        List<ResultPoint> pointList = this.possibleResultPoints;
        List<ResultPoint> lastList = this.lastPossibleResultPoints;
        int offsetLeft = frame.left;
        int offsetTop = frame.top;
        // Each draw moves possibleResultPoints into lastPossibleResultPoints and starts a fresh list. A point is drawn large at alpha 160 on
        // one draw and small at alpha 80 on the next, then dropped. An empty list clears the last one.
        if (pointList.isEmpty()) {
            this.lastPossibleResultPoints = null;
        } else {
            this.possibleResultPoints = new ArrayList<>(5);
            this.lastPossibleResultPoints = pointList;
            this.paint.setAlpha(160);
            this.paint.setColor(resultPointColor);
            for (ResultPoint point : pointList) {
                // Scaled coordinates are truncated to int before the frame offset is added.
                canvas.drawCircle(offsetLeft + (int) (point.getX() * scaleX), offsetTop + (int) (point.getY() * scaleY), 6.0F, this.paint);
            }
        }
        if (lastList != null) {
            this.paint.setAlpha(80);
            this.paint.setColor(resultPointColor);
            for (ResultPoint point : lastList) {
                canvas.drawCircle(offsetLeft + (int) (point.getX() * scaleX), offsetTop + (int) (point.getY() * scaleY), 3.0F, this.paint);
            }
        }
    }

    private void drawFrame(Canvas canvas, Rect frame) {
        // A zero or negative width draws no border.
        if (frameWidth <= 0.0F) {
            return;
        }
        this.paint.setColor(frameColor);
        // Four bars lie inside the frame edges, each frameWidth thick and overlapping at the
        // corners. Example: a frame top of 100 with width 2 gives a top bar over y 100 to 102.
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + frameWidth, this.paint);
        canvas.drawRect(frame.left, frame.top, frame.left + frameWidth, frame.bottom, this.paint);
        canvas.drawRect(frame.right - frameWidth, frame.top, frame.right, frame.bottom, this.paint);
        canvas.drawRect(frame.left, frame.bottom - frameWidth, frame.right, frame.bottom, this.paint);
    }

    private void drawCorners(Canvas canvas, Rect frame) {
        // Either size at zero or below turns off every corner mark.
        if (cornerOffset <= 0.0F || cornerLength <= 0.0F) {
            return;
        }
        // Each corner is an L of two bars, cornerOffset thick, just outside the frame. Example:
        // left 100, top 100, offset 1.5 and length 24 give a top-left horizontal bar over x 98.5
        // to 124 and y 98.5 to 100.
        this.paint.setColor(cornerColor);
        // top-left
        canvas.drawRect(frame.left - cornerOffset, frame.top - cornerOffset, frame.left + cornerLength, frame.top, this.paint);
        canvas.drawRect(frame.left - cornerOffset, frame.top - cornerOffset, frame.left, frame.top + cornerLength, this.paint);
        // bottom-left
        canvas.drawRect(frame.left - cornerOffset, frame.bottom + cornerOffset - cornerLength, frame.left, frame.bottom + cornerOffset, this.paint);
        canvas.drawRect(frame.left - cornerOffset, frame.bottom, frame.left - cornerOffset + cornerLength, frame.bottom + cornerOffset, this.paint);
        // top-right
        canvas.drawRect(frame.right + cornerOffset - cornerLength, frame.top - cornerOffset, frame.right + cornerOffset, frame.top, this.paint);
        canvas.drawRect(frame.right, frame.top - cornerOffset, frame.right + cornerOffset, frame.top - cornerOffset + cornerLength, this.paint);
        // bottom-right
        canvas.drawRect(frame.right + cornerOffset - cornerLength, frame.bottom, frame.right + cornerOffset, frame.bottom + cornerOffset, this.paint);
        canvas.drawRect(frame.right, frame.bottom + cornerOffset - cornerLength, frame.right + cornerOffset, frame.bottom + cornerOffset, this.paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // refreshSizes() runs first, and the framing rects are only checked after it.
        refreshSizes();
        // Nothing is drawn while either the framing rect or the preview rect is null.
        if (this.framingRect != null && this.previewFramingRect != null) {
            Rect frame = this.framingRect;
            Rect pvFrame = this.previewFramingRect;
            int width = canvas.getWidth();
            drawMask(canvas, frame, width, canvas.getHeight());
            // While resultBitmap is set, only it is drawn and nothing is reposted, so the animation stops.
            if (this.resultBitmap != null) {
                // The alpha is set after drawMask's setColor, so the bitmap is drawn at alpha 160.
                this.paint.setAlpha(160);
                canvas.drawBitmap(this.resultBitmap, null, frame, this.paint);
            } else {
                drawFrame(canvas, frame);
                drawCorners(canvas, frame);
                drawLaser(canvas, frame);
                drawHint(canvas, frame, width);
                drawResultPoints(canvas, frame, pvFrame);
                // Schedules the next pass after 80 ms over the frame rect grown by 6 px per side;
                // this is what keeps the laser and result points moving.
                postInvalidateDelayed(80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
            }
        }
    }
}
