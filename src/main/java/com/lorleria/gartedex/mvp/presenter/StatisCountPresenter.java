package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.StatisCountCallback;
import com.lorleria.gartedex.mvp.model.StatisCountBean;

import com.lorleria.gartedex.base.ApiSubscriber;

public class StatisCountPresenter extends NetworkModel<StatisCountCallback> {
    public StatisCountPresenter(StatisCountCallback view) {
        attachView(view);
    }

    /**
     * Loads counts for categoryId and unitId between startTime and endTime. The times go to the
     * request unchanged as strings. Code 0 goes to onLoaded; otherwise the message goes to
     * onFailure.
     */
    public void loadStatisCount(int categoryId,int unitId,String startTime,String endTime){
        execute(ApiRequestFactory.loadStatisCount(categoryId,unitId,startTime,endTime),new ApiSubscriber(){
            public void handleStatisCount(StatisCountBean bean){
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
                handleStatisCount((StatisCountBean) object);
            }
        });
    }

}
