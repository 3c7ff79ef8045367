/*
 * Builds one ImageView per photo up front and loads each photo's URL into it with Glide. It then
 * hands those prebuilt views to a ViewPager: pages are added to and removed from the container by
 * index into that list, and the view itself serves as the page key. Tapping a page starts
 * ImagePagerActivity with the URL array and that page's index.
 */
package com.lorleria.gartedex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.callback.Marker2;
import com.lorleria.gartedex.mvp.model.FieldPhotoBean;
import com.lorleria.gartedex.ui.activity.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览Adapter
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private List<FieldPhotoBean.DataBean.FieldPicDetailsDtosBean> photos;
    private Context context;
    /**
     * Prebuilt pages, one per photo at construction, in the same order as photos.
     */
    private List<View> views;

    public PhotoPagerAdapter(final Activity activity, final List<FieldPhotoBean.DataBean.FieldPicDetailsDtosBean> photos, Marker2 listener) {
        context = activity;
        this.photos = photos;

        views = new ArrayList<View>();
        for (int i = 0; i < photos.size(); i++) {
            ImageView itv = new ImageView(activity);
            itv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            // The placeholder icon shows until Glide finishes loading the URL, and CENTER_CROP
            // fills the page, trimming any overflow.
            Glide.with(activity)
                    .load(photos.get(i).getPicUrl())
                    .placeholder(R.mipmap.icon_default)
                    .into(itv);
            views.add(itv);

            itv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // URLs are collected at click time from photos, so the viewer gets the whole
                    // list in pager order.
                    String[] urls = new String[photos.size()];
                    for (int i = 0; i < photos.size(); i++) {
                        urls[i] = photos.get(i).getPicUrl();
                    }
                    Intent intent = new Intent(activity, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    activity.startActivity(intent);
                }
            });

        }

    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so an identity comparison matches a page
        // to its key.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position beyond the views built in the constructor gets no page and returns null.
        if (position < views.size()) {
            View itemView = views.get(position);
            container.addView(itemView);
            return itemView;
        }
        return null;
    }
}
