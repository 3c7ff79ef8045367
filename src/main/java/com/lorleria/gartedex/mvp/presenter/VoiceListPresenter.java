/*
 * Loads the voice list and reports it to a VoiceListCallback. Code 0 goes to onLoaded, and
 * anything else goes to onFailure with the bean's message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.VoiceListBean;
import com.lorleria.gartedex.mvp.callback.VoiceListCallback;

import rx.Observable;
import rx.Subscriber;

public class VoiceListPresenter extends NetworkModel<VoiceListCallback>
{
    public VoiceListPresenter(VoiceListCallback mvpView)
    {
        super();
        attachView(mvpView);
    }

    public void requestVoiceList()
    {
        Observable apiObservable = ApiRequestFactory.getVoiceList();
        execute(apiObservable, new Subscriber() {
            public void handleResponse(VoiceListBean voiceListBean) {
                if (voiceListBean.getCode() == 0) {
                    view.onLoaded(voiceListBean);
                } else {
                    view.onFailure(voiceListBean.getMsg());
                }
            }

            // Signals onEmpty once the stream completes normally, after any onLoaded call.
            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            // getMessage may be null for exceptions built without a message, so onFailure can
            // receive null.
            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((VoiceListBean) o);
            }
        });
    }
}
