/*
 * Turns the single-select label group into a multi-select one: overriding onLabelClicked replaces
 * the parent's deselect-others step with a toggle of the tapped label. It keeps its own listener
 * field, separate from the parent's, and reports the new state as a string.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 多选标签组：点击标签切换它的选中状态，并把切换后的状态("true"/"false")通知 OnLabelClickListener
 */
public class LabelsViewInternet extends LabelsView {

    private OnLabelClickListener onLabelClickListener;

    public LabelsViewInternet(Context context) {
        super(context);
    }

    public LabelsViewInternet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每个字符串一个标签
     */
    public void setLabels(List<String> labels) {
        // Each item's text comes from String.valueOf, so a null entry shows as "null"; a null list
        // clears all labels through the parent.
        setLabels(labels, new LabelTextProvider() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                return String.valueOf(data);
            }
        });
    }

    /**
     * 只选中列表中的这些位置
     */
    public void setSelects(List<Integer> positions) {
        // Deselects everything first; a null list ends here, and null or out-of-range entries are
        // skipped.
        clearAllSelect();
        if (positions == null) {
            return;
        }
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < labelViews.size()) {
                applyState(labelViews.get(position), true);
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    @Override
    protected void onLabelClicked(TextView label, int position) {
        // The state is read from the view's selected flag, which applyState keeps in step with the
        // look.
        boolean selected = !label.isSelected();
        applyState(label, selected);
        if (onLabelClickListener != null) {
            // Only this class's listener is called; the parent's LabelClickListener is not used by
            // this override.
            onLabelClickListener.onLabelClick(label, String.valueOf(selected), position);
        }
    }
}
