/*
 * Shows one finished work record, read-only, identified by the workType and workId ints passed in
 * the Intent (both 0 if absent). onCreate finds the views and binds listeners, then starts
 * loadDetail. The presenter reports back through this activity as its NsjlDetailView: onSuccess
 * hides the loading indicator and fills the screen, and onWarning hides it and shows a toast.
 * fillDetail builds the resource and photo adapters from the response. The photos list it fills is
 * the one the photo grid click handler and the remove callback also read and change.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PhotoGridAdapter2;
import com.lorleria.gartedex.adapter.ResourceAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.callback.NsjlDetailView;
import com.lorleria.gartedex.mvp.model.NsjlDetailBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.presenter.NsjlDetailPresenter;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.MyGridView;
import com.lorleria.gartedex.widgets.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NsjlDetailsActivity extends BaseActivity implements NsjlDetailView {

    private int workType;
    private int workId;
    private SmartRefreshLayout refreshLayout;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvChooseLand;
    private TextView tvChooseCrop;
    private TextView tvChooseProcedure;
    private TextView tvChooseExecution;
    private ImageView addResourceView;
    private ScrollListView resourceListView;
    private ImageView takePhotoView;
    private MyGridView photoGridView;
    private EditText remarkEditText;
    private TextView tvNoPhoto;
    private TextView tvFieldRemark;
    private TextView tvProcedureContent;
    private TextView tvNoResource;
    private ResourceAdapter resourceAdapter;
    private PositionCallback photoRemoveListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_nsjl_details);
        showTitle(getString(R.string.nsjl));
        workType = getIntent().getIntExtra("workType", 0);
        workId = getIntent().getIntExtra("workId", 0);
        // Called with a fixed code string before the views are set up.
        requestInfo("LSNS-YWC");
        initViews();
        bindListeners();
        loadDetail();
    }

    /**
     * Sends workType and workId as strings in a map to the presenter. The loading indicator shown
     * here is hidden in onSuccess or onWarning.
     */
    private void loadDetail() {
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("workType", workType + "");
        params.put("workId", workId + "");
        NsjlDetailPresenter loadListPresenter = new NsjlDetailPresenter(this);
        loadListPresenter.loadNsjlDetail(params);
    }


    /**
     * 图片以及图片点击事件
     */
    PhotoGridAdapter2 photoAdapter;
    /**
     * Shared by the adapter, the remove callback and the grid click handler; loadDetail runs only
     * from onCreate, so it holds the pictures of one load.
     */
    List<PhotoBean> photos = new ArrayList<>();

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        addResourceView.setOnClickListener(this);
        // Created here, before any data arrives, so it already exists when fillDetail passes it to
        // the photo adapter.
        photoRemoveListener = new PositionCallback() {
            @Override
            public void onPosition(int position) {
                // Removes the photo at that index from the shared list and redraws the grid, so
                // later grid clicks see the shorter list.
                photos.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        };
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds an array of every photo URL in list order and passes the tapped position
                // as the start index. For example, with 3 photos and a tap on the second, the
                // pager gets 3 URLs and index 1.
                int length = photos.size();
                String[] imgs = new String[length];
                for (int i = 0; i < photos.size(); i++) {
                    imgs[i] = photos.get(i).getPicUrl();
                }
                Intent intent = new Intent(NsjlDetailsActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imgs);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Passes the click to the base class first, then toggles the resource list only for the
        // add-resource button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add_resource:
                // Toggles on each click: a shown list is hidden, a hidden one is shown.
                if (resourceListView.isShown()) {
                    resourceListView.setVisibility(View.GONE);
                } else {
                    resourceListView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }



    /**
     * 初始化控件
     */
    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvChooseLand = findViewById(R.id.tv_choose_land);
        tvChooseCrop = findViewById(R.id.tv_choose_crop);
        tvChooseProcedure = findViewById(R.id.tv_choose_procedure);
        tvChooseExecution = findViewById(R.id.tv_choose_execution);
        addResourceView = findViewById(R.id.iv_add_resource);
        resourceListView = findViewById(R.id.rv_resource_list);
        takePhotoView = findViewById(R.id.iv_fieldinspection_takephoto);
        photoGridView = findViewById(R.id.gv_inspection_photoshow);
        remarkEditText = findViewById(R.id.et_field_remark);
        tvNoPhoto = findViewById(R.id.tv_no_photo);
        tvFieldRemark = findViewById(R.id.tv_field_remark);
        tvProcedureContent = findViewById(R.id.tv_procedure_content);
        tvNoResource = findViewById(R.id.tv_no_resource);
        // Disabling the field, removing its focus and clearing its key listener together make the
        // remark box display-only while it still shows its text.
        remarkEditText.setEnabled(false);
        remarkEditText.setFocusable(false);
        remarkEditText.setKeyListener(null);
    }

    /**
     * Assumes data.getData() is present; the resource records and pics lists decide which panels
     * or placeholders are shown.
     */
    private void fillDetail(NsjlDetailBean data){
        tvStartTime.setText(data.getData().getStartDate()+"");
        tvEndTime.setText(data.getData().getEndDate()+"");
        tvChooseLand.setText(data.getData().getLandName()+"");
        tvChooseCrop.setText(data.getData().getCropName()+"");
        tvChooseProcedure.setText(data.getData().getExecutorName()+"");
        // The formatted amount is followed directly by the unit name, with no separator.
        tvChooseExecution.setText(NumberFormatUtil.formatTwoDecimals(data.getData().getRealExcuteAmount())+data.getData().getExcuteUnitName());
        tvProcedureContent.setText(data.getData().getProName());
        // With at least one resource record, the list and its toggle button are shown. With none,
        // both are hidden and the "no resource" text is shown instead.
        if(data.getData().getResourceRecords().size()>0){
            resourceListView.setVisibility(View.VISIBLE);
            addResourceView.setVisibility(View.VISIBLE);
            tvNoResource.setVisibility(View.GONE);
        }else {
            resourceListView.setVisibility(View.GONE);
            addResourceView.setVisibility(View.GONE);
            tvNoResource.setVisibility(View.VISIBLE);
        }
        // The adapter is built even when the record list is empty, so the hidden list still has an
        // adapter.
        resourceAdapter = new ResourceAdapter(this, data.getData().getResourceRecords(), R.layout.item_add_resouse);
        resourceListView.setAdapter(resourceAdapter);
        if (data.getData().getPics() != null && !data.getData().getPics().isEmpty()) {
            tvNoPhoto.setVisibility(View.GONE);
            photoGridView.setVisibility(View.VISIBLE);
            // Each server picture is copied into a new PhotoBean with its URL, time and address.
            // These are appended to the shared photos list, which the grid adapter and click
            // handler then use.
            for (int i=0;i<data.getData().getPics().size();i++){
                PhotoBean photoBean=new PhotoBean();
                photoBean.setPicUrl(data.getData().getPics().get(i).getPicUrl());
                photoBean.setPicTime(data.getData().getPics().get(i).getPicTime());
                photoBean.setPicAddress(data.getData().getPics().get(i).getPicAddress());
                photos.add(photoBean);
            }
            photoAdapter = new PhotoGridAdapter2(photos, this, photoRemoveListener, true);
            photoGridView.setAdapter(photoAdapter);
        } else {
            tvNoPhoto.setVisibility(View.VISIBLE);
            photoGridView.setVisibility(View.GONE);
        }
        // An empty or null remark shows the plain remark text view. Otherwise the read-only edit
        // box is shown, holding the remark.
        if(TextUtils.isEmpty(data.getData().getRemarks())){
            tvFieldRemark.setVisibility(View.VISIBLE);
            remarkEditText.setVisibility(View.GONE);
        }else {
            tvFieldRemark.setVisibility(View.GONE);
            remarkEditText.setVisibility(View.VISIBLE);
            remarkEditText.setText(data.getData().getRemarks());
        }
    }

    @Override
    public void onSuccess(NsjlDetailBean data) {
        // The loading indicator is dismissed before the views are filled.
        dismissLoading();
        fillDetail(data);

    }

    @Override
    public void onWarning(String errorMsg) {
        // Shows the message and hides the loading indicator; the fields keep whatever they showed
        // from the layout.
        ToastUtil.showToast(this, errorMsg);
        dismissLoading();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }
}
