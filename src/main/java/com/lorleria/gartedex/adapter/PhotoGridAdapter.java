/*
 * Shows a grid of photos that starts collapsed and grows to the full list once the user taps a
 * "more" tile. The constructor picks the backing list: field photos by default, or plant photos
 * when type is cropgrowing. getItemCount, convertItem and the photo click handler all branch on
 * type in the same way. The shared expanded flag is what links the tile to the count: a tap on the
 * tile sets it and refreshes, after which every photo is shown. A tap on a photo opens
 * ImagePagerActivity with all plant photo URLs, or WorkPhotoActivity with the field photo list.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.DataCollectionPhotosBean;
import com.lorleria.gartedex.mvp.model.FieldPhotoBean;
import com.lorleria.gartedex.ui.activity.ImagePagerActivity;
import com.lorleria.gartedex.ui.activity.WorkPhotoActivity;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.RoundedCornerTransform;
import com.lorleria.gartedex.widgets.SquareImageViewCril;

import java.io.Serializable;
import java.util.List;

public class PhotoGridAdapter extends BaseListAdapter {

    Context context;
    List<FieldPhotoBean.DataBean.FieldPicDetailsDtosBean> fieldPics;
    List<DataCollectionPhotosBean.DataBean.PlantPicDtosBean> plantPics;
    //控制照片的展开
    boolean expanded = false;
    private RoundedCornerTransform imageTransform;
    /**
     * Defaults to empty so the equals checks never see null and, for the three-argument
     * constructor, take the field-photo branch.
     */
    String type = "";

    public PhotoGridAdapter(Context context, List mainDatas, int layoutId) {
        super(context, mainDatas, layoutId);
        this.context = context;
        // Only fieldPics is set; plantPics stays null, which is consistent because type stays
        // empty and no branch reads plantPics.
        fieldPics = mainDatas;
        imageTransform = new RoundedCornerTransform(context, DensityUtils2.dip2px(context,16));
        imageTransform.setCorners(false,false,true,true);

    }

    public PhotoGridAdapter(Context context, List mainDatas, int layoutId,String type) {
        super(context, mainDatas, layoutId);
        this.context = context;
        this.type = type;
        // Only plantPics is set here, so the type given must be cropgrowing for the branches to
        // read this list rather than fieldPics.
        plantPics = mainDatas;
        imageTransform = new RoundedCornerTransform(context, DensityUtils2.dip2px(context,16));
        imageTransform.setCorners(false,false,true,true);

    }

    @Override
    protected void convertItem(ItemClickViewHolder holder, Object item, final int position) {

        SquareImageViewCril photoView = (SquareImageViewCril) holder.findView(R.id.iv_photo);
        RelativeLayout moreLayout = (RelativeLayout) holder.findView(R.id.ll_more);
        LinearLayout contentLayout = (LinearLayout) holder.findView(R.id.ll_content);
        TextView titleText = (TextView) holder.findView(R.id.tv_photo_title);

        // Position 5 is the sixth cell. It is reached only when getItemCount caps the grid at 6,
        // so that cell becomes the tile. For example, with 9 photos and the grid not expanded,
        // cells 0 to 4 show photos and cell 5 shows the tile. After a tap the grid shows all 9.
        // With exactly 6 photos the sixth is hidden behind the tile until the tap.
        if (position == 5 && !expanded) {
            moreLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // The tile reuses the photo view for the more icon; when the cell is bound again as a
            // photo, Glide replaces this image.
            photoView.setImageResource(R.mipmap.icon_more);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = true;
                    // Refreshing makes getItemCount return the full size and rebinds cell 5 as a
                    // photo, because expanded is now true.
                    notifyDataSetChanged();
                }
            });

        }else {
            // Both visibilities are reset because a recycled holder may have been the tile before.
            moreLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            //加载图片
            if (type.equals("cropgrowing")) {
                Glide.with(context).load(plantPics.get(position).getPicUrl()).placeholder(R.mipmap.icon_default).into(photoView);
                titleText.setText(plantPics.get(position).getName());
            }else {
                Glide.with(context).load(fieldPics.get(position).getPicUrl()).placeholder(R.mipmap.icon_default).into(photoView);
                titleText.setText(fieldPics.get(position).getContent());
            }


            // A new listener is set on every bind, so the captured position matches the photo now
            // shown in the cell.
            photoView.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View v) {

                    if (type.equals("cropgrowing")) {

                        // URLs are copied in list order, so image_index points at the tapped photo
                        // inside the pager.
                        String[] strarr = new String[plantPics.size()];
                        for (int i =0; i< plantPics.size(); i++) {
                            strarr[i] = plantPics.get(i).getPicUrl();
                        }

                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        intent.putExtra("image_urls", strarr);
                        intent.putExtra("image_index", position);
                        context.startActivity(intent);

                    }else {
                        Intent intent =new  Intent(context, WorkPhotoActivity.class);
                        intent.putExtra("photolist", (Serializable) fieldPics);
                        intent.putExtra("position",position);
                        context.startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        if (type.equals("cropgrowing")) {
            // Five or fewer photos, or an expanded grid, show the whole list. Otherwise the grid
            // has six cells: five photos plus the tile.
            return  plantPics.size() <= 5 || expanded ? plantPics.size() : 6;
        }else {
            return  fieldPics.size() <= 5 || expanded ? fieldPics.size() : 6;
        }
    }
}
