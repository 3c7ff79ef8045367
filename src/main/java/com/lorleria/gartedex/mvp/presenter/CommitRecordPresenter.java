/*
 * Loads commit records filtered by params; each call starts its own request with a new
 * CommitRecordCallback.
 */
package com.lorleria.gartedex.mvp.presenter;

import java.util.Map;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CommiyRecordView;

public class CommitRecordPresenter extends NetworkModel<CommiyRecordView> {

    public CommitRecordPresenter(CommiyRecordView view) {
        this.attachView(view);
    }

    public void loadCommitRecords(Map<String, String> params) {
        execute(ApiRequestFactory.loadCommitRecords(params), new CommitRecordCallback(this));
    }
}
