/*
 * Only sets R.layout.activity_crop_site_details as the content layout; it shows no title, reads no
 * extras and binds no views.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;

public class CropSiteDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_crop_site_details);
    }
}
