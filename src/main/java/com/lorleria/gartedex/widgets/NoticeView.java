/*
 * Shows a list of strings as one single-line TextView child each inside a ViewFlipper. setNotices
 * rebuilds the children and, with two or more notices, posts message 1001; 3000 ms later the
 * handler sets a 3000 ms flip interval, 5 dp padding and the notify_in and notify_out animations.
 * Each child carries its list index as a tag, so a click looks the string up in the stored list
 * and hands index and text to the registered callback. Pending messages are cleared when the view
 * is detached.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorleria.gartedex.R;

import java.util.List;

/**
 * 通知公告
 */

public class NoticeView extends ViewFlipper implements View.OnClickListener {
    private ResultCallback clickListener;

    /**
     * Kept by reference from setNotices; onClick indexes it with a child's tag, so it must match
     * the children built from it.
     */
    private List<String> notices;

    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the view; it
     * reacts only to message 1001.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                setupAnimations(context);
            }
        }
    };

    Context context;

    public NoticeView(Context context) {
        super(context);
        this.context = context;
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The result is truncated toward zero; at density 2.0, 5 dp gives 10 px.
     */
    private int dpToPx(float dips) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
                context.getResources().getDisplayMetrics());
    }

    private void setupAnimations(Context context) {
        this.setFlipInterval(3000);
        this.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        Animation inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.notify_in);
        this.setInAnimation(inAnimation);
        Animation outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.notify_out);
        this.setOutAnimation(outAnimation);
    }

    /**
     * A null list throws at size(); an empty one leaves no children. Each call with two or more
     * notices posts another 1001 message.
     */
    public void setNotices(List<String> list) {
        this.removeAllViews();
        this.notices = list;
        if (list.size() > 1) {
            handler.sendEmptyMessageDelayed(1001, 3000);
        }
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i);
            TextView textView = new TextView(context);
            textView.setSingleLine();
            textView.setText(title);
            textView.setTextSize(12);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#182636"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTag(i);
            textView.setOnClickListener(this);
            addView(textView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in setNotices; a child added any other way would fail
        // this cast.
        int position = (Integer) v.getTag();
        String title = notices.get(position);
        if (clickListener != null) {
            clickListener.onResult(position, title);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any 1001 message still queued, so setupAnimations does not run after the view
        // has left the window.
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnNoticeClickListener(ResultCallback clickListener) {
        this.clickListener = clickListener;
    }
}
