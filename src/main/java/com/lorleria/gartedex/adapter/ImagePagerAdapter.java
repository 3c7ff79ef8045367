/*
 * Pages through farm photos. The constructor builds one ImageView per photo up front, starts a
 * Glide load for each, and attaches a click listener. Tapping any page opens ImagePagerActivity
 * with the URLs of all photos and the tapped page's index. The pager methods then only add or
 * remove these prebuilt views by position.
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
import com.lorleria.gartedex.mvp.model.FarmPhotoListBean;
import com.lorleria.gartedex.ui.activity.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<FarmPhotoListBean.PicListBean> photos;
    /**
     * Holds one prebuilt view per photo, in photo order; instantiateItem and destroyItem index
     * into it by page position.
     */
    private List<View> views;

    public ImagePagerAdapter(final Activity activity, final List<FarmPhotoListBean.PicListBean> photos, Marker2 marker) {
        this.context = activity;
        this.photos = photos;
        this.views = new ArrayList();
        for (int i = 0; i < photos.size(); i++) {
            ImageView view = new ImageView(activity);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every photo starts loading at construction time, with R.mipmap.icon_default passed
            // as the placeholder.
            Glide.with(activity).load(photos.get(i).getPicUrl()).placeholder(R.mipmap.icon_default).into(view);
            views.add(view);

            // A copy of the loop index, so each listener reports its own page rather than the
            // final value of i.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL array is built when the page is tapped, from the current photos
                    // list. Tapping the second of three photos sends three URLs and image_index 1.
                    String[] ims = new String[photos.size()];
                    for (int k = 0; k < photos.size(); k++) {
                        ims[k] = photos.get(k).getPicUrl();
                    }
                    Intent intent = new Intent(activity, ImagePagerActivity.class);
                    intent.putExtra("image_urls", ims);
                    intent.putExtra("image_index", finalI);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position beyond the prebuilt views gets no page. getCount reads photos.size(), which
        // can differ from views.size() if the photos list changes after construction.
        if (position < views.size()) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = views.get(position);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by the view itself, because instantiateItem returns the view as its
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        return photos.size();
    }
}
