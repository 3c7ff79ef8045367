/*
 * Dashboard for work orders of type "3" with two horizontal strips, one for finished and one for
 * unfinished orders. onResume fires one list request per status, and each callback fills its own
 * RecyclerView and its "total" label. The dispatch icon appears only with a stored permission, and
 * the help icon only for visitors. Tapping a total opens the full WorkorderListActivity for that
 * status. Tapping the dispatch icon opens PlanOutDispatchActivity unless the stored user type is
 * "2".
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WorkorderListAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.WorkorderListCallback;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.lorleria.gartedex.mvp.presenter.WorkorderListPresenter;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.HashMap;
import java.util.Map;

//临时农事: work orders of type "3", as PlannedFarmingActivity shows type "2"
public class TemporaryFarmingActivity extends BaseActivity {
    private ImageView dispatchIcon;
    private TZImageView helpIcon;
    RecyclerView notFinishedList;
    RecyclerView finishedList;
    TextView finishedTotal;
    TextView notFinishedTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_temporary_farming);
        showTitle(getString(R.string.lsns));
        dispatchIcon = (ImageView) findViewById(R.id.iv_fieldinspectionorder);
        notFinishedList = (RecyclerView) findViewById(R.id.rv_nofinish);
        finishedList = (RecyclerView) findViewById(R.id.rv_finished);
        helpIcon = (TZImageView) findViewById(R.id.iv_main_d);
        finishedTotal = (TextView) findViewById(R.id.tv_fieldinspection_finished_total);
        notFinishedTotal = (TextView) findViewById(R.id.tv_fieldinspection_nofinish_total);
        // The span count of 1 gives a single horizontal row of cards in each strip.
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, notFinishedList, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, finishedList, 1);
        // Visibility is only switched on when the stored "permission" list under "config" contains
        // this exact string; otherwise the icon keeps its layout visibility.
        if (PreferenceListUtils.loadStringList(this, "config", "permission").contains("app:farmwork:tmp:order")) {
            dispatchIcon.setVisibility(View.VISIBLE);
        }
        if (isVisitor()) {
            helpIcon.setVisibility(View.VISIBLE);
        }
        requestInfo("LSNS");
        dispatchIcon.setOnClickListener(this);
        finishedTotal.setOnClickListener(this);
        notFinishedTotal.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Reloaded on every resume, so returning from a list or the dispatch screen shows fresh rows.
        super.onResume();
        // A single loading indicator covers both requests, and each callback calls dismissLoading,
        // so the first response to arrive, success or failure, hides it.
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        // The status strings match loadWorkorders: "1" fills the finished strip and "2" the
        // unfinished one; the last argument is the label passed to the adapter.
        loadWorkorders("1", finishedList, finishedTotal, getString(R.string.lsnsywc));
        loadWorkorders("2", notFinishedList, notFinishedTotal, getString(R.string.lsnswwc));
    }

    /**
     * First seven orders of one status ("1" finished, "2" not finished) and the server total.
     */
    private void loadWorkorders(String status, final RecyclerView list, final TextView total, final String workType) {
        Map<String, String> params = new HashMap<>();
        params.put("useType", "1");//使用方类型
        params.put("type", "3"); //工单类型
        // Only page 1 with seven rows is fetched; the full list is reached through the total
        // labels.
        params.put("page", "1");//currentpage
        params.put("pageSize", "7");//每页数量
        params.put("status", status);
        new WorkorderListPresenter(new WorkorderListCallback() {
            @Override
            public void onLoaded(WorkorderListBean bean, String msg) {
                dismissLoading();
                // A new adapter replaces the old one on every load, so rows from an earlier resume
                // are not kept. The code reads bean.getData() without a null check.
                list.setAdapter(new WorkorderListAdapter(TemporaryFarmingActivity.this, bean.getData().getRows(), R.layout.item_horizontal_farm, workType));
                // The server total is put between the two string resources, for example 12 orders
                // gives qb + "12" + tiao.
                total.setText(getString(R.string.qb) + bean.getData().getTotal() + getString(R.string.tiao));
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(TemporaryFarmingActivity.this, msg);
            }
        }).requestWorkorderList(params);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_fieldinspectionorder) {
            String userType = (String) PreferencesUtils.getValue(this, "User", "usertype", "");
            // The user type is read from the "User" preferences with "" as the default, so only an
            // explicit "2" is refused with a toast and nothing is opened.
            if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
                ToastUtil.showToast(this, getString(R.string.syzhwf));
                return;
            }
            startActivity(new Intent(this, PlanOutDispatchActivity.class));
            // The "LSNS-PD" report is sent only when the dispatch screen is actually opened, not
            // when the user is refused.
            requestInfo("LSNS-PD");
        } else if (id == R.id.tv_fieldinspection_finished_total) {
            // Type is passed as the int 3 while status is passed as a String, matching what
            // WorkorderListActivity receives here.
            startActivity(new Intent(this, WorkorderListActivity.class).putExtra("type", 3).putExtra("status", "1"));
        } else if (id == R.id.tv_fieldinspection_nofinish_total) {
            startActivity(new Intent(this, WorkorderListActivity.class).putExtra("type", 3).putExtra("status", "2"));
        } else if (id == R.id.iv_main_d) {
            // Repeated taps on the help icon are dropped by ClickThrottleUtil, so one tap opens
            // only one popup.
            if (ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                return;
            }
            // Both the voice URL and the text come from the base-class helpers with index 1 and
            // the page key "临时农事", and both are handed to XiaoDContentPop.
            String voiceUrl = getVoice2(1, "临时农事");
            String voiceText = getVoiceContent(1, "临时农事");
            new com.lxj.xpopup.XPopup.Builder(this).asCustom(new XiaoDContentPop(this, voiceUrl, voiceText)).show();
        }
    }
}
