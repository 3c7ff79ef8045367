package com.lorleria.gartedex.ui.activity;

class RecoveryActivity$29 implements com.contrarywind.c.b_2 {

    final RecoveryActivity activity;

    RecoveryActivity$29(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int index) {
        // The index reads both unitNames and unitItems, so the two lists must keep the same order
        // and length.
        this.activity.unitTagText.setText((CharSequence)this.activity.unitNames.get(index));
        this.activity.unitId = this.activity.unitItems.get(index).getId();
        this.activity.defaultUnitPos = index;
    }

}
