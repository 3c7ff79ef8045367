/*
 * Runs when the single-weight confirm button is clicked: it posts "yes_refresh" and sends a
 * SureOiLibMoudle holding only the record id and the entry weight field's text. The module is
 * serialized with Gson and passed to ResponsePresenter2, with a SureTwoCallback to handle the
 * reply.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.lorleria.gartedex.mvp.model.RecoveryOiLIbListBean;
import com.lorleria.gartedex.mvp.model.SureOiLibMoudle;
import com.lorleria.gartedex.mvp.presenter.ResponsePresenter2;

import org.greenrobot.eventbus.EventBus;

class SureTwoClickListener implements View.OnClickListener {
    final RecoveryOilLibAdapter adapter;
    final RecoveryOiLIbListBean.DataBean bean;
    final RecoverySureSingleHolder holder;
    final int position;

    SureTwoClickListener(RecoveryOilLibAdapter adapter, RecoveryOiLIbListBean.DataBean bean, RecoverySureSingleHolder holder, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post("yes_refresh");
        SureOiLibMoudle moudle = new SureOiLibMoudle();
        moudle.setId(bean.getId());
        // Only the entry weight is sent; gross, tare and rate are not set on the module, and the
        // text goes as typed, empty included.
        moudle.setHarvestQuatity(holder.rkWeightEdit.getText().toString());
        Gson gson = new Gson();
        String json = gson.toJson(moudle);
        ResponsePresenter2 presenter2 = new ResponsePresenter2(new SureTwoCallback(this));
        presenter2.queryResponse(json);

    }
}
