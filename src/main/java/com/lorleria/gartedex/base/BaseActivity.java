/*
 * Base activity that hosts a shared layout made of two title bars above a content container.
 * Title-bar clicks go to empty hook methods that subclasses override. Subclasses call
 * super.onCreate, which finds the title views, registers the activity with the application,
 * creates the DialogHelper and registers a connectivity receiver, and then they supply their
 * screen through setContentLayout. The class also manages one loading dialog, keeps app text at a
 * fixed font scale, and loads a voice list for visitor users. It sends time, click and record
 * reports to the server, skipping them for visitors and ignoring their results.
 */
package com.lorleria.gartedex.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.broadcastReceiver.NetBroadcastReceiver;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.callback.VoiceListCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.VoiceListBean;
import com.lorleria.gartedex.mvp.presenter.ModifyInfoPresenter;
import com.lorleria.gartedex.mvp.presenter.RecordPresenter;
import com.lorleria.gartedex.mvp.presenter.SubmitTimePresenter;
import com.lorleria.gartedex.mvp.presenter.VoiceListPresenter;
import com.lorleria.gartedex.ui.dialog.DialogHelper;
import com.lorleria.gartedex.widgets.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * 布局声明
     */
    private RelativeLayout titleLayout;
    public TextView titleView;
    public TextView rightTitleView;
    public ImageView arrowDownView;
    public ImageView backView;
    public ImageView rightIconView;
    private RelativeLayout titleClickLayout;
    private RelativeLayout titleLayout2;
    public TextView firstTitleAllView;

    /**
     * Fragments add themselves here in BaseFragment.onCreateView and remove themselves in
     * BaseFragment.onDestroy, so the list holds the fragments currently attached to this activity.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Created in onCreate from savedInstanceState; getCurrentCallback, clearCallback and
     * onSaveInstanceState all read its presenter, so they must not run before onCreate.
     */
    protected DialogHelper fragmentHelper;
    private NetBroadcastReceiver netReceiver;
    private LinearLayout contentLayout;
    private View inflatedView;
    /**
     * Holds whichever dialog showLoadingDialog created last; showLoading, dismissLoading and
     * onPause act only on that one.
     */
    Dialog loadingDialog;
    /**
     * Stays null unless loadVoiceList ran, which onCreate triggers only for visitor users, so
     * readers must allow for null.
     */
    List<VoiceListBean.DataBean> voiceList;

    /**
     * Starts with an empty list and fills it asynchronously when the presenter reports data, so
     * callers reading right after onCreate may see an empty list; empty and failed responses leave
     * it empty.
     */
    private void loadVoiceList() {
        voiceList = new ArrayList<>();

        VoiceListPresenter presenter = new VoiceListPresenter(new VoiceListCallback() {
            @Override
            public void onLoaded(VoiceListBean voiceListBean) {
                voiceList.addAll(voiceListBean.getData());
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(String error) {

            }
        });

        presenter.requestVoiceList();
    }

    public List<VoiceListBean.DataBean> getVoiceList() {
        return voiceList;
    }

    /**
     * Looks up the sub-item whose name equals title under the group at index and returns its
     * content. The fallback error text is returned when the list is null or empty or no name
     * matches. When the list is non-empty, index must be a valid group position or get() throws.
     */
    public String getVoiceContent(int index, String title) {
        String content = "服务器错误！";
        if (voiceList != null && voiceList.size() > 0) {
            List<VoiceListBean.DataBean.SubsBean> subItems_data = voiceList.get(index).getSubs();
            for (int i = 0; i < subItems_data.size(); i++) {
                if (subItems_data.get(i).getName().equals(title)) {
                    content = subItems_data.get(i).getContent();
                    break;
                }
            }
        }

        return content;
    }

    /**
     * Same lookup as getVoiceContent but returns the matching sub-item's voice field, with the
     * same fallback text and the same index precondition.
     */
    public String getVoice2(int index, String title) {
        String voice = "服务器错误！";
        if (voiceList != null && voiceList.size() > 0) {
            List<VoiceListBean.DataBean.SubsBean> subItems_data = voiceList.get(index).getSubs();
            for (int i = 0; i < subItems_data.size(); i++) {
                if (subItems_data.get(i).getName().equals(title)) {
                    voice = voiceList.get(index).getSubs().get(i).getVoice();
                    break;
                }
            }
        }

        return voice;
    }

    /**
     * The view is inflated without a parent and given MATCH_PARENT in both directions so it fills
     * the container. Before onCreate has found contentLayout, the view is inflated but not
     * attached. The PAN soft-input mode set here replaces the mode chosen in onCreate.
     */
    public void setContentLayout(int resourceId) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        inflatedView = inflater.inflate(resourceId, null);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        inflatedView.setLayoutParams(params);
        if (contentLayout != null) {
            contentLayout.addView(inflatedView);
        }
    }

    /**
     * The launch goes through the given activity, but the enter/exit animation is applied through
     * this instance's overridePendingTransition.
     */
    public void startActivity2(final Activity activity, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
        overridePendingTransition(R.anim.start_in, R.anim.start_out);
    }

    /**
     * Finishes the given activity only after the new one has been started, so the back stack no
     * longer holds it.
     */
    public void startActivityAndFinish(final Activity activity, Class<?> clazz) {
        startActivity2(activity, clazz);
        activity.finish();
    }

    /**
     * 显示标题栏
     */
    public void showTitle(String title) {
        // Switching to the first bar first also hides the second bar, since the two are shown one
        // at a time.
        showFirstTitleBar();
        titleView.setText(title);

    }

    public TextView getTitleView() {
        return titleView;
    }


    /**
     * 隐藏返回按钮
     */
    public void hideBack() {
        backView.setVisibility(View.GONE);
    }

    /**
     * 显示第一标题栏
     */
    public void showFirstTitleBar() {
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout2.setVisibility(View.GONE);
    }

    /**
     * 显示第二标题栏
     */
    public void showSecondTitleBar() {
        titleLayout.setVisibility(View.GONE);
        titleLayout2.setVisibility(View.VISIBLE);
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    /**
     * 设置标题栏背景色
     */
    public void setTitleBackgroundColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    /**
     * 隐藏所有标题栏
     */
    public void hideAllTitleBars() {
        titleLayout.setVisibility(View.GONE);
        titleLayout2.setVisibility(View.GONE);

        // The margins are cleared so the content fills the space the title bar used; the cast
        // requires contentLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * onCreate reads this: false, the default, selects ADJUST_RESIZE and true selects
     * ADJUST_NOTHING, so subclasses override it to stop the window resizing for the keyboard.
     */
    public boolean useAdjustResize() {
        return false;
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput(View v) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(),
                        0);
    }

    @Override
    public Resources getResources() {
        //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Forces fontScale back to 1.0 so sp-sized text ignores the system font setting. For
        // example, a system scale of 1.3 becomes 1.0 and scaledDensity is set to density × 1.0, so
        // sp measures the same as dp.
        if (resources != null && configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On API 17 and later the resources of a configuration context are returned; older
                // versions update the existing resources in place.
                resources = createConfigurationContext(configuration).getResources();
                dm.scaledDensity = dm.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, dm);
            }
        }
        return resources;
    }

    /**
     * 点击事件的Id
     */
    @Override
    public void onClick(View view) {
        // Every view wired in onCreate maps to one hook; all hooks are empty here, so a click does
        // nothing until a subclass overrides the matching method.
        switch (view.getId()) {
            case R.id.iv_base_back:
                onBackClicked();
                break;
            case R.id.tv_base_title_right:
                onRightTitleClicked();
                break;
            case R.id.tv_base_title:
                onTitleClicked();
                break;
            case R.id.iv_base_right:
                onRightIconClicked();
                break;
            case R.id.iv_base_arrow_down:
                onArrowDownClicked();
                break;

            case R.id.rl_title:
                onTitleLayoutClicked();
                break;

            case R.id.tv_first_title_all:
                onFirstTitleAllClicked();
                break;

            default:
                break;
        }
    }

    public void onArrowDownClicked() {

    }

    public ImageView getRightIcon() {
        return rightIconView;
    }

    public ImageView getArrowDownView() {
        return arrowDownView;
    }

    public void onTitleLayoutClicked() {

    }

    public void onTitleClicked() {

    }

    public void onFirstTitleAllClicked() {

    }

    public void onRightIconClicked() {

    }

    public void onBackClicked() {

    }

    /**
     * 设置标题点击可否,默认第一标题栏
     */
    public void setTitleClickable(boolean clickable) {
        titleView.setClickable(clickable);
    }

    /**
     * 显示/隐藏右边箭头,默认第一标题栏
     */
    public void showTitleArrow() {
        // Sets this activity as the click listener on the title area again, so tapping it routes
        // to onTitleLayoutClicked.
        arrowDownView.setVisibility(View.VISIBLE);
        titleClickLayout.setOnClickListener(this);
    }

    /**
     * 显示/隐藏右边箭头,默认第一标题栏
     */
    public void hideTitleArrow() {
        arrowDownView.setVisibility(View.GONE);
        // Only the title text stops taking clicks; the surrounding title area keeps its listener.
        titleView.setClickable(false);
    }

    /**
     * 设置标题右边的文字
     */
    public void setRightTitle(String text) {
        rightTitleView.setText(text);
        rightTitleView.setVisibility(View.VISIBLE);
    }

    public void hideArrowDown() {
        arrowDownView.setVisibility(View.GONE);
    }

    public void hideRightTitle() {
        rightTitleView.setVisibility(View.GONE);
    }

    public void hideRightIcon() {
        rightIconView.setVisibility(View.GONE);
    }

    public void onRightTitleClicked() {

    }

    public void setRightIcon(int resourceId) {
        rightIconView.setImageResource(resourceId);
        rightIconView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the callback the DialogHelper's presenter currently holds; BaseDialogFragment reads
     * it on its first resume when it has no BaseFragment parent.
     */
    public BaseCallback getCurrentCallback() {
        return fragmentHelper.presenter.getPresenter();
    }

    /**
     * Called from BaseDialogFragment.onDestroy so a closed dialog's callback is no longer held by
     * the presenter.
     */
    public void clearCallback() {
        fragmentHelper.presenter.setPresenter(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置竖屏模式

        // The base layout must be set before the findViewById calls below, because every title and
        // content view comes from it.
        setContentView(R.layout.activity_base);
        MyApplation.getInstance().addActivity(this);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_base_title);
        titleView = (TextView) findViewById(R.id.tv_base_title);
        rightTitleView = (TextView) findViewById(R.id.tv_base_title_right);
        arrowDownView = (ImageView) findViewById(R.id.iv_base_arrow_down);
        backView = (ImageView) findViewById(R.id.iv_base_back);
        rightIconView = (ImageView) findViewById(R.id.iv_base_right);
        titleClickLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleLayout2 = (RelativeLayout) findViewById(R.id.rl_base_title2);
        firstTitleAllView = (TextView) findViewById(R.id.tv_first_title_all);
        backView.setOnClickListener(this);
        titleClickLayout.setOnClickListener(this);
        arrowDownView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightIconView.setOnClickListener(this);
        firstTitleAllView.setOnClickListener(this);

        if (useAdjustResize()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        contentLayout = (LinearLayout) findViewById(R.id.ly_content);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.title_blue));

        // Passing savedInstanceState lets the helper restore the presenter state saved in
        // onSaveInstanceState after the activity is recreated.
        fragmentHelper = new DialogHelper(getSupportFragmentManager(), savedInstanceState);
        fragmentHelper.dispatchResult(this);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        //创建广播接收器对象
        netReceiver = new NetBroadcastReceiver();
        //注册BroadcastReceiver
        registerReceiver(netReceiver, intentFilter);

        // The voice list is loaded only for visitors, and not in the three activities matched by
        // simple class name; renaming one of those classes drops it from the exclusion.
        if (isVisitor()) {
            if (getClass().getSimpleName().equals("ApplyForTrialOneActivity") ||
                    getClass().getSimpleName().equals("ApplyForTrialTwoActivity") ||
                    getClass().getSimpleName().equals("SyActivity")) {

            } else {
                loadVoiceList();
            }
        }
    }

    /**
     * Returns true only when the stored usertype is exactly "2"; an empty or missing value, or any
     * other value, returns false.
     */
    public boolean isVisitor() {
        String usertype = (String) PreferencesUtils.getValue(this, "User", "usertype", "");
        if (TextUtils.isEmpty(usertype)) {
            return false;
        } else if (usertype.equals("2")) {
            return true;
        }
        return false;
    }

    /**
     * Skips users whose usertype is "2", the same value isVisitor checks. Sends the time as a
     * decimal string (1500 becomes "1500"), and the empty callbacks discard both the response and
     * any error.
     */
    public void submitTime(String name, long time) {
        String usertype = (String) PreferencesUtils.getValue(this, "User", "usertype", "");
        // 游客不提交
        if (!TextUtils.isEmpty(usertype) && usertype.equals("2")) {
            return;
        }
        new SubmitTimePresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(String error) {
            }
        }).submitTime(name, "" + time);
    }

    /**
     * Sends a click report for the given file through ModifyInfoPresenter; the visitor check and
     * the discarded results work as in submitTime.
     */
    public void requestInfo(String file) {
        String usertype = (String) PreferencesUtils.getValue(this, "User", "usertype", "");
        // 游客不提交
        if (!TextUtils.isEmpty(usertype) && usertype.equals("2")) {
            return;
        }
        new ModifyInfoPresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(String error) {
            }
        }).submitClick(file);
    }

    /**
     * Posts the record string through RecordPresenter; visitors are skipped as in submitTime, and
     * results are ignored.
     */
    public void submitRecord(String record) {
        String usertype = (String) PreferencesUtils.getValue(this, "User", "usertype", "");
        // 游客不提交
        if (!TextUtils.isEmpty(usertype) && usertype.equals("2")) {
            return;
        }
        new RecordPresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(String error) {
            }
        }).submitRecord(record);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netReceiver != null) {
            //取消注册广播接收器
            unregisterReceiver(netReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the activity pauses, so it is not left showing over a
        // screen the user has left.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are checked whatever was requested, so no toast is shown once camera
        // and storage are both granted.
        boolean cameraPermission = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        boolean storagePermission = PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraPermission && storagePermission) {
            return;
        }
        // Request code 51 shows the camera toast and 52 the album toast; other codes are silent.
        // For example, code 52 with storage denied but camera granted shows the album message.
        switch (requestCode) {
            case 51:
                ToastUtil.showToast(this, "应用没有拍照权限，请授权！");
                break;
            case 52:
                ToastUtil.showToast(this, "应用没有访问相册权限，请授权！");
                break;

            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存当前状态
        fragmentHelper.presenter.savePresenterState(outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * Creates a new dialog and replaces the stored reference without showing it; call showLoading
     * to display it. A dialog that is still showing from an earlier call is no longer reachable
     * through this field.
     */
    public void showLoadingDialog(String text) {
        loadingDialog = LoadingDialogHelper.createLoadingDialog(this, text);
        loadingDialog.setCancelable(true); // 设置是否可以通过点击Back键取消
        loadingDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK & event.getAction() == KeyEvent.ACTION_UP) {
                    loadingDialog.dismiss();
                }
                // Returning false leaves the back key to the dialog's default handling as well as
                // the dismiss above.
                return false;
            }
        });
    }

    /**
     * 显示进度条
     */
    public void showLoading() {
        // The isShowing guard makes repeated calls harmless, and the method does nothing before
        // showLoadingDialog has run.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
