/*
 * Runs when the full-layout confirm button is clicked: it posts "yes_refresh" and builds a
 * SureOiLibMoudle from the record id and the text of the four entry fields. It then serializes the
 * module with Gson and passes the JSON to ResponsePresenter2, with a SureOneCallback to handle the
 * reply.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.lorleria.gartedex.mvp.model.RecoveryOiLIbListBean;
import com.lorleria.gartedex.mvp.model.SureOiLibMoudle;
import com.lorleria.gartedex.mvp.presenter.ResponsePresenter2;

import org.greenrobot.eventbus.EventBus;

class SureOneClickListener implements View.OnClickListener {
    final RecoveryOilLibAdapter adapter;
    final RecoveryOiLIbListBean.DataBean bean;
    final RecoverySureViewHolder holder;
    /**
     * Row index from getView; SureOneCallback turns it into a record during onClick, so at that
     * moment it must still point to this record.
     */
    final int position;

    SureOneClickListener(RecoveryOilLibAdapter adapter, RecoveryOiLIbListBean.DataBean bean, RecoverySureViewHolder holder, int position) {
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
        // Read at click time, so manual edits and the net weight written by the watchers are sent
        // as typed strings, empty fields included.
        moudle.setGrossWeight(holder.rkMzEdit.getText().toString());
        moudle.setTare(holder.rkPzEdit.getText().toString());
        moudle.setDecimationRate(holder.rkQzlEdit.getText().toString());
        moudle.setHarvestQuatity(holder.rkJzEdit.getText().toString());
        Gson gson = new Gson();
        String json = gson.toJson(moudle);
        ResponsePresenter2 presenter2 = new ResponsePresenter2(new SureOneCallback(SureOneClickListener.this));
        presenter2.queryResponse(json);


    }
}
