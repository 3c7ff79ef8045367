/*
 * Lists harvest records waiting for warehouse-entry confirmation and lets the user filter them by
 * keyword. Input arrives as String events on EventBus. The values yes_refresh and no_refresh
 * control the loading dialog, and any other string is used as a search keyword for loadList.
 * loadList replaces the contents of oiLibItems and hands the list to the adapter. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.RecoveryOilLibAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.RecoveryOilLibListCallback;
import com.lorleria.gartedex.mvp.model.RecoveryOiLIbListBean;
import com.lorleria.gartedex.mvp.presenter.RecoveryOilLibListPresenter;
import com.lorleria.gartedex.ui.pop.RecoveryOiLibSureSearchPop;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 采收入库确认
 */

public class RecoveryOiLibrarySureActivity extends BaseActivity{

    ListView listView;
    RecoveryOilLibAdapter oiLibAdapter;
    List<RecoveryOiLIbListBean.DataBean> oiLibItems;
    LinearLayout emptyLayout;
    LinearLayout searchEmptyLayout;
    // 首次加载完成后置为 1，之后的空结果显示为搜索无结果
    int hasLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_recovery_oi_library_sure);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        oiLibItems = new ArrayList<>();
        hasLoaded = 0;
        showTitle(getString(R.string.csrkqr));
        setRightIcon(R.mipmap.search_icon_edit);
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        initViews();
        // An empty keyword loads the unfiltered list. hasLoaded is still 0 at this point, so an
        // empty result shows emptyLayout.
        loadList("");
        // The adapter is created after the request starts. It shares oiLibItems with the load
        // callback.
        initAdapter();
    }

    private void initAdapter() {
        oiLibAdapter = new RecoveryOilLibAdapter(this,oiLibItems);
        listView.setAdapter(oiLibAdapter);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_recovery_oilibrary);
        emptyLayout = (LinearLayout)findViewById(R.id.ll_empty);
        searchEmptyLayout = (LinearLayout)findViewById(R.id.ll_search_empty);
    }

    /**
     * 按关键字加载列表数据
     */
    private void loadList(String input) {
        RecoveryOilLibListPresenter presenter = new RecoveryOilLibListPresenter(new RecoveryOilLibListCallback() {
            @Override
            public void onLoaded(RecoveryOiLIbListBean recoveryOiLIbListBean) {
                // Clears the shared list before refilling it, so each result replaces the previous
                // one instead of adding to it.
                oiLibItems.clear();
                dismissLoading();
                oiLibItems.addAll(recoveryOiLIbListBean.getData());
                // Chooses one of three states. Any rows show the list. Zero rows on the first load
                // show emptyLayout. Zero rows on any later load show searchEmptyLayout.
                if(oiLibItems.size()==0){
                    listView.setVisibility(View.GONE);
                    if(hasLoaded!=0){
                        emptyLayout.setVisibility(View.GONE);
                        searchEmptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                        searchEmptyLayout.setVisibility(View.GONE);
                    }
                } else{
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    searchEmptyLayout.setVisibility(View.GONE);
                }
                hasLoaded = 1;
                oiLibAdapter.setItems(oiLibItems);
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                ToastUtil.showToast(RecoveryOiLibrarySureActivity.this,error);
            }
        });
        presenter.queryRecoveryOilLibList(input);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onRightIconClicked() {
        super.onRightIconClicked();
        // Reloads the unfiltered list before the search pop-up opens. hasLoaded is already 1 by
        // then, so an empty result here shows the search-empty layout.
        loadList("");
        // The pop-up is anchored under the title layout. It closes on an outside touch or the back
        // key, but not automatically.
        new com.lxj.xpopup.XPopup.Builder(this)
                .atView(getTitleLayout())
                .dismissOnTouchOutside(true)
                .autoDismiss(false)
                .dismissOnBackPressed(true)
                .asCustom(new RecoveryOiLibSureSearchPop(this))
                .show();
    }

    /**
     * Runs on the main thread for every String posted on the default bus while this activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if(event.equals("yes_refresh")){
            showLoadingDialog(getString(R.string.rkz));
            showLoading();
            // yes_refresh opens the rkz loading dialog and sends the requestInfo tag, but it does
            // not reload the list itself.
            requestInfo("NCPCRK_CSRK_QRRK");
        }else if(event.equals("no_refresh")){
            dismissLoading();
        }else{
            // Any other string is treated as a search keyword and reloads the list filtered by it.
            loadList(event);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, balancing the guarded registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
