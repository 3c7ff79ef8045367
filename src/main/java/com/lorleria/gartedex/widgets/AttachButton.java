/*
 * Turns an image view into a floating button that can be dragged within its parent and,
 * optionally, snaps to the nearer side edge on release. Each press records the parent's size and
 * its vertical position in the window. Moves then shift the view by the finger's raw-coordinate
 * delta, clamped inside the parent, and the drag flag decides whether the superclass still handles
 * the gesture.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.lorleria.gartedex.R;

/**
 * 悬浮按钮
 */

public class AttachButton extends ImageView {

    private final String TAG = "AttachButton";
    private float lastX; // 上次事件X坐标
    private float lastY; // 上次事件Y坐标
    private boolean dragged = false;
    private int parentWidth = 0;
    private int parentHeight = 0;
    private int parentTopOffset = 0;
    private boolean snapToEdge; // 是否吸附到屏幕左右两侧
    private boolean draggable; // 是否可拖动

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    /**
     * 读取XML属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttachButton);

        // These are hard-coded positions in R.styleable.AttachButton, snap first and then
        // draggable, and both default to true.
        final int IDX_SnapToEdge = 0;
        final int IDX_Draggable = 1;

        snapToEdge = a.getBoolean(IDX_SnapToEdge, true);
        draggable = a.getBoolean(IDX_Draggable, true);

        a.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true whatever the superclass answers keeps the rest of the gesture coming to
        // this view.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggable) {
            float nowX = event.getRawX();
            float nowY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 按下
                    // Each press resets the flag, so a drag lasts until the next down event.
                    dragged = false;
                    lastX = nowX;
                    lastY = nowY;

                    // 更新父布局的大小参数（只有在按下的时候才更新）
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        // 获得parent在窗口中的位置
                        int[] parentLocation = new int[2];
                        parent.getLocationInWindow(parentLocation);

                        parentHeight = parent.getMeasuredHeight();// 最大允许移动高度
                        parentWidth = parent.getMeasuredWidth();// 最大允许移动宽度
                        parentTopOffset = parentLocation[1];// 顶部垂直距离
                    }
                    break;
                case MotionEvent.ACTION_UP:// 松开
                    if (snapToEdge && dragged) {
                        // parentWidth / 2 is integer division, so a 1081-px parent gives 540. The
                        // side is chosen from the finger's last raw X, not from the view's own
                        // position, and the view animates to x 0 or to parentWidth minus its width
                        // over 500 ms.
                        final float halfParentWidth = parentWidth / 2;
                        final float x = lastX;
                        if (x <= halfParentWidth) {// 靠近左侧
                            this.animate()
                                    .setInterpolator(new BounceInterpolator())
                                    .setDuration(500)
                                    .x(0)
                                    .start();

                        } else {// 靠近右侧
                            this.animate()
                                    .setInterpolator(new BounceInterpolator())
                                    .setDuration(500)
                                    .x(parentWidth - getWidth())
                                    .start();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:// 移动
                    // 计算移动距离
                    final float moveThreshold = 2.0f;// 拖动判定阈值(达到该值才算作拖动)
                    // Raw coordinates are checked against the parent's width and its
                    // window-relative vertical band. Events outside that area are ignored and
                    // leave lastX/lastY unchanged.
                    boolean intoRange = (nowX >= 0 && nowX <= parentWidth) && nowY >= parentTopOffset && nowY <= parentTopOffset + parentHeight;

                    if (intoRange) {
                        // 本次event距离
                        float dx = nowX - lastX;
                        float dy = nowY - lastY;

                        if (!dragged) {// 移动距离达到阈值才算作拖动
                            // Distance is measured from the previous event, and lastX/lastY update
                            // even below the threshold. So a slow run of 1-px moves never counts
                            // as a drag, while a single 3-px move does.
                            dragged = !(Math.sqrt(dx * dx + dy * dy) < moveThreshold);
                        }

                        // 计算移动后的坐标
                        final float x = getX();
                        final float y = getY();

                        float nx = x + dx;
                        float ny = y + dy;

                        // 约束控件位置
                        final float smaxX = parentWidth - getWidth();
                        final float smaxY = parentHeight - getHeight();

                        if (nx < 0) {
                            nx = 0;
                        } else if (nx > smaxX) {
                            nx = smaxX;
                        }

                        if (ny < 0) {
                            ny = 0;
                        } else if (ny > smaxY) {
                            ny = smaxY;
                        }

                        // 移动
                        this.setX(nx);
                        this.setY(ny);

                        // 记住当前坐标
                        lastX = nowX;
                        lastY = nowY;
                    }
                    break;
            }
        }

        // While dragged, super only receives a cancel, so no click fires at the end of a drag.
        if (dragged) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        // A drag consumes every event. Otherwise the superclass decides, which keeps ordinary
        // clicks working when dragging is off.
        return dragged ? dragged : super.onTouchEvent(event);// 如果有拖动效果，直接拦截
    }
}
