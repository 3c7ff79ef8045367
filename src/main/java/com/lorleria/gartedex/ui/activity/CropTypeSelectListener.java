package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;

/**
 * The variety picked in FarmProduceReViewActivity: its name becomes the label, and its id and name
 * are kept as the product's category and catalog (the crop list has one level here).
 */
class CropTypeSelectListener implements OnOptionsSelectListener {
    final FarmProduceReViewActivity activity;

    CropTypeSelectListener(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        ChooseCropBean.DataBean crop = activity.cropTypes.get(options1);
        activity.typeText.setText(crop.getPickerViewText());
        activity.cropId = crop.getId();
        activity.categoryName = crop.getCatName();
        activity.catalogId = crop.getId();
        activity.catalogName = crop.getCatName();
    }
}
