/*
 * Looks up the views of a recovery confirmation row that shows four read-only cs values beside
 * four editable rk values. It prepares each rk field for decimal entry. Each of the four edit
 * fields gets the same decimal input type and then the shared watcher from RecoveryOilLibAdapter,
 * in the same order RecoverySureSingleHolder uses for its single field.
 */
package com.lorleria.gartedex.adapter;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class RecoverySureViewHolder {

    TextView timeView;
    TextView carNumView;
    TextView landNameView;
    TextView cropNameView;
    TextView levelView;
    TextView cropTypeView;
    /**
     * Read-only values, paired by suffix with the four rk edit fields below.
     */
    TextView csMzView;
    TextView csPzView;
    TextView csQzlView;
    TextView csJzView;
    EditText rkMzEdit;
    EditText rkPzEdit;
    EditText rkQzlEdit;
    EditText rkJzEdit;
    TextView sureView;
    TextView csUnitView;
    TextView rkUnitView;

    /**
     * Every id must exist in the inflated layout, since each edit field is used right after the
     * lookups. A missing one makes findViewById return null, and the following setInputType call
     * then throws.
     */
    public RecoverySureViewHolder(View itemView) {
        timeView = (TextView) itemView.findViewById(R.id.tv_recoverysure_time);
        carNumView = (TextView) itemView.findViewById(R.id.tv_recoverysure_carnum);
        landNameView = (TextView) itemView.findViewById(R.id.tv_recoverysure_landname);
        cropNameView = (TextView) itemView.findViewById(R.id.tv_recoverysure_cropname);
        levelView = (TextView) itemView.findViewById(R.id.tv_recoverysure_level);
        cropTypeView = (TextView) itemView.findViewById(R.id.tv_recoverysure_croptype);
        csMzView = (TextView) itemView.findViewById(R.id.tv_recoverysure_cs_mz);
        csPzView = (TextView) itemView.findViewById(R.id.tv_recoverysure_cs_pz);
        csQzlView = (TextView) itemView.findViewById(R.id.tv_recoverysure_cs_qzl);
        csJzView = (TextView) itemView.findViewById(R.id.tv_recoverysure_cs_jz);
        rkMzEdit = (EditText) itemView.findViewById(R.id.et_recoverysure_rk_mz);
        rkPzEdit = (EditText) itemView.findViewById(R.id.et_recoverysure_rk_pz);
        rkQzlEdit = (EditText) itemView.findViewById(R.id.et_recoverysure_rk_qzl);
        rkJzEdit = (EditText) itemView.findViewById(R.id.et_recoverysure_rk_jz);
        sureView = (TextView) itemView.findViewById(R.id.tv_recoverysure_sure);
        csUnitView = (TextView) itemView.findViewById(R.id.tv_cs_unit);
        rkUnitView = (TextView) itemView.findViewById(R.id.tv_rk_unit);

        // One flag set is shared by all four fields: the number class plus the decimal flag,
        // without the signed flag, so no minus sign is accepted.
        int decimalType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        rkMzEdit.setInputType(decimalType);
        rkPzEdit.setInputType(decimalType);
        rkQzlEdit.setInputType(decimalType);
        rkJzEdit.setInputType(decimalType);

        RecoveryOilLibAdapter.bindDecimalWatcher(rkMzEdit);
        RecoveryOilLibAdapter.bindDecimalWatcher(rkPzEdit);
        RecoveryOilLibAdapter.bindDecimalWatcher(rkQzlEdit);
        RecoveryOilLibAdapter.bindDecimalWatcher(rkJzEdit);
    }
}
