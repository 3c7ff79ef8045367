package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ChukuOneView;

public class ChukuOnePresenter extends NetworkModel<ChukuOneView> {

    public ChukuOnePresenter(ChukuOneView view) {
        attachView(view);
    }

    /**
     * cropId is the only filter here. Results come back through ChukuOneCallback.
     */
    public void loadChukuOne(int cropId) {
        execute(ApiRequestFactory.loadChukuOne(cropId), new ChukuOneCallback(this));
    }
}
