/*
 * Caches a farm progress group row's arrow, name, amount text and bar, so
 * FarmProgressAdapter.getGroupView can rebind a recycled row without new lookups. The constructor
 * stores nothing.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressGroupHolder {
    /**
     * 箭头切换
     */
    ImageView arrow;
    /**
     * 农场名字
     */
    TextView farmName;
    /**
     * 面积
     */
    TextView progressText;
    /**
     * 进度条
     */
    ProgressBar progressBar;

    ProgressGroupHolder(FarmProgressAdapter farmProgressAdapter) {
    }
}
