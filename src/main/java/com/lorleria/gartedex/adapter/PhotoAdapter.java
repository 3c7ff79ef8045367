/*
 * Backs a photo grid that is read-only or editable. In edit mode each photo has a close button
 * that reports its position to the PositionCallback, and an add tile follows the photos until the
 * grid would reach maxCount tiles. In read-only mode only the photos show, with no close buttons.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lorleria.gartedex.ui.activity.ImagePagerActivity;
import com.gartedex.utils.ImageLoader;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    Context context;
    PositionCallback listener;
    List<PhotoBean> photos;
    /**
     * Tile limit counting the add tile; getCount drops the add tile once photos plus one would
     * reach it.
     */
    private int maxCount = 7;
    private boolean readOnly = false;
    private LayoutInflater inflater;
    private String mode;

    public PhotoAdapter(List<PhotoBean> photos, Context context, PositionCallback listener) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public PhotoAdapter(List<PhotoBean> photos, Context context, PositionCallback listener, boolean readOnly) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.readOnly = readOnly;
    }


    @Override
    public int getCount() {
        // For example, 3 photos give 4 tiles, the last being the add tile. 6 photos give 7, which
        // is not below 7, so 6 is returned and the add tile disappears. Read-only mode goes
        // straight to the photo count.
        int count = 1;
        if (!readOnly) {
            if (photos != null) {
                count += photos.size();
            }

            if (count < maxCount) {
                return count;
            }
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
        PhotoViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_upload_photo, parent, false);
            holder = new PhotoViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        if (readOnly) {
            ImageLoader.loadViewImage(holder.photoView, photos.get(position).getPicUrl(), context, 0);
            holder.closeView.setVisibility(View.GONE);
            if ("zs".equals(mode)) {
                // In "zs" mode a tap opens ImagePagerActivity with every photo's URL and this
                // row's index, so paging starts at the tapped photo.
                holder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] urls = new String[photos.size()];
                        for (int i = 0; i < photos.size(); i++) {
                            urls[i] = photos.get(i).getPicUrl();
                        }
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        intent.putExtra("image_urls", urls);
                        intent.putExtra("image_index", position);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            // Positions inside the list are photos; the one past the end is the add tile, present
            // only when getCount kept it.
            if (photos != null && position < photos.size()) {
                holder.closeView.setVisibility(View.VISIBLE);
                ImageLoader.loadEditImage(holder.photoView, photos.get(position).getPicUrl(), context, 0);
                holder.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter removes nothing itself; it only hands the index to the
                        // callback.
                        listener.onPosition(position);
                    }
                });
            } else {
                Glide.with(context)
                        .load(Integer.valueOf(R.mipmap.add_photo))
                        .priority(Priority.HIGH)
                        .centerCrop()
                        .into(holder.photoView);
                holder.closeView.setVisibility(View.GONE);
                // The add icon is stretched over the tile, and the close button is hidden because
                // there is nothing to remove.
                holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
        return convertView;
    }
}
