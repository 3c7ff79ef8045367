/*
 * Lists in and out stock records for one crop and unit over a date range, with in and out stock
 * totals above the list. onCreate sets the range from the first day of the current year to today,
 * loads the crop list and fetches records for the first crop and unit. The title opens a date
 * picker and the two menus open crop and unit pickers. All three answer through EventBusNameIdBean
 * events, which update the selection and call loadRecords again. The records list is shared with
 * the adapter and refilled in place on each response.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.OiLibRecordAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.LibCropView;
import com.lorleria.gartedex.mvp.callback.OiLibRecordView;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.LibCropBean;
import com.lorleria.gartedex.mvp.model.OiLibRecordBean;
import com.lorleria.gartedex.mvp.presenter.CropLibPresenter;
import com.lorleria.gartedex.mvp.presenter.OiLibRecordPresenter;
import com.lorleria.gartedex.ui.pop.CropPopup;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.lorleria.gartedex.ui.pop.UnitChoosePopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 出入库记录界面
 */
public class OiLibraryRecordActivity extends BaseActivity {

    private LinearLayout numberLayout;
    private ListView recordList;
    OiLibRecordAdapter recordAdapter;
    private String startDate,endDate;
    int cropId,unitId;
    TextView cropText,unitText,rStockText, cStockText;
    private RelativeLayout cropLayout,unitLayout;
    private int cropPosition;
    /**
     * The same list instance is given to the adapter; loadRecords clears and refills it rather
     * than replacing it.
     */
    List<OiLibRecordBean.DataBean.RecordsBean> records =new ArrayList<>();
    List<LibCropBean.DataBean> crops =new ArrayList<>();

    private void initRecordList(){
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The adapter receives the screen width in pixels together with the shared records list.
        recordAdapter=new OiLibRecordAdapter(this, records,screenWidth);
        recordList.setAdapter(recordAdapter);
    }

    private void bindClickListeners() {
        cropLayout.setOnClickListener(this);
        unitLayout.setOnClickListener(this);
    }


    final void loadRecords() {
        // Sends the current cropId, unitId, startDate and endDate. unitText is read when the
        // response arrives, so both totals carry the unit name current at that moment.
        new OiLibRecordPresenter(new OiLibRecordView() {
            @Override
            public void onSuccess(OiLibRecordBean recordBean) {
                OiLibRecordBean.DataBean bean=recordBean.getData();
                rStockText.setText(DecimalUtil.formatDecimal(bean.getStatistics().getRStock())+unitText.getText().toString());
                cStockText.setText(DecimalUtil.formatDecimal(bean.getStatistics().getCStock())+unitText.getText().toString());
                records.clear();
                records.addAll(bean.getRecords());
                recordAdapter.setRecords(records);
            }

            // Both onCompleted and onError dismiss the loading view, so it closes whether or not
            // the fetch succeeds.
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onError(String info) {
                ToastUtil.showToast(OiLibraryRecordActivity.this,info);
                dismissLoading();
            }
        }).fetchRecords(cropId,unitId,startDate,endDate);
    }


    private void initViews() {
        numberLayout=(LinearLayout) findViewById(R.id.ll_library_number);
        DrawerShadowHelper.applyRoundedDrawerShadow(this,numberLayout);
        recordList=(ListView)findViewById(R.id.lv_library_record);
        cropText=(TextView) findViewById(R.id.tv_crop);
        unitText=(TextView) findViewById(R.id.tv_unit);
        cropLayout=(RelativeLayout)findViewById(R.id.rl_meanu_crop);
        unitLayout=(RelativeLayout)findViewById(R.id.rl_meanu_unit);
        rStockText=(TextView)findViewById(R.id.tv_rstock);
        cStockText=(TextView)findViewById(R.id.tv_cstock);
    }

    /**
     * Runs only from onCreate, so crops is filled once. loadCropLib(1) is the same call the stock
     * screen uses for its crop count.
     */
    private void loadCrops(){
        showLoading();
        new CropLibPresenter(new LibCropView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(LibCropBean bean) {
                crops.addAll(bean.getData());
                // Records are fetched only when a crop exists; this requires the first crop to
                // have at least one unit. With none, loading is dismissed, the list stays empty
                // and both menus return early.
                if(bean.getData().size()!=0){
                    cropText.setText(bean.getData().get(0).getCategoryName());
                    unitText.setText(bean.getData().get(0).getUnits().get(0).getUnitName());
                    cropId=bean.getData().get(0).getCategroyId();
                    unitId=bean.getData().get(0).getUnits().get(0).getUnitId();
                    loadRecords();
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onError(String info) {
                dismissLoading();
                ToastUtil.showToast(OiLibraryRecordActivity.this,info);
            }
        }).loadCropLib(1);

    }

    @Override
    public void onTitleClicked() {
        super.onTitleClicked();
        // The chosen range returns as a "time" event to onEventMainThread.
        TimeChoosePop pop=new TimeChoosePop(this,"0");
        pop.showAsDropDown(getTitleLayout());
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_oi_library_record);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The pattern fixes month and day at 01 and fills in the current year, so the range starts
        // on the first day of this year.
        startDate= DateUtil.formatNow("yyyy-01-01");
        endDate= DateUtil.formatNow("yyyy-MM-dd");
        showTitle(startDate+"~"+endDate);
        showTitleArrow();
        showLoadingDialog(getString(R.string.cxz));
        initViews();
        initRecordList();
        loadCrops();
        bindClickListeners();
    }

    @Override
    public void onClick( View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_meanu_crop:
                if(crops.size()==0)
                    return;
                CropPopup all_pop = new CropPopup(OiLibraryRecordActivity.this,crops);
                all_pop.showAsDropDown(cropLayout, 0,5);
                break;
            case R.id.rl_meanu_unit:
                if(crops.size()==0)
                    return;
                // cropPosition stays 0 until a crop event, which matches the crop that loadCrops
                // selected first.
                UnitChoosePopup unit_pop = new UnitChoosePopup(OiLibraryRecordActivity.this,crops.get(cropPosition).getUnits());
                unit_pop.showAsDropDown(unitLayout, 0,5);
                break;
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean bean) {
        showLoading();
        // A time event carries the start date in name and the end date in id. When the two are
        // equal, the title shows a single date.
        if(bean.getType().equals("time")){
            startDate=bean.getName();
            endDate=bean.getId();
            if(startDate.equals(endDate))
                showTitle(startDate);
            else
                showTitle(startDate+"~"+endDate);
        }
        else if(bean.getType().equals("crop")){
            // A crop change resets the unit to that crop's first unit, so the unit menu and the
            // query agree.
            cropPosition=bean.getPosition();
            cropText.setText(bean.getName());
            cropId=Integer.parseInt(bean.getId());
            unitId=crops.get(cropPosition).getUnits().get(0).getUnitId();
            unitText.setText(crops.get(cropPosition).getUnits().get(0).getUnitName());
        }
        else if(bean.getType().equals("unit")){
            unitText.setText(bean.getName());
            unitId=Integer.parseInt(bean.getId());
        }
        // An event of any other type changes nothing and only repeats the query with the current
        // selection.
        loadRecords();
    }
}
