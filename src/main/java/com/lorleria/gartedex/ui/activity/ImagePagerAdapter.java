/*
 * Backs a view pager with the imageUrls array: the page count is the array length, and each page
 * is an ImageDetailFragment built from the URL at that position. FragmentStatePagerAdapter creates
 * and drops these fragments as pages scroll.
 */
package com.lorleria.gartedex.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorleria.gartedex.ui.farmrecord.ImageDetailFragment;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
    final ImagePagerActivity activity;
    public String[] imageUrls;

    public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, String[] fileList) {
        super(fm);
        this.activity = activity;
        this.imageUrls = fileList;
    }

    // page count
    @Override
    public int getCount() {
        // A null array yields no pages.
        return imageUrls == null ? 0 : imageUrls.length;
    }

    // fragment shown for the given page
    @Override
    public Fragment getItem(int position) {
        String url = imageUrls[position];
        return ImageDetailFragment.newInstance(url);
    }
}
