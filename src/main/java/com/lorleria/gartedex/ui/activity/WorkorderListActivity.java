/*
 * Shows a filterable, paged list of work orders for the work type and status passed in the launch
 * Intent, and opens a type-specific screen when a row is tapped. Filter state lives in fields:
 * time range, farmId, cropId, growType and projectName. Each filter change updates its field and
 * then calls refreshLayout.autoRefresh(), which triggers onRefresh and loadFirstPage, so every
 * request is rebuilt from the current fields. Land, crop and grow-state lists come from
 * presenters, and each gets an extra entry at index 0 that clears that filter. EventBus delivers
 * date ranges and reload triggers between the register call in onCreate and the unregister call in
 * onDestroy.
 */
package com.lorleria.gartedex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WorkorderAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.callback.FieldTagView;
import com.lorleria.gartedex.mvp.callback.LandView;
import com.lorleria.gartedex.mvp.callback.WorkorderListCallback;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.FieldTagBean;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.FieldTagPresenter;
import com.lorleria.gartedex.mvp.presenter.LandPresenter;
import com.lorleria.gartedex.mvp.presenter.WorkorderListPresenter;
import com.lorleria.gartedex.ui.dialog.CropChooseListener;
import com.lorleria.gartedex.ui.dialog.RecyclerPickListener;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：工单列表
 */
public class WorkorderListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener, LandView, ChooseCropCallback {

    private TextView timeText;//时间
    private RelativeLayout timeLayout;//时间布局
    RelativeLayout emptyLayout;
    SmartRefreshLayout refreshLayout;//刷新控件
    private RelativeLayout growLayout;//作物生长状态
    private RelativeLayout cropLayout;//作物种类
    private RelativeLayout landLayout;//地块
    private View growLine;
    private View cropLine;
    private View landLine;
    private View workorderLine1;
    private View workorderLine2;
    RecyclerView recyclerView;
    TextView growText;
    TextView cropText;
    TextView landText;
    ImageView growArrow;
    ImageView cropArrow;
    ImageView landArrow;

    /**
     * Read from the Intent extra "status". "1" or "2" picks the title in initViews, and any
     * non-empty value is sent as the "status" request parameter.
     */
    private String status;//工单状态
    /**
     * Read from the Intent extra "type", and 0 when absent. It selects the title and search icon
     * in initViews and the time label prefix, and it is sent as "type" on every page request.
     */
    private int workType = 0;
    private String username;
    /**
     * Built from the "time" event with " 00:00:00" and " 23:59:59" appended. Empty or null means
     * no time filter: the keys are left out of the request.
     */
    private String startTime, endTime;
    /**
     * Next page to ask for on load-more. Page 1 always comes from loadFirstPage, which resets this
     * to 2, and each successful loadNextPage adds one.
     */
    int pageNumber = 2;
    WorkorderAdapter adapter;
    /**
     * 0 means no filter, and loadFirstPage/loadNextPage then omit the key. The land entry at index
     * 0 has id 0, so picking it clears the land filter.
     */
    int cropId = 0, farmId = 0;//作物种类id, 地块id
    /**
     * Two-level list: each category holds subCategorys, and index 0 is the crop entry added in
     * onLoaded/loadCropsForLands.
     */
    List<ChooseCropBean.DataBean> cropList;
    List<LandBean.DataBean> landList;
    /**
     * Created eagerly so the clear()/addAll() in the FieldTagView callback always has a list to
     * work on.
     */
    List<FieldTagBean.DataBean> growTypeList = new ArrayList<>();//作物生长状态
    private String projectName;//工序
    String growType;//生长状态

    /**
     * Shared with the adapter. loadNextPage appends into this same list object, and onItemClick
     * indexes it by the clicked position.
     */
    List<WorkorderListBean.DataBean.RowsBean> workorderRows;//工单列表数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initViews looks up views, and
        // workType/status must be read before initViews uses them. initViews must run before
        // loadInitialData, because that calls refreshLayout.autoRefresh() and its callbacks write
        // to views.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_workorder_list);
        //订阅EventBus
        if(!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, hence the isRegistered
            // check.
            EventBus.getDefault().register(this);
        }

        workType = getIntent().getIntExtra("type", 0);
        status = getIntent().getStringExtra("status");

        initViews();
        loadInitialData();//加载初始数据
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bus no longer delivers events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //运行在主线程，用来接收EventBus提交的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean eventBus) {
        // Only "time" events are handled: getName() carries the start date and getId() the end
        // date. Example: name S and id E give startTime "S 00:00:00", endTime "E 23:59:59" and a
        // label of prefix + "S—E".
        if (eventBus.getType().equals("time")) {
            if (!TextUtils.isEmpty(eventBus.getName()) && !TextUtils.isEmpty(eventBus.getId())) {
                startTime = eventBus.getName() + " 00:00:00";
                endTime = eventBus.getId() + " 23:59:59";
                // workType 1 uses a different label prefix (R.string.yqsj) from all other types
                // (R.string.zxsj).
                if (workType == 1) {
                    timeText.setText(getString(R.string.yqsj) + eventBus.getName() + "—" + eventBus.getId());
                } else {
                    timeText.setText(getString(R.string.zxsj) + eventBus.getName() + "—" + eventBus.getId());
                }
                // Land and crop choices are reset because the lists for the new range may not
                // contain them. reloadLandsForDateRange then fetches lands and crops for that
                // range.
                farmId = 0;
                cropId = 0;
                reloadLandsForDateRange();
            } else {
                // A missing start or end clears the whole range. loadInitialData reloads the
                // unfiltered crop, grow-state and land lists and issues its own autoRefresh.
                farmId = 0;
                cropId = 0;
                startTime = "";
                endTime = "";
                if (workType == 1) {
                    timeText.setText(getString(R.string.yqsj) + getString(R.string.qb));
                } else {
                    timeText.setText(getString(R.string.zxsj) + getString(R.string.qb));
                }
                loadInitialData();
            }
            // Reached from both branches, so the first page reloads with the new time filter
            // either way.
            refreshLayout.autoRefresh();
        }
    }

    //运行在主线程，用来接收EventBus提交的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String value) {
        // Only the exact string "1001" triggers a reload; every other String event is ignored.
        if (value.equals("1001")) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Fetches lands within startTime..endTime, rebuilds landList with an id-0 entry at index 0,
     * then loads crops for all of those land ids. Example: lands with ids 5 and 8 give landList
     * [id 0, 5, 8], a visible arrow, the R.string.qbjd label and idList [0, 5, 8].
     */
    private void reloadLandsForDateRange() {
        new LandPresenter(new LandView() {
            @Override
            public void onSuccess(LandBean landBean) {
                if (landBean.getCode() == 0) {
                    if (landList != null && landList.size() > 0) {
                        landList.clear();
                    }
                    farmId = 0;
                    landList = landBean.getData();
                    LandBean.DataBean data = new LandBean.DataBean();
                    data.setName(getString(R.string.qbjd));
                    data.setId(0);
                    landList.add(0, data);
                    if (landList != null && !landList.isEmpty()) {
                        // Size 1 means the server sent no lands, only the index-0 entry: the arrow
                        // is hidden and that entry's name is shown.
                        if (landList.size() == 1) {
                            landArrow.setVisibility(View.GONE);
                            landText.setText(landList.get(0).getName());
                        } else {
                            landArrow.setVisibility(View.VISIBLE);
                            landText.setText(getString(R.string.qbjd));
                        }
                    } else {
                        landArrow.setVisibility(View.GONE);
                    }
                    // The id-0 entry is included in idList.
                    List<Integer> idList = new ArrayList<>();
                    for (int i = 0; i < landList.size(); i++) {
                        idList.add(landList.get(i).getId());
                    }
                    loadCropsForLands(idList);
                } else {
                    ToastUtil.showToast(WorkorderListActivity.this, landBean.getMsg());
                }
            }

            @Override
            public void onWarning(String msg) {
                ToastUtil.showToast(WorkorderListActivity.this, msg);
            }
        }).loadLand(startTime, endTime);
    }

    //加载初始数据
    private void loadInitialData() {
        // Starts three independent loads whose answers can arrive in any order. Crops go to this
        // activity's onLoaded/onFailure, lands go to onSuccess/onWarning, and grow tags go to the
        // anonymous FieldTagView below. autoRefresh then loads page 1 without waiting for them.
        new ChooseCropPresenter(this).loadCrops();
        new FieldTagPresenter(new FieldTagView() {
            @Override
            public void onSuccess(FieldTagBean fieldTagBean) {
                // clear() before addAll() stops repeated calls, such as the one made when the time
                // range is cleared, from piling up entries.
                growTypeList.clear();
                growTypeList.addAll(fieldTagBean.getData());
                if (growTypeList != null && !growTypeList.isEmpty()) {
                    // Checked before the index-0 entry is added, so it counts only server tags.
                    // With one tag the list ends at size 2, which still lets onClick open the
                    // picker.
                    if (growTypeList.size() == 1) {
                        growArrow.setVisibility(View.GONE);
                        growText.setText(growTypeList.get(0).getGrowName());
                    } else {
                        growArrow.setVisibility(View.VISIBLE);
                        growText.setText(getString(R.string.zwszzk));
                    }
                } else {
                    growArrow.setVisibility(View.GONE);
                }
                // This entry gets only a name and no grow status, so picking it sets growType from
                // a bean with no status set.
                FieldTagBean.DataBean data = new FieldTagBean.DataBean();
                data.setGrowName(getString(R.string.zwszzk));
                growTypeList.add(0, data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(WorkorderListActivity.this, msg);
            }
        }).loadFieldTags();
        new LandPresenter(this).loadLandList();
        refreshLayout.autoRefresh();
    }

    //绑定监听
    private void bindListeners() {
        // These clicks land in onClick below, which adjusts the tab dividers and opens the
        // matching picker.
        growLayout.setOnClickListener(this);
        cropLayout.setOnClickListener(this);
        landLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        timeText.setOnClickListener(this);
    }

    //初始化控件
    private void initViews() {
        timeText = (TextView) findViewById(R.id.tv_time);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_work_empty);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        growLayout = (RelativeLayout) findViewById(R.id.rl_workorder_zt);
        cropLayout = (RelativeLayout) findViewById(R.id.rl_workorder_zw);
        landLayout = (RelativeLayout) findViewById(R.id.rl_workorder_jd);
        growLine = findViewById(R.id.line_workorder_zt);
        cropLine = findViewById(R.id.line_workorder_zw);
        landLine = findViewById(R.id.line_workorder_jd);
        workorderLine1 = findViewById(R.id.line_workorder_1);
        workorderLine2 = findViewById(R.id.line_workorder_2);
        recyclerView = (RecyclerView) findViewById(R.id.rv_workorder);
        growText = (TextView) findViewById(R.id.tv_zt);
        cropText = (TextView) findViewById(R.id.tv_zw);
        landText = (TextView) findViewById(R.id.tv_jd);
        growArrow = (ImageView) findViewById(R.id.iv_arrow1);
        cropArrow = (ImageView) findViewById(R.id.iv_arrow2);
        landArrow = (ImageView) findViewById(R.id.iv_arrow3);
        RecyclerViewHelper.createLinearLayoutManager(this, recyclerView);

        // Empty string when not stored. It prefixes the keys passed to the three pickers.
        username = (String) PreferencesUtils.getValue(this, "User", "username", "");
        // Types 1, 2 and 3 get the search icon. It opens process selection, and the chosen process
        // comes back in onActivityResult as projectName.
        if (workType == 1 || workType == 2 || workType == 3) {
            if (!TextUtils.isEmpty(status) && status.equals("1")) {
                showTitle(getString(R.string.ywc));
            } else if (!TextUtils.isEmpty(status) && status.equals("2")) {
                showTitle(getString(R.string.wwc));
            }
            setRightIcon(R.mipmap.icon_search_two);
        } else if (workType == 4) {
            if (!TextUtils.isEmpty(status) && status.equals("1")) {
                showTitle(getString(R.string.ywc));
                growLayout.setVisibility(View.VISIBLE);
                workorderLine2.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(status) && status.equals("2")) {
                showTitle(getString(R.string.wwc));
            }
        } else if (workType == 6) {
            if (!TextUtils.isEmpty(status) && status.equals("1")) {
                showTitle(getString(R.string.zwsjcj));
            } else if (!TextUtils.isEmpty(status) && status.equals("2")) {
                showTitle(getString(R.string.hjsjcj));
            }
        } else if (workType == 7) {
            showTitle(getString(R.string.csjl));
        }
    }

    private void showGrowTypePicker() {
        // The key joins username, the class's simple name and a suffix, so each user and each list
        // gets its own key. Picking a row sets growType and reloads page 1.
        fragmentHelper.showFieldTagList(130, username + WorkorderListActivity.class.getSimpleName() + "_leftList", growTypeList, true, new RecyclerPickListener() {
            @Override
            public void onItemPicked(int position) {
                growText.setText(growTypeList.get(position).getGrowName());
                growType = growTypeList.get(position).getGrowStatus();
                refreshLayout.autoRefresh();
            }
        });
    }

    private void showLandPicker() {
        // Picking a row sets farmId, and the index-0 entry (id 0) removes the land filter from the
        // request.
        fragmentHelper.showLandList(130, username + WorkorderListActivity.class.getSimpleName() + "_rightList", landList, true, new RecyclerPickListener() {
            @Override
            public void onItemPicked(int position) {
                landText.setText(landList.get(position).getName());
                farmId = landList.get(position).getId();
                // The crop choice is cleared because it may not exist on the newly chosen land.
                cropId = 0;
                // Picking a land narrows the crop list to that one land. loadCropsForLands
                // also resets cropId to 0.
                List<Integer> idList = new ArrayList<>();
                idList.add(farmId);
                loadCropsForLands(idList);
                refreshLayout.autoRefresh();
            }
        });
    }

    private void showCropPicker() {
        // leftIndex picks a category and rightIndex picks a sub-category inside it. Example: (2,
        // 1) reads cropList.get(2).getSubCategorys().get(1) for both the label and cropId.
        fragmentHelper.showCropChoose(username + WorkorderListActivity.class.getSimpleName() + "_middleList_left", username + WorkorderListActivity.class.getSimpleName() + "_middleList_right", cropList, 130, true, new CropChooseListener() {
            @Override
            public void onCropSelected(int leftIndex, int rightIndex) {
                cropText.setText(cropList.get(leftIndex).getSubCategorys().get(rightIndex).getCatName());
                cropId = cropList.get(leftIndex).getSubCategorys().get(rightIndex).getId();
                refreshLayout.autoRefresh();
            }
        });
    }

    //加载第一页数据
    private void loadFirstPage() {
        // The list area is shown before the request so the refresh indicator stays visible.
        // Filters that are empty or 0 are left out. Example: workType 4, status "1" and farmId 5
        // give useType 1, type 4, page 1, pageSize 10, status 1 and farmId 5.
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        Map map = new HashMap<>();
        map.put("useType", "1");
        map.put("type", workType + "");
        map.put("page", "1");
        map.put("pageSize", "10");
        if (!TextUtils.isEmpty(status)) {//工单状态
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(projectName)) {//工序
            map.put("proName", projectName);
        }
        if (cropId != 0) {//作物
            map.put("cropId", cropId + "");
        }
        if (farmId != 0) {//地块ID
            map.put("farmId", farmId + "");
        }
        if (!TextUtils.isEmpty(startTime)) {//开始时间
            map.put("startTime", startTime + "");
        }
        if (!TextUtils.isEmpty(endTime)) {//结束时间
            map.put("endTime", endTime + "");
        }
        if (!TextUtils.isEmpty(growType)) {//生长状态
            map.put("growType", growType + "");
        }
        new WorkorderListPresenter(new WorkorderListCallback() {
            @Override
            public void onLoaded(WorkorderListBean workorderListBean, String msg) {
                // A new adapter replaces the old rows on every first-page load, which drops any
                // pages appended before.
                workorderRows = workorderListBean.getData().getRows();
                adapter = new WorkorderAdapter(WorkorderListActivity.this, workorderRows, R.layout.item_workorder_list);
                recyclerView.setAdapter(adapter);
                refreshLayout.finishRefresh();
                // Reset so the next load-more asks for page 2.
                pageNumber = 2;
                adapter.setOnItemClickListener(WorkorderListActivity.this);
                // An empty page hides the refresh area and shows emptyLayout in its place.
                if (workorderRows != null && !workorderRows.isEmpty()) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(WorkorderListActivity.this, msg);
                // On failure, the rows already shown and pageNumber stay as they were.
                refreshLayout.finishRefresh();
            }
        }).requestWorkorderList(map);
    }

    //加载下一页数据
    private void loadNextPage() {
        // Sends the same filters as loadFirstPage, but with page = pageNumber. It relies on
        // loadFirstPage having created workorderRows and adapter, because it appends to the one
        // and notifies the other.
        Map map = new HashMap<>();
        map.put("useType", "1");
        map.put("type", workType + "");
        map.put("page", pageNumber);
        map.put("pageSize", "10");
        if (!TextUtils.isEmpty(status)) {//工单状态
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(projectName)) {//工序
            map.put("proName", projectName);
        }
        if (cropId != 0) {//作物
            map.put("cropId", cropId + "");
        }
        if (farmId != 0) {//地块ID
            map.put("farmId", farmId + "");
        }
        if (!TextUtils.isEmpty(startTime)) {//开始时间
            map.put("startTime", startTime + "");
        }
        if (!TextUtils.isEmpty(endTime)) {//结束时间
            map.put("endTime", endTime + "");
        }
        if (!TextUtils.isEmpty(growType)) {//生长状态
            map.put("growType", growType + "");
        }
        new WorkorderListPresenter(new WorkorderListCallback() {
            @Override
            public void onLoaded(WorkorderListBean workorderListBean, String msg) {
                workorderRows.addAll(workorderListBean.getData().getRows());
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
                // Advanced only on success, so a failed page is requested again on the next
                // load-more. Example: after page 1 this is 2, and a successful load makes it 3.
                pageNumber++;
                adapter.setOnItemClickListener(WorkorderListActivity.this);
                if (workorderRows != null && !workorderRows.isEmpty()) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(WorkorderListActivity.this, msg);
                refreshLayout.finishLoadMore();
            }
        }).requestWorkorderList(map);
    }

    /**
     * Asks for crops within startTime..endTime on the given land ids. It is called with every land
     * id from reloadLandsForDateRange, or with a single id from showLandPicker. The reply replaces
     * cropList, clears cropId and prepends a crop entry.
     */
    private void loadCropsForLands(List<Integer> lands) {
        new ChooseCropPresenter(new ChooseCropCallback() {
            @Override
            public void onLoaded(ChooseCropBean cropsBean) {
                if (cropList != null && cropList.size() > 0) {
                    cropList.clear();
                }
                cropId = 0;
                cropList = cropsBean.getData();
                // The index-0 category carries exactly one sub-category with the same name, so the
                // two-level picker offers it on both sides.
                ChooseCropBean.DataBean data = new ChooseCropBean.DataBean();
                List<ChooseCropBean.DataBean.SubCategorysBean> subCategorysBeanList = new ArrayList<>();
                ChooseCropBean.DataBean.SubCategorysBean subCategorysBean = new ChooseCropBean.DataBean.SubCategorysBean();
                subCategorysBean.setCatName(getString(R.string.qbzw));
                subCategorysBeanList.add(subCategorysBean);
                data.setCatName(getString(R.string.qbzw));
                data.setSubCategorys(subCategorysBeanList);
                cropList.add(0, data);

                if (cropList != null && !cropList.isEmpty()) {
                    // The label returns to R.string.qbzw because cropId was cleared above.
                    cropText.setText(getString(R.string.qbzw));
                    cropArrow.setVisibility(View.VISIBLE);
                } else {
                    cropArrow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(WorkorderListActivity.this, msg);
            }
        }).queryCropsByIds(startTime, endTime, lands);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        loadNextPage();
    }

    @Override
    public void onSuccess(LandBean landBean) {
        if (landBean.getCode() == 0) {
            // Initial land list. It gets the same "all lands" placeholder at index 0 as in
            // reloadLandsForDateRange.
            landList = landBean.getData();
            LandBean.DataBean data = new LandBean.DataBean();
            data.setName(getString(R.string.qbjd));
            data.setId(0);
            landList.add(0, data);
            if (landList != null && !landList.isEmpty()) {
                if (landList.size() == 1) {
                    landArrow.setVisibility(View.GONE);
                    landText.setText(landList.get(0).getName());
                } else {
                    landArrow.setVisibility(View.VISIBLE);
                    landText.setText(getString(R.string.qbjd));
                }
            } else {
                landArrow.setVisibility(View.GONE);
            }
        } else {
            // A non-zero code only shows the server message, and landList keeps its previous
            // value.
            ToastUtil.showToast(WorkorderListActivity.this, landBean.getMsg());
        }
    }

    @Override
    public void onLoaded(ChooseCropBean cropsBean) {
        // Initial crop list. Unlike loadCropsForLands, cropId is not reset here.
        cropList = cropsBean.getData();
        // Same index-0 category with a single sub-category as in loadCropsForLands.
        ChooseCropBean.DataBean data = new ChooseCropBean.DataBean();
        List<ChooseCropBean.DataBean.SubCategorysBean> subCategorysBeanList = new ArrayList<>();
        ChooseCropBean.DataBean.SubCategorysBean subCategorysBean = new ChooseCropBean.DataBean.SubCategorysBean();
        subCategorysBean.setCatName(getString(R.string.qbzw));
        subCategorysBeanList.add(subCategorysBean);
        data.setCatName(getString(R.string.qbzw));
        data.setSubCategorys(subCategorysBeanList);
        cropList.add(0, data);

        if (cropList != null && !cropList.isEmpty()) {
            cropText.setText(getString(R.string.qbzw));
            cropArrow.setVisibility(View.VISIBLE);
        } else {
            cropArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.showToast(WorkorderListActivity.this, msg);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadFirstPage();
    }

    @Override
    public void onWarning(String msg) {
        ToastUtil.showToast(WorkorderListActivity.this, msg);
    }

    @Override
    public void onBackClicked() {
        // finish() follows the base handling, so going back always closes this list.
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1004 matches the request code used in onRightIconClicked, and only RESULT_OK replies are
        // used. The returned "process" becomes projectName, is sent as "proName", and page 1
        // reloads.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1004) {
                projectName = data.getStringExtra("process");
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each filter tab shows its own underline and hides the other two. The picker opens only
        // when the list has more than the index-0 entry, so a list of size 1 just moves the
        // underline.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_workorder_zt://作物生长状态
                growLine.setVisibility(View.VISIBLE);
                cropLine.setVisibility(View.GONE);
                landLine.setVisibility(View.GONE);
                workorderLine1.setVisibility(View.GONE);
                workorderLine2.setVisibility(View.VISIBLE);
                if (growTypeList != null && growTypeList.size() > 1) {
                    showGrowTypePicker();
                }
                break;
            case R.id.rl_workorder_zw://作物种类
                growLine.setVisibility(View.GONE);
                cropLine.setVisibility(View.VISIBLE);
                landLine.setVisibility(View.GONE);
                workorderLine1.setVisibility(View.VISIBLE);
                // For workType 4, divider 2 follows status the same way initViews shows the
                // grow-state tab only for status "1".
                if (workType == 4) {
                    if (!TextUtils.isEmpty(status) && status.equals("1")) {
                        workorderLine2.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(status) && status.equals("2")) {
                        workorderLine2.setVisibility(View.GONE);
                    }
                }
                if (cropList != null && cropList.size() > 1) {
                    showCropPicker();
                }
                break;
            case R.id.rl_workorder_jd://地块
                growLine.setVisibility(View.GONE);
                cropLine.setVisibility(View.GONE);
                landLine.setVisibility(View.VISIBLE);
                workorderLine1.setVisibility(View.VISIBLE);
                workorderLine2.setVisibility(View.GONE);
                if (landList != null && landList.size() > 1) {
                    showLandPicker();
                }
                break;
            case R.id.tv_time://时间
                // Opens the TimeChoosePop dropdown anchored below timeLayout.
                new TimeChoosePop(this, "2").showAsDropDown(timeLayout);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userId;
        Intent intent = new Intent();
        intent.putExtra("workType", workorderRows.get(position).getType());
        intent.putExtra("workId", workorderRows.get(position).getWorkId());
        if (workorderRows.get(position).getType() == 1) {
            intent.setClass(WorkorderListActivity.this, NsjlDetailsActivity.class);
        } else if (workorderRows.get(position).getType() == 4) {
            intent.putExtra("fromType", "其他");
            intent.setClass(WorkorderListActivity.this, BcchDetailsActivity.class);
        } else if (workorderRows.get(position).getType() == 2 || workorderRows.get(position).getType() == 3) {
            intent.setClass(WorkorderListActivity.this, PlanReceiptActivity.class);
            intent.putExtra("fromType", "其他");
            // iscomplete is true only when the row status equals "COMPLETED".
            intent.putExtra("iscomplete", workorderRows.get(position).getStatus().equals("COMPLETED"));
            intent.putExtra("workType", workorderRows.get(position).getType());
        } else if (workorderRows.get(position).getType() == 5) {
            // Current user id from preferences, or an empty string when none is stored.
            userId = (String) PreferencesUtils.getValue(WorkorderListActivity.this, "User", "userid", "");
            // An unfinished row whose executor is the current user opens
            // FieldInspectionAddActivity. This builds a fresh Intent, so workType and workId are
            // added again, this time as strings.
            if (!workorderRows.get(position).getStatus().equals("COMPLETED") && workorderRows.get(position).getExecutorId().equals(userId)) {
                intent = new Intent(WorkorderListActivity.this, FieldInspectionAddActivity.class);
                intent.putExtra("from", "list");
                intent.putExtra("fromType", "其他");
                intent.putExtra("workType", workorderRows.get(position).getType() + "");
                intent.putExtra("workId", workorderRows.get(position).getWorkId() + "");
            } else {
                intent.putExtra("from", "list");
                intent.putExtra("fromType", "其他");
                intent.setClass(WorkorderListActivity.this, BcchDetailsActivity.class);
            }
        } else if (workorderRows.get(position).getType() == 6) {
            // A fresh Intent is created here too, so workType and workId are put again with their
            // original types.
            intent = new Intent(WorkorderListActivity.this, DataCollectionDetailActivity.class);
            intent.putExtra("workType", workorderRows.get(position).getType());
            intent.putExtra("workId", workorderRows.get(position).getWorkId());
        } else if (workorderRows.get(position).getType() == 7) {
            intent = new Intent(WorkorderListActivity.this, RecoveryDetailActivity.class);
            intent.putExtra("workType", workorderRows.get(position).getType());
            intent.putExtra("workId", workorderRows.get(position).getWorkId());
        } else {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onRightIconClicked() {
        // The search icon is set only for workType 1, 2 and 3 in initViews. The process chosen
        // here returns through onActivityResult under request code 1004.
        super.onRightIconClicked();
        Intent intent = new Intent();
        intent.putExtra("flag", "flag");
        intent.setClass(WorkorderListActivity.this, ChooseProcessActivity.class);
        startActivityForResult(intent, 1004);
    }
}
