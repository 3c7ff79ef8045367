/*
 * Requests weather data for the mj and farmId values and reports to a ZsMjWeatherCallback. The
 * anonymous Subscriber passed to execute sends code-0 beans to onLoaded and other codes with their
 * message to onFailure. Thrown errors also send their message to onFailure, and onEmpty is called
 * when the stream completes normally.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.ZsMjWeatherBean;
import com.lorleria.gartedex.mvp.callback.ZsMjWeatherCallback;

import rx.Subscriber;

/**
 * Loads weather for an mj and farmId pair.
 */
public class ZsMjWeatherPresenter extends NetworkModel<ZsMjWeatherCallback> {
    public ZsMjWeatherPresenter(ZsMjWeatherCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestZsMjWeather(String mj, String farmId) {
        // Both values are forwarded unchanged, mj first.
        execute(ApiRequestFactory.getZsMjWeather(mj, farmId), new Subscriber() {
            public void handleResponse(ZsMjWeatherBean zsMjWeatherBean) {
                if (zsMjWeatherBean.getCode() == 0) {
                    view.onLoaded(zsMjWeatherBean);
                } else {
                    view.onFailure(zsMjWeatherBean.getMsg());
                }
            }

            // Under the RxJava contract onCompleted does not follow onError, so onEmpty is reached
            // only when no error occurred.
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
                handleResponse((ZsMjWeatherBean) o);
            }
        });
    }

}
