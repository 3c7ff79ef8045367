/*
 * Displays one data-collection record read-only. The work type and id arrive as int Intent extras,
 * are turned into strings and passed to DataCollectionBackPresenter, whose callback object is
 * given this activity. showAverages and showLabels are public and fill the page from the data
 * field. The page has two views of that data, rows of averaged values and a label list, and one
 * button switches between them by comparing its own text. Tapping the position icon opens
 * PositionActivity once data is present.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.LabelListAdapter;
import com.lorleria.gartedex.adapter.PicAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.model.DataCollectionBeanBackBean;
import com.lorleria.gartedex.mvp.presenter.DataCollectionBackPresenter;
import com.lorleria.gartedex.ui.pop.PromptPopup;
import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.widgets.ScrollListView;

import java.io.Serializable;

//数据采集详情
public class DataCollectionDetailActivity extends BaseActivity {
    TextView typeText;
    TextView timeText;
    TextView landText;
    TextView cropText;
    EditText remarkEdit;
    RelativeLayout cropLayout;
    GridView photoGrid;
    TextView weatherText;
    PicAdapter photoAdapter;
    /**
     * This is the record shown on the page, and it may still be null while loading. The position
     * click checks it before reading the label list.
     */
    DataCollectionBeanBackBean.DataBean data;
    PositionCallback photoClickListener;
    TextView photoEmptyText, marksEmptyText;
    private ImageView positionIcon, avgEmptyIcon;
    private TextView valueButton, lookValueButton;
    LinearLayout indexLayout;
    private ScrollListView labelList;
    String dataType = "";
    private RelativeLayout nameLayout;
    private String workType, workId;
    int farmId;

    private void bindClicks() {
        valueButton.setOnClickListener(this);
        lookValueButton.setOnClickListener(this);
        positionIcon.setOnClickListener(this);
        //gridview图片点击事件
        photoClickListener = new DataCollectionDetailPhotoClickListener(this);
    }


    private void bindViews() {
        typeText = findViewById(R.id.tv_datacollection_datatype);
        timeText = findViewById(R.id.tv_collection_time);
        landText = findViewById(R.id.tv_collection_land);
        cropText = findViewById(R.id.tv_collection_crop);
        remarkEdit = findViewById(R.id.et_field_remark);
        cropLayout = findViewById(R.id.rl_onclick_crop);
        photoGrid = findViewById(R.id.gv_inspection_photoshow);
        weatherText = findViewById(R.id.tv_collection_weather);
        photoEmptyText = findViewById(R.id.tv_wu_photo);
        marksEmptyText = findViewById(R.id.tv_wu_marks);
        valueButton = findViewById(R.id.tv_btn_pop_value);
        lookValueButton = findViewById(R.id.tv_btn_pop_lookvalue);
        indexLayout = findViewById(R.id.ll_collection_index);
        labelList = findViewById(R.id.rv_crop_datacollection_detail);
        nameLayout = findViewById(R.id.rl_resousename);
        positionIcon = findViewById(R.id.iv_position);
        avgEmptyIcon = findViewById(R.id.iv_avg_empty);
        // The remark box is made read-only in three ways: it is disabled, it is not focusable and
        // it has no key listener, so no keyboard input reaches it.
        remarkEdit.setEnabled(false);
        remarkEdit.setFocusable(false);
        {
            remarkEdit.setKeyListener(null);
        }
    }

    private void loadDetail() {
        DataCollectionBackPresenter presenter = new DataCollectionBackPresenter(new DataCollectionDetailLoadCallback(this));
        presenter.load(workType, workId);

    }

    private void readIntentArgs() {
        // A missing extra defaults to 0, so the request is then sent with "0" for that value.
        workType = getIntent().getIntExtra("workType", 0) + "";
        workId = getIntent().getIntExtra("workId", 0) + "";
    }

    public void showAverages() {
        indexLayout.removeAllViews();
        // Only the empty case touches the icon. A non-empty list leaves its visibility as it was.
        if (data.getAvgs().size() == 0) {
            avgEmptyIcon.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < data.getAvgs().size(); i++) {
                // One row is inflated for each average, with no parent, and appended. The
                // removeAllViews call above stops repeated calls from adding duplicate rows.
                final View view = LayoutInflater.from(this).inflate(R.layout.layout_datacollection_detail, null);
                TextView title = view.findViewById(R.id.tv_collection_title);
                TextView valueText = view.findViewById(R.id.tv_collection_data);
                TextView unit = view.findViewById(R.id.tv_collection_unit);
                title.setText(data.getAvgs().get(i).getAvgKey());
                valueText.setText(NumberFormatUtil.parseTwoDecimals(data.getAvgs().get(i).getAvgValue()));
                unit.setText(data.getAvgs().get(i).getAvgUnit());
                indexLayout.addView(view);
            }
        }
    }

    public void showLabels() {
        // A new adapter is built on each call from the current label list and the farmId field.
        LabelListAdapter adapter = new LabelListAdapter(DataCollectionDetailActivity.this, data.getLabelList(), farmId);
        labelList.setAdapter(adapter);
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
            case R.id.tv_btn_pop_value:     //显示参数说明弹窗
                PromptPopup promptPopup = new PromptPopup(this, R.mipmap.datacollection_pop);
                promptPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

                break;
            case R.id.tv_btn_pop_lookvalue:     //查看标签值
                // The button's text is the toggle state. While it reads R.string.ckybz the
                // averages are showing, and a tap switches to the label list. While it reads
                // R.string.fhybjg a tap switches back. Text that matches neither string does
                // nothing.
                if (lookValueButton.getText().equals(getString(R.string.ckybz))) {
                    lookValueButton.setText(getString(R.string.fhybjg));
                    indexLayout.setVisibility(View.GONE);
                    labelList.setVisibility(View.VISIBLE);
                    nameLayout.setVisibility(View.GONE);
                    // The empty icon is hidden along with the averages so it does not show over
                    // the label list.
                    avgEmptyIcon.setVisibility(View.GONE);
                } else if (lookValueButton.getText().equals(getString(R.string.fhybjg))) {
                    lookValueButton.setText(getString(R.string.ckybz));
                    indexLayout.setVisibility(View.VISIBLE);
                    nameLayout.setVisibility(View.VISIBLE);
                    labelList.setVisibility(View.GONE);
                    // The empty icon is restored only when there are no averages, as in
                    // showAverages.
                    if (data != null && data.getAvgs().size() == 0) {
                        avgEmptyIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_position:     //采集定位
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(this, PositionActivity.class);
                intent.putExtra("farmId", farmId);
                // The list is cast to Serializable for the extra, so the cast throws if the list
                // object does not implement it.
                intent.putExtra("lablelist", (Serializable) data.getLabelList());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_data_collection_detail);
        showTitle(getString(R.string.wjcjzz));
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        // Views are bound before the arguments are read and the request is sent, because
        // loadDetail uses workType and workId. Click listeners are attached last.
        bindViews();
        readIntentArgs();
        loadDetail();
        bindClicks();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
