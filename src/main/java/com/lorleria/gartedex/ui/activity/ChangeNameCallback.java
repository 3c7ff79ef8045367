package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.SignOutCallback;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;

/**
 * Handles the name-change result. It keeps the dialog so it can close it, and the typed name so it
 * can apply it.
 */
class ChangeNameCallback implements SignOutCallback {

  final ChangeNameListener listener;
  final  DialogInterface dialog;
  final  String name;

  ChangeNameCallback(ChangeNameListener listener, DialogInterface dialog, String name) {
    this.listener = listener;
    this.dialog = dialog;
    this.name = name;
  }


  @Override
  public void onEmpty() {
    // The dialog closes without changing the label or the stored name.
    listener.activity.dismissLoading();
    dialog.dismiss();
  }

  @Override
  public void onLoaded(SignOutBean data) {
    ToastUtil.showToast(listener.activity,listener.activity.getString(R.string.xgcg));
    dialog.dismiss();
    // The stored workername is updated too, so fillUserInfo shows the new name next time.
    listener.activity.nameText.setText(name);
    PreferencesUtils.putValue(listener.activity,
        "User", "workername", name);

  }

  @Override
  public void onFailure(String message) {

    // After a transport error the dialog stays open so the user can edit and retry; a server
    // rejection is followed by onEmpty, which closes it.
    ToastUtil.showToast(listener.activity,message);
  }
}
