/*
 * Two-pane crop picker. The left list holds big categories and the right list holds the
 * subcategories of the selected one. The "isout" extra, with the date and id extras, chooses which
 * ChooseCropPresenter request fills the lists, and the presenter answers through onLoaded or
 * onFailure. A left-side selection arrives as a String index on EventBus and swaps the right list.
 * A right-side click returns names and ids of both levels through setResult.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropChooseLeftAdapter;
import com.lorleria.gartedex.adapter.SubCategoryAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CropChooseActivity extends BaseActivity implements ChooseCropCallback, AdapterView.OnItemClickListener {
    private ListView leftListView;
    private ListView rightListView;
    private RelativeLayout contentLayout;
    private LinearLayout emptyLayout;
    private CropChooseLeftAdapter leftAdapter;
    private SubCategoryAdapter rightAdapter;
    private List<ChooseCropBean.DataBean> bigCategories;
    private List<ChooseCropBean.DataBean.SubCategorysBean> smallCategories;
    private ChooseCropPresenter presenter;
    /**
     * Starts at 0, matching the first category whose subcategories onLoaded puts in the right
     * list.
     */
    private int selectedBigIndex;
    private String startDate;
    private String endDate;
    private String landId;
    private int isOut;
    private int farmId;
    /**
     * Only used when isout is 11, where farmId is appended before the query; loadCrops runs once
     * from onCreate, so it holds one id.
     */
    private List<Integer> farmIds = new ArrayList<>();

    /**
     * The int extras default to 0, so a missing "isout" takes the first branch of loadCrops.
     */
    private void readIntentExtras() {
        isOut = getIntent().getIntExtra("isout", 0);
        farmId = getIntent().getIntExtra("farmid", 0);
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        landId = getIntent().getStringExtra("landId");
    }

    /**
     * Registers this activity's onItemClick with the right-side adapter, so it can only run after
     * onLoaded has created the adapter.
     */
    private void bindRightAdapter() {
        rightAdapter.setOnItemClickListener(this);
    }

    private void setAdapters() {
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);
    }

    /**
     * 加载农作物
     */
    private void loadCrops() {
        // Both lists are reset first because onLoaded appends to them. isout 0 loads everything
        // without a start date, or else filters by dates and landId. 10 uses loadCropList, and 11
        // queries by dates and farm ids. Any other value sends no request.
        bigCategories = new ArrayList<>();
        smallCategories = new ArrayList<>();
        if (isOut == 0) {
            if (TextUtils.isEmpty(startDate)) {
                presenter.loadCrops();
            } else {
                presenter.queryCrops(startDate, endDate, landId);
            }
        } else if (isOut == 10) {
            presenter.loadCropList();
        } else if (isOut == 11) {
            farmIds.add(farmId);
            presenter.queryCropsByIds(startDate, endDate, farmIds);
        }
    }

    private void initViews() {
        leftListView = (ListView) findViewById(R.id.lv_cropchoose_left);
        rightListView = (ListView) findViewById(R.id.lv_cropchoose_right);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        contentLayout = (RelativeLayout) findViewById(R.id.ll_content);
    }

    /**
     * Appends the response to bigCategories. No categories shows the empty layout. Otherwise the
     * content is shown, the right list starts with the first category's subcategories, and both
     * adapters are created and set here. The loading dialog is dismissed in both cases.
     */
    @Override
    public void onLoaded(ChooseCropBean cropBean) {
        bigCategories.addAll(cropBean.getData());
        if (bigCategories.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            smallCategories.addAll(cropBean.getData().get(0).getSubCategorys());
            leftAdapter = new CropChooseLeftAdapter(this, bigCategories, R.layout.item_cropchoose_left);
            rightAdapter = new SubCategoryAdapter(this, smallCategories, R.layout.item_cropchoose_right);
            setAdapters();
            bindRightAdapter();
        }
        dismissLoading();
    }

    @Override
    public void onFailure(String string) {
        ToastUtil.showToast(this, string);
        dismissLoading();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_crop_choose);
        presenter = new ChooseCropPresenter(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTitle(getString(R.string.zwxuanze));
        showLoadingDialog(getString(R.string.cxz));
        readIntentExtras();
        showLoading();
        initViews();
        loadCrops();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The posted String is parsed as a position in bigCategories. For example, "2" selects the
     * third big category and shows its subcategories.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String index) {
        selectedBigIndex = Integer.parseInt(index);
        // onItemClick reads smallCategories, so it follows the chosen category too.
        smallCategories = bigCategories.get(selectedBigIndex).getSubCategorys();
        rightAdapter.setData(smallCategories);
    }

    /**
     * position indexes the right-side list and selectedBigIndex the left. Numeric ids get ""
     * appended so they are returned as string extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("cropname", smallCategories.get(position).getCatName());
        intent.putExtra("bigCropName", bigCategories.get(selectedBigIndex).getCatName());
        intent.putExtra("cropsmallid", smallCategories.get(position).getId() + "");
        intent.putExtra("cropbigid", bigCategories.get(selectedBigIndex).getId() + "");
        intent.putExtra("cropid", smallCategories.get(position).getBciId() + "");
        setResult(RESULT_OK, intent);
        finish();
    }
}
