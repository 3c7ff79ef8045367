/*
 * Shows a swipeable pager of banner images with a row of dot indicators under it that follows the
 * selected page. onCreate inflates the layout and then calls initPages. initPages gives the image
 * array to the adapter, registers this activity as the page listener and draws one dot per image,
 * with the first dot highlighted. onPageSelected rebuilds every dot and highlights the one at the
 * selected index. Both loops take the dot count from bannerImages.length.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.NavigatorPagerAdapter;
import com.lorleria.gartedex.base.BaseActivity;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Holds the indicator dots. It is cleared and refilled on every page change.
     */
    private ViewGroup indicatorLayout;
    /**
     * Set in initPages. onPageSelected reads its length, so it must be assigned before the first
     * page change.
     */
    private int[] bannerImages;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initPages();
    }

    private void initViews() {
        setContentView(R.layout.activity_guide);

        indicatorLayout = (ViewGroup) findViewById(R.id.viewGroup);      //指示器
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }


    private void initPages() {
        bannerImages = new int[]{
                R.mipmap.my_banner,
                R.mipmap.my_banner,
                R.mipmap.my_banner
        };

        NavigatorPagerAdapter adapter = new NavigatorPagerAdapter(this, bannerImages);
        viewPager.setAdapter(adapter);
        // Registers this activity as the page listener, replacing any listener set earlier on the
        // pager.
        viewPager.setOnPageChangeListener(this);


        // Clears the container first, so dots are never doubled if the layout already held
        // children or this method runs again.
        indicatorLayout.removeAllViews();
        //添加下面的指示点
        for (int i = 0; i < bannerImages.length; i++) {
            ImageView pointView = new ImageView(this);
            LinearLayout.LayoutParams pointLayoutParams = new LinearLayout.LayoutParams(ViewGroup.
                    LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap between dots is not scaled to screen density.
            pointLayoutParams.setMargins(10, 10, 10, 10);
            pointView.setLayoutParams(pointLayoutParams);
            if (i == 0) {
                pointView.setImageResource(R.mipmap.home_click);
            } else {
                pointView.setImageResource(R.mipmap.home_no_click);
            }
            indicatorLayout.addView(pointView);          //添加圆点指示器
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Redraws all dots rather than swapping two images. For example, with three images and i =
        // 1, the middle dot gets home_click and the outer two get home_no_click.
        indicatorLayout.removeAllViews();

        //添加下面的指示点
        for (int j = 0; j < bannerImages.length; j++) {
            ImageView pointView = new ImageView(this);
            LinearLayout.LayoutParams pointLayoutParams = new LinearLayout.LayoutParams(ViewGroup.
                    LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pointLayoutParams.setMargins(10, 10, 10, 10);
            pointView.setLayoutParams(pointLayoutParams);
            if (j == i) {
                pointView.setImageResource(R.mipmap.home_click);
            } else {
                pointView.setImageResource(R.mipmap.home_no_click);
            }
            indicatorLayout.addView(pointView);          //添加圆点指示器
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
