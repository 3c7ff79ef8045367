/*
 * Full-screen pager over the image URLs passed as "image_urls", starting at "image_index", with a
 * "current of total" label. The label is first set for page 1. The page listener then updates it
 * with a 1-based position, and it is attached before setCurrentItem so the starting page is
 * reported too. A saved "STATE_POSITION" replaces the intent index when the activity is restored.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.widgets.HackyViewPager;

public class ImagePagerActivity extends FragmentActivity {

    HackyViewPager pager ;

    TextView indicatorText;
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        currentIndex = getIntent().getIntExtra("image_index", 0);
        String[] imgUrls = getIntent().getStringArrayExtra("image_urls");

        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this,getSupportFragmentManager(), imgUrls);
        pager.setAdapter(pagerAdapter);


        //设置当前页指示器文本
        indicatorText = (TextView) findViewById(R.id.indicator);
        // Always shows page 1 at first. When the start index is not 0, the later setCurrentItem
        // fires onPageSelected, which corrects the label.
        String indicatorTextStr = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicatorText.setText(indicatorTextStr);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The position is converted to 1-based. For example, position 2 of 5 pages gives 3
                // and 5 as the format arguments.
                String indicatorTextStr = getString(R.string.viewpager_indicator, position + 1, pager.getAdapter().getCount());
                indicatorText.setText(indicatorTextStr);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Saved state takes precedence over the index from the intent.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }
        pager.setCurrentItem(currentIndex);
    }

}
