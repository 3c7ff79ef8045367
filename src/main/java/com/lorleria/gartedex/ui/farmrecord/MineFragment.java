/*
 * Shows the user's worker name, company name and a menu of rows, and handles logout. onCreateView
 * reads the user type from preferences, binds the views, fetches permission codes through
 * CheckPermissionPresenter and makes this fragment the click listener. When the codes arrive,
 * updateMenuVisibility shows or hides rows by code and by user type. Each row click starts an
 * activity and passes a short action code to requestInfo; onResume and onHiddenChanged pass "WD"
 * while the fragment is visible. Logout runs through DataPresenter with this fragment as the
 * BaseResponseView, and its onSuccess clears stored login state and returns to LogInActivity.
 */
package com.lorleria.gartedex.ui.farmrecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseFragment;
import com.lorleria.gartedex.mvp.callback.BaseResponseView;
import com.lorleria.gartedex.mvp.callback.CheckPermissionCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CheckPermissionBean;
import com.lorleria.gartedex.mvp.presenter.CheckPermissionPresenter;
import com.lorleria.gartedex.mvp.presenter.DataPresenter;
import com.lorleria.gartedex.ui.activity.AboutActivity;
import com.lorleria.gartedex.ui.activity.CompanyIntroduceActivity;
import com.lorleria.gartedex.ui.activity.LogInActivity;
import com.lorleria.gartedex.ui.activity.MyBaseLandActivity;
import com.lorleria.gartedex.ui.activity.PersonalInforActivity;
import com.lorleria.gartedex.ui.activity.SignRemindActivity;
import com.gartedex.utils.LastTwoChars;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener, BaseResponseView {
    private RelativeLayout personalInfoLayout, landLayout,
            aboutLayout, iotLayout, signRemindLayout;
    private TextView nameCircleText, nameText, exitAppText, companyNameText;
    /**
     * Read from the "usertype" preference in onCreateView. The value "2" blocks personal info,
     * shows the exit text and replaces the name circle text.
     */
    private String userType;
    /**
     * Filled by the permission callback and only ever appended to, so each fetch adds its codes
     * again; duplicates do not change the contains checks.
     */
    List<String> permissions = new ArrayList<>();//权限code集合

    private void initViews(View v) {
        personalInfoLayout = v.findViewById(R.id.rl_mine_personalinfor);
        exitAppText = (TextView) v.findViewById(R.id.tv_exitapp);
        landLayout = (RelativeLayout) v.findViewById(R.id.rl_mine_drawland);
        nameCircleText = (TextView) v.findViewById(R.id.tv_my_name_cirl);
        nameText = (TextView) v.findViewById(R.id.tv_my_name);
        companyNameText = (TextView) v.findViewById(R.id.tv_companyname);
        aboutLayout = (RelativeLayout) v.findViewById(R.id.rl_my_about);
        iotLayout = (RelativeLayout) v.findViewById(R.id.rl_my_internetofthings);
        signRemindLayout = (RelativeLayout) v.findViewById(R.id.rl_my_signremind);
        // Falls back to an empty string when no company name is stored.
        companyNameText.setText(PreferencesUtils.getValue(getActivity(),"User","companyname","").toString());
    }

    private void loadPermissions() {
        new CheckPermissionPresenter(new CheckPermissionCallback() {
            @Override
            public void onLoaded(CheckPermissionBean checkPermissionBean) {
                permissions.addAll(checkPermissionBean.getData());
                // Runs only after the codes arrive, so until then the rows keep their inflated
                // visibility.
                updateMenuVisibility();
            }
            @Override
            public void onFailure(String errorMsg) {
                // On failure the list stays as it was and no visibility is updated.
                ToastUtil.showToast(getActivity(), errorMsg);
            }
        }).checkPermission();
    }

    final void updateMenuVisibility() {
        if (permissions.contains("app:my:sign:waring")) {
            signRemindLayout.setVisibility(View.VISIBLE);
        } else {
            signRemindLayout.setVisibility(View.GONE);
        }
        // The land row is only ever made visible here; without the code it keeps whatever
        // visibility it already had.
        if (permissions.contains("app:my:land")) {
            landLayout.setVisibility(View.VISIBLE);
        }
        // The exit text is shown only for user type "2"; an empty or missing type hides it.
        if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
            exitAppText.setVisibility(View.VISIBLE);
        } else {
            exitAppText.setVisibility(View.GONE);
        }
    }

    /*点击监听*/
    private void setClickListeners() {
        personalInfoLayout.setOnClickListener(this);
        exitAppText.setOnClickListener(this);
        landLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        iotLayout.setOnClickListener(this);
        signRemindLayout.setOnClickListener(this);
    }

    /*退出登录*/
    private void logout() {
        // The loading text is set before the dialog is shown; onSuccess, onError and onCompleted
        // each dismiss the dialog.
        showLoading(getString(R.string.tcz));
        showDialog();
        new DataPresenter(this).logout();
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        dismissDialog();
        // All activities are finished before LogInActivity is started, so the login screen is left
        // on its own.
        MyApplation.getInstance().finishAllActivity();
        startActivity(new Intent(getContext(), LogInActivity.class));
        // The user name is read before anything is cleared, because the per-user keys below are
        // built from it: for user name "u01" the keys are "u01userpaw" and "u01monitorpoint".
        String userName = (String) PreferencesUtils.getValue(getContext(), "User", "username", "");
        PreferencesUtils.putValue(getContext(), "cropsite", "isfirstopen", true);
        PreferencesUtils.putValue(getContext(), "User", userName + "userpaw", "");
        PreferencesUtils.putValue(getContext(), "User", userName + "monitorpoint", 0);
        // Whole preference files are cleared here, while in "User" only the listed keys change.
        PreferencesUtils.clearPreferences(getContext(), "fieldorder");
        PreferencesUtils.clearPreferences(getContext(), "datacollection");
        PreferencesUtils.clearPreferences(getContext(), "TimeDataCache");
        PreferencesUtils.removePreferences(getContext(), "User", new String[]{"ip"});
        PreferencesUtils.removePreferences(getContext(), "User", new String[]{"usertype"});
        PreferencesUtils.putValue(getContext(), "User", "isfirstlogin", true);
        //清空权限
        PreferenceListUtils.clearStringList(getContext(), "config", "permission");
        // Deletes this device's JPush alias; 1 is the sequence argument of the call.
        JPushInterface.deleteAlias(getContext(), 1);
    }

    @Override
    public void onError(String errorMsg) {
        dismissDialog();
        ToastUtil.showToast(getContext(), errorMsg);
    }

    @Override
    public void onClick(View v) {
        // Stays empty only on the default branch, which returns before requestInfo.
        String action = "";
        switch (v.getId()) {
            case R.id.rl_mine_personalinfor://个人信息
                // Users of type "2" get a toast, and no activity is started or reported.
                if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
                    ToastUtil.showToast(getContext(), getString(R.string.syzhwfxg));
                    return;
                }
                startActivity(new Intent(getActivity(), PersonalInforActivity.class));
                action = "GRXX";
                break;
            case R.id.tv_exitapp://退出应用
                // Returns at once, so logout is not reported through requestInfo.
                logout();
                return;
            case R.id.rl_mine_drawland://绘制地块
                startActivity(new Intent(getActivity(), MyBaseLandActivity.class).putExtra("from", "frist"));
                action = "HDDK";
                break;
            case R.id.rl_my_about://关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                action = "GYHZD";
                break;
            case R.id.rl_my_internetofthings://物联网设备
                startActivity(new Intent(getActivity(), CompanyIntroduceActivity.class)
                        .putExtra("url", "file:///android_asset/dist/product_3d_desc.html")
                        .putExtra("title", getString(R.string.wlwsbjj)));
                action = "WLWSBJS";
                break;
            case R.id.rl_my_signremind://签到提醒设置
                startActivity(new Intent(getActivity(), SignRemindActivity.class));
                action = "QDTXSZ";
                break;
            default:
                return;
        }
        // Reached only after a row has opened an activity, and carries that row's code.
        requestInfo(action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before initViews and loadPermissions, since updateMenuVisibility consults it.
        userType = (String) PreferencesUtils.getValue(getContext(), "User", "usertype", "");
        View view = inflater.inflate(R.layout.layout_fragment_my, null);
        initViews(view);
        // The fetch may finish before or after setClickListeners runs; the callback only changes
        // visibility, so the order does not matter.
        loadPermissions();
        setClickListeners();
        return view;
    }

    /*Fragment  隐藏/显示*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reports only when the fragment becomes visible, matching the isHidden check in
            // onResume.
            requestInfo("WD");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so the shown name follows the stored "workername" value.
        nameText.setText(PreferencesUtils.getValue(getActivity(), "User", "workername", "").toString());
        if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
            nameCircleText.setText(getString(R.string.ty));
        } else {
            nameCircleText.setText(LastTwoChars.takeLastTwo(PreferencesUtils.getValue(getActivity(), "User", "workername", "").toString()));
        }
        if (!isHidden()) {
            requestInfo("WD");
        }

    }
}
