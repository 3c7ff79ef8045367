/*
 * Builds the analysis screen. onCreateView finds the views, reads the user type, and starts two
 * loads that report through callbacks. The permission result is added to permissions, and
 * refreshContent then either shows the empty layout or calls applyPermissions and setupAdapter.
 * applyPermissions reveals sections and fills menuItems, and setupAdapter hands menuItems to the
 * four-column grid. The advert result is kept in advData and drives both the banner images and
 * what a banner click opens. Fixed items start detail activities through onClick, and grid clicks
 * go through AnalyseStringCallback.
 */
package com.lorleria.gartedex.ui.farmrecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FunctionMenuAdapter;
import com.lorleria.gartedex.base.BaseFragment;
import com.lorleria.gartedex.callback.StringCallback;
import com.lorleria.gartedex.mvp.callback.AdvCallback;
import com.lorleria.gartedex.mvp.callback.CheckPermissionCallback;
import com.lorleria.gartedex.mvp.model.AdvBean;
import com.lorleria.gartedex.mvp.model.CheckPermissionBean;
import com.lorleria.gartedex.mvp.presenter.AdvPresenter;
import com.lorleria.gartedex.mvp.presenter.CheckPermissionPresenter;
import com.lorleria.gartedex.ui.activity.AreaCostCompareActivity;
import com.lorleria.gartedex.ui.activity.OiLibStatisticsActivity;
import com.lorleria.gartedex.ui.activity.ProduceAnalyseActivity;
import com.lorleria.gartedex.ui.activity.ProfitCountActivity;
import com.lorleria.gartedex.ui.activity.SignActivity;
import com.lorleria.gartedex.ui.activity.WebTotalMoneyAnalyseActivity;
import com.lorleria.gartedex.ui.activity.WebViewActivity;
import com.gartedex.utils.BannerImageLoader;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.ImageAndText;

import java.util.ArrayList;
import java.util.List;

public class AnalyseFragment extends BaseFragment implements View.OnClickListener{
    private ImageAndText signItem, costItem, areaCostItem, produceItem, stockItem, profitItem;
    private LinearLayout twoLayout, threeLayout, fourLayout, plantLayout, staffLayout, inoutLayout, otherLayout, salesLayout;
    private ImageAndText salesItem;
    private LinearLayout contentLayout, emptyLayout;
    /**
     * Read once in onCreateView from the "User" preferences under "usertype", defaulting to an
     * empty string, and passed on to the grid adapter.
     */
    private String userType;
    ImageView placeholderImage;
    Banner banner;
    /**
     * Accumulates the strings from each successful permission check. refreshContent and
     * applyPermissions test it by exact string match.
     */
    List<String> permissions = new ArrayList<>();
    private RecyclerView firstRecycler;
    /**
     * Menu keys for the first grid, in the order applyPermissions adds them. This class only
     * appends to the list and never clears it.
     */
    private List<String> menuItems = new ArrayList<>();
    /**
     * Receives grid item results; AnalyseStringCallback shows the one value it acts on.
     */
    private StringCallback itemClickListener = new AnalyseStringCallback(this);
    /**
     * Set by the advert callback and read on banner clicks. It stays null until an advert load
     * succeeds.
     */
    AdvBean advData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.layout_fragment_analyse, null);

        userType = (String) PreferencesUtils.getValue(getContext(), "User", "usertype", "");
        // Must run first, because bindClickListeners and both load callbacks use the views it
        // looks up.
        initViews(view);
        loadPermissions();
        loadAdvs();

        bindClickListeners();
        return view;
    }

    private void initViews(View view) {
        placeholderImage = view.findViewById(R.id.iv_banner);
        banner = view.findViewById(R.id.analyse_banner);
        plantLayout = view.findViewById(R.id.ll_analyse_zzgl);// 种植管理
        inoutLayout = view.findViewById(R.id.ll_analyse_trcc);// 投入产出
        otherLayout = view.findViewById(R.id.ll_analyse_qt);// 其它
        staffLayout = view.findViewById(R.id.ll_analyse_zgry);// 人员管理
        signItem = view.findViewById(R.id.iv_analyse_rrgl);// 人员管理
        fourLayout = view.findViewById(R.id.ll_analyse_four);
        // inoutLayout 下面的内容
        costItem = view.findViewById(R.id.iv_analyse_cbfx);// 成本分析
        areaCostItem = view.findViewById(R.id.iv_analyse_zytrdb);// 资源投入对比
        produceItem = view.findViewById(R.id.iv_analyse_clfx);// 产量分析
        stockItem = view.findViewById(R.id.iv_analyse_crktj);// 出入库统计
        salesItem = view.findViewById(R.id.iv_analyse_xsfx);// 销售分析
        // otherLayout 下面的内容
        profitItem = view.findViewById(R.id.iv_analyse_lrcs);// 利润测算
        twoLayout = view.findViewById(R.id.ll_analyse_two);
        threeLayout = view.findViewById(R.id.ll_analyse_three);
        salesLayout = view.findViewById(R.id.ll_analyse_xsfx);
        contentLayout = view.findViewById(R.id.ll_content);
        emptyLayout = view.findViewById(R.id.ll_empty);
        firstRecycler = view.findViewById(R.id.rv_first);
        // The first grid is laid out in four columns.
        RecyclerViewHelper.createGridLayoutManager(getActivity(), firstRecycler, 4);
    }

    private void loadAdvs() {
        new AdvPresenter(new AdvCallback() {
            @Override
            public void onLoaded(AdvBean advBean) {
                Log.e("TAG", "OnBannerClick:  analyes" + new Gson().toJson(advBean));
                advData = advBean;
                // An empty advert list hides the banner and shows the placeholder image instead.
                if (advBean.getData().size() == 0) {
                    placeholderImage.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                } else {
                    placeholderImage.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    // Images keep the order of the data list, so banner position i refers to
                    // advData.getData().get(i), which OnBannerClick relies on.
                    for (int i = 0; i < advBean.getData().size(); i++) {
                        images.add((advBean.getData().get(i)).getPicUrl());
                    }
                    banner.setImages(images).setImageLoader(new BannerImageLoader()).start();
                    banner.setIndicatorGravity(6);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        }).loadAdv(3);
    }

    /**
     * 解析权限数据
     */
    final void refreshContent() {
        // Content appears only if the plant or the inout permission is held. For example,
        // ["app:analysis:other"] alone shows just the empty layout, even though applyPermissions
        // handles that key.
        if (permissions.contains("app:analysis:plant")
                || permissions.contains("app:analysis:inout")) {
            contentLayout.setVisibility(View.VISIBLE);
            applyPermissions(permissions);
            setupAdapter();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupAdapter() {
        // The adapter gets the same menuItems list together with userType and the click callback.
        FunctionMenuAdapter adapter = new FunctionMenuAdapter(getActivity(), menuItems,
                R.layout.item_analyse_first, userType, itemClickListener);
        firstRecycler.setAdapter(adapter);
    }

    private void bindClickListeners() {
        areaCostItem.setOnClickListener(this);
        costItem.setOnClickListener(this);
        profitItem.setOnClickListener(this);
        produceItem.setOnClickListener(this);
        signItem.setOnClickListener(this);
        stockItem.setOnClickListener(this);
        salesItem.setOnClickListener(this);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the same data list that the banner images were built from.
                String url = advData.getData().get(position).getUrl();
                String title = advData.getData().get(position).getName();
                // A null or empty URL makes the click do nothing.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("webUrl", url);
                intent.putExtra("title", title);
                intent.putExtra("from", "analyse");
                startActivity(intent);
            }
        });
    }

    private void loadPermissions() {
        new CheckPermissionPresenter(new CheckPermissionCallback() {
            @Override
            public void onLoaded(CheckPermissionBean permissionBean) {
                // The response is appended rather than replacing earlier strings, so a repeated
                // check adds its entries again.
                permissions.addAll(permissionBean.getData());
                refreshContent();
            }

            @Override
            public void onFailure(String message) {
                // On failure refreshContent is not run, so this code makes neither the content nor
                // the empty layout visible.
                ToastUtil.showToast(getActivity(), message);
            }
        }).checkPermission();
    }

    /**
     * 集合中包含的权限可以打开相应的视图
     */
    public void applyPermissions(List<String> per) {
        // Shown on every call, even for a caller that holds only the inout permission.
        plantLayout.setVisibility(View.VISIBLE);
        firstRecycler.setVisibility(View.VISIBLE);
        if (per.contains("app:analysis:plant:crop")) {
            menuItems.add("app:analysis:plant:crop");
        }
        if (per.contains("app:analysis:plant:work")) {
            menuItems.add("app:analysis:plant:work");
        }
        if (per.contains("app:environment:check:site")) {
            menuItems.add("app:environment:check:site");
        }
        // "tjzp" is added on every call, after the environment check and before zhuisu, so the
        // grid always has at least one item.
        menuItems.add("tjzp");
        if (per.contains("app:analysis:plant:zhuisu")) {
            menuItems.add("app:analysis:plant:zhuisu");
        }
        if (per.contains("app:analysis:user:guard")) {
            staffLayout.setVisibility(View.VISIBLE);
            fourLayout.setVisibility(View.VISIBLE);
        }
        // Example: per = ["app:analysis:plant", "app:analysis:plant:work", "app:analysis:inout",
        // "app:analysis:inout:cost"] gives menuItems ["app:analysis:plant:work", "tjzp"] and shows
        // inoutLayout, twoLayout and costItem. Every other item keeps its layout visibility.
        if (per.contains("app:analysis:inout")) {
            inoutLayout.setVisibility(View.VISIBLE);
            twoLayout.setVisibility(View.VISIBLE);
        }
        if (per.contains("app:analysis:inout:cost")) {
            costItem.setVisibility(View.VISIBLE);
        }
        if (per.contains("app:analysis:inout:mucost")) {
            areaCostItem.setVisibility(View.VISIBLE);
        }
        if (per.contains("app:analysis:inout:harvest")) {
            produceItem.setVisibility(View.VISIBLE);
        }
        if (per.contains("app:analysis:inout:stock:statistics")) {
            stockItem.setVisibility(View.VISIBLE);
        }
        // This permission shows both the sales item and its surrounding layout.
        if (per.contains("app:analysis:inout:stock:statistics:price")) {
            salesItem.setVisibility(View.VISIBLE);
            salesLayout.setVisibility(View.VISIBLE);
        }
        if (per.contains("app:analysis:other")) {
            otherLayout.setVisibility(View.VISIBLE);
            threeLayout.setVisibility(View.VISIBLE);
        }
        if (per.contains("app:analysis:other:profit")) {
            profitItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case builds its intent. Unknown ids return early, so startActivity runs only with a
        // built intent.
        switch (v.getId()) {
            case R.id.iv_analyse_rrgl:
                // 人员管理
                intent = new Intent(getActivity(), SignActivity.class);
                intent.putExtra("from", "人员管理");
                break;
            case R.id.iv_analyse_cbfx:
                // 成本分析
                intent = new Intent(getActivity(), WebTotalMoneyAnalyseActivity.class)
                        .putExtra("webUrl", "file:///android_asset/v3.5/page/CostAnalysis.html").putExtra("from", "first");
                break;
            case R.id.iv_analyse_lrcs:
                // 利润测算
                intent = new Intent(getActivity(), ProfitCountActivity.class);
                break;
            case R.id.iv_analyse_zytrdb:
                //资源投入对比
                intent = new Intent(getActivity(), AreaCostCompareActivity.class);
                break;
            case R.id.iv_analyse_clfx:
                // 产量分析
                intent = new Intent(getActivity(), ProduceAnalyseActivity.class);
                break;
            case R.id.iv_analyse_crktj:
                // 出入库统计
                intent = new Intent(getActivity(), OiLibStatisticsActivity.class).putExtra("from", "1");
                break;
            case R.id.iv_analyse_xsfx:
                // Stock and sales statistics open the same activity and are told apart by "from"
                // being "1" or "2".
                intent = new Intent(getActivity(), OiLibStatisticsActivity.class).putExtra("from", "2");
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // requestInfo("GNC") runs when a show/hide transaction makes the fragment visible.
        // onResume covers returning to an already visible fragment.
        if (!hidden) {
            requestInfo("GNC");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay is paused here and restarted in onResume, so the banner does not cycle while
        // the fragment is paused.
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; onHiddenChanged makes the call once the fragment is shown.
        if (!isHidden()) {
            requestInfo("GNC");
        }
        banner.startAutoPlay();// 开始轮播
    }
}
