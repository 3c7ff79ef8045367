/*
 * Opens OiLibraryCommitActivity in detail mode for one stock record when its view is tapped,
 * passing the record's id and label and starting it from the adapter's context.
 */
package com.lorleria.gartedex.adapter;

import android.content.Intent;
import android.view.View;

import com.lorleria.gartedex.mvp.model.OiLibRecordBean;
import com.lorleria.gartedex.ui.activity.OiLibraryCommitActivity;

class OiLibRecordClickListener implements View.OnClickListener {

    final OiLibRecordBean.DataBean.RecordsBean record;
    final OiLibRecordAdapter adapter;

    OiLibRecordClickListener(OiLibRecordAdapter adapter, OiLibRecordBean.DataBean.RecordsBean record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OiLibraryCommitActivity.class);
        // A label of "xzrk" marks an inbound record and sends "in"; any other label sends "out".
        intent.putExtra("type", record.getLabel().equals("xzrk") ? "in" : "out");//来自入库或者出库
        intent.putExtra("from", "detail");
        intent.putExtra("id", record.getId());//记录的ID
        intent.putExtra("label", record.getLabel());//detail 的label
        adapter.context.startActivity(intent);
    }
}
