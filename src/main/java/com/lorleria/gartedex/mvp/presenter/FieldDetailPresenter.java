package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FeildDetailView;

public class FieldDetailPresenter extends NetworkModel<FeildDetailView> {

    public FieldDetailPresenter(FeildDetailView view) {
        attachView(view);
    }

    /**
     * Both id and fieldType are passed to the request factory; a new subscriber serves each call.
     */
    public void loadFieldDetail(String id, String fieldType) {
        execute(ApiRequestFactory.getFieldDetail(id, fieldType),
                new FieldDetailSubscriber(this));
    }
}
