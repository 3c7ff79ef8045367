/*
 * Applies a two-level picker choice of crop: options1 indexes cropList and options2 indexes that
 * entry's sub-categories, and the chosen names and ids are written into the activity's fields.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.R;

// 品种选择
class CropSelectListener implements com.bigkoo.pickerview.listener.OnOptionsSelectListener {
	final YLFarmProduceReview2Activity activity;
	CropSelectListener(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionsSelect(int options1, int options2, int options3, View v) {
		// Picking the sub-category already held in catalogId changes nothing, so the farm work
		// list and chosen process ids survive a repeat pick.
		if (activity.catalogId == activity.cropList.get(options1).getSubCategorys().get(options2).getId()) {
			return;
		}
		activity.typeText.setText(activity.cropList.get(options1).getSubCategorys().get(options2).getCatName());
		activity.typeText.setTextColor(activity.getResources().getColor(R.color.text_blue_small));
		activity.catalogId = activity.cropList.get(options1).getSubCategorys().get(options2).getId();
		activity.categoryName = activity.cropList.get(options1).getSubCategorys().get(options2).getCatName();
		activity.categoryId = activity.cropList.get(options1).getId();
		activity.catalogName = activity.cropList.get(options1).getCatName();
		// A new variety invalidates earlier farm work choices, so the list is hidden and
		// chosenProcessIds emptied; for example options1=0, options2=2 stores cropList[0]'s id as
		// categoryId and its third sub-category's id as catalogId.
		activity.farmWorkList.setVisibility(View.GONE);
		activity.chosenProcessIds.clear();
	}
}
