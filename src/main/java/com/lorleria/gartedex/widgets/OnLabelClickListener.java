/*
 * A single-method callback; position is the tapped label's index within the group.
 */
package com.lorleria.gartedex.widgets;

import android.widget.TextView;

/**
 * LabelsViewInternet 的标签点击回调，data 为点击后该标签是否选中("true"/"false")
 */
public interface OnLabelClickListener {
    void onLabelClick(TextView textView, Object data, int position);
}
