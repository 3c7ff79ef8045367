/*
 * Loads a track list from a raw Map of request values into a TrackListCallback, routes each
 * TrackListBean reply by code, and signals onEmpty when the request ends.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.TrackListCallback;
import com.lorleria.gartedex.mvp.model.TrackListBean;

import java.util.Map;

import com.lorleria.gartedex.base.ApiSubscriber;

public class TrackListPresenter extends NetworkModel<TrackListCallback> {

    public TrackListPresenter(TrackListCallback view) {
        attachView(view);
    }

    public void loadTrackList(Map map){
        execute(ApiRequestFactory.loadTrackList(map),new ApiSubscriber(){
            public void handleTrackList(TrackListBean tlb){
                if (tlb.getCode() == 0){
                    view.onLoaded(tlb);
                }else {
                    view.onFailure(tlb.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                // The error path calls onFailure first and then onEmpty, so a view that ends its
                // loading state in onEmpty also does so after a failed request.
                view.onFailure(e.getMessage());
                view.onEmpty();
            }

            @Override
            public void onNext(Object object) {
                handleTrackList((TrackListBean) object);
            }
        });


    }

}
