/*
 * Shows two tabbed pages for one work record, a farm-work page and a photo page, both built from
 * the same "date" and "ID" extras. onCreate reads the extras and sets the title from month/day
 * plus either the solar term or the lunar date. It then finds the views, connects the ViewPager to
 * the TabLayout and selects the tab given by "TYP".
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.ui.farmrecord.FarmPhotoFragment;
import com.lorleria.gartedex.ui.farmrecord.FarmWorkFragment;

import java.util.ArrayList;
import java.util.List;

public class FarmWorkListActivity extends BaseActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private List<String> tabTitles = new ArrayList<>();

    /**
     * Index of the tab to open first. It must be 0 or 1, the only tab indices the adapter creates.
     */
    private int typ;
    private String month;
    private String day;
    private String solarTerm;
    private String lunarDate;
    String selectedDate;
    String workId;

    private void initViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            // fragment for the page at the given position
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the farm-work page. Every other position, which here can only be
                // 1, is the photo page. Both receive the same date and id.
                if (position == 0)
                    return FarmWorkFragment.newInstance(position, selectedDate, workId);
                return FarmPhotoFragment.newInstance(position, selectedDate, workId);
            }

            // number of pages
            @Override
            public int getCount() {
                return 2;
            }

            // tab title for the page at the given position
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? getString(R.string.nh) : getString(R.string.zp);
            }
        });
        // setupWithViewPager builds the tabs from the adapter, so their titles come from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Selection must follow setupWithViewPager, because the tabs exist only after that call.
        tabLayout.getTabAt(typ).select();
    }

    private void initTabTitles() {
        tabTitles.add(getString(R.string.nh));
        tabTitles.add(getString(R.string.zp));
    }


    private void findViews() {
        tabLayout = findViewById(R.id.tb2);
        viewPager = findViewById(R.id.vp2);
        viewPager.setCurrentItem(typ);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_farm_work_list);
        // Read before findViews and initViewPager, because both use typ to pick the starting page.
        typ = getIntent().getIntExtra("TYP", 0);
        month = getIntent().getStringExtra("MONTH");
        day = getIntent().getStringExtra("DATE");
        solarTerm = getIntent().getStringExtra("JIEQI");
        lunarDate = getIntent().getStringExtra("NONGLI");
        selectedDate = getIntent().getStringExtra("date");
        workId = getIntent().getStringExtra("ID");
        // The solar term is preferred. The lunar date is shown only when the solar term is empty
        // or missing.
        if (TextUtils.isEmpty(solarTerm))
            showTitle(month + "/" + day + " " + lunarDate);
        else
            showTitle(month + "/" + day + " " + solarTerm);
        findViews();
        initTabTitles();
        initViewPager();
    }
}
