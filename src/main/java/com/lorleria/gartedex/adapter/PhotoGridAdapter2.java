/*
 * Feeds a photo upload grid from a list of PhotoBean. In edit mode it shows each photo with a
 * delete button that reports its position to the PositionCallback, plus a trailing add tile while
 * fewer than six photos exist. In read-only mode it shows only the photos, with no delete buttons.
 * Each cell keeps its views in a PhotoViewHolder2 stored as the view tag.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.gartedex.utils.ImageLoader;

import java.util.List;

public class PhotoGridAdapter2 extends BaseAdapter {
    private Context context;
    private List<PhotoBean> photos;
    /**
     * Cell limit for edit mode, counting the add tile: photos plus one is shown only while that
     * sum is below 7.
     */
    private int maxCount = 7;
    private LayoutInflater inflater;
    PositionCallback listener;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it false, which
     * means edit mode.
     */
    private boolean readOnly;

    public PhotoGridAdapter2(List<PhotoBean> photos, Context context, PositionCallback listener) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;

    }

    public PhotoGridAdapter2(List<PhotoBean> photos, Context context, PositionCallback listener,boolean readOnly) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.readOnly = readOnly;

    }


    @Override
    public int getCount() {
        // For example, 3 photos give 4 cells, the last being the add tile. 6 photos give 7, which
        // is not below maxCount, so only the 6 photos show. A null list in edit mode gives 1 cell.
        // Read-only mode returns the photo count.
        if (!readOnly) {
            //以便多拍一张 当图片小于length时，不管列表是否为空，都加一
            int length = 1;
            if (photos != null) {
                length += photos.size();
            }
            if (length < maxCount)
                return length;
        }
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
        PhotoViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_upload_photo, parent, false);
            holder = new PhotoViewHolder2(this,convertView);
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (PhotoViewHolder2) convertView.getTag();//取出ViewHolder对象
        }

        //判断是否显示删除按钮
        if(readOnly)
        {
            ImageLoader.loadImage(holder.photoView, photos.get(position).getPicUrl(), context,0);
            holder.deleteButton.setVisibility(View.GONE);

        }
        else if (photos != null && position < photos.size()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            //图片的加载
            ImageLoader.loadImage(holder.photoView, photos.get(position).getPicUrl(), context,0);
            // The listener is replaced on each bind, so the reported position belongs to the photo
            // now shown.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPosition(position);
                }
            });
        } else {
            //加载图片
            Glide.with(context).load(R.mipmap.add_photo)
                    .priority(Priority.HIGH).centerCrop().into(holder.photoView);
            holder.deleteButton.setVisibility(View.GONE);
            holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return convertView;
    }
}
