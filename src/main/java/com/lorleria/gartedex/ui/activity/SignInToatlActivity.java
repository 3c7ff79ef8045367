/*
 * Shows a sign-in summary for one farm: three ring charts for online, signed-in and not-signed-in
 * users, and an alphabetically indexed list of users for the selected category. onCreate finds the
 * views, reads the farm id from the intent, binds listeners and starts loading; the presenter
 * callback stores the result in signTotal and posts message 1 to the handler, which fills the
 * charts and builds the list. Tab clicks change currentTab and rebuild the list from the stored
 * signTotal. The side index scrolls the list through onCharKey and shows the touched letter
 * through onTextCommit.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.SignTotalAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.SignTotalCallback;
import com.lorleria.gartedex.mvp.model.SignTotalBean;
import com.lorleria.gartedex.mvp.presenter.SignTotalPresenter;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.AnnularChartView;
import com.lorleria.gartedex.widgets.CharIndexView;
import com.lorleria.gartedex.widgets.KeyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：签到汇总界面</p>
 */
public class SignInToatlActivity extends BaseActivity implements KeyListener{

    private LinearLayout onlineLayout;
    private LinearLayout signNumLayout;
    private LinearLayout noSignNumLayout;
    /**
     * The three ring charts are each filled in handleMessage from their own category of signTotal.
     */
    AnnularChartView onlineChart; //圆环图
    AnnularChartView signChart; //圆环图
    AnnularChartView noSignChart; //圆环图
    private CharIndexView charIndexView;
    private TextView indexText;

    private String farmId; //养殖场Id

    private ListView listView;

    /**
     * Stays null until the presenter reports data, and showUsersForType does nothing while it is
     * null.
     */
    SignTotalBean.DataBean signTotal;

    private SignTotalAdapter userAdapter;

    /**
     * Points at the whole group list of the current category, including groups with no users.
     */
    private List<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean> currentUsers;//分类后的用户

    private RelativeLayout contentLayout; //内容列表布局
    private RelativeLayout emptyLayout; //空布局
    private TextView emptyTextView;

    /**
     * Starts at 1, so the online list is the one shown once data arrives.
     */
    int currentTab = 1; //当前的状态,在线人数为1,已经签到为2 ,未签到为3

    /**
     * The same list object is cleared and refilled on every tab change and handed to each new
     * adapter, so positions here match list rows for onCharKey.
     */
    private List<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean> visibleUsers = new ArrayList<>();

    private String onlineEmptyText = "当前无在线人数";
    private String signEmptyText = "今日无签到人数";
    private String noSignEmptyText = "今日无未签人数";

    /**
     * 获取养殖场Id
     */
    private void readFarmId() {
        // Must run before loadData, which passes farmId to the presenter.
        farmId = getIntent().getStringExtra("farmid");
    }

    /**
     * 加载数据
     */
    private void loadData() {
        //显示进度条
        showLoading();
        // onLoaded does no view work itself; it stores the data and posts message 1, so charts and
        // list are updated in handleMessage on the thread that created the handler.
        new SignTotalPresenter(new SignTotalCallback() {
            @Override
            public void onLoaded(SignTotalBean signTotalBean) {
                signTotal = signTotalBean.getData();
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            /**
             * 数据为空
             */
            @Override
            public void onEmpty() {
                // With no data only the loading indicator is closed; charts and list stay as
                // initialised and signTotal stays null.
                dismissLoading();
            }

            /**
             * 失败
             *
             * @param error 失败信息
             */
            @Override
            public void onFailure(String error) {
                dismissLoading();
                ToastUtil.showToast(SignInToatlActivity.this,error);
            }
        }).loadSignTotal(farmId);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // The activity itself handles the three tab clicks and the index callbacks, so initViews
        // must have run first or these fields are still null.
        onlineLayout.setOnClickListener(this);
        signNumLayout.setOnClickListener(this);
        noSignNumLayout.setOnClickListener(this);
        charIndexView .setOnCharIndexChangedListener(this);
    }

    /**
     * 初始化布局,绑定控件等
     */
    private void initViews() {
        showTitle("签到汇总");

        onlineLayout = (LinearLayout) findViewById(R.id.ll_online);
        signNumLayout = (LinearLayout) findViewById(R.id.ll_sign_num);
        noSignNumLayout = (LinearLayout) findViewById(R.id.ll_nosign_num);

        onlineChart = (AnnularChartView) findViewById(R.id.annularChartView_one);
        signChart = (AnnularChartView) findViewById(R.id.annularChartView_two);
        noSignChart = (AnnularChartView) findViewById(R.id.annularChartView_three);
        charIndexView = (CharIndexView) findViewById(R.id.civ_signtotal);
        indexText = (TextView) findViewById(R.id.tv_index);
        listView = (ListView) findViewById(R.id.lv_content);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
        emptyTextView = (TextView) findViewById(R.id.tv_empty);
        // Applies the shadow helper to the tabs once at start-up; onClick runs it again after each
        // background color change.
        refreshTabBackgrounds();
    }

    /**
     * Runs DrawerShadowHelper on all three tab layouts, after any new background colors have been
     * set.
     */
    private void refreshTabBackgrounds() {
        DrawerShadowHelper.applyRoundedDrawerShadow(this, onlineLayout);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, signNumLayout);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, noSignNumLayout);
    }

    /**
     * 根据类别加载不同的用户
     */
    private void showUsersForType(int currentTab){
        // A tab clicked before loading finishes still sets currentTab, so handleMessage later
        // shows that tab's list.
        if (signTotal == null) {
            return;
        }
        // Cleared before refilling so groups from the previous tab do not remain.
        visibleUsers.clear();
        switch (currentTab) {
            case 1:
                // A missing category gives an empty list, which leads to the empty page below.
                currentUsers = signTotal.getSignNumOnline() == null ? new ArrayList<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean>() : signTotal.getSignNumOnline().getSignCollectUserList(); //在线
                break;
            case 2:
                currentUsers = signTotal.getSignNum() == null ? new ArrayList<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean>() : signTotal.getSignNum().getSignCollectUserList(); //已签
                break;
            case 3:
                currentUsers = signTotal.getNotSignNum() == null ? new ArrayList<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean>() : signTotal.getNotSignNum().getSignCollectUserList(); //未签到
                break;
        }
        //载入有数据的
        for (int i = 0; i < currentUsers.size(); i++) {
            // Groups with no users are left out; for example groups A with 2 users and B with 0
            // give a visible list holding only A.
            if(currentUsers.get(i).getList().size() != 0){
                visibleUsers.add(currentUsers.get(i));
            }
        }
        //显示有数据的列表
        if (visibleUsers.size() == 0) {  //无数据页面
            // When no group has users, the empty layout replaces the list and its text names the
            // current category.
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            switch (currentTab) {
                case 1:
                    emptyTextView.setText(onlineEmptyText);
                    break;
                case 2:
                    emptyTextView.setText(signEmptyText);
                    break;
                case 3:
                    emptyTextView.setText(noSignEmptyText);
                    break;
            }
        } else {  //有数据页面
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on every tab change, with currentTab passed so it can tell
            // which category it shows.
            userAdapter = new SignTotalAdapter(SignInToatlActivity.this, visibleUsers, currentTab);
            listView.setAdapter(userAdapter);
        }
    }

    /**
     * 字母点击时
     *
     * @param c 字符键
     */
    @Override
    public void onCharKey(char c) {
        // Scrolls to the first visible group whose group string equals the key; if none matches
        // the list does not move.
        for (int i = 0; i < visibleUsers.size(); i++) {
            if (visibleUsers.get(i).getGroup().equals(String.valueOf(c))) {
                listView.setSelection(i);
                return;
            }
        }
    }

    /**
     * 点击对应字母时显示文字
     *
     * @param str 字符段
     */
    @Override
    public void onTextCommit(String str) {
        // A null string hides the floating letter and any other string shows it.
        if (str == null) {
            indexText.setVisibility(View.INVISIBLE);
        } else {
            indexText.setVisibility(View.VISIBLE);
            indexText.setText(str);
        }
    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * 监听器
     */
    @Override
    public void onClick(View v) {
        // Each case returns early when its tab is already selected, so the list is not rebuilt for
        // a repeat click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_online:
                if (currentTab == 1) { //状态未改变,直接退出
                    break;
                }
                currentTab = 1; //改变标识
                // The chosen tab gets check_bg and the other two pure_white; the shadow helper is
                // applied after these colors are set.
                onlineLayout.setBackgroundColor(getResources().getColor(R.color.check_bg));
                signNumLayout.setBackgroundColor(getResources().getColor(R.color.pure_white));
                noSignNumLayout.setBackgroundColor(getResources().getColor(R.color.pure_white));
                refreshTabBackgrounds();
                //显示列表
                showUsersForType(currentTab);
                break;
            case R.id.ll_sign_num:
                if (currentTab == 2) { //状态未改变,直接退出
                    break;
                }
                currentTab = 2; //改变标识
                onlineLayout.setBackgroundColor(getResources().getColor(R.color.pure_white));
                signNumLayout.setBackgroundColor(getResources().getColor(R.color.check_bg));
                noSignNumLayout.setBackgroundColor(getResources().getColor(R.color.pure_white));
                refreshTabBackgrounds();
                //显示列表
                showUsersForType(currentTab);
                break;

            case R.id.ll_nosign_num:
                if (currentTab == 3) { //状态未改变,直接退出
                    break;
                }
                currentTab = 3; //改变标识
                onlineLayout.setBackgroundColor(getResources().getColor(R.color.pure_white));
                signNumLayout.setBackgroundColor(getResources().getColor(R.color.pure_white));
                noSignNumLayout.setBackgroundColor(getResources().getColor(R.color.check_bg));
                refreshTabBackgrounds();
                //显示列表
                showUsersForType(currentTab);
        }
    }

    /**
     * 初始化界面
     *
     * @param savedInstanceState 保存实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sign_in_toatl);
        //进度条携带文字
        showLoadingDialog("加载中...");
        initViews();
        // Reads the farm id before loadData, which needs it.
        readFarmId();
        bindListeners();
        loadData();
    }

    /**
     * Handler 传递数据
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled, and only onLoaded sends it, so signTotal is not null
            // here.
            if (msg.what == 1) {
                dismissLoading();
                if(signTotal.getSignNumOnline() != null){//上传客户有结果的在进行画图
                    onlineChart.settext(signTotal.getSignNumOnline().getUserNum() +"");
                    onlineChart.setColor(R.color.hz_online);
                    // Each chart gets two slices, its category count and the rest of the total;
                    // for example num 20 and 5 online gives {5, 15}.
                    onlineChart.setData(new float[]{signTotal.getSignNumOnline().getUserNum(),signTotal.getNum()- signTotal.getSignNumOnline().getUserNum() });
                }
                if(signTotal.getSignNum() != null){
                    signChart.settext(signTotal.getSignNum().getUserNum()+"");
                    signChart.setColor(R.color.hz_sign);
                    signChart.setData(new float[]{signTotal.getSignNum().getUserNum(),signTotal.getNum()- signTotal.getSignNum().getUserNum() });
                }
                if(signTotal.getNotSignNum() != null){
                    noSignChart.settext(signTotal.getNotSignNum().getUserNum() +"");
                    noSignChart.setColor(R.color.hz_nosign);
                    noSignChart.setData(new float[]{signTotal.getNotSignNum().getUserNum(),signTotal.getNum()- signTotal.getNotSignNum().getUserNum() });
                }
                //显示列表
                showUsersForType(currentTab);
            }
        }
    };

    /**
     * Activity销毁时
     */
    @Override
    protected void onDestroy() {
        // Drops a pending message 1 so handleMessage does not update the views after the activity
        // is destroyed.
        handler.removeMessages(1);
        super.onDestroy();
    }

}
