/*
 * Scans QR and EAN-13 codes from the camera, or from one image picked from the gallery, and passes
 * any non-empty decoded text to CropRecordPresenter as a device code. Camera decoding runs
 * continuously through scanCallback, which pauses the scanner after each hit. The presenter's
 * error and warning callbacks resume the scanner, while success opens AddDeviceTwoActivity with
 * the code and a numeric id derived from machType. Gallery images come back through
 * onActivityResult, are decoded on an io thread and then follow the same handleScanResult path.
 * flashlightOn mirrors the torch state that the flashlight button toggles.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ResponseWarningView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.presenter.CropRecordPresenter;
import com.gartedex.utils.QrCodeDecoder;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;
import com.lorleria.gartedex.widgets.GlideImageEngine;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 二维码扫描页面
 */
public class QRCodeActivity extends BaseActivity {


    /**
     * Created in initViews; the lifecycle methods and callbacks below all use it, so initViews
     * must run in onCreate before onResume reaches barcodeView.resume().
     */
    DecoratedBarcodeView barcodeView;
    private TextView galleryButton;
    private TextView flashlightButton;

    /**
     * 是否打开闪光灯
     */
    private boolean flashlightOn = false;

    /**
     * Compared with "yk", "jf" and "hzd" in checkDeviceCode to pick machTypeId; any other value,
     * including this initial empty string, leaves machTypeId unchanged.
     */
    String machType = "";

    /**
     * Forwarded to AddDeviceTwoActivity together with type, but only when machType is "jf".
     */
    String moudle;

    String type;

    /**
     * Numeric form of machType sent as an extra: "yk" gives 2, "jf" gives 0 and "hzd" gives 1. As
     * an int field it starts at 0.
     */
    int machTypeId;

    /**
     * Both buttons use this activity as their listener, and onClick tells them apart by view id.
     */
    private void bindListeners() {
        galleryButton.setOnClickListener(this);
        flashlightButton.setOnClickListener(this);
    }

    /**
     * Called for each decoded frame while decodeContinuous is active.
     */
    private BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // A frame with no text is ignored and decoding continues.
            if (result.getText() == null) {
                return;
            }
            barcodeView.setStatusText(result.getText());
            handleScanResult(result.getText(), new Bundle());
            // Pausing after a hit keeps later frames from submitting more codes while the check
            // runs; checkDeviceCode's onError and onWarning call resume to restart decoding.
            barcodeView.pauseAndWait();

        }

        @Override
        public void possibleResultPoints(List<ResultPoint> list) {


        }


    };


    private void initViews() {

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        galleryButton = (TextView) findViewById(R.id.tv_zxing_gallery);
        flashlightButton = (TextView) findViewById(R.id.tv_zxing_flashlight);

        // Limits the decoder to QR and EAN-13, so other barcode types never reach scanCallback.
        List<BarcodeFormat> codeFormats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(codeFormats));
        // Starts continuous decoding; frames go to scanCallback until the view is paused.
        barcodeView.decodeContinuous(scanCallback);


    }

    /**
     * 处理扫描结果
     *
     * @param result
     */
    private void handleScanResult(String result, Bundle bundle) {

        // Clears any loading indicator shown by the gallery path before its decode.
        dismissLoading();
        // Null or empty text, such as a gallery image with no readable code, only shows a toast.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(this, "照片中未识别到二维码");
        } else {

            checkDeviceCode(result);
        }
    }

    private void checkDeviceCode(final String deviceCode) {

        // Loading is shown before the request, and each presenter callback below dismisses it.
        showLoadingDialog(getString(R.string.ljz));
        showLoading();

        // A new presenter is created for each scan; load sends the code, and the answer comes back
        // through exactly one of the three callbacks below.
        new CropRecordPresenter(new ResponseWarningView() {
            @Override
            public void onSuccess(BaseResponse response) {

                dismissLoading();

                Intent intent = new Intent();

                // Example: when machType is "hzd", machTypeId becomes 1. An unmatched machType
                // keeps the field's previous value, which is 0 on first use.
                if ("yk".equals(machType)) {
                    machTypeId = 2;
                } else if ("jf".equals(machType)) {
                    machTypeId = 0;
                } else if ("hzd".equals(machType)) {
                    machTypeId = 1;
                }

                intent.putExtra("machTypeId", machTypeId);
                intent.putExtra("machType", machType);
                intent.putExtra("machCode", deviceCode);

                if ("jf".equals(machType)) {
                    intent.putExtra("type", type);
                    intent.putExtra("moudle", moudle);
                }

                intent.setClass(QRCodeActivity.this, AddDeviceTwoActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(String error) {
                // Restarts camera decoding after a failed check so the user can scan another code.
                barcodeView.resume();

                dismissLoading();
                ToastUtil.showToast(QRCodeActivity.this, error);
            }

            @Override
            public void onWarning(String message) {
                barcodeView.resume();
                dismissLoading();
                showErrorDialog(message);
            }
        }).load(deviceCode);


    }

    /**
     * 弹出错误信息弹窗
     *
     * @param message
     */
    final void showErrorDialog(String message) {

        CustomDialogBuilder builder = new CustomDialogBuilder(this, 5);
        builder.setTitle(getString(R.string.ljsb));
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to the builder.
        builder.setContent(message + "");
        builder.setSureText(getString(R.string.qd));
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code the gallery button passes to Matisse.forResult in onClick.
        if (RESULT_OK == resultCode && requestCode == 1) {
            if (data != null) {
                showLoading();
                // onClick limits Matisse to one selection, so only the first returned path is
                // read.
                final String path = Matisse.obtainPathResult(data).get(0);

                // Stops camera decoding so live frames cannot start a second check while the
                // picked image is being decoded.
                barcodeView.pause();

                // The full image is decoded on an io thread, and the result is delivered on the
                // main thread, where views and toasts are touched.
                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {

                        Subscriber<Object> subscriber = (Subscriber<Object>) o;
                        // Any exception thrown while reading or decoding the image is routed by
                        // RxJava to onError below.
                        Result result = QrCodeDecoder.decodeScaledQrCode(path);
                        subscriber.onNext(result);

                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {

                            // Sends the decoded text into the same handler the camera path uses.
                            public void handleResult(Result result) {
                                // 这里处理解析过后的结果
                                handleScanResult(result.getText(), new Bundle());

                            }

                            @Override
                            public void onCompleted() {
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed decode dismisses loading, resumes the camera and
                                // reports that no code was found.
                                dismissLoading();
                                barcodeView.resume();
                                ToastUtil.showToast(QRCodeActivity.this, "照片中未识别到二维码");
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((Result) o);
                            }
                        }).isUnsubscribed();

            } else {
                ToastUtil.showToast(this, "获取图片失败");
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_zxing_gallery:
                // Opens a single-image picker; the chosen image returns to onActivityResult with
                // request code 1.
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideImageEngine())
                        .forResult(1);
                break;
            case R.id.tv_zxing_flashlight:

                // The torch state is tracked only in flashlightOn, never read back from the
                // camera, so each press flips that flag.
                if (!flashlightOn) {
                    barcodeView.setTorchOn();
                    flashlightOn = true;
                } else {
                    flashlightOn = false;
                    barcodeView.setTorchOff();
                }

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_qrcode);
        showTitle("扫描二维码");
        setTitleBackgroundColor(getResources().getColor(R.color.black));
        // initViews must run before bindListeners, which uses the buttons that initViews looks up.
        initViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view handles the key first; only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera while the activity is not in the foreground; onResume starts it again.
        barcodeView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }


}
