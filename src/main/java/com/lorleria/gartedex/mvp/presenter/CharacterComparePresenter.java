/*
 * Requests a comparison for the given land ids, category, date range and component id, and
 * delivers the result to the CharacterCompareCallback attached at construction. The reply is cast
 * to CharacterCompareBean. Code 0 reaches onLoaded, other codes and thrown errors reach onFailure,
 * and completion calls onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CharacterCompareCallback;
import com.lorleria.gartedex.mvp.model.CharacterCompareBean;

public class CharacterComparePresenter extends NetworkModel<CharacterCompareCallback> {

    public CharacterComparePresenter(CharacterCompareCallback view) {
        attachView(view);
    }

    /**
     * All five arguments are forwarded unchanged and in this order. None is validated here,
     * including componentId.
     */
    public void compareCharacter(String landIds, String categoryId, String startDate,
                                 String endDate, int componentId) {
        execute(ApiRequestFactory.compareCharacter(landIds, categoryId, startDate, endDate, componentId),
                new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        // The cast assumes the request emits a CharacterCompareBean, and any other
                        // type makes onNext throw ClassCastException.
                        CharacterCompareBean bean = (CharacterCompareBean) object;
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

                    // onEmpty is called on completion whatever onNext did, so it follows onLoaded,
                    // or onFailure from a non-zero code.
                    @Override
                    public void onCompleted() {
                        view.onEmpty();
                    }
                });
    }

}
