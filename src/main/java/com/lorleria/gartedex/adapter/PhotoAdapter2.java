/*
 * Shows a row of images loaded from URLs, one per row. Tapping an image opens ImagePagerActivity
 * with every URL in the list and the tapped index, so the pager can start on that image. A null
 * URL list yields zero rows.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.ui.activity.ImagePagerActivity;
import com.gartedex.utils.ImageLoader;

import java.util.List;

//农事记录照片列表
public class PhotoAdapter2 extends BaseListAdapter {

    Context context;
    List<String> imageUrls;

    public PhotoAdapter2(Context context, List<String> imageUrls, int itemLayoutResId) {
        super(context,imageUrls,itemLayoutResId);
        this.context=context;
        this.imageUrls=imageUrls;
    }
    @Override
    protected void convert(ItemClickViewHolder holder, Object item, final int position) {
        ImageView iv = (ImageView) holder.findView(R.id.iv_farmwork);
        ImageLoader.load(iv,imageUrls.get(position),context,0);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is copied into an array when the image is tapped, so the pager gets the
                // list contents as they are at that moment.
                String image_urls[] = new String[(imageUrls.size())];
                for (int i = 0
                        ; i < imageUrls.size(); i++) {
                    image_urls[i] = imageUrls.get(i);
                }
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_urls", image_urls);
                // position is the value captured when the row was bound, so it is the index of the
                // tapped image in the copied array.
                intent.putExtra("image_index", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list reports zero rows here instead of delegating to the superclass count.
        if (imageUrls == null) {//处理null 数据
            return 0;
        } else {
            return super.getItemCount();
        }
    }
}
