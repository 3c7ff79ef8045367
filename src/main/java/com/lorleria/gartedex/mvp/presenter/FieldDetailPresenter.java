package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FeildDetailView;

public class FieldDetailPresenter extends NetworkModel<FeildDetailView> {

    public FieldDetailPresenter(FeildDetailView view) {
        attachView(view);
    }

    /**
     * Both workType and workId are passed to the request factory; a new subscriber serves each
     * call.
     */
    public void loadFieldDetail(String workType, String workId) {
        execute(ApiRequestFactory.getFieldDetail(workType, workId),
                new FieldDetailSubscriber(this));
    }
}
