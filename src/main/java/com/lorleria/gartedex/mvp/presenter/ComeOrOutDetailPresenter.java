/*
 * Loads one detail record selected by id and code; the result reaches the view through a new
 * ComeOrOutDetailCallback.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ComeOrOutDetailView;

public class ComeOrOutDetailPresenter extends NetworkModel<ComeOrOutDetailView> {

    public ComeOrOutDetailPresenter(ComeOrOutDetailView view) {
        attachView(view);
    }

    public void loadComeOrOutDetail(int id, String code) {
        execute(ApiRequestFactory.loadComeOrOutDetail(id, code), new ComeOrOutDetailCallback(this));
    }
}
