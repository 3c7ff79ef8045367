package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.ui.farmrecord.ImageDetailFragment;

/**
 * One photo of the "showImg" extra (URL) full screen, zoomable; a tap on it or back closes the
 * screen, a long press offers saving (both from ImageDetailFragment).
 */
public class ShowImgActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_show_img, ImageDetailFragment.newInstance(getIntent().getStringExtra("showImg")))
                    .commit();
        }
    }
}
