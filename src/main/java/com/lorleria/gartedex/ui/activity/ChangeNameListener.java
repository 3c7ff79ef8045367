/*
 * Handles the name dialog's confirm button: an empty entry only shows a toast; otherwise it shows
 * loading, toggles the keyboard and sends the name through SignOutPresenter4, whose
 * ChangeNameCallback closes the dialog and updates the label.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.callback.DialogCallback;
import com.lorleria.gartedex.mvp.presenter.SignOutPresenter4;
import com.gartedex.utils.ToastUtil;

class ChangeNameListener implements DialogCallback {

  final PersonalInforActivity activity;

  ChangeNameListener(PersonalInforActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm(String content, final DialogInterface dialog) {
    if (content.equals("")) {
      ToastUtil.showToast(activity,activity.getString(R.string.xgxmbdwk));
    } else {
      activity.showLoading();
      activity.toggleKeyboard();
      new SignOutPresenter4(new ChangeNameCallback(this,dialog,content)).updateName(content);
    }

  }

}
