/*
 * Passes page and pageSize, both Strings and in that order, to ApiRequestFactory.getNoticeList.
 * The subscriber casts each value to NoticeListBean. Code 0 goes to onSuccess, and any other code
 * goes to onError with the bean's message. Completion is ignored, so the view gets no onCompleted
 * from this presenter.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.NoticeListView;
import com.lorleria.gartedex.mvp.model.NoticeListBean;

/**
 * Loads one page of notices into NoticeListView.
 */
public class NoticeListPresenter extends NetworkModel<NoticeListView> {

    public NoticeListPresenter(NoticeListView view) {
        attachView(view);
    }

    /**
     * Both arguments are Strings, so swapping page and pageSize still compiles; page comes first
     * here.
     */
    public void loadNoticeList(String page, String pageSize){
        execute(ApiRequestFactory.getNoticeList(page,pageSize), new ApiSubscriber() {

            private void  handleNoticeList(NoticeListBean objectBaseResponse) {
                if(objectBaseResponse.getCode() == 0){
                    view.onSuccess(objectBaseResponse);
                }else {
                    view.onError(objectBaseResponse.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleNoticeList((NoticeListBean) o);
            }
        });
    }

}
