/*
 * Feeds a list of farm photos into an AdapterView, one row per list entry, with each photo's
 * project name as the title and the image loaded by Glide. getView reuses recycled rows through a
 * FarmPhotoViewHolder stored as the view's tag, so views are looked up only when a row is first
 * inflated. A tap on a photo opens WorkPhoto2Activity with the whole list, the tapped position and
 * a fixed tag value.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.FarmPhotoListBean;
import com.lorleria.gartedex.ui.activity.WorkPhoto2Activity;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.RoundedCornerTransform;
import com.lorleria.gartedex.widgets.SquareImageViewCril;

import java.io.Serializable;
import java.util.List;

public class FarmPhotoAdapter2 extends BaseAdapter {

    List<FarmPhotoListBean.PicListBean> photos;
    Context context;
    private RoundedCornerTransform cornerOptions;
    private LayoutInflater inflater;

    public FarmPhotoAdapter2(List<FarmPhotoListBean.PicListBean> data, Context context) {
        // The list is kept by reference, so the row count in getCount follows whatever the
        // caller's list holds at the time.
        photos = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        cornerOptions = new RoundedCornerTransform(context, DensityUtils2.dip2px(context,16));
        cornerOptions.setCorners(false,false,true,true);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FarmPhotoViewHolder viewHolder ;

        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it to the parent here.
            convertView = this.inflater.inflate(R.layout.item_farmphoto_layout, parent,false);
            viewHolder = new FarmPhotoViewHolder(this);
            viewHolder.photoView = (SquareImageViewCril) convertView.findViewById(R.id.iv_photo);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_photo_title);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (FarmPhotoViewHolder) convertView.getTag();
        }

        // Appending an empty string makes the value passed to setText a String, even when the
        // project name is null.
        viewHolder.titleText.setText(photos.get(position).getProName()+"");
        Glide.with(context).load(photos.get(position).getPicUrl()).placeholder(R.mipmap.icon_default).into(viewHolder.photoView);

        // A new listener is set on every bind, replacing the one from the row's earlier position,
        // so the captured position matches the item now shown.
        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new  Intent(context, WorkPhoto2Activity.class);
                // The cast requires the list passed to the constructor to be Serializable, or it
                // throws ClassCastException on tap.
                intent.putExtra("photolist", (Serializable) photos);
                intent.putExtra("position",position);
                intent.putExtra("tag","farmphoto");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

}
