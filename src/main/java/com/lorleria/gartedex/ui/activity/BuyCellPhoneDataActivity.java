/*
 * Lets the user pick a data package and pay for it through the WeChat SDK, or dial a phone number
 * instead. onCreate gets the IWXAPI from WeChatShare, reads machCode from the Intent, sets up a
 * two-column grid and calls loadCells, which fills cellList through CellPresenter. The content
 * layout is made visible only when that load succeeds. The buy button checks that WeChat is
 * installed, takes the package at the adapter's selected position and calls pay. pay asks
 * PrepayPresenter for a prepay order and either sends a PayReq to WeChat or shows a dialog
 * offering to dial.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WeChatShare;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CellSelectAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CellCallback;
import com.lorleria.gartedex.mvp.callback.PrepayView;
import com.lorleria.gartedex.mvp.model.CellBean;
import com.lorleria.gartedex.mvp.model.PrepayBean;
import com.lorleria.gartedex.mvp.presenter.CellPresenter;
import com.lorleria.gartedex.mvp.presenter.PrepayPresenter;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买流量
 */

public class BuyCellPhoneDataActivity extends BaseActivity {

    private TextView buyButton;
    LinearLayout contentLayout;
// 电话购买
    private TextView telButton;

    /**
     * Set in onCreate before any click can happen; used by both the install check in onClick and
     * sendReq in pay.
     */
    IWXAPI wxApi;
    /**
     * Read from the Intent in onCreate and sent with the product id to fetchPrepay; it is null if
     * the extra is missing.
     */
    private String machCode;

    RecyclerView cellRecyclerView;
    /**
     * Stays null until loadCells runs, which the buy-click guard checks.
     */
    List<CellBean.DataBean> cellList;
    CellSelectAdapter cellAdapter;

    private void bindClicks() {
        buyButton.setOnClickListener(this);
        telButton.setOnClickListener(this);
    }

    /**
     * cellAdapter is created only in onLoaded. After onEmpty or onFailure it stays null, so the
     * buy button returns without paying.
     */
    private void loadCells() {
        showLoading();
        cellList = new ArrayList<>();
        CellPresenter cellPresenter = new CellPresenter(new CellCallback() {
            @Override
            public void onLoaded(CellBean cellBean) {
                // contentLayout is revealed only on a successful load, so the page content stays
                // hidden after an empty or failed load.
                contentLayout.setVisibility(View.VISIBLE);
                cellList.addAll(cellBean.getData());
                cellAdapter = new CellSelectAdapter(BuyCellPhoneDataActivity.this, cellList, R.layout.item_buycell_layout);
                cellRecyclerView.setAdapter(cellAdapter);
                dismissLoading();
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                ToastUtil.showToast(BuyCellPhoneDataActivity.this,error);
            }

            @Override
            public void onEmpty() {
                dismissLoading();
            }
        });
        cellPresenter.loadCells();
    }

    private void initViews() {
        buyButton=(TextView)findViewById(R.id.tv_btn_gobuy);
        contentLayout=(LinearLayout)findViewById(R.id.ll_content);// 整个页面内容
        telButton=(TextView)findViewById(R.id.tv_btn_tel);// 电话购买
        cellRecyclerView=(RecyclerView)findViewById(R.id.rl_buycell);
        // Two-column grid layout manager set up before loadCells attaches the adapter.
        RecyclerViewHelper.createCustomGridLayoutManager(this, cellRecyclerView, 2);
    }


    /**
     * onCompleted dismisses the loading indicator and onError shows the error as a toast.
     */
    private void pay(CellBean.DataBean cell) {
        showLoadingDialog("支付中...");
        showLoading();
        PrepayPresenter prepayPresenter = new PrepayPresenter(new PrepayView() {
            @Override
            public void onSuccess(PrepayBean prepayBean) {
                // Any code other than "SUCCESS" shows the server's info message in the contact
                // dialog instead of starting payment.
                if (prepayBean.getData().getCode().equals("SUCCESS")) {//调起支付
                    // The partner id, prepay id, nonce, timestamp, sign and package value are
                    // copied unchanged from the prepay response into the PayReq; extData is set to
                    // "pay".
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = prepayBean.getData().getInfo().getPartnerid();
                    request.prepayId = prepayBean.getData().getInfo().getPrepayid();
                    request.nonceStr = prepayBean.getData().getInfo().getNoncestr();
                    request.timeStamp = prepayBean.getData().getInfo().getTimestamp();
                    request.sign = prepayBean.getData().getInfo().getSign();
                    request.packageValue = prepayBean.getData().getInfo().getPackage();
                    request.extData = "pay";
                    // Passes the request to the WeChat app, which carries out the payment.
                    wxApi.sendReq(request);
                } else {
                    showContactDialog(prepayBean.getData().getInfo().getMsg());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(BuyCellPhoneDataActivity.this,error);
            }

            @Override
            public void onCompleted() {
                dismissLoading();
            }
        });
        prepayPresenter.fetchPrepay(cell.getProductId(), machCode);
    }

    /**
     * The positive button opens the dialer and the negative button only dismisses the dialog.
     */
    final void showContactDialog(String msg) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
        dialogBuilder.setContent(msg);
        dialogBuilder.setSureText("联系客服");
        dialogBuilder.setCancelText(getString(R.string.qx));
        dialogBuilder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-12345678"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialogBuilder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onRightTitleClicked() {
        super.onRightTitleClicked();
        // 到充值记录栏目
        Intent intent = new Intent(this, BuyCellRecordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_btn_gobuy:
                // The install check comes first, so without WeChat no package lookup or prepay
                // request happens.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToast(MyApplation.getContext(), "您还没有安装微信");
                } else {
                    // Guards against a click before loadCells has produced data.
                    if (cellAdapter == null || cellList == null) {
                        return;
                    }
                    // The adapter's selected position indexes cellList directly; a selected
                    // position of 1 pays for the second package.
                    CellBean.DataBean cell = cellList.get(cellAdapter.getSelectedPosition());
                    if (cell == null) {
                        return;
                    }
                    pay(cell);
                }
                break;
            case R.id.tv_btn_tel:// 电话购买
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-12345678"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_buy_cell_phone_data);
        // Fetched before the click handlers are bound, since both the buy path and pay use it.
        wxApi = WeChatShare.getInstance().getApi();

        // 显示对话框
        showLoadingDialog("加载中...");

        showTitle("购买流量");// 展示Title
        setRightTitle("充值记录");// 展示右边的文字

        Intent getIntent = getIntent();
        machCode = getIntent.getStringExtra("machCode");

        initViews();
        loadCells();
        bindClicks();
    }
}
