/*
 * Reports a poster save to the user with toasts: completion shows the success message, and an
 * error shows the failure message followed by the exception's text. The emitted path is cast to
 * String and handed to onPathSaved, which ignores it.
 */
package com.lorleria.gartedex.ui.activity;

import android.widget.Toast;

import rx.Subscriber;

import com.lorleria.gartedex.R;

class PosterSaveSubscriber extends Subscriber {
    final PosterH5Activity activity;

    PosterSaveSubscriber(PosterH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        Toast.makeText(activity, activity.getString(R.string.bccg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(Object o) {
        onPathSaved((String) o);
    }


    @Override
    public void onError(Throwable e) {
        Toast.makeText(activity, activity.getString(R.string.bcsb1) + e.toString(), Toast.LENGTH_SHORT).show();
    }

    public void onPathSaved(String path) {

    }
}
