/*
 * Binds work-order rows to item views, and workType picks which field set is filled: inspection,
 * crop or environment data, harvest, or planned or temporary tasks, finished or not. Each branch
 * looks up its own view ids, so the layout passed in must match the workType string. Most labels
 * are a string resource followed by a row value, with names shortened through StringTruncator and
 * dates through DateUtil.normalizeDate. A tap on ll_content builds an Intent from the row's
 * numeric type and opens one of several detail or edit activities. The workType string is also
 * read again on tap to decide the "iscomplete" extra.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.lorleria.gartedex.ui.activity.BcchDetailsActivity;
import com.lorleria.gartedex.ui.activity.DataCollectionDetailActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionAddActivity;
import com.lorleria.gartedex.ui.activity.NsjlDetailsActivity;
import com.lorleria.gartedex.ui.activity.PlanReceiptActivity;
import com.lorleria.gartedex.ui.activity.RecoveryDetailActivity;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.StringTruncator;

import java.util.List;

public class WorkorderListAdapter extends BaseListAdapter {

    Context context;
    /**
     * Uses the same list that was given to the base adapter; the raw List must hold RowsBean
     * items, or the getters in convert fail with a cast error.
     */
    List<WorkorderListBean.DataBean.RowsBean> rows;
    /**
     * Fixed for the adapter's life; it is compared by exact string equality, so a value that
     * matches no branch binds no text but still installs the click listener.
     */
    String workType;

    public WorkorderListAdapter(Context context, List list, int layoutId,String workType) {
        super(context, list, layoutId);
        this.context=context;
        this.rows=list;
        this.workType=workType;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object itemData, int position) {

        // Looked up for every workType because it carries the row's click handler.
        LinearLayout ll_content= (LinearLayout) holder.findView(R.id.ll_content);
        // Unfinished inspection: base, plot, executor and the required start date.
        if (workType.equals("田间巡检未完成")){
            TextView tv_fieldnofinish_farmname= (TextView) holder.findView(R.id.tv_fieldnofinish_farmname);
            TextView tv_fieldnofinish_landname= (TextView) holder.findView(R.id.tv_fieldnofinish_landname);
            TextView tv_fieldnofinish_workername= (TextView) holder.findView(R.id.tv_fieldnofinish_workername);
            TextView tv_fieldnofinish_asketime= (TextView) holder.findView(R.id.tv_fieldnofinish_asketime);

            tv_fieldnofinish_farmname.setText(context.getString(R.string.jd)+ StringTruncator.truncateWithEllipsis(rows.get(position).getFarmName(),8));
            tv_fieldnofinish_landname.setText(context.getString(R.string.dk)+ StringTruncator.truncateWithEllipsis(rows.get(position).getLandName(),8));
            tv_fieldnofinish_workername.setText(context.getString(R.string.zxr)+rows.get(position).getUserName());
            tv_fieldnofinish_asketime.setText(context.getString(R.string.yqsj)+ DateUtil.normalizeDate(rows.get(position).getYaoQiuKaiShiTime(),"yyyy-MM-dd"));

        } else if (workType.equals("田间巡检完成")) {
            TextView tv_fieldfinished_farmname= (TextView) holder.findView(R.id.tv_fieldfinished_farmname);
            TextView tv_fieldfinished_landname= (TextView) holder.findView(R.id.tv_fieldfinished_landname);
            TextView tv_fieldfinished_worktime= (TextView) holder.findView(R.id.tv_fieldfinished_worktime);
            TextView tv_fieldfinished_one = (TextView) holder.findView(R.id.tv_fieldfinished_one);
            TextView tv_fieldfinished_two = (TextView) holder.findView(R.id.tv_fieldfinished_two);
            TextView tv_fieldfinished_three = (TextView) holder.findView(R.id.tv_fieldfinished_three);

            tv_fieldfinished_farmname.setText(context.getString(R.string.jd)+ StringTruncator.truncateWithEllipsis(rows.get(position).getFarmName(),8));
            tv_fieldfinished_landname.setText(context.getString(R.string.dk)+ StringTruncator.truncateWithEllipsis(rows.get(position).getLandName(),8));
            tv_fieldfinished_worktime.setText(context.getString(R.string.zxsj)+DateUtil.normalizeDate(rows.get(position).getShiJiZhiXinTime(),"yyyy-MM-dd"));

            // Shows the tag list by size: none gives an empty first slot and hides the other two;
            // one fills the first slot; two fill the first and second; three or more fill two
            // names and also make the third view visible.
            if (rows.get(position).getGrows().size() == 0) {
                tv_fieldfinished_one.setText("");
                tv_fieldfinished_two.setVisibility(View.GONE);
                tv_fieldfinished_three.setVisibility(View.GONE);

            } else if (rows.get(position).getGrows().size() == 1) {
                tv_fieldfinished_one.setText(rows.get(position).getGrows().get(0).getGrowName());
                tv_fieldfinished_two.setVisibility(View.GONE);
                tv_fieldfinished_three.setVisibility(View.GONE);
            } else if (rows.get(position).getGrows().size() == 2) {
                tv_fieldfinished_one.setText(rows.get(position).getGrows().get(0).getGrowName());
                tv_fieldfinished_two.setVisibility(View.VISIBLE);
                tv_fieldfinished_two.setText(rows.get(position).getGrows().get(1).getGrowName());
                tv_fieldfinished_three.setVisibility(View.GONE);
            } else {
                tv_fieldfinished_one.setText(rows.get(position).getGrows().get(0).getGrowName());
                tv_fieldfinished_two.setVisibility(View.VISIBLE);
                tv_fieldfinished_two.setText(rows.get(position).getGrows().get(1).getGrowName());
                tv_fieldfinished_three.setVisibility(View.VISIBLE);
            }
        } else if (workType.equals("作物数据")) {
            TextView tv_datacollection_crop_farmname= (TextView) holder.findView(R.id.tv_datacollection_crop_farmname);
            TextView tv_datacollection_crop_landname= (TextView) holder.findView(R.id.tv_datacollection_crop_landname);
            TextView tv_datacollection_crop_cropname= (TextView) holder.findView(R.id.tv_datacollection_crop_cropname);
            TextView tv_datacollection_crop_colltime= (TextView) holder.findView(R.id.tv_datacollection_crop_colltime);

            tv_datacollection_crop_farmname.setText(context.getString(R.string.jd)+ StringTruncator.truncateWithEllipsis(rows.get(position).getFarmName(),8));
            tv_datacollection_crop_landname.setText(context.getString(R.string.dk)+ StringTruncator.truncateWithEllipsis(rows.get(position).getLandName(),8));
            tv_datacollection_crop_cropname.setText(context.getString(R.string.zw)+rows.get(position).getCatParentName()+"-"+rows.get(position).getCatSubName());
            tv_datacollection_crop_colltime.setText(context.getString(R.string.cjsj)+DateUtil.normalizeDate(rows.get(position).getShiJiZhiXinTime(),"yyyy-MM-dd"));
        } else if (workType.equals("环境数据")) {
            TextView tv_datacollection_evir_farmname= (TextView) holder.findView(R.id.tv_datacollection_evir_farmname);
            TextView tv_datacollection_evir_landname= (TextView) holder.findView(R.id.tv_datacollection_evir_landname);
            TextView tv_datacollection_evir_colltime= (TextView) holder.findView(R.id.tv_datacollection_evir_colltime);

            tv_datacollection_evir_farmname.setText(context.getString(R.string.jd)+StringTruncator.truncateWithEllipsis(rows.get(position).getFarmName(),8));
            tv_datacollection_evir_landname.setText(context.getString(R.string.dk)+StringTruncator.truncateWithEllipsis(rows.get(position).getLandName(),8));
            tv_datacollection_evir_colltime.setText(context.getString(R.string.cjsj)+ DateUtil.normalizeDate(rows.get(position).getShiJiZhiXinTime(),"yyyy-MM-dd"));
        } else {
            // Harvest rows also show the amount through DecimalUtil.formatDecimal, followed by the
            // unit name.
            if (workType.equals("采收")) {
                TextView tv_recovery_farmname= (TextView) holder.findView(R.id.tv_recovery_farmname);
                TextView tv_recovery_landname= (TextView) holder.findView(R.id.tv_recovery_landname);
                TextView tv_recovery_cropname= (TextView) holder.findView(R.id.tv_recovery_cropname);
                TextView tv_recovery_colltime= (TextView) holder.findView(R.id.tv_recovery_colltime);
                TextView tv_recover_number= (TextView) holder.findView(R.id.tv_recover_number);

                tv_recovery_farmname.setText(context.getString(R.string.jd)+StringTruncator.truncateWithEllipsis(rows.get(position).getFarmName(),8));
                tv_recovery_landname.setText(context.getString(R.string.dk)+StringTruncator.truncateWithEllipsis(rows.get(position).getLandName(),8));
                tv_recovery_cropname.setText(context.getString(R.string.zw)+rows.get(position).getCatParentName()+"-"+rows.get(position).getCatSubName());
                tv_recovery_colltime.setText(context.getString(R.string.cssj)+DateUtil.normalizeDate(rows.get(position).getShiJiZhiXinTime(),"yyyy-MM-dd"));

                // Set VISIBLE here so that a view hidden in the layout shows for harvest rows.
                tv_recover_number.setVisibility(View.VISIBLE);
                tv_recover_number.setText(context.getString(R.string.csl)+DecimalUtil.formatDecimal(rows.get(position).getReal_excute_amount())+rows.get(position).getExcuteUnitName());
            } else {
                // Unfinished planned task: the date shown depends on whether any amount has been
                // done yet.
                if (workType.equals("计划农事未完成")) {
                        TextView tv_farmname= (TextView) holder.findView(R.id.tv_farmname);
                        TextView tv_title= (TextView) holder.findView(R.id.tv_title);
                        TextView tv_landname= (TextView) holder.findView(R.id.tv_landname);
                        TextView tv_rate= (TextView) holder.findView(R.id.tv_rate);
                        TextView tv_time= (TextView) holder.findView(R.id.tv_time);

                        // A null or non-numeric amount makes Double.valueOf throw; the empty catch
                        // keeps reaNumber at 0, so the row counts as not started.
                        double reaNumber = 0;
                        try {
                            reaNumber = Double.valueOf(rows.get(position).getReal_excute_amount());
                        } catch (Exception e) {
                        }

                        // Any progress shows the required end date, otherwise the required start
                        // date; e.g. "12.5" gives 12.5 > 0 and the end date, while "0", "" or null
                        // give the start date.
                        if (reaNumber > 0) {
                            tv_time.setText(context.getString(R.string.jhwc)+DateUtil.normalizeDate(rows.get(position).getYaoQiuJieShuTime(), "yyyy-MM-dd"));
                        } else {
                            tv_time.setText(context.getString(R.string.jhks)+DateUtil.normalizeDate(rows.get(position).getYaoQiuKaiShiTime(), "yyyy-MM-dd"));
                        }

                        tv_farmname.setText(context.getString(R.string.jd)+StringTruncator.truncateWithEllipsis(rows.get(position).getFarmName(),8));
                        tv_landname.setText(context.getString(R.string.dk)+StringTruncator.truncateWithEllipsis(rows.get(position).getLandName(),8));

                        // Progress reads done/planned, both through
                        // NumberFormatUtil.parseTwoDecimals, then the unit, e.g. done "3" and
                        // planned "10" with unit name "kg" gives the label, then "3" via
                        // parseTwoDecimals, then "/", then "10" via parseTwoDecimals, then "kg".
                        tv_rate.setText(context.getString(R.string.zxl) + NumberFormatUtil.parseTwoDecimals(rows.get(position).getReal_excute_amount()) + "/" + NumberFormatUtil.parseTwoDecimals(rows.get(position).getPlan_excute_amount()) + rows.get(position).getExcuteUnitName());
                        tv_title.setText(StringTruncator.truncateWithEllipsis(rows.get(position).getProName(),8));
                } else if (workType.equals("计划农事已完成")) {
                    TextView tv_farmname= (TextView) holder.findView(R.id.tv_farmname);
                    TextView tv_title= (TextView) holder.findView(R.id.tv_title);
                    TextView tv_landname= (TextView) holder.findView(R.id.tv_landname);
                    TextView tv_rate= (TextView) holder.findView(R.id.tv_rate);
                    TextView tv_time= (TextView) holder.findView(R.id.tv_time);

                    tv_farmname.setText(context.getString(R.string.jd) + StringTruncator.truncateWithEllipsis(rows.get(position).getFarmName(),8));
                    tv_landname.setText(context.getString(R.string.dk)+ StringTruncator.truncateWithEllipsis(rows.get(position).getLandName(),8));
                    tv_rate.setText(context.getString(R.string.zxl)+NumberFormatUtil.parseTwoDecimals(rows.get(position).getReal_excute_amount())+"/"+NumberFormatUtil.parseTwoDecimals(rows.get(position).getPlan_excute_amount())+rows.get(position).getExcuteUnitName());
                    tv_time.setText(context.getString(R.string.wcsj)+DateUtil.normalizeDate(rows.get(position).getShiJiWanchengTime(), "yyyy-MM-dd"));

                    tv_title.setText(StringTruncator.truncateWithEllipsis(rows.get(position).getProName(),8));
                } else if (workType.equals("临时农事未完成")) {
                        TextView tv_farmname= (TextView) holder.findView(R.id.tv_farmname);
                        TextView tv_title= (TextView) holder.findView(R.id.tv_title);
                        TextView tv_landname= (TextView) holder.findView(R.id.tv_landname);
                        TextView tv_rate= (TextView) holder.findView(R.id.tv_rate);
                        TextView tv_name= (TextView) holder.findView(R.id.tv_name);
                        TextView tv_time= (TextView) holder.findView(R.id.tv_time);

                        tv_farmname.setText(context.getString(R.string.jd) + StringTruncator.truncateWithEllipsis(rows.get(position).getFarmName(),8));
                        tv_landname.setText(context.getString(R.string.dk)+StringTruncator.truncateWithEllipsis(rows.get(position).getLandName(),8));
                        tv_rate.setText(context.getString(R.string.zxl)+ NumberFormatUtil.parseTwoDecimals(rows.get(position).getReal_excute_amount())+"/"+NumberFormatUtil.parseTwoDecimals(rows.get(position).getPlan_excute_amount())+rows.get(position).getExcuteUnitName());

                        // Same parse-or-zero step as the planned branch, picking between required
                        // end and start dates.
                        double reaNumber = 0;
                        try {
                            reaNumber = Double.valueOf(rows.get(position).getReal_excute_amount());
                        } catch (Exception e) {
                        }

                        if (reaNumber > 0) {
                            tv_time.setText(context.getString(R.string.jhwc) + DateUtil.normalizeDate(rows.get(position).getYaoQiuJieShuTime(), "yyyy-MM-dd"));
                        } else {
                            tv_time.setText(context.getString(R.string.jhks)+DateUtil.normalizeDate(rows.get(position).getYaoQiuKaiShiTime(), "yyyy-MM-dd"));
                        }

                        tv_title.setText(StringTruncator.truncateWithEllipsis(rows.get(position).getProName(),8));
                        tv_name.setText(context.getString(R.string.zxr)+rows.get(position).getUserName());
                } else if (workType.equals("临时农事已完成")) {
                        TextView tv_farmname= (TextView) holder.findView(R.id.tv_farmname);
                        TextView tv_title= (TextView) holder.findView(R.id.tv_title);
                        TextView tv_landname= (TextView) holder.findView(R.id.tv_landname);
                        TextView tv_rate= (TextView) holder.findView(R.id.tv_rate);
                        TextView tv_time= (TextView) holder.findView(R.id.tv_time);

                        tv_farmname.setText(context.getString(R.string.jd)+StringTruncator.truncateWithEllipsis(rows.get(position).getFarmName(),8));
                        tv_landname.setText(context.getString(R.string.dk)+StringTruncator.truncateWithEllipsis(rows.get(position).getLandName(),8));
                        tv_rate.setText(context.getString(R.string.zxl)+ NumberFormatUtil.parseTwoDecimals(rows.get(position).getReal_excute_amount())+rows.get(position).getExcuteUnitName());
                        tv_time.setText(context.getString(R.string.wcsj)+ DateUtil.normalizeDate(rows.get(position).getShiJiWanchengTime(), "yyyy-MM-dd"));

                        tv_title.setText(StringTruncator.truncateWithEllipsis(rows.get(position).getProName(),8));
                }
            }
        }

        // The listener captures this bind's position, so it reads the row that was bound here.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Both extras are put for every type; type 5's editor path below replaces them
                // with String values.
                intent.putExtra("workType",rows.get(position).getType());
                intent.putExtra("workId",rows.get(position).getWorkId());

                // The row's own type picks the target screen, apart from the adapter's workType;
                // an unknown type returns without starting anything.
                switch (rows.get(position).getType()) {
                    case 1:
                        intent.setClass(context, NsjlDetailsActivity.class);
                        break;
                    case 2:
                        intent.setClass(context, PlanReceiptActivity.class);
                        intent.putExtra("fromType","其他");
                        // iscomplete is added only when the adapter's workType is one of the two
                        // planned-task strings; any other list leaves it out.
                        if (workType.equals("计划农事已完成")) {
                            intent.putExtra("iscomplete",true);
                        } else if (workType.equals("计划农事未完成")) {
                            intent.putExtra("iscomplete",false);
                        }
                        break;
                    case 3:
                        intent.setClass(context, PlanReceiptActivity.class);
                        intent.putExtra("fromType","其他");
                        // Same rule for type 3, keyed on the temporary-task workType strings.
                        if (workType.equals("临时农事已完成")) {
                            intent.putExtra("iscomplete",true);
                        } else if (workType.equals("临时农事未完成")) {
                            intent.putExtra("iscomplete",false);
                        }
                        break;
                    case 4:
                        intent.putExtra("fromType","其他");
                        intent.setClass(context, BcchDetailsActivity.class);
                        break;
                    case 5:
                        // unfinished inspections of the current user open in the editor, others in the details view
                        String userId= (String) PreferencesUtils.getValue(context,"User","userid","");
                        // Both conditions are needed for the editor: a status other than
                        // "COMPLETED" and an executor id equal to the stored user id, which
                        // defaults to "" when none is saved.
                        if (!rows.get(position).getStatus().equals("COMPLETED") && rows.get(position).getExecutorId().equals(userId)) {
                            intent.setClass(context, FieldInspectionAddActivity.class);
                            intent.putExtra("from","list");
                            intent.putExtra("fromType","其他");
                            // Overwrites the earlier int extras with String forms under the same
                            // keys, so this activity receives "workType" and "workId" as Strings,
                            // e.g. type 5 arrives as "5".
                            intent.putExtra("workType",""+rows.get(position).getType());
                            intent.putExtra("workId",""+rows.get(position).getWorkId());
                        } else {
                            // Completed inspections, and those assigned to other users, open
                            // read-only with the same "from" and "fromType" extras.
                            intent.setClass(context, BcchDetailsActivity.class);
                            intent.putExtra("from","list");
                            intent.putExtra("fromType","其他");
                        }
                        break;
                    case 6:
                        intent.setClass(context, DataCollectionDetailActivity.class);
                        break;
                    case 7:
                        intent.setClass(context, RecoveryDetailActivity.class);
                        break;
                    default:
                        return;
                }
                // Started from the adapter's context; only reached after a case set a target
                // class.
                context.startActivity(intent);
            }
        });
        
    }
}
