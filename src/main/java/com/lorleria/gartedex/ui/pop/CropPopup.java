/*
 * Drop-down list of crop categories taken from the given list. Tapping a row posts that category
 * as a "crop" EventBusNameIdBean through CropPopupItemClick and then dismisses. Releasing a touch
 * below the ly_pop_child view dismisses through CropPopupTouchListener. The popup is full width,
 * as tall as its content, and has no background drawable.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropCategoryAdapter2;
import com.lorleria.gartedex.mvp.model.LibCropBean;

import java.util.List;

public class CropPopup extends PopupWindow {

    /**
     * Package-visible so the item click can look rows up by position; it is the same list object
     * given to the adapter, so positions line up.
     */
    List<LibCropBean.DataBean> crops;
    private Context context;
    private ListView cropList;
    private CropCategoryAdapter2 cropAdapter;
    View contentView;

    public CropPopup(Context context, List<LibCropBean.DataBean> list) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_oilib_choose, null);
        this.context = context;
        crops = list;
        cropList = (ListView) contentView.findViewById(R.id.lv_choosecrop);
        cropAdapter = new CropCategoryAdapter2(this.context, list, R.layout.item_chooseecroppop);
        cropList.setAdapter(cropAdapter);
        bindItemClick();

        setOutsideTouchable(true);
        contentView.setOnTouchListener(new CropPopupTouchListener(this));
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(null);

    }

    private void bindItemClick() {
        cropAdapter.setItemClickListener(new CropPopupItemClick(this));
    }
}
