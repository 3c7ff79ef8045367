/*
 * Caches the child views of one list row so their texts, images, backgrounds and visibilities can
 * be set without repeated lookups. OiLibRecordAdapter builds one from each inflated
 * layout_oilibrary_inlbrary row, stores it as that row's tag, and writes to these package-private
 * fields directly.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class InLibraryHolder {

    /**
     * Package-private so the adapter in this package can use them directly. clickLayout receives
     * the copy-on-tap listener, and the LinearLayout fields are the sections the adapter shows or
     * hides depending on typeId.
     */
    RelativeLayout clickLayout;
    RelativeLayout titleTagLayout;
    LinearLayout titleLayout;
    ImageView typeImage;
    LinearLayout amountLayout;
    LinearLayout typeLayout;
    LinearLayout weightLayout;
    LinearLayout plateLayout;
    TextView time;
    TextView cropName;
    TextView typeText;
    TextView level;
    TextView plateNumber;
    TextView amount;
    TextView grossWeight;
    TextView tare;
    TextView decimationRate;
    TextView netWeight;
    TextView typeLabel;
    TextView oiType;

    /**
     * Each lookup searches this row's hierarchy by id. An id missing from the layout leaves its
     * field null, and a view of another class makes the cast throw ClassCastException, so the
     * layout and these casts must be changed together.
     */
    public InLibraryHolder(View view) {
        this.clickLayout = (RelativeLayout) view.findViewById(R.id.rl_onclick);
        this.titleTagLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
        this.titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        this.typeImage = (ImageView) view.findViewById(R.id.iv_type);
        this.amountLayout = (LinearLayout) view.findViewById(R.id.ll_rkl);
        this.typeLayout = (LinearLayout) view.findViewById(R.id.ll_lx);
        this.weightLayout = (LinearLayout) view.findViewById(R.id.ll_sps);
        this.plateLayout = (LinearLayout) view.findViewById(R.id.ll_cph);
        this.time = (TextView) view.findViewById(R.id.tv_time);
        this.cropName = (TextView) view.findViewById(R.id.tv_cropname);
        this.typeText = (TextView) view.findViewById(R.id.tv_lx);
        this.level = (TextView) view.findViewById(R.id.tv_level);
        this.plateNumber = (TextView) view.findViewById(R.id.tv_cph);
        this.amount = (TextView) view.findViewById(R.id.tv_rkl);
        this.grossWeight = (TextView) view.findViewById(R.id.tv_mz);
        this.tare = (TextView) view.findViewById(R.id.tv_pz);
        this.decimationRate = (TextView) view.findViewById(R.id.tv_qzl);
        this.netWeight = (TextView) view.findViewById(R.id.tv_jz);
        this.typeLabel = (TextView) view.findViewById(R.id.tv_type);
        this.oiType = (TextView) view.findViewById(R.id.tv_oitype);
    }
}
