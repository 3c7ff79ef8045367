/*
 * Requests weather readings for a machine, identified by code and type, and delivers them to the
 * CamareWeatherCallback attached at construction. A CamareWeatherBean with code 0 reaches
 * onLoaded. Other codes and thrown errors both land in onFailure as text, so the view gets a
 * message but not which kind of failure it was.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CamareWeatherCallback;
import com.lorleria.gartedex.mvp.model.CamareWeatherBean;

public class CamareWeatherPresenter extends NetworkModel<CamareWeatherCallback> {

    public CamareWeatherPresenter(CamareWeatherCallback view) {
        attachView(view);
    }

    /**
     * machCode and machType are forwarded unchanged. An unknown machType is left for the server to
     * handle.
     */
    public void loadCamareWeather(String machCode, int machType) {
        execute(ApiRequestFactory.getCamareWeather(machCode, machType), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                CamareWeatherBean bean = (CamareWeatherBean) object;
                if (bean.getCode() == 0) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            // Completion ends in onEmpty in every case, including after a successful load.
            @Override
            public void onCompleted() {
                view.onEmpty();
            }
        });
    }

}
