/*
 * Entry screen for data collection. It shows two short sets of work orders in horizontal recyclers
 * and links to their full lists. Each onResume resets both lists and sends two
 * WorkorderListPresenter requests for type 6, page 1 and 7 rows: one with status 1 and one with
 * status 2, each with its own callback holding this activity. The two "all" links open
 * WorkorderListActivity with the same type and the matching status. Extra icons appear only for
 * visitors, or for users whose stored permissions include automatic gathering.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WorkorderListAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.lorleria.gartedex.mvp.presenter.WorkorderListPresenter;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//数据采集首页
public class DataCollectionFirstActivity extends BaseActivity {
    WorkorderListAdapter adapter;
    /**
     * Both lists are recreated on every load, so earlier contents are dropped each time the screen
     * resumes.
     */
    List<WorkorderListBean.DataBean.RowsBean> cropList, environmentList;
    RecyclerView workorderRecycler, environmentRecycler;
    TextView cropTotalText, environmentTotalText;
    private ImageView dataCollectionIcon;
    private TZImageView mainIcon;

    private void bindClicks() {
        dataCollectionIcon.setOnClickListener(this);
        cropTotalText.setOnClickListener(this);
        environmentTotalText.setOnClickListener(this);
        mainIcon.setOnClickListener(this);
    }

    private void loadWorkorders() {
        showLoadingDialog("查询中...");
        showLoading();
        cropList = new ArrayList<>();
        environmentList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("useType", "1");
        map.put("status", "1");
        map.put("type", "6");
        map.put("page", "1");
        map.put("pageSize", "7");
        WorkorderListPresenter cropPresenter = new WorkorderListPresenter(new DataCollectionFirstCropCallback(this));
        cropPresenter.requestWorkorderList(map);

        Map<String, String> map2 = new HashMap<>();
        map2.put("useType", "1");
        map2.put("status", "1");
        map2.put("type", "6");
        map2.put("page", "1");
        map2.put("pageSize", "7");
        // This overwrites the status of 1 put above, because a HashMap keeps one value per key, so
        // this request asks for status 2.
        map2.put("status", "2");
        WorkorderListPresenter environmentPresenter = new WorkorderListPresenter(new DataCollectionFirstEnvironmentCallback(this));
        environmentPresenter.requestWorkorderList(map2);
    }

    private void bindViews() {
        workorderRecycler = findViewById(R.id.rv_crop_datacollection);
        environmentRecycler = findViewById(R.id.rv_evevironment_datacollection);
        cropTotalText = findViewById(R.id.tv_datacollection_totalcrop);
        mainIcon = findViewById(R.id.iv_main_d);
        environmentTotalText = findViewById(R.id.tv_datacollection_totalevri);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, workorderRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, environmentRecycler, 1);
        dataCollectionIcon = findViewById(R.id.iv_datacollection);
        // Permissions are read as a stored string list under "config". Without the
        // automatic-gathering entry the icon keeps the visibility set in its layout.
        if (PreferenceListUtils.loadStringList(this, "config", "permission").contains("app:farmwork:gather:auto")) {
            dataCollectionIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_main_d:
                // ClickThrottleUtil decides whether a tap counts as a repeat, keyed by this view's
                // id. A repeat tap opens no popup.
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    String voiceUrl = getVoice2(1, "数据采集");
                    String voiceText = getVoiceContent(1, "数据采集");
                    // The popup gets a voice URL and a text, both looked up with index 1 and the
                    // module name.
                    new com.lxj.xpopup.XPopup.Builder(this).asCustom(new XiaoDContentPop(this, voiceUrl, voiceText)).show();
                }
                break;
            case R.id.tv_datacollection_totalcrop:      //作物全部
                Intent cropIntent = new Intent(DataCollectionFirstActivity.this, WorkorderListActivity.class);
                // type is sent as an int but status as a string, matching the status values used
                // by the two requests in loadWorkorders.
                cropIntent.putExtra("type", 6);
                cropIntent.putExtra("status", "1");
                startActivity(cropIntent);
                break;
            case R.id.tv_datacollection_totalevri:      //环境全部
                Intent environmentIntent = new Intent(DataCollectionFirstActivity.this, WorkorderListActivity.class);
                environmentIntent.putExtra("type", 6);
                environmentIntent.putExtra("status", "2");
                startActivity(environmentIntent);
                break;
            case R.id.iv_datacollection:
                Intent intent = new Intent(DataCollectionFirstActivity.this, DataCollectionActivity.class);
                startActivity(intent);
                requestInfo("SJCJ-ZZ");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_data_collection_first);
        showTitle("数据采集");
        requestInfo("SJCJ");
        bindViews();
        // This must come after bindViews, which assigns mainIcon.
        if (isVisitor()) {
            mainIcon.setVisibility(View.VISIBLE);
        }
        bindClicks();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes both lists whenever the user returns to
        // this screen. It costs a pair of requests and a loading dialog each time.
        loadWorkorders();
    }

}
