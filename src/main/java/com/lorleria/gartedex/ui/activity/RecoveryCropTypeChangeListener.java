/*
 * Reacts to the three crop-type radio buttons by setting cropType to 1, 3 or 2. It switches
 * between the crop-type section and the quantity section and sets the matching unit labels. After
 * any recognised button becomes checked, it shows the loading indicator and reloads the crop
 * levels for the new cropType. An unknown id returns without loading.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.lorleria.gartedex.R;

class RecoveryCropTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final RecoveryActivity activity;

    RecoveryCropTypeChangeListener(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_recovery_sps:
                // Each case returns early unless its own button is checked now, so no load starts
                // for a button that is not on.
                if (!this.activity.spsButton.isChecked()) {
                    return;
                }
                this.activity.cropType = 1;
                this.activity.cropTypeLayout.setVisibility(View.VISIBLE);
                this.activity.numRelativeLayout.setVisibility(View.GONE);
                this.activity.unitTagText.setText(this.activity.getString(R.string.dun));
                break;
            case R.id.rb_recovery_wxs:
                if (!this.activity.wxsButton.isChecked()) {
                    return;
                }
                // This type takes its unit from the first entry of unitList, so unitList must not
                // be empty here; the other two types use the dun string.
                this.activity.unitTagText.setText(this.activity.unitList.get(0).getUnitName());
                this.activity.unitText.setText(this.activity.unitList.get(0).getUnitName());
                this.activity.cropType = 3;
                this.activity.cropTypeLayout.setVisibility(View.GONE);
                this.activity.numRelativeLayout.setVisibility(View.VISIBLE);
                // The car number section is shown only when recoveryType is "2".
                if (this.activity.recoveryType.equals("2")){
                    this.activity.carNumLayout.setVisibility(View.VISIBLE);
                }
            break;
            case R.id.rb_recovery_zs:
                if (!this.activity.zsButton.isChecked()) {
                    return;
                }
                this.activity.unitTagText.setText(this.activity.getString(R.string.dun));
                this.activity.cropType = 2;
                this.activity.cropTypeLayout.setVisibility(View.VISIBLE);
                this.activity.numRelativeLayout.setVisibility(View.GONE);
                break;
            default:
                return;
        }
        // Reached only through a break, so only the three recognised types trigger the indicator
        // and the reload.
        this.activity.showLoading();
        this.activity.loadCropLevels();
    }

}
