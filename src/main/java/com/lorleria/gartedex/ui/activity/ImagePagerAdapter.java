package com.lorleria.gartedex.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.x;

import com.lorleria.gartedex.ui.farmrecord.ImageDetailFragment;

/**
 * Supplies one ImageDetailFragment for each entry in imageUrls.
 */
class ImagePagerAdapter extends x {
    final ImagePagerActivity activity;
    public String[] imageUrls;

    public ImagePagerAdapter(ImagePagerActivity activity, androidx.fragment.app.k fm, String[] fileList) {
        super(fm);
        this.activity = activity;
        this.imageUrls = fileList;
    }

    // page count
    @Override
    public int b() {
        // A null array yields zero pages instead of throwing.
        return imageUrls == null ? 0 : imageUrls.length;
    }

    // fragment shown for the given page
    @Override
    public Fragment a(int position) {
        String url = imageUrls[position];
        return ImageDetailFragment.newInstance(url);
    }
}
