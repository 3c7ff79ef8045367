package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ChukuTwoView;

public class ChukuTwoPresenter extends NetworkModel<ChukuTwoView> {

    public ChukuTwoPresenter(ChukuTwoView view) {
        attachView(view);
    }

    /**
     * cropId and typeId are sent as given. Results come back through ChukuTwoCallback.
     */
    public void loadChukuTwo(int cropId, int typeId) {
        execute(ApiRequestFactory.loadChukuTwo(cropId, typeId), new ChukuTwoCallback(this));
    }
}
