/*
 * Looks up the views of one recovery confirmation row that has a single editable weight field. It
 * limits that field to unsigned decimal input and attaches the text watcher shared with
 * RecoveryOilLibAdapter.
 */
package com.lorleria.gartedex.adapter;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class RecoverySureSingleHolder {

    TextView timeView;
    TextView carNumView;
    TextView landNameView;
    TextView cropNameView;
    TextView levelView;
    TextView cropTypeView;
    TextView csUnitView;
    TextView rkUnitView;
    TextView sureView;
    TextView csWeightView;
    EditText rkWeightEdit;

    LinearLayout cropTypeLayout;
    final RecoveryOilLibAdapter adapter;

    /**
     * The view must be inflated from a layout containing these ids. If the edit field id is
     * missing, findViewById returns null and the setInputType call below throws.
     */
    public RecoverySureSingleHolder(RecoveryOilLibAdapter adapter, View view) {
        this.adapter = adapter;
        cropTypeLayout = (LinearLayout) view.findViewById(R.id.ll_recoverysure_croptype);
        timeView = (TextView) view.findViewById(R.id.tv_recoverysure_time);
        carNumView = (TextView) view.findViewById(R.id.tv_recoverysure_carnum);
        landNameView = (TextView) view.findViewById(R.id.tv_recoverysure_landname);
        cropNameView = (TextView) view.findViewById(R.id.tv_recoverysure_cropname);
        levelView = (TextView) view.findViewById(R.id.tv_recoverysure_level);
        cropTypeView = (TextView) view.findViewById(R.id.tv_recoverysure_croptype);
        csUnitView = (TextView) view.findViewById(R.id.tv_cs_unit);
        rkUnitView = (TextView) view.findViewById(R.id.tv_rk_unit);
        csWeightView = (TextView) view.findViewById(R.id.tv_recoverysure_csl);
        rkWeightEdit = (EditText) view.findViewById(R.id.et_recoverysure_rkl);
        sureView = (TextView) view.findViewById(R.id.tv_recoverysure_sure);

        // The number class with the decimal flag and without the signed flag admits digits and a
        // decimal point but no minus sign.
        int decimalType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        rkWeightEdit.setInputType(decimalType);

        // Static helper on RecoveryOilLibAdapter, applied after the input type is set, so this
        // field gets the same watcher as each editable weight in RecoverySureViewHolder.
        RecoveryOilLibAdapter.bindDecimalWatcher(rkWeightEdit);
    }
}
