/*
 * Pages through a fixed array of image resources, inflating one layout per page with the image as
 * its background. Only the last page shows the button. Pages are added to and removed from the
 * container directly, and the page view itself is the page key.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lorleria.gartedex.R;

public class NavigatorPagerAdapter extends PagerAdapter {

    private Context context;
    private int[] imageIds;
    /**
     * Holds views of whichever page was instantiated last, since each instantiateItem call
     * overwrites it and nextButton.
     */
    private RelativeLayout bgLayout;
    private Button nextButton;

    public NavigatorPagerAdapter(Context context, int[] imageIds) {
        this.imageIds = imageIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_navigator_pager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        imageView.setBackgroundResource(imageIds[position]);
        bgLayout = (RelativeLayout) view.findViewById(R.id.re_layout_bg);
        nextButton = (Button) view.findViewById(R.id.bt_navigator);

        if (position == imageIds.length - 1) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated view itself as the key object.
        return view == object;
    }
}
