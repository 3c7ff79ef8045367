/*
 * Runs a portrait camera screen where the user photographs a plant or picks one album image,
 * uploads it for recognition and opens RecognitionResultActivity with the outcome. A camera shot
 * goes from the picture callback to a worker thread that saves, compresses and rotates it;
 * messageHandler then brings the upload back to the main thread. An album pick is uploaded
 * directly from onActivityResult. The camera opens from the surface callbacks once both
 * permissions are held and is released when the surface is destroyed; the loading dialog made in
 * onCreate is shown before each upload.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.callback.WeedRecognitionCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.WeedRecognitionBean;
import com.lorleria.gartedex.mvp.presenter.ModifyInfoPresenter;
import com.lorleria.gartedex.mvp.presenter.WeedRecognitionPresenter;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ImageFileUtil;
import com.gartedex.utils.MultipartUtil;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.GlideImageEngine;
import com.lorleria.gartedex.widgets.LoadingDialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import id.zelory.compressor.Compressor;

public class WeedRecognitionActivity extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private ImageView backButton;
    private ImageView takePhotoButton;
    private ImageView srcImage;
    private SurfaceView cameraSurface;
    private TextView titleText;
    private TextView nameText;
    private TextView guideText;
    private TextView choosePhotoText;
    private RelativeLayout takeLayout;
    /**
     * Held between openCamera and surfaceDestroyed; null means no camera is open, which openCamera
     * uses to decide whether to open one and the failure paths use to skip restarting the preview.
     */
    Camera camera;
    SurfaceHolder surfaceHolder;
    Dialog dialog;
    /**
     * Set from the "from" extra; it picks the mode in loadIntentExtras, chooses the statistics
     * code in each branch and is forwarded to the result screen.
     */
    String fromType = "";
    String recognitionType = "";
    String photoType = "";
    /**
     * Path of the image being recognized: written on the worker thread in processPicture or in
     * onActivityResult, then read by the upload and forwarded to the result screen.
     */
    String photoPath = "";
    /**
     * Read from the "wwc" extra and passed through unchanged to the result screen for recognized
     * and code 1 replies.
     */
    String wwcFlag = "";
    /**
     * Sent with each upload: "2" or "1" depending on which of the two "from" values
     * loadIntentExtras matched, and empty if neither matched.
     */
    private String categoryCode = "";
    /**
     * True only when both camera and external storage write permissions are granted; refreshed in
     * onCreate and after each permission result, it gates the photo buttons and surface callback
     * registration.
     */
    private boolean hasPermission;
    /**
     * Created on the main thread, so handleMessage runs there; processPicture sends message 1
     * after the rotated image is saved, moving the upload off the worker thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                recognizePhoto(photoPath);
            }
        }
    };

    /**
     * Rotates the display 90 degrees to match the portrait-locked screen; an IOException from
     * setPreviewDisplay is only logged and leaves the preview stopped. Also used by the failure
     * paths to unfreeze the preview that takePicture stopped.
     */
    final void startPreview(Camera mCamera, SurfaceHolder mSurfaceHolder) {
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from surfaceCreated, surfaceChanged and a permission grant; the null check reuses a
     * camera already held so these repeated calls do not open it twice, and each call restarts the
     * preview on the given holder.
     */
    private void openCamera(SurfaceHolder holder) {
        if (camera == null) {
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        parameters.setJpegQuality(100);
        try {
            startPreview(camera, holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file with categoryCode, the current month as yyyy-MM and the application's
     * address, then routes the reply: code 0 with results opens the result screen with "yes" and
     * the bean, code 0 with an empty list or code 1 opens it with "no", and any other code does
     * nothing. The "type" extra is added only when recognitionType is "tjxj".
     */
    private void uploadPhoto(File file) {
        WeedRecognitionPresenter presenter = new WeedRecognitionPresenter(new WeedRecognitionCallback() {
            @Override
            public void onLoaded(WeedRecognitionBean bean) {
                if (bean.getCode() == 0) {
                    if (bean.getData().getResult().size() == 0) {
                        startActivity(new Intent(WeedRecognitionActivity.this, RecognitionResultActivity.class).putExtra("from", fromType).putExtra("result", "no").putExtra("photoType", photoType).putExtra("photoPath", photoPath));
                    } else {
                        Intent intent = new Intent(WeedRecognitionActivity.this, RecognitionResultActivity.class);
                        intent.putExtra("from", fromType);
                        intent.putExtra("photoPath", photoPath);
                        intent.putExtra("result", "yes");
                        intent.putExtra("photoType", photoType);
                        if (recognitionType != null && recognitionType.equals("tjxj")) {
                            intent.putExtra("type", recognitionType);
                        }
                        intent.putExtra("bean", bean);
                        intent.putExtra("wwc", wwcFlag);
                        startActivity(intent);
                    }
                } else if (bean.getCode() == 1) {
                    Intent intent = new Intent(WeedRecognitionActivity.this, RecognitionResultActivity.class);
                    intent.putExtra("from", fromType);
                    intent.putExtra("result", "no");
                    if (recognitionType != null && recognitionType.equals("tjxj")) {
                        intent.putExtra("type", recognitionType);
                    }
                    intent.putExtra("wwc", wwcFlag);
                    intent.putExtra("photoType", photoType);
                    intent.putExtra("photoPath", photoPath);
                    startActivity(intent);
                }
            }

            @Override
            public void onEmpty() {
                dismissDialog();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                ToastUtil.showToast(WeedRecognitionActivity.this, message);
                if (camera != null) {
                    // Restarts the preview frozen by takePicture so the user can shoot again.
                    startPreview(camera, surfaceHolder);
                }
            }
        });
        presenter.uploadWeedImage(MultipartUtil.toMultipart(file), categoryCode, DateUtil.formatNow("yyyy-MM"), MyApplation.address, this);
    }

    /**
     * Keeps file and bitmap work off the main thread. Compressor decodes and shrinks the written
     * file, and the 90 degree rotation matches the portrait preview, so only the path of the
     * rotated copy reaches the upload. Any exception, including a failed write, is reported on the
     * UI thread.
     */
    private void processPicture(final byte[] bytes) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Save the raw capture, then rotate it upright and store it again before uploading
                String path = Environment.getExternalStorageDirectory() + "/IMG" + System.currentTimeMillis() + ".png";
                try {
                    FileOutputStream fos = new FileOutputStream(path);
                    fos.write(bytes);
                    fos.close();
                    Compressor ys = new Compressor(WeedRecognitionActivity.this);
                    Bitmap b = ys.compressToBitmap(new File(path));
                    Matrix m = new Matrix();
                    m.postRotate(90);
                    Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                    photoPath = ImageFileUtil.saveBitmapToRootAsPng(bitmap);
                    Message message = Message.obtain();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                    // Both bitmaps are freed after the PNG is written; the upload reads only
                    // photoPath, not these bitmaps.
                    b.recycle();
                    bitmap.recycle();
                } catch (final Exception e) {
                    e.printStackTrace();
                    // As in onFailure: the dialog closes, the user is told and the preview restarts.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ToastUtil.showToast(WeedRecognitionActivity.this, getString(R.string.bcsb1) + e.getMessage());
                            if (camera != null) {
                                startPreview(camera, surfaceHolder);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Must run after findViews because it writes to the title, name and sample image views. Each
     * of the two recognized "from" values picks a category code, title string and sample image;
     * any other value leaves categoryCode empty and the layout defaults.
     */
    private void loadIntentExtras() {
        fromType = getIntent().getStringExtra("from");
        recognitionType = getIntent().getStringExtra("type");
        wwcFlag = getIntent().getStringExtra("wwc");
        if (fromType.equals("杂草识别")) {
            categoryCode = "2";
            titleText.setText(getString(R.string.zcsb));
            nameText.setText(getString(R.string.zcsb));
            srcImage.setImageResource(R.mipmap.zacao_two);
        } else if (fromType.equals("作物诊断")) {
            categoryCode = "1";
            titleText.setText(getString(R.string.zwzd));
            nameText.setText(getString(R.string.zwzd));
            srcImage.setImageResource(R.mipmap.ganju_one);
        }
    }

    /**
     * Reached through messageHandler on the main thread with the saved rotated image path.
     */
    final void recognizePhoto(String photoPath) {
        uploadPhoto(new File(photoPath));
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        guideText.setOnClickListener(this);
        choosePhotoText.setOnClickListener(this);
        cameraSurface.setOnClickListener(this);
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_base_back);
        guideText = (TextView) findViewById(R.id.tv_pzzn);
        titleText = (TextView) findViewById(R.id.tv_title);
        srcImage = (ImageView) findViewById(R.id.iv_src);
        nameText = (TextView) findViewById(R.id.tv_name);
        cameraSurface = (SurfaceView) findViewById(R.id.camera_sf);
        takePhotoButton = (ImageView) findViewById(R.id.iv_takephoto);
        choosePhotoText = (TextView) findViewById(R.id.tv_choosephoto);
        takeLayout = (RelativeLayout) findViewById(R.id.rl_take);
        // Alpha 178 of 255 makes the capture bar background about 70% opaque over the preview.
        takeLayout.getBackground().setAlpha(178);
    }

    /**
     * photoType "1" marks a camera shot and "2" an album pick. It is forwarded to the result
     * screen. The preview stays frozen after capture until a failed save or upload or a new
     * surface restarts it.
     */
    private void takePicture() {
        photoType = "1";
        showDialog();
        // Shutter and raw callbacks are null, so only the JPEG callback delivers data.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // Uses the activity's camera field, not the parameter; stopping the preview keeps
                // the captured frame on screen while processing runs.
                WeedRecognitionActivity.this.camera.stopPreview();
                processPicture(bytes);
            }
        });
    }

    /**
     * Opens the Matisse picker for one image; request code 1 is matched in onActivityResult.
     * Statistics are recorded only when no "type" extra was given, and any mode other than the
     * first uses the second code.
     */
    private void chooseFromAlbum() {
        photoType = "2";
        if (TextUtils.isEmpty(recognitionType)) {
            if (fromType.equals("杂草识别")) {
                recordStatistic("HYSN-ZCSB-XC");
            } else {
                recordStatistic("HYSN-GJZD-XC");
            }
        }
        Matisse.from(WeedRecognitionActivity.this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(1)
            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(new GlideImageEngine())
            .forResult(1);
    }

    @Override
    public void onClick(View v) {
        // When hasPermission is false, the photo and album buttons re-request both permissions
        // with code 51 instead of acting; tapping the preview triggers autofocus with no callback.
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.tv_pzzn:
                if (TextUtils.isEmpty(recognitionType)) {
                    if (fromType.equals("杂草识别")) {
                        recordStatistic("HYSN-ZCSB-PZZN");
                    } else {
                        recordStatistic("HYSN-GJZD-PZZN");
                    }
                }
                startActivity(new Intent(this, PaiZhaoZhiNanActivity.class));
                break;
            case R.id.iv_takephoto:
                if (hasPermission) {
                    if (TextUtils.isEmpty(recognitionType)) {
                        if (fromType.equals("杂草识别")) {
                            recordStatistic("HYSN-ZCSB-PZ");
                        } else {
                            recordStatistic("HYSN-GJZD-PZ");
                        }
                    }
                    takePicture();
                } else {
                    PermissionUtils.requestPermissions(WeedRecognitionActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 51);
                }
                break;
            case R.id.tv_choosephoto:
                if (hasPermission) {
                    chooseFromAlbum();
                } else {
                    PermissionUtils.requestPermissions(WeedRecognitionActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 51);
                }
                break;
            case R.id.camera_sf:
                if (camera != null) {
                    camera.autoFocus(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Depends on showLoading having created the dialog; does nothing if it is missing or already
     * visible, so repeated calls show one dialog.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Creates but does not show the dialog. Touching outside does not close it, while the back key
     * dismisses it on release; returning false lets normal key handling continue.
     */
    public void showLoading(String loadingMessage) {
        dialog = LoadingDialogHelper.createLoadingDialog(this, loadingMessage);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        WeedRecognitionActivity.this.dialog.dismiss();
                    }
                }
                return false;
            }
        });
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Reports a click code unless the stored user type is "2"; an empty or missing type still
     * reports. Results and failures are ignored.
     */
    public void recordStatistic(String code) {
        String usertype = (String) PreferencesUtils.getValue(this, "User", "usertype", "");
        if (TextUtils.isEmpty(usertype) || !usertype.equals("2")) {
            ModifyInfoPresenter presenter = new ModifyInfoPresenter(new ApiResponseCallback() {
                @Override
                public void onResult(BaseResponse baseResponse) {

                }

                @Override
                public void onFailure(String message) {

                }
            });
            presenter.submitClick(code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the album picker; maxSelectable(1) means at most one path comes back
        // and only the first is used. The picked file is uploaded as is, without the compression
        // and rotation applied to camera shots.
        if (resultCode == RESULT_OK && requestCode == 1) {
            List<File> photoFiles = new ArrayList<>();
            for (int i = 0; i < Matisse.obtainPathResult(data).size(); i++) {
                File file = new File(Matisse.obtainPathResult(data).get(i));
                photoFiles.add(file);
            }
            showDialog();
            photoPath = photoFiles.get(0).getPath();
            uploadPhoto(photoFiles.get(0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_weed_recognition);
        MyApplation.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
        // Creates the loading dialog before any click can call showDialog.
        showLoading(getString(R.string.sbz));
        findViews();
        loadIntentExtras();
        // Both permissions must be granted; with either missing, the request with code 51 follows
        // and the camera opens only from onRequestPermissionsResult.
        hasPermission = PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        if (!hasPermission) {
            PermissionUtils.requestPermissions(WeedRecognitionActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 51);
        }
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Drops a queued upload message so no upload starts after the activity is gone.
        messageHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        hasPermission = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA) && PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // On grant the surface callback is registered and the camera opened at once, since
        // onResume skipped registration while permission was missing.
        if (requestCode == 51) {
            if (!hasPermission) {
                ToastUtil.showToast(this, "应用没有拍照与访问相册权限，请授权！");
            } else {
                surfaceHolder = cameraSurface.getHolder();
                surfaceHolder.addCallback(this);
                openCamera(surfaceHolder);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for surface events so surfaceCreated opens the camera; skipped without
        // permission.
        if (hasPermission) {
            surfaceHolder = cameraSurface.getHolder();
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        openCamera(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera and nulls the field so the next surfaceCreated opens a fresh one
        // through openCamera's null check.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
