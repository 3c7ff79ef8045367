package com.lorleria.gartedex.ui.activity;

class RecoveryUnitSelectListener implements com.contrarywind.listener.OnItemSelectedListener {

    final RecoveryActivity activity;

    RecoveryUnitSelectListener(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // The index reads both unitNames and unitItems, so the two lists must keep the same order
        // and length.
        this.activity.unitTagText.setText(this.activity.unitNames.get(index));
        this.activity.unitId = this.activity.unitItems.get(index).getId();
        this.activity.defaultUnitPos = index;
    }

}
