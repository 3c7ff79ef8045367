/*
 * Shows an in or out stock slip. It reads type, id and a label from the intent, and switches the
 * title and the time caption by type. Only "out" reveals the price row.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;

/**
 * 出入库详情界面
 */
public class OiLibraryDetailActivity extends BaseActivity {

    private String type,label;
    private LinearLayout priceLayout;
    private TextView typeText;
    private int id;

    private void loadDetail(){

    }


    private void initViews() {
        priceLayout=(LinearLayout) findViewById(R.id.ll_price);
        typeText=(TextView) findViewById(R.id.tv_detail_type);
    }

    /**
     * id defaults to 0 when it is missing. type has no default, so the intent must carry a "type"
     * extra, or onCreate's type.equals fails.
     */
    private void readIntent(){
        type=getIntent().getStringExtra("type");
        id=getIntent().getIntExtra("id",0);
        label=getIntent().getStringExtra("libel");
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_oi_library_detail);
        readIntent();
        initViews();
        // Any type other than "out", including "in", gets the in-stock title, and the price row
        // keeps its layout visibility.
        if(type.equals("out")){
            showTitle("出库单");
            priceLayout.setVisibility(View.VISIBLE);
            typeText.setText("出库时间");
        }
        else{
            showTitle("入库单");
            typeText.setText("入库时间");
        }

        loadDetail();
    }
}
