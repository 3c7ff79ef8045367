/*
 * Shows one work order's details as a read-only screen. onCreate reads workType, workId, from and
 * fromType from the launching Intent, finds the views, builds the listeners and then calls
 * loadDetail, which asks a BcchDetailPresenter for the record. The presenter answers through
 * onLoaded or onFailure. onLoaded may first call requestInfo with a code picked by the order
 * status, then bindData fills the text fields, a four-column tag grid, the photo grid and the
 * remark. The photos list is shared by bindData, the delete callback handed to the photo adapter
 * and the grid click handler, so all three work on the same entries.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.GrowTagAdapter;
import com.lorleria.gartedex.adapter.PhotoGridAdapter2;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.callback.BcchDetailCallback;
import com.lorleria.gartedex.mvp.model.BcchDetailBean;
import com.lorleria.gartedex.mvp.model.FieldTagBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.presenter.BcchDetailPresenter;
import com.lorleria.gartedex.widgets.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements BcchDetailCallback so that the presenter created in loadDetail can return its result
 * to onLoaded or onFailure.
 */
public class BcchDetailsActivity extends BaseActivity implements BcchDetailCallback  {
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private RelativeLayout landLayout;
    private TextView landNameText;
    private RelativeLayout cropLayout;
    private TextView cropNameText;
    private RecyclerView tagRecyclerView;
    private ImageView takePhotoView;
    private GrowTagAdapter tagAdapter;
    private MyGridView photoGridView;
    /**
     * Null until bindData creates it, so the delete callback and grid clicks only make sense once
     * data has been bound.
     */
    PhotoGridAdapter2 photoAdapter;
    private EditText remarkEdit;
    private TextView noPhotoText;
    /**
     * Built in initListeners and handed to PhotoGridAdapter2 in bindData, so initListeners must
     * run before the first onLoaded.
     */
    private PositionCallback photoDeleteListener;
    private TextView remarkText;

    private TextView executorNameText;
    private TextView weatherText;
    private TextView startTimeText;
    private TextView noTagText;
    /**
     * Both ids come from getIntExtra with a default of 0, so a missing extra sends "0" to the
     * server.
     */
    private int workType;
    private int workId;//工单id
    private List<FieldTagBean.DataBean> fieldTags = new ArrayList<>();
    /**
     * The same list object is given to PhotoGridAdapter2, so removing an entry here and calling
     * notifyDataSetChanged updates the grid.
     */
    List<PhotoBean> photos = new ArrayList<> ();
    // 传递进来的方式
    private String from;
    /**
     * Sends workType and workId as decimal strings; for example, workId 42 becomes "42". The
     * loading shown here is dismissed in onLoaded or onFailure.
     */
    private void loadDetail() {
        showLoadingDialog(getString(R.string.hqz));
        showLoading();

        Map<String, String> map = new HashMap<String, String>();
        map.put("workType", workType + "");
        map.put("workId", workId + "");

        BcchDetailPresenter detailPresenter = new BcchDetailPresenter(this);
        detailPresenter.loadBcchDetail(map);
    }

    private void initListeners() {
        photoDeleteListener=new PositionCallback() {
            @Override
            public void onPosition(int position) {
                // Removes by index, not by value, so position must be a valid index into photos at
                // the time of the callback.
                photos.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        };

        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Collects the URLs in list order so the clicked grid position can be passed
                // straight through as image_index. With three photos, a tap on the second opens
                // the pager at index 1 with all three URLs.
                String[] imgUrls = new String[photos.size()];
                for (int i = 0; i < photos.size(); i++) {
                    imgUrls[i] = photos.get(i).getPicUrl();
                }
                Intent intent = new Intent(BcchDetailsActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imgUrls);
                intent.putExtra("image_index", position);
                startActivity(intent);

            }
        });
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);


        timeLayout=(RelativeLayout)findViewById(R.id.rl_fieldinspection_time);
        timeText=(TextView)findViewById(R.id.tv_fieldinspection_time);
        landLayout=(RelativeLayout)findViewById(R.id.rl_fieldinspection_land);
        landNameText=(TextView)findViewById(R.id.tv_fieldinspection_landname);
        cropLayout=(RelativeLayout)findViewById(R.id.rl_inspection_cropchoose);
        cropNameText=(TextView)findViewById(R.id.tv_fieldinspection_cropname);
        tagRecyclerView=(RecyclerView)findViewById(R.id.rv_inspection_tabchoose);
        takePhotoView=(ImageView)findViewById(R.id.iv_fieldinspection_takephoto);
        photoGridView=(MyGridView) findViewById(R.id.gv_inspection_photoshow);
        remarkEdit=findViewById(R.id.et_field_remark);
        noPhotoText=(TextView)findViewById(R.id.tv_no_photo);
        remarkText=(TextView)findViewById(R.id.tv_field_remark);


        executorNameText = findViewById(R.id.tv_fieldinspection_name);
        noTagText = findViewById(R.id.tv_no_tabchoose);
        weatherText = findViewById(R.id.tv_fieldinspection_tq);
        startTimeText = findViewById(R.id.tv_start_time2);

        // The three calls together keep the remark from being edited: the field is disabled,
        // cannot take focus and has no key listener to accept typing.
        remarkEdit.setEnabled(false);
        remarkEdit.setFocusable(false);
        remarkEdit.setKeyListener(null);
    }

    /**
     * Read from the Intent in onCreate and compared in onLoaded to decide whether requestInfo is
     * called.
     */
    private String fromType;
    private void bindData(BcchDetailBean bean) {
        // The required start time line is filled only when from is "list" and the value is
        // non-empty; otherwise startTimeText keeps its layout visibility.
        if (!TextUtils.isEmpty(from) && "list".equals(from)) {
            if (!TextUtils.isEmpty(bean.getData().getRequiredExcuteTime())) {
                startTimeText.setVisibility(View.VISIBLE);
                startTimeText.setText(getString(R.string.yqkssj) + bean.getData().getRequiredExcuteTime());
            }
        }
        // A null or empty real execution time is shown as "-".
        if (TextUtils.isEmpty(bean.getData().getRealExcuteTime())) {
            timeText.setText("-");
        } else {
            timeText.setText(bean.getData().getRealExcuteTime() + "");
        }

        // The land name goes through TextEllipsizer with a limit of 16 before display.
        landNameText.setText(TextEllipsizer.ellipsize(bean.getData().getLandName(), 16) + "");
        cropNameText.setText(bean.getData().getCropName() + "");
        executorNameText.setText(bean.getData().getExecutorName() + "");
        if (TextUtils.isEmpty(bean.getData().getWeather())) {
            weatherText.setText(getString(R.string.zwtqxx));
        } else {
            weatherText.setText(bean.getData().getWeather() + "");
        }

        // The grid layout manager with four columns is set up before the adapter is attached.
        RecyclerViewHelper.createGridLayoutManager(this, tagRecyclerView, 4);
        // An empty tag list swaps the grid for the noTagText placeholder; otherwise a
        // GrowTagAdapter is built over the returned list.
        if (bean.getData().getPatrolGrowDics().isEmpty()) {
            noTagText.setVisibility(View.VISIBLE);
            tagRecyclerView.setVisibility(View.GONE);
        } else {
            noTagText.setVisibility(View.GONE);
            tagRecyclerView.setVisibility(View.VISIBLE);
            tagAdapter = new GrowTagAdapter(this, bean.getData().getPatrolGrowDics(), R.layout.item_inspecction_tag, true);
            tagRecyclerView.setAdapter(tagAdapter);
        }


        // A null pics list and an empty one are treated the same way and show the noPhotoText
        // placeholder.
        if (bean.getData().getPics() == null || bean.getData().getPics().isEmpty()) {
            noPhotoText.setVisibility(View.VISIBLE);
            photoGridView.setVisibility(View.GONE);
        } else {
            noPhotoText.setVisibility(View.GONE);
            photoGridView.setVisibility(View.VISIBLE);
        }
        // Copies only the URL, time and address of each returned picture into a new PhotoBean
        // appended to photos.
        if (bean.getData().getPics() != null) {
            for (int i = 0; i < bean.getData().getPics().size(); i++) {
                PhotoBean photo = new PhotoBean();
                photo.setPicUrl(bean.getData().getPics().get(i).getPicUrl());
                photo.setPicTime(bean.getData().getPics().get(i).getPicTime());
                photo.setPicAddress(bean.getData().getPics().get(i).getPicAddress());
                photos.add(photo);
            }
        }
        // The adapter is attached even when there are no pictures, so the grid always has an
        // adapter after binding.
        photoAdapter = new PhotoGridAdapter2(photos, this,photoDeleteListener,true);
        photoGridView.setAdapter(photoAdapter);
        // Empty remarks show the remarkText placeholder; otherwise the read-only EditText shows
        // the remark.
        if (TextUtils.isEmpty(bean.getData().getRemarks())) {
            remarkText.setVisibility(View.VISIBLE);
            remarkEdit.setVisibility(View.GONE);
        } else {
            remarkText.setVisibility(View.GONE);
            remarkEdit.setVisibility(View.VISIBLE);
            remarkEdit.setText(bean.getData().getRemarks()+"");
        }
    }

    @Override
    public void onLoaded(BcchDetailBean listBean) {
        // Only when fromType is "其他": a status of "COMPLETED" sends "TJXJ-YWC", and any other
        // status sends "TJXJ-WWC".
        if (fromType.equals("其他")) {
            if (listBean.getData().getPatrolOrderStatus().equals("COMPLETED")) {
                requestInfo("TJXJ-YWC");
            } else {
                requestInfo("TJXJ-WWC");
            }
        }

        bindData(listBean);
        dismissLoading();
    }

    @Override
    public void onFailure(String error) {
        ToastUtil.showToast(this, error);
        dismissLoading();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * Extras are read before loadDetail because it sends workType and workId. initListeners runs
     * before loadDetail so photoDeleteListener exists when bindData builds the photo adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bcch_details);
        showTitle(getString(R.string.tjxj));
        workType = getIntent().getIntExtra("workType", 0);
        workId = getIntent().getIntExtra("workId", 0);
        from = getIntent().getStringExtra("from");
        fromType = getIntent().getStringExtra("fromType");
        initViews();
        initListeners();
        loadDetail();
    }
}
