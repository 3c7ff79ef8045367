/*
 * Supplies rows to an AdapterView, drawing each record with one of two row layouts chosen by its
 * label. getItemViewType maps the label "csrk" to a layout holding a comparison SmartTable and
 * every other label to a second layout. getView inflates the chosen layout, wraps it in
 * RecoveryInHolder or InLibraryHolder, and fills it according to typeId (1 or 2, 3, or anything
 * else). The records list is held by reference and replaced through setRecords, which triggers a
 * redraw. Every returned row has the rounded drawer shadow applied last.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnItemLongClickListener;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.db.CompareRow;
import com.lorleria.gartedex.mvp.model.OiLibRecordBean;
import com.gartedex.utils.CommonUitls;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.DensityUtils;
import com.gartedex.utils.DrawerShadowHelper;

import java.util.ArrayList;
import java.util.List;

public class OiLibRecordAdapter extends BaseAdapter {

    Context context;
    /**
     * Assigned by reference, not copied. getCount and getView read it directly, so it must be
     * non-null and must not change size without a notifyDataSetChanged call.
     */
    private List<OiLibRecordBean.DataBean.RecordsBean> records;
    /**
     * Width supplied by the caller; its only use is in getView, where 70 dp converted by
     * DensityUtils.dp2px is subtracted from it to set the table's minimum width.
     */
    private int width;

    public OiLibRecordAdapter(Context context, List<OiLibRecordBean.DataBean.RecordsBean> records, int width) {
        this.context = context;
        this.records = records;
        this.width = width;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the AdapterView queries getCount and
     * getView again.
     */
    public void setRecords(List<OiLibRecordBean.DataBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever records are inserted or removed.
        return position;
    }



    /**
     * Matches the 0 and 1 returned by getItemViewType; every returned type must be below this
     * count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An exact, case-sensitive match on "csrk" selects type 0; any other label, "xzrk" and
        // "ck" included, selects type 1. A null label throws here, before any row is built.
        if(records.get(position).getLabel().equals("csrk")){
            return 0;
        }else{
            return 1;
        }
    }


    /**
     * Builds a fresh row on every call: in cases 0 and 1 convertView is not reused, a new layout
     * is inflated with a null parent, and a new holder is set as the tag. The bean is final so the
     * listeners below refer to this position's record.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecoveryInHolder recoveryInHolder;
        InLibraryHolder inLibraryHolder;
        View view = null;
        int type = getItemViewType(position);
        final OiLibRecordBean.DataBean.RecordsBean bean = records.get(position);
        switch (type) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.layout_oilibrary_recoveryin, null);
                recoveryInHolder = new RecoveryInHolder(view);
                view.setTag(recoveryInHolder);
                recoveryInHolder.time.setText(bean.getDate());
                recoveryInHolder.landName.setText(bean.getFarmName()+"_"+bean.getLandName());
                recoveryInHolder.cropName.setText(bean.getCropName());
                recoveryInHolder.level.setText(bean.getGradeName());
                recoveryInHolder.plateNumber.setText(bean.getNumberPlate());
                // typeId 1 or 2 shows the comparison table and hides the csRkLayout totals. typeId
                // 3 shows the totals and the type label. Any other typeId shows only the totals.
                if (records.get(position).getTypeId() == 1 || records.get(position).getTypeId() == 2) {
                    // A long press on any table cell copies typeName and numberPlate joined by
                    // "_"; for example, type X and plate Y give "X_Y".
                    OnItemLongClickListener onItemLongClickListener = new OnItemLongClickListener() {
                        @Override
                        public void onLongClick(int column, int row, Object clickData) {
                            CommonUitls.copyText(bean.getTypeName()+"_"+bean.getNumberPlate(),context);
                        }

                    };

                    recoveryInHolder.csRkLayout.setVisibility(View.GONE);
                    recoveryInHolder.typeLayout.setVisibility(View.VISIBLE);
                    recoveryInHolder.typeText.setText(bean.getTypeName());

                    recoveryInHolder.table.setVisibility(View.VISIBLE);
                    // The second Column argument names the CompareRow field each column reads. The
                    // first column has an empty title. The other two titles combine a string
                    // resource, the unit name and a closing parenthesis.
                    Column zhong = new Column<String>("", "zhong");
                    Column caishou = new Column<String>(context.getString(R.string.cs1) + bean.getUnitName() + ")", "caishou");
                    Column ruku = new Column<String>(context.getString(R.string.rk1) + bean.getUnitName() + ")", "ruku");
                    List<CompareRow> compareRows = new ArrayList<>();
                    // Four rows, labelled by the mz, pz, qzl and jz strings. Each row pairs a
                    // C-prefixed getter (caishou column) with the matching R-prefixed getter (ruku
                    // column), both formatted by DecimalUtil.formatDecimal.
                    compareRows.add(new CompareRow(context.getString(R.string.mz), DecimalUtil.formatDecimal(bean.getCGrossWeight()), DecimalUtil.formatDecimal(bean.getRGrossWeight())));
                    compareRows.add(new CompareRow(context.getString(R.string.pz), DecimalUtil.formatDecimal(bean.getCTare()), DecimalUtil.formatDecimal(bean.getRTare())));
                    compareRows.add(new CompareRow(context.getString(R.string.qzl), DecimalUtil.formatDecimal(bean.getCDecimationRate()), DecimalUtil.formatDecimal(bean.getRDecimationRate())));
                    compareRows.add(new CompareRow(context.getString(R.string.jz), DecimalUtil.formatDecimal(bean.getCHarvestQuatity()), DecimalUtil.formatDecimal(bean.getRHarvestQuatity())));

                    TableData<CompareRow> tableData = new TableData<CompareRow>("", compareRows, zhong, caishou, ruku);
                    recoveryInHolder.table.setTableData(tableData);

                    TableConfig config = recoveryInHolder.table.getConfig();
                    config.setOnItemLongClickListener(onItemLongClickListener);
                    // switch off the optional table features
                    config.setShowXSequence(false);
                    config.setShowYSequence(false);
                    config.setShowTableTitle(false);
                    // Minimum width is the supplied width minus 70 dp. For example, if dp2px
                    // returns 210 for 70, a width of 1080 gives 870.
                    config.setMinTableWidth(width - DensityUtils.dp2px(context, 70));
                    // These are static setters, so the colour and size are stored on the FontStyle
                    // class rather than on this table instance.
                    FontStyle.setDefaultTextColor(context.getResources().getColor(R.color.text_blue));
                    FontStyle.setDefaultTextSize(context.getResources().getDimensionPixelSize(R.dimen.textsize12));
                } else if (records.get(position).getTypeId() == 3){
                    recoveryInHolder.table.setVisibility(View.GONE);
                    recoveryInHolder.typeLayout.setVisibility(View.VISIBLE);
                    recoveryInHolder.typeText.setText(bean.getTypeName());
                    recoveryInHolder.csRkLayout.setVisibility(View.VISIBLE);
                    recoveryInHolder.csNum.setText(DecimalUtil.formatDecimal(bean.getCHarvestQuatity())+bean.getUnitName());
                    recoveryInHolder.rkNum.setText(DecimalUtil.formatDecimal(bean.getRHarvestQuatity())+bean.getUnitName());
                    // Red marks a mismatch between the two quantities and blue marks a match. The
                    // comparison uses the formatted strings, so values that format identically
                    // count as equal.
                    if (!DecimalUtil.formatDecimal(bean.getCHarvestQuatity()).equals(DecimalUtil.formatDecimal(bean.getRHarvestQuatity()))){
                        recoveryInHolder.rkNum.setTextColor(context.getResources().getColor(R.color.text_red));
                    }else {
                        recoveryInHolder.rkNum.setTextColor(context.getResources().getColor(R.color.text_blue));
                    }
                } else {
                    // Sets blue explicitly, so rows of this kind show the stored quantity in blue
                    // without any comparison.
                    recoveryInHolder.rkNum.setTextColor(context.getResources().getColor(R.color.text_blue));
                    recoveryInHolder.table.setVisibility(View.GONE);
                    recoveryInHolder.typeLayout.setVisibility(View.GONE);
                    recoveryInHolder.csRkLayout.setVisibility(View.VISIBLE);
                    recoveryInHolder.csNum.setText(DecimalUtil.formatDecimal(bean.getCHarvestQuatity())+bean.getUnitName());
                    recoveryInHolder.rkNum.setText(DecimalUtil.formatDecimal(bean.getRHarvestQuatity())+bean.getUnitName());
                }

                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.layout_oilibrary_inlbrary, null);
                inLibraryHolder = new InLibraryHolder(view);
                view.setTag(inLibraryHolder);
                inLibraryHolder.time.setText(bean.getDate());
                inLibraryHolder.cropName.setText(bean.getCropName());
                inLibraryHolder.level.setText(bean.getGradeName());


                // Only "xzrk" and "ck" restyle the header text, label, icon and backgrounds; any
                // other label keeps the layout's defaults.
                if(bean.getLabel().equals("xzrk")){
                    inLibraryHolder.oiType.setText(context.getString(R.string.rkl1));
                    inLibraryHolder.typeLabel.setText(context.getString(R.string.rk));
                    inLibraryHolder.titleTagLayout.setBackgroundResource(R.drawable.shape_ruku_tag);
                    inLibraryHolder.typeImage.setImageResource(R.mipmap.ruku_adapter);
                    inLibraryHolder.titleLayout.setBackgroundResource(R.drawable.shape_ruku);
                }else if(bean.getLabel().equals("ck")){
                    inLibraryHolder.oiType.setText(context.getString(R.string.ckl1));
                    inLibraryHolder.typeLabel.setText(context.getString(R.string.ck));
                    inLibraryHolder.typeImage.setImageResource(R.mipmap.chuku_adapter);
                    inLibraryHolder.titleTagLayout.setBackgroundResource(R.drawable.shape_chuku_tag);
                    inLibraryHolder.titleLayout.setBackgroundResource(R.drawable.shape_chuku);

                }

                // Same typeId split as in case 0: 1 or 2 shows the plate, type and weight block; 3
                // shows the type and the amount; anything else shows only the amount.
                if (records.get(position).getTypeId() == 1 || records.get(position).getTypeId() == 2) {
                    inLibraryHolder.plateLayout.setVisibility(View.VISIBLE);
                    inLibraryHolder.typeLayout.setVisibility(View.VISIBLE);
                    inLibraryHolder.amountLayout.setVisibility(View.GONE);
                    inLibraryHolder.weightLayout.setVisibility(View.VISIBLE);
                    inLibraryHolder.plateNumber.setText(bean.getNumberPlate());
                    inLibraryHolder.typeText.setText(bean.getTypeName());

                    // "xzrk" reads the R-prefixed getters, and every other label, "ck" included,
                    // reads the unprefixed ones. The rate takes a "%" suffix instead of the unit
                    // name.
                    if(bean.getLabel().equals("xzrk")){
                        inLibraryHolder.grossWeight.setText(DecimalUtil.formatDecimal(bean.getRGrossWeight())+bean.getUnitName());
                        inLibraryHolder.tare.setText(DecimalUtil.formatDecimal(bean.getRTare())+bean.getUnitName());
                        inLibraryHolder.decimationRate.setText(DecimalUtil.formatDecimal(bean.getRDecimationRate())+"%");
                        inLibraryHolder.netWeight.setText(DecimalUtil.formatDecimal(bean.getRHarvestQuatity())+bean.getUnitName());
                    }else{

                        inLibraryHolder.grossWeight.setText(DecimalUtil.formatDecimal(bean.getGrossWeight())+bean.getUnitName());
                        inLibraryHolder.tare.setText(DecimalUtil.formatDecimal(bean.getTare())+bean.getUnitName());
                        inLibraryHolder.decimationRate.setText(DecimalUtil.formatDecimal(bean.getDecimationRate())+"%");
                        inLibraryHolder.netWeight.setText(DecimalUtil.formatDecimal(bean.getHarvestQuatity())+bean.getUnitName());
                    }
                } else if (records.get(position).getTypeId() == 3){
                    inLibraryHolder.plateLayout.setVisibility(View.GONE);
                    inLibraryHolder.typeLayout.setVisibility(View.VISIBLE);
                    inLibraryHolder.amountLayout.setVisibility(View.VISIBLE);
                    inLibraryHolder.weightLayout.setVisibility(View.GONE);
                    // Here and in the branch below, a label other than "xzrk" or "ck" leaves
                    // amount with the layout's own text.
                    if(bean.getLabel().equals("xzrk")){
                        inLibraryHolder.amount.setText(DecimalUtil.formatDecimal(bean.getRHarvestQuatity())+bean.getUnitName());
                    }else if(bean.getLabel().equals("ck")){
                        inLibraryHolder.amount.setText(DecimalUtil.formatDecimal(bean.getHarvestQuatity())+bean.getUnitName());
                    }
                    inLibraryHolder.typeText.setText(bean.getTypeName());

                } else {
                    inLibraryHolder.plateLayout.setVisibility(View.GONE);
                    inLibraryHolder.typeLayout.setVisibility(View.GONE);
                    inLibraryHolder.amountLayout.setVisibility(View.VISIBLE);
                    inLibraryHolder.weightLayout.setVisibility(View.GONE);
                    if(bean.getLabel().equals("xzrk")){
                        inLibraryHolder.amount.setText(DecimalUtil.formatDecimal(bean.getRHarvestQuatity())+bean.getUnitName());
                    }else if(bean.getLabel().equals("ck")){
                        inLibraryHolder.amount.setText(DecimalUtil.formatDecimal(bean.getHarvestQuatity())+bean.getUnitName());
                    }
                }
                // A tap on clickLayout copies a pair joined by "_": "xzrk" uses batchNumber and
                // numberPlate, and "ck" uses deliveryForm and shipNumberPlate. Any other label
                // copies nothing.
                inLibraryHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bean.getLabel().equals("xzrk")) {
                            CommonUitls.copyText(bean.getBatchNumber() + "_" + bean.getNumberPlate(), context);
                        }else if(bean.getLabel().equals("ck")){
                            CommonUitls.copyText(bean.getDeliveryForm() + "_" + bean.getShipNumberPlate(), context);
                        }
                    }
                });
                break;
            default:
                view = convertView;
                break;
        }
        // Called after the switch, so the row gets the rounded shadow whichever layout it came
        // from.
        DrawerShadowHelper.applyRoundedDrawerShadow(context,view);
        return view;
    }

}
