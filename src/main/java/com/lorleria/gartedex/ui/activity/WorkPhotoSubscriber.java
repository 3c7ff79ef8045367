package com.lorleria.gartedex.ui.activity;

import android.widget.Toast;

import rx.Subscriber;

import com.lorleria.gartedex.R;

/**
 * Shows a success toast on completion; onError shows the failure with the error, so a failed save
 * is reported to the user.
 */
class WorkPhotoSubscriber extends Subscriber<String> {
    final WorkPhotoActivity activity;

    WorkPhotoSubscriber(WorkPhotoActivity workPhotoActivity) {
        this.activity=workPhotoActivity;
    }

    public void onResult(String s) {

    }

    @Override
    public void onCompleted() {
        Toast.makeText(activity,activity.getString(R.string.bccg),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(activity,activity.getString(R.string.bcsb1)+e.toString(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(String s) {
        onResult(s);
    }
}
