/*
 * Caches the child views of one row built from layout_oilibrary_recoveryin, the layout
 * OiLibRecordAdapter uses for records labelled "csrk". The adapter creates it right after
 * inflating, tags the row with it, and fills the fields directly. Depending on typeId, the adapter
 * switches between the SmartTable and the csRkLayout and typeLayout sections.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.lorleria.gartedex.R;

public class RecoveryInHolder {

    TextView time;
    TextView landName;
    TextView cropName;
    TextView level;
    TextView plateNumber;
    TextView typeText;
    SmartTable table;
    LinearLayout csRkLayout;
    LinearLayout typeLayout;
    TextView csNum;
    TextView rkNum;

    /**
     * Resolves every field from the row by id. A missing id leaves its field null, and a view of
     * another class makes the cast throw.
     */
    public RecoveryInHolder(View view) {
        this.table = (SmartTable) view.findViewById(R.id.table);
        this.time = (TextView) view.findViewById(R.id.tv_time);
        this.landName = (TextView) view.findViewById(R.id.tv_landname);
        this.cropName = (TextView) view.findViewById(R.id.tv_cropname);
        this.plateNumber = (TextView) view.findViewById(R.id.tv_cph);
        this.typeText = (TextView) view.findViewById(R.id.tv_lx);
        this.csRkLayout = (LinearLayout) view.findViewById(R.id.ll_cs_rk);
        this.typeLayout = (LinearLayout) view.findViewById(R.id.ll_lx);
        this.level = (TextView) view.findViewById(R.id.tv_level);
        this.csNum = (TextView) view.findViewById(R.id.tv_cs_num);
        this.rkNum = (TextView) view.findViewById(R.id.tv_rk_num);
    }
}
