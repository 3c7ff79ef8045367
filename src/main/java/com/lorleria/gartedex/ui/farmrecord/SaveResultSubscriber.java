package com.lorleria.gartedex.ui.farmrecord;

import android.widget.Toast;

import rx.Subscriber;

import com.lorleria.gartedex.R;

/**
 * Shows the result of a save: a toast on completion and on failure.
 */
class SaveResultSubscriber extends Subscriber {
    final ImageDetailFragment fragment;

    SaveResultSubscriber(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onSavedPath(String path) {
        // the saved path is not used
    }

    @Override
    public void onCompleted() {
        // The fragment must still be attached, or getString throws IllegalStateException.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.bccg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable throwable) {
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.bcsb1) + throwable.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(Object value) {
        // Every emitted value must be a String, because of this cast.
        onSavedPath((String) value);
    }
}
