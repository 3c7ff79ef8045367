/*
 * Loads data filtered by cropId, typeId and levelId; the outcome reaches the attached view through
 * a new ChukuThreeCallback.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ChukuThreeView;

public class ChukuThreePresenter extends NetworkModel<ChukuThreeView> {

    public ChukuThreePresenter(ChukuThreeView view) {
        attachView(view);
    }

    public void loadChukuThree(int cropId, int typeId, int levelId) {
        execute(ApiRequestFactory.loadChukuThree(cropId, typeId, levelId), new ChukuThreeCallback(this));
    }
}
