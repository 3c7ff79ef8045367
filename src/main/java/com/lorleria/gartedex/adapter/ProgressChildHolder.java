/*
 * Caches a plot row's name, amount text and progress bar for FarmProgressAdapter.getChildView. The
 * constructor does not use its argument.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressChildHolder {
    /**
     * 地块名称
     */
    TextView landName;
    /**
     * 面积
     */
    TextView area;
    /**
     * 进度条
     */
    ProgressBar progressBar;

    ProgressChildHolder(FarmProgressAdapter farmProgressAdapter) {
    }
}
