/*
 * A centered dialog that shows a single image with a translucent, untitled style, and a tap on the
 * image closes it. Its listener lives in a static field, guarded by listenerOwner the same way as
 * in CropChooseDialog. onStart dims the screen behind it to half and centers the window.
 */
package com.lorleria.gartedex.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseCallback;
import com.lorleria.gartedex.base.BaseDialogFragment;

public class PicDialog extends BaseDialogFragment {

    private ImageView picView;

    /**
     * Static, so it outlives recreation of the fragment. It is cleared only by the instance
     * recorded in listenerOwner.
     */
    private static PicDialogListener listener;
    // The dialog that last set listener; only that one clears it when destroyed.
    private static PicDialog listenerOwner;
    /**
     * The Bundle carries only the cancelable flag. The listener goes into the static field, and
     * the new dialog becomes its owner.
     */
    public static PicDialog newInstance(boolean cancelable, PicDialogListener picDialogListener) {
        PicDialog myDialog = new PicDialog();
        Bundle args = new Bundle();
        putCancelable(args, cancelable);
        myDialog.setArguments(args);
        listener = picDialogListener;
        listenerOwner = myDialog;
        return myDialog;
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);
    }

    /**
     * Takes the callback only if it is a PicDialogListener, and makes this instance the one that
     * clears it on destroy.
     */
    @Override
    protected void onDialogCallback(BaseCallback callback) {
        if (callback instanceof PicDialogListener) {
            listener = (PicDialogListener) callback;
            listenerOwner = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // As in CropChooseDialog, the layout is set after show() so that it replaces the content
        // the AlertDialog installs.
        if (!customDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_pic, null);
            picView = (ImageView) v.findViewById(R.id.dialog_pic);
            picView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            Dialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setContentView(v);
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM means the window's interaction with the input method
        // follows its focusable setting instead of being inverted.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.5f;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared only if no newer dialog has taken it over.
        if (listenerOwner == this) {
            listener = null;
            listenerOwner = null;
        }
    }
}
