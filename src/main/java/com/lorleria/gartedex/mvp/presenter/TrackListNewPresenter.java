/*
 * Loads a TrackListNew from a raw Map of request values and reports it to a TrackListNewCallback;
 * code 0 goes to onLoaded, and otherwise the message goes to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.TrackListNewCallback;
import com.lorleria.gartedex.mvp.model.TrackListNew;

import java.util.Map;

import com.lorleria.gartedex.base.ApiSubscriber;

public class TrackListNewPresenter extends NetworkModel<TrackListNewCallback> {

    public TrackListNewPresenter(TrackListNewCallback view) {
        attachView(view);
    }

    public void loadTrackListNew(Map map){
        // The Map is untyped and passed on as it is, so its keys and values are not checked here.
        execute(ApiRequestFactory.loadTrackListNew(map),new ApiSubscriber(){
            public void handleTrackListNew(TrackListNew tln){
                if(tln.getCode() == 0){
                    view.onLoaded(tln);
                }else {
                    view.onFailure(tln.getMsg());
                }
            }
            @Override
            public void onCompleted() {
                // Runs on every completion, whichever branch the reply took.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleTrackListNew((TrackListNew) object);
            }
        });
    }

}
