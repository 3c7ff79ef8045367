/*
 * Full-screen pager over the "result_urls" PhotoBean list, starting at "position". Each page is an
 * ImageDetailFragment created from the photo's picture URL. A page-change listener updates the
 * "n/total" indicator. The current index is saved on recreation and takes precedence over the
 * intent's position.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.ui.farmrecord.ImageDetailFragment;
import com.lorleria.gartedex.widgets.HackyViewPager;

import java.util.List;

/**
 * The trace field photos ("result_urls", a List of PhotoBean) in a pager, starting at "position",
 * with the index text "n/total", like ImagePagerActivity.
 */
public class ZsCropPhotoActivity extends FragmentActivity {

    HackyViewPager pager;
    TextView indicatorText;
    List<PhotoBean> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        // This is an unchecked cast of the Serializable extra. A missing extra leaves photos null,
        // and getCount then reports 0 pages.
        photos = (List<PhotoBean>) getIntent().getSerializableExtra("result_urls");
        pager = (HackyViewPager) findViewById(R.id.pager);
        indicatorText = (TextView) findViewById(R.id.indicator);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are created on demand by FragmentStatePagerAdapter, so only the nearby
                // fragments exist at a time.
                return ImageDetailFragment.newInstance(photos.get(position).getPicUrl());
            }

            @Override
            public int getCount() {
                return photos == null ? 0 : photos.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // After recreation the saved index wins, so the user stays on the photo they were viewing
        // rather than the one first requested.
        int position = savedInstanceState != null ? savedInstanceState.getInt("STATE_POSITION")
                : getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // The indicator reads back getCurrentItem because ViewPager clamps an out-of-range
        // request; with 5 photos and a position of 9 it lands on the last page and shows 5 of 5.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The index is shown one-based, so position 2 of 5 photos passes 3 and 5 to the format
        // string.
        indicatorText.setText(getString(R.string.viewpager_indicator, position + 1, pager.getAdapter().getCount()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }
}
