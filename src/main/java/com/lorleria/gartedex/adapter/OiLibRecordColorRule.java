package com.lorleria.gartedex.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.OiLibRecordBean;
import com.gartedex.utils.DecimalUtil;

/**
 * Text-color rule for one record's table: a cell whose two stored values disagree is red, every
 * other cell blue.
 */
class OiLibRecordColorRule implements ICellBackgroundFormat<CellInfo> {

    final OiLibRecordBean.DataBean.RecordsBean record;
    final OiLibRecordAdapter adapter;

    OiLibRecordColorRule(OiLibRecordAdapter adapter, OiLibRecordBean.DataBean.RecordsBean record) {
        this.adapter = adapter;
        this.record = record;
    }

    /**
     * 绘制
     *
     * @param canvas   画布
     * @param rect     单元格的矩形
     * @param cellInfo 单元格信息
     * @param paint    画笔
     */
    @Override
    public void drawBackground(Canvas canvas, Rect rect, CellInfo cellInfo, Paint paint) {
    }

    /**
     * 字体颜色
     */
    @Override
    public int getTextColor(CellInfo cellInfo) {
        // Values are compared as DecimalUtil.formatDecimal strings, so only a difference that
        // survives formatting turns red. Gross weight, tare, decimation rate and harvest quantity
        // map to cellInfo.row 0 to 3, each only where cellInfo.col is 2.
        if (!DecimalUtil.formatDecimal(record.getCGrossWeight()).equals(DecimalUtil.formatDecimal(record.getRGrossWeight()))
                && cellInfo.row == 0 && cellInfo.col == 2) {
            return ContextCompat.getColor(adapter.context, R.color.text_red);
        }
        if (!DecimalUtil.formatDecimal(record.getCTare()).equals(DecimalUtil.formatDecimal(record.getRTare()))
                && cellInfo.row == 1 && cellInfo.col == 2) {
            return ContextCompat.getColor(adapter.context, R.color.text_red);
        }
        if (!DecimalUtil.formatDecimal(record.getCDecimationRate()).equals(DecimalUtil.formatDecimal(record.getRDecimationRate()))
                && cellInfo.row == 2 && cellInfo.col == 2) {
            return ContextCompat.getColor(adapter.context, R.color.text_red);
        }
        if (!DecimalUtil.formatDecimal(record.getCHarvestQuatity()).equals(DecimalUtil.formatDecimal(record.getRHarvestQuatity()))
                && cellInfo.row == 3 && cellInfo.col == 2) {
            return ContextCompat.getColor(adapter.context, R.color.text_red);
        }
        return adapter.context.getResources().getColor(R.color.text_blue);
    }

}
