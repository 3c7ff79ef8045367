/*
 * Loads a single VoiceFirstBean and reports it to a VoiceFirstCallback. requestVoiceFirst takes no
 * arguments, and its anonymous Subscriber sends code-0 beans to onLoaded and other codes or errors
 * to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.VoiceFirstBean;
import com.lorleria.gartedex.mvp.callback.VoiceFirstCallback;

import rx.Subscriber;

public class VoiceFirstPresenter extends NetworkModel<VoiceFirstCallback> {
    public VoiceFirstPresenter(VoiceFirstCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestVoiceFirst() {
        execute(ApiRequestFactory.getVoiceFirst(), new Subscriber() {
            public void handleResponse(VoiceFirstBean voiceFirstBean) {
                if (voiceFirstBean.getCode() == 0) {
                    view.onLoaded(voiceFirstBean);
                } else {
                    view.onFailure(voiceFirstBean.getMsg());
                }
            }

            // Under the RxJava contract this runs after a stream that ended without error, so
            // onEmpty follows onLoaded or onFailure for the same request rather than meaning no
            // data arrived.
            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((VoiceFirstBean) o);
            }
        });
    }
}
