/*
 * Builds a page with a banner of adverts above a four-column grid of work entries chosen by the
 * user's permission codes. onCreateView binds the views and then starts two independent requests.
 * One fetches permission codes, which buildDoWorkItems filters into the grid or the empty layout.
 * The other fetches adverts, which fill the banner or leave a static image shown. Banner clicks
 * open the advert's URL in WebViewActivity, autoplay runs between onResume and onPause, and while
 * visible the fragment passes "GNH" to requestInfo.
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
import com.lorleria.gartedex.adapter.FarmWorkAdapter;
import com.lorleria.gartedex.base.BaseFragment;
import com.lorleria.gartedex.mvp.callback.AdvCallback;
import com.lorleria.gartedex.mvp.callback.CheckPermissionCallback;
import com.lorleria.gartedex.mvp.model.AdvBean;
import com.lorleria.gartedex.mvp.model.CheckPermissionBean;
import com.lorleria.gartedex.mvp.presenter.AdvPresenter;
import com.lorleria.gartedex.mvp.presenter.CheckPermissionPresenter;
import com.lorleria.gartedex.ui.activity.WebViewActivity;
import com.gartedex.utils.BannerImageLoader;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment {
    private RecyclerView workRecycler;
    private FarmWorkAdapter doWorkAdapter;
    private LinearLayout contentLayout, emptyLayout;
    Banner banner;
    ImageView bannerImage;
    /**
     * Set when adverts load; the banner click handler indexes its data list by position.
     */
    AdvBean advBean;
    /**
     * Appended to by each permission fetch and never cleared.
     */
    List<String> permissions = new ArrayList<>();//权限code集合

    /**
     * Holds only the six farmwork codes that buildDoWorkItems accepts, in the order they appear in
     * permissions; it is also only appended to.
     */
    private List<String> doWorkItems = new ArrayList<>();

    private void initViews(View v) {
        activity.rightTitleView.setVisibility(View.GONE);
        contentLayout = (LinearLayout) v.findViewById(R.id.ll_content);
        bannerImage = (ImageView) v.findViewById(R.id.iv_banner);
        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_empty);
        banner = (Banner) v.findViewById(R.id.work_banner);
        workRecycler = v.findViewById(R.id.rv_per);
        RecyclerViewHelper.createGridLayoutManager(getActivity(), workRecycler, 4);
    }

    /*设置banner点击监听*/
    private void setupBanner() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes the same list the images were built from, so each slide
                // maps to its own advert.
                String webUrl = advBean.getData().get(position).getUrl();
                String title = advBean.getData().get(position).getName();
                // An advert with no URL opens nothing.
                if (TextUtils.isEmpty(webUrl)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("webUrl", webUrl);
                intent.putExtra("title", title);
                intent.putExtra("from", "work");
                startActivity(intent);
            }
        });
    }

    /*加载广告*/
    private void loadAdverts() {
        new AdvPresenter(new AdvCallback() {
            @Override
            public void onLoaded(AdvBean advBean) {
                Log.e("TAG", "OnBannerClick: work" + new Gson().toJson(advBean));
                WorkFragment.this.advBean = advBean;
                // With no adverts the static image is shown instead of the banner.
                if (advBean.getData().size() == 0) {
                    bannerImage.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                } else {
                    bannerImage.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    // Picture URLs are taken in data order, so banner position i shows advert i.
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < advBean.getData().size(); i++) {
                        images.add(advBean.getData().get(i).getPicUrl());
                    }
                    banner.setImages(images).setImageLoader(new BannerImageLoader()).start();
                    banner.setIndicatorGravity(6);
                }
            }

            // A failed advert load changes nothing, so both views keep their current visibility.
            @Override
            public void onFailure(String errorMsg) {

            }
        }).loadAdv(2);
    }

    final void buildDoWorkItems() {
        for (int i = 0; i < permissions.size(); i++) {
            // Only these six codes become grid entries and any other code is skipped; a code
            // listed twice in permissions appears twice.
            if (permissions.get(i).equals("app:farmwork:plan") || permissions.get(i).equals("app:farmwork:tmp") || permissions.get(i).equals("app:farmwork:land") || permissions.get(i).equals("app:farmwork:gather") || permissions.get(i).equals("app:farmwork:recovery")|| permissions.get(i).equals("app:farmwork:depot:imexport")) {
                doWorkItems.add(permissions.get(i));
            }
        }
        // With no matching codes the content layout is hidden and the empty layout is shown.
        if (doWorkItems.size() == 0) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            doWorkAdapter = new FarmWorkAdapter(getActivity(), doWorkItems, R.layout.item_fragment_dowork);
            workRecycler.setAdapter(doWorkAdapter);
        }
    }

    private void loadPermissions() {
        new CheckPermissionPresenter(new CheckPermissionCallback() {
            @Override
            public void onLoaded(CheckPermissionBean checkPermissionBean) {
                permissions.addAll(checkPermissionBean.getData());
                 // Runs only after the codes arrive; a failure shows a toast and leaves the
                 // layouts untouched.
                 buildDoWorkItems();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(getActivity(), errorMsg);
            }
        }).checkPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_fragment_work, null);
        initViews(view);
        loadPermissions();
        loadAdverts();
        // Can be attached before adverts load, since the listener reads advBean only at click
        // time.
        setupBanner();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestInfo("GNH");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with banner.startAutoPlay() in onResume.
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            requestInfo("GNH");
        }
        // Autoplay restarts on every resume, paired with stopAutoPlay in onPause.
        banner.startAutoPlay();
    }
}
