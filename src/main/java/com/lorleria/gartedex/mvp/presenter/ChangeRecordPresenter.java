/*
 * Fetches change records for a category and unit and reports them to an OiLibChangeRecordView.
 * loadChangeRecords builds the call through ApiRequestFactory.getChangeRecords and hands it to
 * execute with an anonymous ApiSubscriber. onNext casts each value to OiLibChangeRecordBean, and
 * the handler routes it by its code. Code 0 goes to onSuccess, and any other code goes to onError
 * with the bean's message. A thrown error also ends in onError, and completion is forwarded to
 * onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.OiLibChangeRecordView;
import com.lorleria.gartedex.mvp.model.OiLibChangeRecordBean;

public class ChangeRecordPresenter extends NetworkModel<OiLibChangeRecordView> {

    public ChangeRecordPresenter(OiLibChangeRecordView view) {
        attachView(view);
    }

    /**
     * categoryId and unitId are strings and pageSize and page are ints; all four go to the
     * request in this order.
     */
    public void loadChangeRecords(String categoryId, String unitId, int pageSize, int page) {

        execute(ApiRequestFactory.getChangeRecords(categoryId,unitId,pageSize,page), new ApiSubscriber() {

            private void handleChangeRecords(OiLibChangeRecordBean objectBaseResponse) {

                if(objectBaseResponse.getCode() == 0){
                    view.onSuccess(objectBaseResponse);
                }else {
                    view.onError(objectBaseResponse.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // getMessage may be null, so onError can receive null here.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // A value that is not an OiLibChangeRecordBean throws ClassCastException at this
                // cast.
                handleChangeRecords((OiLibChangeRecordBean) o);
            }
        });
    }

}
