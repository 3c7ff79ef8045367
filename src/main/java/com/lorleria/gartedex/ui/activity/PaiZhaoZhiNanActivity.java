/*
 * Shows a static guide page: it sets the layout, takes its title from a string resource and closes
 * on back.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;

public class PaiZhaoZhiNanActivity extends BaseActivity {

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pai_zhao_zhi_nan);
        showTitle(getString(R.string.pzzn));
    }
}
