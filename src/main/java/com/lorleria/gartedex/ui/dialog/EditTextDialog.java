/*
 * Shows a centered dialog holding one text field with cancel and confirm buttons, and passes the
 * confirmed text to a TextInputListener. newInstance stores the listener in a static field
 * together with the dialog that set it; onDialogCallback puts it back when the base class hands
 * over a callback, and onDestroy clears it only while this dialog is still the owner. The confirm
 * click reads that static listener, so it must be set before the user taps confirm.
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
import android.widget.EditText;
import android.widget.TextView;

import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.EditTextFilters;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseCallback;
import com.lorleria.gartedex.base.BaseDialogFragment;

public class EditTextDialog extends BaseDialogFragment {
    /**
     * Held statically rather than in the arguments Bundle, so every dialog of this class shares
     * this one slot.
     */
    static TextInputListener inputListener;
    // The dialog that last set inputListener; only that one clears it when destroyed.
    private static EditTextDialog inputOwner;
    EditText inputField;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * The empty public constructor lets the fragment framework recreate the dialog; its settings
     * come back through the arguments Bundle, not through constructor parameters.
     */
    public EditTextDialog() {
    }

    public static EditTextDialog newInstance(boolean cancelable, TextInputListener callback) {
        EditTextDialog frag = new EditTextDialog();
        Bundle args = new Bundle();
        putCancelable(args, cancelable);
        frag.setArguments(args);

        // Setting the owner alongside the listener means a dialog created later takes over the
        // slot; if the earlier dialog is destroyed after that, its onDestroy sees it is no longer
        // the owner and leaves the newer listener in place.
        inputListener = callback;   // store this callback
        inputOwner = frag;
        return frag;
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);
    }

    @Override
    protected void onDialogCallback(BaseCallback callback) {
        // Callbacks of any other type are ignored, leaving the current listener and owner
        // unchanged.
        if (callback instanceof TextInputListener) {
            inputListener = (TextInputListener) callback;
            inputOwner = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build the dialog and set up the button click handlers
        if (!customDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle);

            // 将布局文件转换为view
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflated with a null parent, so the root's layout params are not applied; the window
            // size comes from onStart instead.
            View layout = inflater.inflate(R.layout.layout_dialog_edittext, null);
            inputField = (EditText) layout.findViewById(R.id.dialog_et);
            EditTextFilters.setNoSpaceLengthFilter(inputField, 10);
            cancelView = (TextView) layout.findViewById(R.id.dialog_cancle);
            confirmView = (TextView) layout.findViewById(R.id.dialog_sure);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is passed as typed, possibly empty; the listener is called before
                    // dismiss, while the dialog is still attached.
                    inputListener.onTextConfirmed(inputField.getText().toString());
                    dismiss();
                }
            });
            Dialog dialog = builder.create();
            // An AlertDialog installs its own content when it is first shown, so the custom layout
            // is set on the window only after show(); set earlier, it would be replaced.
            dialog.show();
            dialog.getWindow().setContentView(layout);
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // AlertDialog can set this flag when its content has no text field at build time, and the
        // custom layout is only attached afterwards; clearing it lets the input method show for
        // the EditText.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置dialog的背景不模糊，只是dim。
        lp.dimAmount = 0.5f;
        // 设置居中
        dialogWindow.setGravity(Gravity.CENTER);
        // Fixed size given in dp and converted to pixels: 295 wide by 140 high, whatever the
        // content.
        lp.width = DensityUtils2.dp2px(getActivity(), 295);
        lp.height = DensityUtils2.dp2px(getActivity(), 140);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputOwner == this) {
            inputListener = null;
            inputOwner = null;
        }
    }
}
