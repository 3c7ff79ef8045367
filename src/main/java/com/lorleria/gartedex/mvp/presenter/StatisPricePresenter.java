package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.StatisPriceCallback;
import com.lorleria.gartedex.mvp.model.StatisPriceBean;

import com.lorleria.gartedex.base.ApiSubscriber;

public class StatisPricePresenter extends NetworkModel<StatisPriceCallback> {
    public StatisPricePresenter(StatisPriceCallback view) {
        attachView(view);
    }

    /**
     * Loads prices for categoryId and unitId between startTime and endTime. The times go to the
     * request unchanged as strings. Code 0 goes to onLoaded; otherwise the message goes to
     * onFailure.
     */
    public void loadStatisPrice(int categoryId ,int unitId, String startTime, String endTime){
        execute(ApiRequestFactory.loadStatisPrice(categoryId,unitId,startTime,endTime),new ApiSubscriber(){
            public void handleStatisPrice(StatisPriceBean bean){
                if (bean.getCode() == 0){
                    view.onLoaded(bean);
                }else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // This runs on every normal completion, so onEmpty also follows a successful
                // onLoaded.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleStatisPrice((StatisPriceBean) object);
            }
        });
    }

}
