/*
 * Shows field photos in one of two modes picked by the "from" intent extra. In "field" mode it
 * loads the land plots and builds one tab per plot, with an all-plots tab in front, and each tab
 * shows a FieldPhotoFragment. In "cropgrowing" mode it reads filter extras and pages photos into a
 * pull-to-refresh list, where pageNo is moved forward, reset or rolled back around each request.
 * Views must be bound before either branch runs, and onDestroy reports the seconds spent on screen
 * under the code that matches the mode.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FieldPhotoAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.BaseLandView;
import com.lorleria.gartedex.mvp.callback.DataCollectionPhotosView;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.DataCollectionPhotosBean;
import com.lorleria.gartedex.mvp.presenter.BaseLandPresenter;
import com.lorleria.gartedex.mvp.presenter.DataCollectionPhotosPresenter;
import com.lorleria.gartedex.ui.farmrecord.FieldPhotoFragment;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.StringTruncator;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.ArrayList;
import java.util.List;

public class FieldPhotoActivity extends BaseActivity {

    /**
     * Index 0 is a placeholder with only a name set, and the real plots start at index 1;
     * setupTabs depends on this layout.
     */
    List<BaseLandBean.DataBean> landList = new ArrayList<>();

    /**
     * Overwritten in onCreate by the "from" extra. Only "field" and "cropgrowing" pick a panel;
     * any other value leaves both panels as the layout defines them.
     */
    private String fromType = "";

    //地块视图控件
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout fieldPanel;

    //作物生长照片控件
    private RelativeLayout cropPanel;

    /**
     * 作物生长传递过来的参数
     */
    private String beginTime;
    private String endTime;
    /**
     * These filters are set only in the cropgrowing branch and are sent unchanged with every page
     * request; farmId also goes to the adapter.
     */
    private String farmId;
    private String landId;
    private String smallCropId;
    private String bigCropId;

    /**
     * 照片列表
     */
    int pageNo = 1;
    /**
     * During load-more, a page shorter than pageSize is taken as the end of the data and triggers
     * the total-count toast.
     */
    private int pageSize = 10;
    /**
     * loadPhotos changes this list in place and then notifies photoAdapter.
     */
    List<DataCollectionPhotosBean.DataBean> photoList = new ArrayList<DataCollectionPhotosBean.DataBean>();
    ListView photoListView;
    private TZImageView mainImage;

    //照片列表适配器
    FieldPhotoAdapter photoAdapter;

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * Set in onCreate and paired with endMillis in onDestroy to measure time on screen.
     */
    private long startMillis;

    private long endMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_field_photo);
        readIntentFrom();
        bindViews();
        if (isVisitor()) {
            mainImage.setVisibility(View.VISIBLE);
            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the popup when ClickThrottleUtil reports the tap as a repeat for this
                    // view id, so a fast double tap does not stack two popups.
                    if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                        String voiceUrl = getVoice2(2, "田间照片");
                        String voiceText = getVoiceContent(2, "田间照片");
                        new com.lxj.xpopup.XPopup.Builder(FieldPhotoActivity.this)
                                .asCustom(new XiaoDContentPop(FieldPhotoActivity.this, voiceUrl, voiceText)).show();
                    }
                }
            });
        }
        startMillis = DateUtil.currentTimeMillis();
        if (fromType.equals("field")) {
            fieldPanel.setVisibility(View.VISIBLE);
            cropPanel.setVisibility(View.GONE);
            showTitle(getString(R.string.tjzp));
            // Uses the same code that onDestroy passes to submitTime for this mode.
            requestInfo("TJZP");
            // Tabs are built only once the land list arrives.
            loadLandList();
        } else if (fromType.equals("cropgrowing")) {
            requestInfo("ZWZS-ZWXC");
            showTitle(getString(R.string.sjcjzp));
            fieldPanel.setVisibility(View.GONE);
            cropPanel.setVisibility(View.VISIBLE);
            // Extras are read before loadPhotos because the request sends them.
            beginTime = getIntent().getStringExtra("beginTime");
            endTime = getIntent().getStringExtra("endTime");
            farmId = getIntent().getStringExtra("farmId");
            landId = getIntent().getStringExtra("landId");
            smallCropId = getIntent().getStringExtra("smallCropId");
            bigCropId = getIntent().getStringExtra("bigCropId");
            // onSuccess uses photoAdapter and refreshLayout, which the next two calls set up.
            loadPhotos();
            initPhotoAdapter();
            bindRefreshEvents();
        }
    }

    //初始化照片列表
    private void initPhotoAdapter() {
        photoAdapter = new FieldPhotoAdapter(this, photoList, farmId, "cropgrowing");
        photoListView.setAdapter(photoAdapter);
    }

    RefreshLayout refreshLayout;
    /**
     * A pull resets pageNo to 1 so onSuccess replaces the list. Load-more raises pageNo before the
     * request so onSuccess appends, and a failed or empty page lowers it again.
     */
    private void bindRefreshEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadPhotos();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                loadPhotos();
            }
        });
    }

    //加载照片
    void loadPhotos() {
        // Each call builds a new presenter for the current pageNo.
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        new DataCollectionPhotosPresenter(new DataCollectionPhotosView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(DataCollectionPhotosBean dto) {
                // Page 1 replaces the whole list and ends the refresh animation instead of
                // load-more.
                if(pageNo == 1){
                    photoList.clear();
                    photoList.addAll(dto.getData());
                    photoAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }else{
                    // Example with pageSize 10 and 20 rows held, loading page 3: 4 rows give a
                    // toast with 24, while 0 rows give a toast with 20 and put pageNo back to 2,
                    // so the next load-more asks for page 3 again.
                    if(dto.getData().size()<pageSize){
                        if(dto.getData().size()==0){
                            ToastUtil.showToast(FieldPhotoActivity.this,getString(R.string.yjzqbg)+photoList.size()+getString(R.string.tjl));
                            refreshLayout.finishLoadMore();
                            pageNo--;
                        }else{
                            photoList.addAll(dto.getData());
                            photoAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(FieldPhotoActivity.this,getString(R.string.yjzqbg)+photoList.size()+getString(R.string.tjl));
                            refreshLayout.finishLoadMore();
                        }
                    }else{
                        photoList.addAll(dto.getData());
                        photoAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }
                }

                // Hides the list when it is empty after any page.
                if (photoList.size() == 0) {
                    photoListView.setVisibility(View.GONE);
                } else {
                    photoListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(FieldPhotoActivity.this, message);
                // Rolls back a failed load-more so the same page is asked for again; a failed page
                // 1 only stops the refresh.
                if (pageNo > 1) {
                    pageNo--;
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        }).loadPhotos(farmId,landId,bigCropId,smallCropId, beginTime,  endTime, pageNo, pageSize);
    }

    @Override
    protected void onDestroy() {
        // Integer division drops the fraction, e.g. start 10000 and end 75500 give 65 seconds.
        endMillis = DateUtil.currentTimeMillis();
        // Any mode other than "field" is reported under the crop code.
        submitTime(fromType.equals("field")?"TJZP":"ZWZS-ZWXC", (endMillis - startMillis) / 1000);
        super.onDestroy();
    }

    private void readIntentFrom() {
        fromType = getIntent().getStringExtra("from");
    }

    //加载地块栏目
    final void setupTabs() {
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the placeholder and gets an empty id; other plots turn their id
                // into a string.
                return FieldPhotoFragment.newInstance(position == 0 ? "" : landList.get(position).getId() + "");
            }
            @Override
            public int getCount() {
                return landList.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles are cut by StringTruncator.truncateWithEllipsis at length 8.
                return StringTruncator.truncateWithEllipsis(landList.get(position).getName(), 8);
            }
        };
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    //查询所有地块
    private void loadLandList() {
        // Asks for plots with both dates set to today in yyyy-MM-dd.
        new BaseLandPresenter(new BaseLandView() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(BaseLandBean baseLandBean) {
                // Builds the all-plots placeholder with only a name and puts it at index 0 before
                // the server list.
                BaseLandBean.DataBean dataBean = new BaseLandBean.DataBean();
                dataBean.setName(getString(R.string.qbjd));
                landList.add(dataBean);
                landList.addAll(baseLandBean.getData());
                setupTabs();
            }

            @Override
            public void onError(String message) {
                // On error no tabs are built and the pager stays empty.
                ToastUtil.showToast(FieldPhotoActivity.this, message);
            }
        }).loadBaseLand(DateUtil.formatNow("yyyy-MM-dd"), DateUtil.formatNow("yyyy-MM-dd"));
    }


    /**
     * Must run before the mode branches in onCreate, because both touch these views.
     */
    private void bindViews() {
        tabLayout = findViewById(R.id.tb2);
        viewPager = findViewById(R.id.vp_file_photo);
        fieldPanel = findViewById(R.id.ll_fieldphoto);
        cropPanel = findViewById(R.id.ll_cropgrowingphoto);
        mainImage = findViewById(R.id.iv_main_d);
        photoListView = findViewById(R.id.rv_fieldphoto);
        refreshLayout = findViewById(R.id.rf_sign_record);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
