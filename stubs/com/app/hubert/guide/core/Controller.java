// Stand-in for NewbieGuide's Controller: shows the guide's pages one after another as an overlay
// over the whole activity window (dimmed, with the highlighted views cut out), at most
// showCounts times per label (counted in the "NewbieGuide" preferences). A tap anywhere, or on one
// of the page's given ids when taps anywhere are off, moves to the next page; after the last
// page the overlay goes away.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

public class Controller {

    private static final String PREFERENCES = "NewbieGuide";

    private final Builder builder;
    private GuideLayout current;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.activity;
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int shown = preferences.getInt(builder.label, 0);
        if (shown >= builder.showCounts || builder.guidePages.isEmpty() || current != null) {
            return;
        }
        preferences.edit().putInt(builder.label, shown + 1).apply();
        showPage(0);
    }

    private void showPage(final int index) {
        final ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        if (current != null) {
            decor.removeView(current);
            current = null;
        }
        if (index >= builder.guidePages.size()) {
            return;
        }
        GuidePage page = builder.guidePages.get(index);
        GuideLayout layout = new GuideLayout(builder.activity, page);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(index + 1);
            }
        };
        if (page.layoutResId != 0) {
            View content = LayoutInflater.from(builder.activity).inflate(page.layoutResId, layout, false);
            layout.addView(content);
            if (page.clickToDismissIds != null) {
                for (int id : page.clickToDismissIds) {
                    View target = content.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(next);
                    }
                }
            }
        }
        if (page.everywhereCancelable) {
            layout.setOnClickListener(next);
        }
        current = layout;
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** One page's overlay: the dimmed window with the page's views cut out, then its layout. */
    private static class GuideLayout extends FrameLayout {

        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setClickable(true);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private RectF rectOf(View view) {
            int[] own = new int[2];
            int[] target = new int[2];
            getLocationInWindow(own);
            view.getLocationInWindow(target);
            float left = target[0] - own[0];
            float top = target[1] - own[1];
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xb2000000);
            for (View view : page.highlights) {
                // Each highlight is cleared as its view's bare bounding rectangle here, while
                // NewbieGuide itself cuts out the shape the highlight was added with (rectangle,
                // circle, oval or rounded rectangle) and grows it by its padding.
                canvas.drawRect(rectOf(view), clearPaint);
            }
            canvas.restoreToCount(layer);
            for (int i = 0; i < page.highlights.size(); i++) {
                HighlightOptions options = page.highlightOptions.get(i);
                if (options != null && options.onHighlightDrewListener != null) {
                    options.onHighlightDrewListener.onHighlightDrew(canvas, rectOf(page.highlights.get(i)));
                }
            }
            super.dispatchDraw(canvas);
        }
    }
}
