package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.ZsIotWeatherBean;
import com.lorleria.gartedex.mvp.callback.ZsIotWeatherCallback;

import rx.Subscriber;

/**
 * Loads IoT weather data for one machCode.
 */
public class ZsIotWeatherPresenter extends NetworkModel<ZsIotWeatherCallback> {
    public ZsIotWeatherPresenter(ZsIotWeatherCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestZsIotWeather(String machCode) {
        // machCode is passed through as given.
        execute(ApiRequestFactory.getZsIotWeather(machCode), new Subscriber() {
            public void handleResponse(ZsIotWeatherBean zsIotWeatherBean) {
                // Code 0 delivers the data to onLoaded. Other codes go to onFailure.
                if (zsIotWeatherBean.getCode() == 0) {
                    view.onLoaded(zsIotWeatherBean);
                } else {
                    view.onFailure(zsIotWeatherBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // onEmpty fires at completion even after the data has loaded.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ZsIotWeatherBean) o);
            }
        });
    }

}
