package com.lorleria.gartedex.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;

import com.bin.david.form.b.b.a.b_2;
import com.bin.david.form.b.c_2;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.OiLibRecordBean;
import com.gartedex.utils.DecimalUtil;

/**
 * Text-color rule for one record's table: a cell whose two stored values disagree is red, every
 * other cell blue.
 */
class OiLibRecordColorRule implements b_2<c_2> {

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
    public void a(Canvas canvas, Rect rect, c_2 cellInfo, Paint paint) {
    }

    /**
     * 字体颜色
     */
    @Override
    public int a(c_2 cellInfo) {
        // Values are compared as DecimalUtil.formatDecimal strings, so only a difference that
        // survives formatting turns red. Gross weight, tare, decimation rate and harvest quantity
        // map to cellInfo.b 0 to 3, each only where cellInfo.c is 2.
        if (!DecimalUtil.formatDecimal(record.getCGrossWeight()).equals(DecimalUtil.formatDecimal(record.getRGrossWeight()))
                && cellInfo.b == 0 && cellInfo.c == 2) {
            return ContextCompat.getColor(adapter.context, R.color.text_red);
        }
        if (!DecimalUtil.formatDecimal(record.getCTare()).equals(DecimalUtil.formatDecimal(record.getRTare()))
                && cellInfo.b == 1 && cellInfo.c == 2) {
            return ContextCompat.getColor(adapter.context, R.color.text_red);
        }
        if (!DecimalUtil.formatDecimal(record.getCDecimationRate()).equals(DecimalUtil.formatDecimal(record.getRDecimationRate()))
                && cellInfo.b == 2 && cellInfo.c == 2) {
            return ContextCompat.getColor(adapter.context, R.color.text_red);
        }
        if (!DecimalUtil.formatDecimal(record.getCHarvestQuatity()).equals(DecimalUtil.formatDecimal(record.getRHarvestQuatity()))
                && cellInfo.b == 3 && cellInfo.c == 2) {
            return ContextCompat.getColor(adapter.context, R.color.text_red);
        }
        return adapter.context.getResources().getColor(R.color.text_blue);
    }

}
