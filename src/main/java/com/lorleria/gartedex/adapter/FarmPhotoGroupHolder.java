/*
 * Plain holder of the view references for one farm group row. FarmPhotoAdapter.getGroupView fills
 * it and stores it as the row's tag.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FarmPhotoGroupHolder {
    /**
     * 箭头图标
     */
    ImageView arrow;
    /**
     * 农场名称
     */
    TextView landName;
    /**
     * 照片数量
     */
    TextView number;
    /**
     * 天气
     */
    TextView weather;

    /**
     * The adapter argument is not stored.
     */
    FarmPhotoGroupHolder(FarmPhotoAdapter farmPhotoAdapter) {
    }
}
