/*
 * Lets the user pick a resource from a two-level catalogue and hands its id back to the calling
 * screen. On create it shows or hides the add button by entry type and stored permissions, then
 * asks CropResourcePresenter for the catalogue. onSuccess fills a left list of top-level groups
 * and a right expandable list with the first group's sub-resources. Picking a left entry arrives
 * as a String event that rebuilds the right list, and group clicks record which sub-group the add
 * button targets. A child click or a StringEvent calls updateResourceSort, and on success the id
 * goes back as the RESULT_OK extra "resourceID".
 */
package com.lorleria.gartedex.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropChooseAdapter;
import com.lorleria.gartedex.adapter.CropResourceAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CropResourceView;
import com.lorleria.gartedex.mvp.callback.ResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CropgetResourceBean;
import com.lorleria.gartedex.mvp.model.StringEvent;
import com.lorleria.gartedex.mvp.presenter.CropResourcePresenter;
import com.lorleria.gartedex.mvp.presenter.TaskStatusPresenter;
import com.gartedex.utils.ListUtil;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.SearchSuggestUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.ClearAllEditText;
import com.lorleria.gartedex.widgets.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加资源
 */
public class AddResourceActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, CropResourceView {

    private TextView titleText;
    private RelativeLayout backLayout;
    private RelativeLayout addLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout listLayout;
    private ListView searchListView;
    private ListView leftListView;
    ExpandableListView rightListView;
    private ClearAllEditText searchEditText;
    private EditText clearEditText;
    private ArrayAdapter<String> searchAdapter;
    private CropChooseAdapter leftAdapter;
    CropResourceAdapter rightAdapter;
    /** 选中的分组 **/
    private int resourceGroupIndex;
    /**
     * Position of the last clicked group in the right list; it picks the sub-resource the add
     * button passes on, and it is reset to 0 when the left selection or the data changes.
     */
    private int childGroupIndex;
    /** 数据 **/
    private List<CropgetResourceBean.DataBean> dataBeans;
    /**
     * Sub-resources of the first top-level group, read by the add and child-click paths while
     * resourceGroupIndex is 0.
     */
    private List<CropgetResourceBean.DataBean.SubResourcesBean> subResources;
    /**
     * Copy of the chosen top-level group's sub-resources, filled by onEventMainThread and read
     * instead of subResources whenever resourceGroupIndex is not 0.
     */
    private List<CropgetResourceBean.DataBean.SubResourcesBean> filteredSubResources;
    /**
     * Key handed to SearchSuggestUtil for this screen's search suggestions.
     */
    private String resourceFlagKey = "ResourceFlag";
    /**
     * Created by showLoadingDialog; showLoading and dismissLoading dereference it, so
     * showLoadingDialog must run before either of them.
     */
    Dialog loadingDialog2;

    /**
     * 根据入口类型和权限控制添加按钮的显示
     */
    private void applyAddPermission() {
        // The permission list is concatenated with an empty string, so a null result becomes the
        // text "null" and fails every contains check, which is a plain substring test. For
        // PlanReceipt the permission depends on worktyp: 2 uses the plan permission and 3 the
        // order one. Any other Typ or worktyp leaves the layout's visibility as it was inflated.
        String typ = getIntent().getStringExtra("Typ");
        int worktyp = getIntent().getIntExtra("worktyp", 0);
        String loginList = PreferenceListUtils.loadStringList(this, "config", "permission") + "";
        if (!TextUtils.isEmpty(typ) && typ.equals("PlanIn")) {
            if (!TextUtils.isEmpty(loginList) && loginList.contains("app:farmwork:plan:resource")) {
                addLayout.setVisibility(View.VISIBLE);
            } else {
                addLayout.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(typ) && typ.equals("PlanOut")) {
            if (!TextUtils.isEmpty(loginList) && loginList.contains("app:farmwork:tmp:orderresource")) {
                addLayout.setVisibility(View.VISIBLE);
            } else {
                addLayout.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(typ) && typ.equals("NSJL")) {
            if (!TextUtils.isEmpty(loginList) && loginList.contains("app:farmwork:tmp:autoresource")) {
                addLayout.setVisibility(View.VISIBLE);
            } else {
                addLayout.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(typ) && typ.equals("PlanReceipt")) {
            if (worktyp == 2) {
                if (!TextUtils.isEmpty(loginList) && loginList.contains("app:farmwork:plan:resource")) {
                    addLayout.setVisibility(View.VISIBLE);
                } else {
                    addLayout.setVisibility(View.GONE);
                }
            } else if (worktyp == 3) {
                if (!TextUtils.isEmpty(loginList) && loginList.contains("app:farmwork:tmp:orderresource")) {
                    addLayout.setVisibility(View.VISIBLE);
                } else {
                    addLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取资源列表数据
     */
    private void loadResources() {
        // Each call builds a new presenter, and the reply comes back through onSuccess or onError,
        // which dismiss the dialog opened here. Runs again after a new resource has been saved.
        showLoadingDialog(getString(R.string.dialog_hqz));
        showLoading();
        CropResourcePresenter cropResourcePresenter = new CropResourcePresenter(this);
        cropResourcePresenter.load();
    }

    /**
     * 添加监听器
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        rightListView.setOnChildClickListener(this);
        rightListView.setOnGroupClickListener(this);
        addLayout.setOnClickListener(this);
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_base_title);
        emptyLayout = findViewById(R.id.rl_work_empty);
        listLayout = findViewById(R.id.rl_list);
        backLayout = findViewById(R.id.rl_back);
        addLayout = findViewById(R.id.rl_add);
        searchEditText = findViewById(R.id.cet_choose_resource);
        // The inner EditText of the ClearAllEditText is looked up by id, and the search
        // suggestions are bound to it rather than to the wrapper.
        clearEditText = searchEditText.findViewById(R.id.edit_clear);
        searchEditText.setInputIcon(R.mipmap.icon_search);
        searchListView = findViewById(R.id.listview_search);
        leftListView = findViewById(R.id.lv_cropchoose_left);
        rightListView = findViewById(R.id.lv_cropchoose_right);
        // Built without data because onSuccess calls updateData on it, so it must exist before the
        // first load returns.
        rightAdapter = new CropResourceAdapter(this, null, null, R.layout.item_resource_left);
        //搜索模糊数据
        SearchSuggestUtil.bindSearchView(this, clearEditText, searchAdapter, searchListView, resourceFlagKey, null);
    }

    /**
     * Called from onSuccess after leftAdapter has been rebuilt, so the left list gets the adapter
     * for the current data.
     */
    private void setupLists() {
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);
        //只有一组时默认展开
        if (rightAdapter.getGroupCount() == 1) {
            rightListView.expandGroup(0);
        }
        // The listener reads the rightAdapter field, so after onEventMainThread swaps adapters the
        // loop uses the current group count; for example, expanding group 2 of 4 collapses groups
        // 0, 1 and 3.
        rightListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //只保持一个组展开
                for (int i = 0; i < rightAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        rightListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * @param resourceId 选中的资源id，成功后带回上一页
     */
    private void searchResource(final String resourceId) {
        // Sends resourceId to updateResourceSort. Only a successful response returns the id to the
        // caller with RESULT_OK and finishes the screen; a failure shows the message and keeps the
        // screen open.
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        TaskStatusPresenter taskStatusPresenter = new TaskStatusPresenter(new ResponseCallback() {
            @Override
            public void onResult(BaseResponse response) {
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("resourceID", resourceId + "");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String info) {
                dismissLoading();
                ToastUtil.showToast(AddResourceActivity.this, info);
            }
        });
        taskStatusPresenter.updateResourceSort(resourceId);
    }

    /**
     * Only non-empty data replaces the stored lists, resets both indexes to 0 and rebuilds the
     * adapters. The visibility switch below tests dataBeans, so an empty reply leaves dataBeans,
     * and the view built from it, as they were.
     */
    @Override
    public void onSuccess(CropgetResourceBean cropgetResourceBean) {
        dismissLoading();
        if (!ListUtil.isListEmpty(cropgetResourceBean.getData())) {
            dataBeans = cropgetResourceBean.getData();
            subResources = cropgetResourceBean.getData().get(0).getSubResources();
            // Starts empty and is filled only once a left entry is chosen.
            filteredSubResources = new ArrayList<>();
            resourceGroupIndex = 0;
            childGroupIndex = 0;
            //  初始化左侧列表
            leftAdapter = new CropChooseAdapter(this, dataBeans, R.layout.item_cropchoose_left);
            //初始化右侧列表
            rightAdapter.updateData(subResources, dataBeans.get(resourceGroupIndex).getName());
            setupLists();
        }
        if (ListUtil.isListEmpty(dataBeans)) {
            emptyLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            searchEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any error switches to the empty state, even if a list was already shown; a blank message
     * gives no toast.
     */
    @Override
    public void onError(String msg) {
        dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
        emptyLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        searchEditText.setVisibility(View.GONE);
    }

    /**
     * 创建加载对话框，返回键可关闭
     *
     * @param text 提示文字
     */
    @Override
    public void showLoadingDialog(String text) {
        // The back key can cancel the dialog, but a touch outside cannot. The key listener also
        // dismisses on the back key's release and returns false, so the default key handling still
        // runs.
        loadingDialog2 = LoadingDialogHelper.createLoadingDialog(this, text);
        loadingDialog2.setCancelable(true);
        loadingDialog2.setCanceledOnTouchOutside(false);
        loadingDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    loadingDialog2.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code the add button uses when it opens AddNewResourceActivity.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            //  重新加载数据
            loadResources();
        }
    }

    /**
     * groupPosition and childPosition index the list the right adapter shows: subResources for
     * top-level group 0, filteredSubResources otherwise. Returning false leaves the list's default
     * handling in place.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        String resourceID;
        if (resourceGroupIndex == 0) {
            resourceID = subResources.get(groupPosition).getBaseResources().get(childPosition).getId() + "";
        } else {
            resourceID = filteredSubResources.get(groupPosition).getBaseResources().get(childPosition).getId() + "";
        }
        searchResource(resourceID);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_add:
                // Visitor accounts get a toast and no navigation.
                if (isVisitor()) {
                    ToastUtil.showToast(this, getString(R.string.syzhwf));
                    return;
                }
                try {
                    Intent intent = new Intent(this, AddNewResourceActivity.class);
                    // If the selected sub-group's name is empty, the whole top-level group is
                    // passed, with the qb string put before its name; otherwise the sub-group's
                    // own id and name are passed. For example, resourceGroupIndex 2 with
                    // childGroupIndex 1 reads filteredSubResources.get(1).
                    if (resourceGroupIndex == 0) {
                        if (TextUtils.isEmpty(subResources.get(childGroupIndex).getName())) {
                            intent.putExtra("resId", dataBeans.get(resourceGroupIndex).getId());
                            intent.putExtra("resSmallname",getString(R.string.qb) + dataBeans.get(resourceGroupIndex).getName());
                        } else {
                            intent.putExtra("resId", subResources.get(childGroupIndex).getId());
                            intent.putExtra("resSmallname",subResources.get(childGroupIndex).getName() + "");
                        }
                    } else {
                        if (TextUtils.isEmpty(filteredSubResources.get(childGroupIndex).getName())) {
                            intent.putExtra("resId", dataBeans.get(resourceGroupIndex).getId());
                            intent.putExtra("resSmallname",getString(R.string.qb) + dataBeans.get(resourceGroupIndex).getName());
                        } else {
                            intent.putExtra("resSmallname",filteredSubResources.get(childGroupIndex).getName() + "");
                            intent.putExtra("resId", filteredSubResources.get(childGroupIndex).getId());
                        }
                    }
                    // The top-level group's name and id are sent in every case, so the next screen
                    // gets both levels.
                    intent.putExtra("resBigname", dataBeans.get(resourceGroupIndex).getName() + "");
                    intent.putExtra("resBigId", dataBeans.get(resourceGroupIndex).getId());
                    startActivityForResult(intent, 1001);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_resource_layout);
        //订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, so registration is guarded.
            EventBus.getDefault().register(this);
        }
        // Views must be bound before applyAddPermission and bindListeners touch them.
        initViews();
        applyAddPermission();
        bindListeners();
        loadResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, events posted to the default bus no longer reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param s 左侧列表选中的位置，据此更新右侧列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String s) {
        // Every String posted to the default bus lands here and is parsed as a left-list position,
        // and a non-numeric string throws NumberFormatException. A fresh adapter replaces the
        // right list, childGroupIndex goes back to 0 and filteredSubResources is refilled with
        // that group's sub-resources. The one-group auto-expand from setupLists is not repeated
        // here.
        resourceGroupIndex = Integer.valueOf(s);
        childGroupIndex = 0;
        rightAdapter = new CropResourceAdapter(this, dataBeans.get(resourceGroupIndex).getName(), dataBeans.get(resourceGroupIndex).getSubResources(), R.layout.item_resource_left);
        rightListView.setAdapter(rightAdapter);
        filteredSubResources.clear();
        filteredSubResources.addAll(dataBeans.get(resourceGroupIndex).getSubResources());
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group as usual.
        childGroupIndex = groupPosition;
        return false;
    }

    /**
     * @param stringEvent 搜索事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(StringEvent stringEvent) {
        // A StringEvent's id goes through the same searchResource path as a child click.
        searchResource(stringEvent.getId());
    }

    @Override
    public void showLoading() {
        // Both checks make repeated show or dismiss calls do nothing, so onSuccess and onError can
        // dismiss without tracking state.
        if (!loadingDialog2.isShowing()) {
            loadingDialog2.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }
}
