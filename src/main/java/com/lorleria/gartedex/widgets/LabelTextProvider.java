/*
 * Supplies the text shown on each label from its data.
 */
package com.lorleria.gartedex.widgets;

import android.widget.TextView;

/**
 * 给 LabelsView 的每个数据项提供标签文字
 */
public interface LabelTextProvider {
    CharSequence getLabelText(TextView label, int position, Object data);
}
