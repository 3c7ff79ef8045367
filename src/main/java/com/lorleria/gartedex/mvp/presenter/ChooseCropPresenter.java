package com.lorleria.gartedex.mvp.presenter;

import java.util.List;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;

/**
 * Four crop queries report to the same view through onLoaded or onFailure. Each call gets its own
 * callback instance, so replies can interleave.
 */
public class ChooseCropPresenter extends NetworkModel<ChooseCropCallback> {

    public ChooseCropPresenter(ChooseCropCallback view) {
        this.attachView(view);
    }

    public void queryCrops(String code, String username, String cropName) {
        execute(ApiRequestFactory.queryCrops(code, username, cropName), new CropQueryCallback(this));
    }

    /**
     * cropType is handed to the request factory as given.
     */
    public void queryCropsByIds(String code, String username, List<Integer> cropType) {
        execute(ApiRequestFactory.queryCropsByIds(code, username, cropType), new CropIdsCallback(this));
    }

    public void loadCrops() {
        execute(ApiRequestFactory.loadCrops(), new CropListCallback(this));
    }

    public void loadCropList() {
        execute(ApiRequestFactory.loadCropList(), new CropListAllCallback(this));
    }
}
