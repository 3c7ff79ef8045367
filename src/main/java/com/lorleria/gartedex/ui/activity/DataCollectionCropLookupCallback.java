/*
 * Fills in the crop automatically in DataCollectionActivity when the crop lookup leaves only one
 * choice.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;

class DataCollectionCropLookupCallback implements ChooseCropCallback {
    DataCollectionCropLookupCallback(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onLoaded(ChooseCropBean chooseCropBean) {
        // Only exactly one category with exactly one subcategory counts; with more or fewer, the
        // label and ids stay untouched.
        if (chooseCropBean.getData().size() == 1 && chooseCropBean.getData().get(0).getSubCategorys().size() == 1) {
            this.activity.cropText.setText(chooseCropBean.getData().get(0).getCatName() + "_" + chooseCropBean.getData().get(0).getSubCategorys().get(0).getCatName());
            this.activity.cropText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
            // The top category's id goes to catalogId, and the subcategory's id goes to
            // categoryId.
            this.activity.catalogId = chooseCropBean.getData().get(0).getId();
            this.activity.categoryId = chooseCropBean.getData().get(0).getSubCategorys().get(0).getId();
            // loadModel runs only after both ids are set.
            this.activity.loadModel();
        }
    }

    /**
     * Failures are ignored, leaving the crop to be picked by hand.
     */
    @Override
    public void onFailure(String message) {
    }
}
