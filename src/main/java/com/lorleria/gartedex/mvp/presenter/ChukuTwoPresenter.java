package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ChukuTwoView;

public class ChukuTwoPresenter extends NetworkModel<ChukuTwoView> {

    public ChukuTwoPresenter(ChukuTwoView view) {
        attachView(view);
    }

    /**
     * userId and cropType are sent as given. Results come back through ChukuTwoCallback.
     */
    public void loadChukuTwo(int userId, int cropType) {
        execute(ApiRequestFactory.loadChukuTwo(userId, cropType), new ChukuTwoCallback(this));
    }
}
