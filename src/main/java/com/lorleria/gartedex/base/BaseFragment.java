/*
 * Abstract base for fragments hosted by a BaseActivity. It adds itself to the activity's fragments
 * list when its view is created and removes itself on destroy. It owns a DialogHelper bound to the
 * child fragment manager and a loading dialog that closes on pause. It restores window alpha when
 * a popup closes and sends click reports unless the user is a visitor.
 */
package com.lorleria.gartedex.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.presenter.ModifyInfoPresenter;
import com.lorleria.gartedex.ui.dialog.DialogHelper;
import com.lorleria.gartedex.widgets.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;

import android.content.DialogInterface;
import android.view.KeyEvent;

public abstract class BaseFragment extends Fragment implements PopupWindow.OnDismissListener {
    protected DialogHelper fragmentHelper;

    protected Dialog loadingDialog;

    public BaseActivity activity;

    /**
     * Holds the runtime subclass name, because getClass() here returns the concrete fragment
     * class, not BaseFragment.
     */
    public String simpleName = getClass().getSimpleName();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Using the child fragment manager makes dialogs shown through this helper children of
        // this fragment, which is how BaseDialogFragment finds this fragment as its parent.
        fragmentHelper = new DialogHelper(getChildFragmentManager(), savedInstanceState);
        fragmentHelper.dispatchResult(this);
    }

    /**
     * 设置窗口的透明度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) getActivity();
        activity.fragments.add(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 保存当前状态
        fragmentHelper.presenter.savePresenterState(outState);
    }

    @Override
    public void onDestroy() {
        // The check lets subclasses that never registered with EventBus skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        if (activity != null && activity.fragments != null) {
            activity.fragments.remove(this);
        }
    }

    /**
     * Called from BaseDialogFragment.onDestroy when this fragment is the dialog's parent.
     */
    public void releaseCallback() {
        fragmentHelper.presenter.setPresenter(null);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    /**
     * Reports a click on the given file through ModifyInfoPresenter, returning early for usertype
     * "2"; results and errors are ignored.
     */
    public void requestInfo(String file) {
        String usertype = (String) PreferencesUtils.getValue(getContext(), "User", "usertype", "");
        if (!TextUtils.isEmpty(usertype) && usertype.equals("2")) {
            return;
        }
        ModifyInfoPresenter modifyInfoPresenter = new ModifyInfoPresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(String error) {
            }
        });

        modifyInfoPresenter.submitClick(file);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Despite the name, this only creates and configures the dialog; showDialog displays it.
     */
    public void showLoading(String loadingMessage) {
        loadingDialog = LoadingDialogHelper.createLoadingDialog(getContext(), loadingMessage);
        loadingDialog.setCancelable(true); // 设置是否可以通过点击Back键取消
        loadingDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK & event.getAction() == KeyEvent.ACTION_UP) {
                    loadingDialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Returns the callback held by this fragment's helper presenter; BaseDialogFragment reads it
     * on its first resume.
     */
    public BaseCallback getCurrentCallback() {
        return fragmentHelper.presenter.getPresenter();
    }

}
