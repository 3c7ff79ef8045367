/*
 * Lists trace QR codes in a one-column sliding list and reloads them from the server on every
 * resume. Each row can be deleted, opened in a detail screen or shown as a QR popup. A content or
 * QR click stores the row's bitmap in posterBitmap, and later EventBus string events act on that
 * bitmap: save_poster writes it to storage after a permission check, and the two share events pass
 * it to WeChatShare. Registration is tied to onResume and onPause, so these events are only
 * received while the screen is in the foreground.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import rx.Observable;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ContentClickListener;
import com.lorleria.gartedex.adapter.DeleteListener;
import com.lorleria.gartedex.adapter.QrClickListener;
import com.lorleria.gartedex.adapter.QrCodeAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.QRCustomCallback;
import com.lorleria.gartedex.mvp.callback.SignOutLogCallback;
import com.lorleria.gartedex.mvp.model.QRCustomBean;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.presenter.QrCodePresenter;
import com.lorleria.gartedex.mvp.presenter.SignOutStatusPresenter;
import com.lorleria.gartedex.ui.pop.ZxingQrcodePop;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WeChatShare;
import com.lorleria.gartedex.widgets.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetroactiveQRcodeActivity extends BaseActivity {

    SlideRecyclerView recyclerView;
    /**
     * The same list instance is handed to QrCodeAdapter in initViews, so changing it and then
     * calling notifyDataSetChanged updates the screen. Reassigning the field would detach it from
     * the adapter.
     */
    List<QRCustomBean.DataBean> items;
    QrCodeAdapter adapter;
    LinearLayout emptyLayout;
    /**
     * Null until the first content or QR click; the save and share events always use whichever
     * bitmap was stored last.
     */
    Bitmap posterBitmap;
    private Bitmap savingBitmap;
    private TextView createButton;

    /**
     * Must run after initViews, because it uses adapter and createButton, which initViews assigns.
     */
    private void bindListeners() {

        adapter.setDeleteListener(new DeleteListener() {

            @Override
            public void onDeleteClick(View view, final int position) {
                showLoadingDialog("删除中...");
                showLoading();
               // The id is read from items when the request starts; the same position is removed
               // only once the server confirms, and the slide menu is then closed.
               new SignOutStatusPresenter(new SignOutLogCallback() {
                   @Override
                   public void onLoaded(SignOutBean signOutBean) {
                       dismissLoading();
                       items.remove(position);
                       adapter.notifyDataSetChanged();
                       recyclerView.closeMenu();
                       ToastUtil.showToast(RetroactiveQRcodeActivity.this, signOutBean.getMsg());
                   }

                   @Override
                   public void onFailure(String message) {
                       dismissLoading();
                       ToastUtil.showToast(RetroactiveQRcodeActivity.this, message);
                   }
               }).load(items.get(position).getId());
            }
        });
        adapter.setContentClickListener(new ContentClickListener() {
            @Override
            public void onContentClick(View view, int position, Bitmap bitmap) {
                posterBitmap=bitmap;

                // Passes the row's id as the "id" extra and its url as the "pic" extra.
                Intent intent=new Intent(RetroactiveQRcodeActivity.this,YLFarmProduceReview2Activity.class);
                intent.putExtra("id",items.get(position).getId());
                intent.putExtra("pic",items.get(position).getUrl());

                startActivity(intent);

            }
        });

        adapter.setQrClickListener(new QrClickListener() {

            @Override
            public void onQrClick(View view, int position, Bitmap bitmap) {
                String content=items.get(position).getUrl();
                posterBitmap=bitmap;

                // The popup is built from the row's url string, while the bitmap from the click is
                // kept for a later save or share.
                new com.lxj.xpopup.XPopup.Builder(RetroactiveQRcodeActivity.this).asCustom(new ZxingQrcodePop(RetroactiveQRcodeActivity.this,content)).show();

            }
        });

        // Routes to onClick below, which opens FarmProduceReViewActivity.
        createButton.setOnClickListener(this);
    }

    /**
     * Clears items before the asynchronous query so each resume replaces the list instead of
     * appending to it. The adapter is notified only in the callbacks.
     */
    private void loadData(){
        items.clear();

        new QrCodePresenter(new QRCustomCallback() {
            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onLoaded(QRCustomBean qrCustomBean) {
                items.addAll(qrCustomBean.getData());

                // An empty result shows the empty layout and hides the list. Otherwise the list is
                // shown and redrawn with the new items.
                if (items.size()==0){
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                // Redraws the list after the clear in loadData, so a failed load shows no rows
                // rather than stale ones.
                adapter.notifyDataSetChanged();
                ToastUtil.showToast(RetroactiveQRcodeActivity.this,message);
            }
        }).queryQrCode();
    }

    private void initViews() {
        recyclerView = (SlideRecyclerView) findViewById(R.id.recycler_view_list);
        createButton=(TextView) findViewById(R.id.tv_btn_creat);
        emptyLayout=(LinearLayout) findViewById(R.id.rl_empty);
        // A span count of 1 makes the grid a single-column list.
        RecyclerViewHelper.createGridLayoutManager(this, recyclerView, 1);
        items = new ArrayList<>();
        adapter = new QrCodeAdapter(this, items, R.layout.item_retroactiveqrcode);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 保存二维码
     */
    private void saveImage(Bitmap bitmap) {

        // The save runs through the Observable chain with the QrBitmapSaver and
        // RetroactiveQRcodeSubscriber shown here. The bitmap passed is whichever one the last
        // content or QR click stored.
        savingBitmap = bitmap;
        Observable.create(new QrBitmapSaver(this, bitmap))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RetroactiveQRcodeSubscriber(this));

    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.tv_btn_creat){
            startActivity(new Intent(this, FarmProduceReViewActivity.class));

        }
    }
    /**
     * setContentLayout must come before initViews so the findViewById calls find the views. The
     * first load happens in onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_retroactive_qrcode);
        showTitle("追溯二维码");
        showLoading();
        initViews();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        // Recycles only the last bitmap stored by a click, unless a background save is using it.
        // Once recycled it can no longer be drawn.
        if (posterBitmap!=null && posterBitmap!=savingBitmap){
            posterBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Events are matched by exact string; a null or empty message is ignored, because
     * TextUtils.isEmpty treats both as empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String eventMsg) {
        if (TextUtils.isEmpty(eventMsg)) {
            return;
        }
        if (eventMsg.equals("save_poster")) {
            // Saving needs both storage permissions. If either is missing, they are requested with
            // code 12 and the save continues in onRequestPermissionsResult.
            if (androidx.core.content.ContextCompat.checkSelfPermission(RetroactiveQRcodeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && androidx.core.content.ContextCompat.checkSelfPermission(RetroactiveQRcodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                //存本地
                saveImage(posterBitmap);

            } else {
                ActivityCompat.requestPermissions(RetroactiveQRcodeActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        12);
            }

        } else if (eventMsg.equals("circleofriends_poster")) {
            // circleofriends_poster passes 1 and goodfriend_poster passes 0 as the second
            // argument. Both share posterBitmap, which may still be null if no row was clicked.
            WeChatShare.getInstance().shareImage(posterBitmap, 1);

        } else if (eventMsg.equals("goodfriend_poster")) {
            WeChatShare.getInstance().shareImage(posterBitmap, 0);

        }

    }

    @Override
    protected void onPause() {
        // Paired with the guarded register in onResume, so events stop while another screen, such
        // as the detail screen, is in front.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 12 must match the request code passed to requestPermissions in onEventMainThread. Both
        // entries of grantResults must be granted; a cancelled request leaves them empty.
        if (requestCode == 12) {//申请储存空间返回
            if (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(RetroactiveQRcodeActivity.this,"保存失败，请允许存储权限后再试",Toast.LENGTH_SHORT).show();
            } else {
                //存本地
                saveImage(posterBitmap);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }
        // Runs on every resume, including a return from the detail or create screen, so changes
        // made there appear in the list.
        showLoadingDialog("请求中...");
        showLoading();
        loadData();
    }
}
