/*
 * Binds each camera photo entry to a list row that shows its image and time, and opens a
 * full-screen pager when the image is tapped. The adapter keeps its own typed reference to the
 * list it hands to the base class, and it reads rows by position from that reference, so the two
 * must stay the same list.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CamarePhotoBean;
import com.lorleria.gartedex.ui.activity.ImagePagerActivity;
import com.gartedex.utils.ImageLoader;

import java.util.List;

public class CameraPhotoAdapter extends BaseListAdapter {

    /**
     * This is the same list object passed to super. convert reads rows from it by position rather
     * than from the item argument.
     */
    List<CamarePhotoBean.DataBean> photos;
    Context context;
    public CameraPhotoAdapter(Context context, List photos, int layoutRes) {
        super(context, photos, layoutRes);
        this.context=context;
        this.photos=photos;
    }

    @Override
    protected void convert(ItemClickViewHolder viewHolder, Object item, final int position) {

        ImageView imageView= (ImageView) viewHolder.findView(R.id.iv_photo);
        TextView timeView = (TextView) viewHolder.findView(R.id.tv_time);
        ImageLoader.loadImage(imageView,photos.get(position).getUrl(), context,R.mipmap.iv_first_bg);
        timeView.setText(photos.get(position).getTime());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL array is built from the whole list at click time, so the pager receives
                // every photo and image_index points at the tapped one. For example, tapping row 2
                // of 5 sends 5 URLs and index 2.
                String[] list = new String[photos.size()];

                for (int i = 0; i < photos.size(); i++) {
                    list[i] = photos.get(i).getUrl();
                }

                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_urls", list);
                intent.putExtra("image_index", position);
                context.startActivity(intent);
            }
        });
    }
}
