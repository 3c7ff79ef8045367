/*
 * Lets the user pick several farm work items from a paged list fetched for a crop and a plot. Each
 * item's checked state is kept in MyApplation.getInstance().isCheckedList, a list shared across
 * the app whose indexes line up with dataList. When no work id was passed in, each loaded row's
 * flag comes from the chosenPositions extra; when one was passed in, it comes from the row's own
 * ifSelect value. The confirm button gathers the checked rows, posts them on EventBus, returns
 * their positions as the "choose" result and closes. onDestroy empties the shared flags.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FarmWorkAdapter3;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ZsChooseFarmWorkCallback;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.mvp.presenter.ZsChooseFarmWorkPresenter;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.BetterGesturesRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择农活的页面
 */

public class ChooseFarmWorkActivity extends BaseActivity {

    private BetterGesturesRecyclerView recyclerView;
    private TextView sureButton;
    FarmWorkAdapter3 adapter;
    private int cropId;
    private int landId;
    List<ZsChooseFarmWorkBean.DataBean> dataList = new ArrayList<>();
    RefreshLayout refreshLayout;
    /**
     * These are absolute positions in dataList; the caller passes them in and gets the updated
     * list back under the same key.
     */
    ArrayList<Integer> chosenPositions;
    int page = 1;
    int pageSize = 10;
    private int num;
    /**
     * If this is empty, preselection follows chosenPositions; if it is set, preselection follows
     * each row's ifSelect value, and num is given to the adapter.
     */
    String workId;

    private void initAdapter() {
        // Without a work id, the adapter gets the number of positions already chosen; with one, it
        // gets num. The "choose" extra must be present, since its size is read here.
        adapter = TextUtils.isEmpty(workId) ? new FarmWorkAdapter3(this, dataList, R.layout.item_choosefarmwork, "1",chosenPositions.size()) : new FarmWorkAdapter3(this, dataList, R.layout.item_choosefarmwork, "1",num);
        recyclerView.setAdapter(adapter);
    }

    private void readIntentExtras() {
        cropId = getIntent().getIntExtra("cropid", 0);
        landId = getIntent().getIntExtra("landid", 0);
        // A missing extra gives null, and later calls on chosenPositions would then fail.
        chosenPositions = getIntent().getIntegerArrayListExtra("choose");
        workId=getIntent().getStringExtra("id");
        num=getIntent().getIntExtra("num",0);
    }

    private void initListeners() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The incoming positions are rebuilt from the current flags, so the result
                // reflects only what is checked now.
                chosenPositions.clear();
                List<ZsChooseFarmWorkBean.DataBean> selectedList = new ArrayList<>();
                // Flag i maps to dataList index i, so the shared list must never be longer than
                // dataList.
                for (int i = 0; i < MyApplation.getInstance().isCheckedList.size(); i++) {
                    if (MyApplation.getInstance().isCheckedList.get(i)) {
                        selectedList.add(dataList.get(i));
                        chosenPositions.add(i);
                    }
                }
                // 告诉上一个界面选中了哪几条数据
                EventBus.getDefault().post(selectedList);
                // 告诉上一个界面选中的数据的position,因为下次界面重建的时候要根据这个来选中
                Intent resultIntent = new Intent();
                resultIntent.putIntegerArrayListExtra("choose", chosenPositions);
                setResult(RESULT_OK, resultIntent);
                // The selected rows go out through EventBus, and the positions go back through the
                // activity result.
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {// 刷新的接口
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData(); // 刷新的时候再次从 请求数据
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多的接口
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadData(); // 加载下一页数据
            }
        });
    }

    /**
     * The page number is read when the request is built; the listeners set it beforehand, and the
     * callbacks roll it back if a later page fails or comes back empty.
     */
    final void loadData() {
        showLoading();
        new ZsChooseFarmWorkPresenter(new ZsChooseFarmWorkCallback() {

            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onLoaded(ZsChooseFarmWorkBean bean) {
                if (page == 1) {
                    // The flags are cleared together with dataList so their indexes stay aligned
                    // after a refresh.
                    MyApplation.getInstance().isCheckedList.clear();
                    dataList.clear();    //清空
                    dataList.addAll(bean.getData());
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if(TextUtils.isEmpty(workId)){
                            if (chosenPositions.contains(i)) {
                                MyApplation.getInstance().isCheckedList.add(true);
                            } else {
                                MyApplation.getInstance().isCheckedList.add(false);
                            }
                        }else {
                            // Only the exact string "1" marks a row as preselected.
                            if(bean.getData().get(i).getIfSelect().equals("1")){
                                MyApplation.getInstance().isCheckedList.add(true);
                            }else {
                                MyApplation.getInstance().isCheckedList.add(false);
                            }
                        }

                    }
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else {

                    // A page shorter than pageSize is the last one. With 0 rows, the page number
                    // is rolled back so the next load-more asks for it again.
                    if (bean.getData().size() < pageSize) {
                        if (bean.getData().size() == 0) {
                            ToastUtil.showToast(ChooseFarmWorkActivity.this, getString(R.string.yjzqbg) + dataList.size() + getString(R.string.tjl));
                            refreshLayout.finishLoadMore();
                            page--;
                            // The return skips the finishLoadMore at the end, since it has already
                            // been called just above.
                            return;
                        } else {
                            // 不是第一页的时候要进行判断是不是在之前选中的，
                            // 直接判断position是不是在chosenPositions集合中
                            for (int i = 0; i < bean.getData().size(); i++) {
                                if(TextUtils.isEmpty(workId)){
                                    // The position is absolute: with 10 rows already loaded, new
                                    // row i = 2 is checked as position 12.
                                    if (chosenPositions.contains(dataList.size() + i)) {
                                        MyApplation.getInstance().isCheckedList.add(true);
                                    } else {
                                        MyApplation.getInstance().isCheckedList.add(false);
                                    }
                                }else {
                                    if(bean.getData().get(i).getIfSelect().equals("1")){
                                        MyApplation.getInstance().isCheckedList.add(true);
                                    }else {
                                        MyApplation.getInstance().isCheckedList.add(false);
                                    }
                                }

                            }
                            dataList.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast(ChooseFarmWorkActivity.this, getString(R.string.yjzqbg) + dataList.size() + getString(R.string.tjl));
                        }
                    } else {
                        // 不是第一页的时候要进行判断是不是在之前选中的，
                        // 直接判断position是不是在chosenPositions集合中
                        for (int i = 0; i < bean.getData().size(); i++) {
                            if(TextUtils.isEmpty(workId)){
                                // dataList has not grown yet at this point, so dataList.size() + i
                                // is the row's future position in the list.
                                if (chosenPositions.contains(dataList.size() + i)) {
                                    MyApplation.getInstance().isCheckedList.add(true);
                                } else {
                                    MyApplation.getInstance().isCheckedList.add(false);
                                }
                            }else {
                                if(bean.getData().get(i).getIfSelect().equals("1")){
                                    MyApplation.getInstance().isCheckedList.add(true);
                                }else {
                                    MyApplation.getInstance().isCheckedList.add(false);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        dataList.addAll(bean.getData());

                    }
                    // Closes load-more for both branches that appended rows.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(ChooseFarmWorkActivity.this, msg);
                dismissLoading();
                // A failed later page is never added, so the counter goes back to the last page
                // that loaded; a failed first page only ends the refresh.
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        }).requestZsFarmWork(cropId, landId, page, pageSize,workId);
    }

    private void initViews() {
        recyclerView = (BetterGesturesRecyclerView) findViewById(R.id.lv_farmwork);
        sureButton = (TextView) findViewById(R.id.tv_btn_sure);
        refreshLayout = (RefreshLayout) findViewById(R.id.rf_choosefarmwork);
        RecyclerViewHelper.createGridLayoutManager(this, recyclerView, 1);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_farm_work);
        showTitle("选择农活");
        showLoadingDialog(getString(R.string.jzz));
        initViews();
        readIntentExtras();
        // The request goes out before initAdapter runs, so the adapter must exist by the time
        // onLoaded calls notifyDataSetChanged.
        loadData();
        initAdapter();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // The flags live in the application object and would outlast this screen, so they are
        // emptied before the next selection starts.
        MyApplation.getInstance().isCheckedList.clear();
        super.onDestroy();
    }
}
