/*
 * Starts four crop requests for the view attached at construction: a date-range query for one land
 * id, a date-range query for a list of farm ids, and two list loads. Each call builds a fresh
 * callback. All four callbacks treat any msg other than "ok" as a failure and otherwise pass the
 * ChooseCropBean to onLoaded.
 */
package com.lorleria.gartedex.mvp.presenter;

import java.util.List;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;

public class ChooseCropPresenter extends NetworkModel<ChooseCropCallback> {

    public ChooseCropPresenter(ChooseCropCallback view) {
        this.attachView(view);
    }

    public void queryCrops(String startDate, String endDate, String landId) {
        execute(ApiRequestFactory.queryCrops(startDate, endDate, landId), new CropQueryCallback(this));
    }

    /**
     * farmIds is handed to the request factory as given.
     */
    public void queryCropsByIds(String startDate, String endDate, List<Integer> farmIds) {
        execute(ApiRequestFactory.queryCropsByIds(startDate, endDate, farmIds), new CropIdsCallback(this));
    }

    public void loadCrops() {
        execute(ApiRequestFactory.loadCrops(), new CropListCallback(this));
    }

    public void loadCropList() {
        execute(ApiRequestFactory.loadCropList(), new CropListAllCallback(this));
    }
}
