/*
 * Callback for a tapped label, with its view, data, position.
 */
package com.lorleria.gartedex.widgets;

import android.widget.TextView;

/**
 * LabelsView 的标签点击回调，data 为该标签的数据
 */
public interface LabelClickListener {
    void onLabelClick(TextView label, Object data, int position);
}
