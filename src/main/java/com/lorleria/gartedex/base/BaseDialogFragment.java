/*
 * Base dialog fragment that reads its id, title, cancelable and custom flags from the arguments
 * bundle in onCreate. On its first resume it fetches the current callback from its host, a parent
 * BaseFragment if there is one or otherwise the BaseActivity, and passes a non-null callback to
 * onDialogCallback. On destroy it clears that callback on the same host.
 */
package com.lorleria.gartedex.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
    protected int dialogId;
    protected boolean cancelable;
    protected BaseActivity activity;
    protected String dialogTitle;
    protected boolean customDialog = false;
    protected boolean resumed;

    /**
     * The key written here must match the one restoreArguments reads, or cancelable falls back to
     * false.
     */
    protected static void putCancelable(Bundle args, boolean cancelable) {
        args.putBoolean("extra_dialog_cancelable", cancelable);
    }

    /**
     * Absent keys give 0, null or false; a null args bundle throws, so every dialog must be
     * created with arguments.
     */
    protected void restoreArguments(Bundle args) {
        dialogId = args.getInt("extra_dialog_id");
        dialogTitle = args.getString("extra_dialog_title_key");
        cancelable = args.getBoolean("extra_dialog_cancelable");
        customDialog = args.getBoolean("extra_dialog_is_custom");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity stays null when the host is not a BaseActivity, and the callback lookups below
        // then skip it.
        if (getActivity() instanceof BaseActivity) {
            this.activity = (BaseActivity) getActivity();
        }
    }

    protected void onDialogCallback(BaseCallback callback) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreArguments(getArguments());
        // Applies the restored flag so whether back dismisses the dialog follows the arguments.
        setCancelable(cancelable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getParentFragment() instanceof BaseFragment) {
            ((BaseFragment) getParentFragment()).releaseCallback();
        } else if (activity != null) {
            activity.clearCallback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed makes the callback delivery happen once per instance, not on every return to the
        // foreground.
        if (!resumed) {
            resumed = true;
            BaseCallback callback = null;
            if (getParentFragment() instanceof BaseFragment) {
                callback = ((BaseFragment) getParentFragment())
                        .getCurrentCallback();
            } else if (activity != null) {
                callback = activity.getCurrentCallback();
            }
            if (callback != null) {
                onDialogCallback(callback);
            }
        }
    }

}
