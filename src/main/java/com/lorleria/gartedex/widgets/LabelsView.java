/*
 * Builds one TextView per data item and lays them out left to right, starting a new line when the
 * next label would pass the right padding edge. setLabels fills two parallel lists, labelViews and
 * labelData, whose indices match child order. Each click handler captures its index and calls
 * onLabelClicked, which subclasses override. applyState sets both the selected flag and the look,
 * and every selection method goes through it. onMeasure and onLayout use the same wrapping rule
 * and the same gap, so the measured height matches where children are placed.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签组：标签按行排列，一行放不下时换行；单选，点击标签时选中它(取消其他)并通知 LabelClickListener
 */
public class LabelsView extends ViewGroup {

    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_TEXT_COLOR = 0xFF333333;
    private static final int NORMAL_STROKE_COLOR = 0xFFDDDDDD;

    /**
     * Kept index-aligned with labelData and with child order; subclasses read it to select labels
     * by position.
     */
    protected final List<TextView> labelViews = new ArrayList<>();
    protected final List<Object> labelData = new ArrayList<>();
    private LabelClickListener labelClickListener;
    /**
     * Gap in pixels, used both between labels on a line and between lines; set once in the
     * constructor to 10dp.
     */
    private final int space;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = dp(10);
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel: at density 2.75, dp(10) is 27.5 + 0.5, truncated to 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 用 data 的每一项建一个标签，文字由 provider 给出；原有标签和选中状态清除
     */
    public void setLabels(List<?> data, LabelTextProvider provider) {
        // All three are cleared before the null check, so passing null empties the view.
        removeAllViews();
        labelViews.clear();
        labelData.clear();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final TextView label = new TextView(getContext());
            label.setText(provider.getLabelText(label, i, data.get(i)));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setGravity(Gravity.CENTER);
            label.setPadding(dp(12), dp(6), dp(12), dp(6));
            // A final copy so the anonymous listener captures this label's index and not the loop
            // counter.
            final int position = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelClicked(label, position);
                }
            });
            labelViews.add(label);
            labelData.add(data.get(i));
            // Every new label starts unselected, which is why any earlier selection is lost.
            applyState(label, false);
            addView(label);
        }
    }

    /**
     * 单选：点击的标签选中，其他取消
     */
    protected void onLabelClicked(TextView label, int position) {
        // Visits all labels so exactly the tapped one ends selected; the listener is called even
        // when that label was already selected.
        for (int i = 0; i < labelViews.size(); i++) {
            applyState(labelViews.get(i), i == position);
        }
        if (labelClickListener != null) {
            labelClickListener.onLabelClick(label, labelData.get(position), position);
        }
    }

    public void setOnLabelClickListener(LabelClickListener listener) {
        this.labelClickListener = listener;
    }

    /**
     * 选中这些位置的标签，其他取消(不通知)
     */
    public void setSelects(int... positions) {
        // Everything is deselected first, so a null or empty positions argument leaves nothing
        // selected.
        for (TextView label : labelViews) {
            applyState(label, false);
        }
        if (positions == null) {
            return;
        }
        for (int position : positions) {
            // Out-of-range positions are skipped without error; a repeated position just selects
            // the same label again.
            if (position >= 0 && position < labelViews.size()) {
                applyState(labelViews.get(position), true);
            }
        }
    }

    /**
     * 取消所有选中
     */
    public void clearAllSelect() {
        for (TextView label : labelViews) {
            applyState(label, false);
        }
    }

    protected void applyState(TextView label, boolean selected) {
        // LabelsViewInternet reads this flag to decide the toggle, so it must be set here together
        // with the look.
        label.setSelected(selected);
        // A new drawable on each call, so restyling one label cannot change another label's
        // background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        if (selected) {
            background.setColor(SELECTED_COLOR);
            label.setTextColor(0xFFFFFFFF);
        } else {
            background.setColor(0xFFFFFFFF);
            // Only the unselected look has a 1-pixel border; the selected look is a filled rounded
            // box.
            background.setStroke(1, NORMAL_STROKE_COLOR);
            label.setTextColor(NORMAL_TEXT_COLOR);
        }
        label.setBackground(background);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every label stays on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // ViewGroup.measureChild subtracts this view's padding from the parent's specs before
            // measuring the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps when the gap plus this label would pass maxWidth, but never on a line's first
            // label. Example with maxWidth 300 and space 28: labels of 120 and 120 give 120, then
            // 268; a third label of 50 would need 268 + 28 + 50 = 346 > 300, so it starts a new
            // line and totalHeight gains the first line's height plus 28.
            if (lineWidth > 0 && lineWidth + space + w > maxWidth) {
                totalHeight += lineHeight + space;
                widest = Math.max(widest, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? space : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last line is never closed inside the loop, so its height and width are added here;
        // with no children both stay 0.
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);
        // EXACTLY uses the given width; AT_MOST uses the widest line plus padding, capped at the
        // given width; UNSPECIFIED uses the widest line plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? MeasureSpec.getSize(widthMeasureSpec) : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in local coordinates; the wrap test below is the onMeasure rule in absolute
        // x, because x already includes the gap after each placed label.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x above paddingLeft means the line already holds a label, so an oversize label is
            // placed on its own line instead of leaving an empty one.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The gap is added after every label, so the next label's wrap test already counts it.
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
