/*
 * Loads one work order's detail, lets the assigned executor record actual start and end times, the
 * executed amount, resource rows, photos and a remark, and submits them as one JSON payload.
 * onCreate reads the intent, finds views, binds listeners, creates the resource list and requests
 * the detail; onSuccess(NsjlDetailBean) hands it to bindPlanDetail, which decides whether the
 * screen is editable and fills every section. Photos arrive through EventBus strings, a permission
 * check, the camera or the Matisse gallery, then onActivityResult and an upload that appends to
 * the shared photos list. Resources are added through AddResourceActivity (request 1005), checked
 * by id, and appended to resourceRecords in onLoaded. Commit runs an amount check, a confirm
 * dialog and submitPlanReceipt; a COMPLETED reply triggers a notice before onSubmitSuccess closes
 * the screen.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PhotoGridAdapter2;
import com.lorleria.gartedex.adapter.ResourceAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.callback.CheckResourceFromIDCallback;
import com.lorleria.gartedex.mvp.callback.NsjlDetailView;
import com.lorleria.gartedex.mvp.callback.PushTimeView;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CheckResourceFromIDBean;
import com.lorleria.gartedex.mvp.model.NsjlDetailBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.PlaninDispatchBean;
import com.lorleria.gartedex.mvp.model.PushBean;
import com.lorleria.gartedex.mvp.model.StringEvent;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.lorleria.gartedex.mvp.presenter.CheckResourceIdPresenter;
import com.lorleria.gartedex.mvp.presenter.NsjlDetailPresenter;
import com.lorleria.gartedex.mvp.presenter.PhotoUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.PushNoticePresenter;
import com.lorleria.gartedex.mvp.presenter.PushPresenter2;
import com.lorleria.gartedex.ui.dialog.PicDialogListener;
import com.lorleria.gartedex.ui.pop.PhotoPickPopup;
import com.gartedex.utils.CameraFileUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ImageFileUtil;
import com.gartedex.utils.MultipartUtil;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.UniformSpacingDecoration;
import com.lorleria.gartedex.widgets.AutoRightEditText;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;
import com.lorleria.gartedex.widgets.GlideImageEngine;
import com.lorleria.gartedex.widgets.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanReceiptActivity extends BaseActivity implements PopupWindow.OnDismissListener, ResponseOnlyView, NsjlDetailView, PushTimeView, CheckResourceFromIDCallback {
    /**
     * Folder under external storage for camera shots; openCamera creates it on demand and names
     * each file inside it.
     */
    public static String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gartedex";
    /**
     * completed comes from the "iscomplete" extra. editable is set only in bindPlanDetail and
     * gates the time pickers, the add-resource button, the amount cap and the commit button.
     */
    private boolean completed, editable;
    /**
     * workType 2 or 3 selects request tags, the planProcessId value and each resource row's type;
     * any other value skips those branches. workId is sent in the detail request and becomes the
     * submitted id.
     */
    private int workType, workId;
    /**
     * Read from preferences ("User"/"userid") and sent later as execUserId in the completion
     * notice.
     */
    private String userId;
    /**
     * Built in bindListeners and handed to PhotoGridAdapter2 in bindPlanDetail. bindListeners
     * therefore has to run before the detail arrives, or the adapter would get null.
     */
    private PositionCallback photoDeleteListener;
    private String landCode, farmName;//地块编号，农场名称
    /**
     * Set only when the detail loads. submitPlanReceipt and the submit reply both read it, so they
     * rely on the detail having loaded first.
     */
    private NsjlDetailBean.DataBean planData;

    private SmartRefreshLayout refreshLayout;

    TextView startTimeView, endTimeView, unitView;
    AutoRightEditText amountEdit;

    /**
     * Snapshots of the opposite time view, taken inside each picker callback so the new choice can
     * be compared with it.
     */
    String startTimeText, endTimeText;
    /**
     * Created in findViews. It is shown from the camera icon or from the grid's trailing cell;
     * dismissing it calls onDismiss, which restores the window alpha.
     */
    PhotoPickPopup photoPopup;


    private TextView noPhotoView, plannedStartView, plannedEndView, landView, cropView, procedureView, amountSummaryView, noResourceView;
    private RelativeLayout startTimeRow, endTimeRow, landRow, procedureRow, cropRow;

    /**
     * Created in bindPlanDetail only when the photo grid is shown. The upload callbacks and the
     * delete listener refresh it after changing photos.
     */
    PhotoGridAdapter2 photoAdapter;

    //Resource View
    private RecyclerView resourceList;
    /**
     * Wraps resourceRecords. onLoaded, the StringEvent handler and the amount watcher all update
     * it.
     */
    ResourceAdapter resourceAdapter;
    private ImageView addResourceIcon, addResourceConfirmIcon;
    private TextView addResourceButton;
    private RelativeLayout addResourceLayout;

    private MyGridView photoGrid;
    private ImageView takePhotoButton;

    private TextView fieldRemarkLabel;
    private EditText fieldRemarkEdit;
    //The bottom row
    private TextView commitButton;
    /**
     * Planned minus executed amount as text. The amount watcher uses it as the upper bound for
     * amountEdit.
     */
    String remainingAmount;

    /**
     * Shared by the grid adapter, both upload callbacks, the delete listener and submit.
     * openGallery refuses to add once it holds six entries.
     */
    List<PhotoBean> photos = new ArrayList<>();//保存在后台一张图片的链接地址
    /**
     * Created in initResourceList before the detail request. In submit, entry i is paired with row
     * view i of resourceList, so the list and the laid-out rows must stay in the same order.
     */
    private List<NsjlDetailBean.DataBean.ResourceRecordsBean> resourceRecords; //资源记录


    /**
     * Opens the Matisse image picker and allows only the slots left out of six, e.g. 4 photos
     * allow 2 more. The chosen paths come back to onActivityResult with request code 1.
     */
    private void openGallery() {
        if (photos.size() >= 6) {
            return;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(6 - photos.size())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(1);
    }

    //获取拍照地址
    private void openCamera() {
        // This action string is the standard MediaStore.ACTION_IMAGE_CAPTURE.
        Intent ai = new Intent("android.media.action.IMAGE_CAPTURE");
        new File(imageDir).mkdirs();
        // Kept in a static field so onActivityResult can find the file after the camera returns.
        // The millisecond timestamp gives each shot its own name.
        MyApplation.picPath = imageDir + "/IMG" + System.currentTimeMillis() + ".jpg";
        File f = new File(MyApplation.picPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraFileUtil.startCamera(this, f, 35);
        } else {
            ai.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            startActivityForResult(ai, 35);
        }
    }

    /**
     * Common end of a submit: it hides loading, finishes the screen, toasts, and posts "1001" to
     * other EventBus subscribers. This activity's own String handler only reacts to endings
     * "takephoto" and "pickphoto", so it ignores "1001".
     */
    private void onSubmitSuccess() {
        dismissLoading();
        finish();
        ToastUtil.showToast(this, getString(R.string.hzytj));
        EventBus.getDefault().post("1001");
    }

    /*----------------仅显示数据加载状态，不处理返回数据-----------------------*/
    @Override
    public void onSuccess3(BaseResponse response) {
        // onSuccess3 and onError4 both go to onSubmitSuccess, so the screen closes whichever way
        // this response ends.
        onSubmitSuccess();
    }

    @Override
    public void onError4(String msg) {
        onSubmitSuccess();
    }

    //错误显示
    @Override
    public void onError(String msg) {
        // Only clears loading and shows the message; the screen stays open so the user can try
        // again.
        ToastUtil.showToast(this, msg);
        dismissLoading();
    }

    //警告显示
    @Override
    public void onWarning(String msg) {
        ToastUtil.showToast(this, msg);
        dismissLoading();
    }

    /**
     * Uploads one camera photo, already compressed by onActivityResult, together with the farm
     * name, land code and crop text. The first returned URL becomes a PhotoBean stamped with the
     * current address and time.
     */
    private void uploadPhoto(File file) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> files = new ArrayList<>();
        files.add(file);
        // Taken when the request starts; the PhotoBean's picTime is taken again when the response
        // arrives.
        String dateTime = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
        PhotoUploadPresenter presenter = new PhotoUploadPresenter(new UpLoadPhotoCallback() {
            @Override
            public void onLoaded(UpLoadPhotoBean bean) {
                PhotoBean photo = new PhotoBean();
                // Only index 0 is read because exactly one file was sent.
                photo.setPicUrl(bean.getData().get(0));
                photo.setPicAddress(MyApplation.address);
                photo.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
                photos.add(photo);
                photoAdapter.notifyDataSetChanged();
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(PlanReceiptActivity.this, msg);
            }
        });
        // The crop text is read at call time, so it is whatever bindPlanDetail put in cropView.
        presenter.uploadPhotosWithDetail(MultipartUtil.toMultipartList(files), dateTime, farmName, landCode, cropView.getText().toString());
    }

    /**
     * Compresses each gallery file first, then uploads the whole batch. Each returned URL becomes
     * a PhotoBean with a time but, unlike the camera path, no address.
     */
    private void uploadPhotos(List<File> fileList) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> newFileList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            newFileList.add(ImageFileUtil.compressImageFile(fileList.get(i), PlanReceiptActivity.this));
        }
        PhotoUploadPresenter presenter = new PhotoUploadPresenter(new UpLoadPhotoCallback() {
            @Override
            public void onLoaded(UpLoadPhotoBean bean) {
                for (int i = 0; i < bean.getData().size(); i++) {
                    PhotoBean photo = new PhotoBean();
                    photo.setPicUrl(bean.getData().get(i));
                    photo.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
                    photos.add(photo);
                }
                photoAdapter.notifyDataSetChanged();
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(PlanReceiptActivity.this, msg);
            }
        });
        presenter.uploadPhotosWithInfo(MultipartUtil.toMultipartList(newFileList), farmName, landCode, cropView.getText().toString());
    }

    private void readIntentExtras() {
        // The stored user id defaults to "" here, while bindPlanDetail uses "0" as its default for
        // the same key.
        userId = (String) PreferencesUtils.getValue(this, "User", "userid", "");
        workType = getIntent().getIntExtra("workType", 0);
        workId = getIntent().getIntExtra("workId", 0);
        completed = getIntent().getBooleanExtra("iscomplete", false);
        // fromType is required: equals is called on it directly here and again in
        // submitPlanReceipt.
        String fromType = getIntent().getStringExtra("fromType");
        // requestInfo is called only for "其他", with a tag chosen by completed and workType. For
        // example, completed false with workType 3 gives "LSNS-WWC"; an unfinished order with any
        // workType other than 2 or 3 makes no call.
        if (fromType.equals("其他")) {
            if (completed) {
                requestInfo("JHNS-YWC");
            } else {
                if (workType == 2) {
                    requestInfo("JHNS-WWC");
                } else if (workType == 3) {
                    requestInfo("LSNS-WWC");
                }
            }
        }
    }

    /*------------------------数据加载，显示数据获取-------------------------*/
    @Override
    public void onSuccess(NsjlDetailBean response) {
        // Loading is cleared before binding, so an exception while binding does not leave the
        // dialog up.
        dismissLoading();
        bindPlanDetail(response);
    }

    //确认是否提交信息
    private void showSubmitConfirm() {
        // Confirm dialog before sending. The positive button runs submitPlanReceipt and catches
        // the NumberFormatException that Double.valueOf throws on text like "." in a resource
        // field. The dialog closes in both cases and nothing is sent.
        final CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setContent(getString(R.string.hztjhbkch));
        builder.setSureText(getString(R.string.qd));
        builder.setCancelText(getString(R.string.fh));
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    submitPlanReceipt();
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(PlanReceiptActivity.this, getString(R.string.srgscw));
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 提交回执信息
    final void submitPlanReceipt() {
        // "已超时" and "未完成" decide the tag before workType is checked; any other fromType falls back
        // to the workType 2 or 3 tags.
        String fromType = getIntent().getStringExtra("fromType");
        if (fromType.equals("已超时")) {
            requestInfo("ZYTX-YCS-TJ");
        } else if (fromType.equals("未完成")) {
            requestInfo("ZYTX-WWC-TJ");
        } else {
            if (workType == 2) {
                requestInfo("JHNS-WWC-TJ");
            } else if (workType == 3) {
                requestInfo("LSNS-WWC-TJ");
            }
        }
        // The request carries a single entry, "plantOrder", whose value is the Gson JSON of
        // planBean.
        Map<String, String> parms = new HashMap<String, String>();
        PlaninDispatchBean planBean = new PlaninDispatchBean();
        planBean.setProcessId(planData.getProcessId() + "");
        planBean.setPlantOrderType(workType);
        planBean.setFarmId(planData.getFarmId() + "");
        planBean.setCatalogId(planData.getCatalogId() + "");
        planBean.setCategoryId(planData.getCategoryId() + "");
        // Turns the shown "yyyy.MM.dd HH:mm" text into "yyyy-MM-dd HH:mm:ss" form: dots become
        // dashes and ":00" adds the seconds.
        planBean.setRealStartDate(startTimeView.getText().toString().replace(".", "-") + ":00");
        planBean.setRealEndDate(endTimeView.getText().toString().replace(".", "-") + ":00");
        planBean.setRealExcuteAmount(amountEdit.getText().toString());
        planBean.setPlanExcuteAmount(planData.getPlanExcuteAmount() + "");
        planBean.setExcuteUnit(planData.getExecutorId());
        planBean.setExcuteUnitName(planData.getExcuteUnitName());
        planBean.setStandards(fieldRemarkEdit.getText().toString());
        planBean.setLandId(planData.getLandId() + "");
        planBean.setId(workId);
        planBean.setLatitude(MyApplation.latitude);
        planBean.setLongitude(MyApplation.longitude);
        planBean.setPlantLandId(planData.getPlantLandId());//地块种植id

        // workType 2 copies the plan's process id and 3 sends "0"; any other type leaves it unset.
        if (workType == 2) {
            planBean.setPlanProcessId(planData.getPlanProcessId() + "");
        } else if (workType == 3) {
            planBean.setPlanProcessId("0");
        }

        //资源列表
        List<PlaninDispatchBean.ResourceRecordsBean> resourceRecordsBeans = new ArrayList<>();
        boolean hasInvalidRow = false;
        // Entered values come from the row views currently laid out in resourceList, not from
        // resourceRecords. Only the flags, units and ids come from the record at the same index.
        for (int i = 0; i < resourceList.getChildCount(); i++) {
            PlaninDispatchBean.ResourceRecordsBean resourceBean = new PlaninDispatchBean.ResourceRecordsBean();
            LinearLayout layout = (LinearLayout) resourceList.getChildAt(i);
            // Field 1 feeds setAmount, field 2 setResEffVal and field 3 setResCostVal below.
            EditText configureNums = (EditText) layout.findViewById(R.id.et_addresource1);
            EditText effectPrice = (EditText) layout.findViewById(R.id.et_addresource2);
            EditText consumed = (EditText) layout.findViewById(R.id.et_addresource3);

            // hasInvalidRow set to true means a row failed its check; every row is still built, but the
            // request at the end is sent only when no row failed.
            if (resourceList.getChildCount() > 0) {//资源类别的大于0，资源为必填
                // Flags count as set only when equal to "1". Every combination requires a
                // non-empty, non-zero amount. An eff flag of "1" also requires a non-zero field 2;
                // a cost flag of "1" requires field 3 to be non-empty, with zero allowed. For
                // example, eff "1" and cost "0" reaches the last else and checks the amount and
                // field 2.
                if ("1".equals(resourceRecords.get(i).getResEffFlag()) && "1".equals(resourceRecords.get(i).getResCostFlag())) {//有单价、有消耗值的
                    // Each failing branch stops at its first problem for that row, so a row shows
                    // at most one toast.
                    if (TextUtils.isEmpty(configureNums.getText().toString()) || Double.valueOf(configureNums.getText().toString()) == 0) {
                        hasInvalidRow = true;
                        ToastUtil.showToast(this, getString(R.string.zylbnwk));
                    } else if (TextUtils.isEmpty(effectPrice.getText()
                            .toString()) || Double.valueOf(effectPrice.getText().toString()) == 0) {
                        hasInvalidRow = true;
                        ToastUtil.showToast(this, getString(R.string.xlzbnwk));
                    } else if (TextUtils.isEmpty(consumed.getText().toString())) {
                        hasInvalidRow = true;
                        ToastUtil.showToast(this, getString(R.string.djbnwk));
                    }
                } else if (!"1".equals(resourceRecords.get(i).getResEffFlag()) && !"1".equals(resourceRecords.get(i).getResCostFlag())) {
                    if (TextUtils.isEmpty(configureNums.getText().toString()) || Double.valueOf(configureNums.getText().toString()) == 0) {
                        hasInvalidRow = true;
                        ToastUtil.showToast(this, getString(R.string.zylbnwk));
                    }
                } else if (!"1".equals(resourceRecords.get(i).getResEffFlag()) && "1".equals(resourceRecords.get(i).getResCostFlag())) {//无单价，有消耗值的
                    if (TextUtils.isEmpty(configureNums.getText().toString()) || Double.valueOf(configureNums.getText().toString()) == 0) {
                        hasInvalidRow = true;
                        ToastUtil.showToast(this, getString(R.string.zylbnwk));
                    } else if (TextUtils.isEmpty(consumed.getText().toString())) {
                        hasInvalidRow = true;
                        ToastUtil.showToast(this, getString(R.string.djbnwk));
                    }
                } else {//无消耗值，有单价的
                    if (TextUtils.isEmpty(configureNums.getText().toString()) || Double.valueOf(configureNums.getText().toString()) == 0) {
                        hasInvalidRow = true;
                        ToastUtil.showToast(this, getString(R.string.zylbnwk));
                    } else if (TextUtils.isEmpty(effectPrice.getText()
                            .toString()) || Double.valueOf(effectPrice.getText().toString()) == 0) {
                        hasInvalidRow = true;
                        ToastUtil.showToast(this, getString(R.string.xlzbnwk));
                    }
                }
            }

            resourceBean.setAmount(configureNums.getText().toString());
            resourceBean.setResEffVal(effectPrice.getText().toString());
            resourceBean.setResCostVal(consumed.getText().toString());
            resourceBean.setResCostFlag(resourceRecords.get(i).getResCostFlag());
            resourceBean.setResEffFlag(resourceRecords.get(i).getResEffFlag());
            resourceBean.setResEffMum(resourceRecords.get(i).getResEffMum());
            resourceBean.setResEffSon(resourceRecords.get(i).getResEffSon());
            resourceBean.setResKinds(resourceRecords.get(i).getResKinds());
            resourceBean.setResUnit(resourceRecords.get(i).getResUnit());
            resourceBean.setResourceId(resourceRecords.get(i).getResourceId() + "");
            // Each row is tagged "jhn" or "jhw" from workType; other types leave it unset.
            if (workType == 2) {
                resourceBean.setType("jhn");
            } else if (workType == 3) {
                resourceBean.setType("jhw");
            }
            resourceRecordsBeans.add(resourceBean);
        }
        planBean.setResourceRecords(resourceRecordsBeans);

        //图片
        List<PlaninDispatchBean.PicsBean> picsBeans = new ArrayList<>();
        // Copies address, URL and time of each photo, including server photos loaded in
        // bindPlanDetail.
        for (int i = 0; i < photos.size(); i++) {
            PlaninDispatchBean.PicsBean picsBean = new PlaninDispatchBean.PicsBean();
            picsBean.setPicAddress(photos.get(i).getPicAddress());
            picsBean.setPicUrl(photos.get(i).getPicUrl());
            picsBean.setPicTime(photos.get(i).getPicTime());
            picsBeans.add(picsBean);
        }
        planBean.setPics(picsBeans);
        // The submit address and the coordinates above are read from MyApplation at submit time,
        // not when the screen opened.
        planBean.setSubmitAddress(MyApplation.address);
        parms.put("plantOrder", new Gson().toJson(planBean));
        if (!hasInvalidRow) {
            showLoadingDialog(getString(R.string.tjz));
            showLoading();
            // The presenter gets this activity as its view; onSuccess(BaseResponse<PushBean>)
            // reads the returned status.
            new PushPresenter2(this).fetchPush(parms);//发送提交接口
        }
    }

    //绑定依据派工计划信息
    private void bindPlanDetail(NsjlDetailBean response) {
        planData = response.getData();
        showTitle("" + planData.getProName());
        remainingAmount = NumberFormatUtil.formatTwoDecimals(response.getData().getPlanExcuteAmount() - response.getData().getRealExcuteAmount()) + "";
        // Editable only when the stored user id (default "0") equals the executor id as text and
        // the order is not complete. For example, user "12" with executor 12 gives
        // "12".equals("12"), so the screen is editable unless completed is true.
        if (((String) PreferencesUtils.getValue(this, "User", "userid", "0")).equals(response.getData().getExecutorId() + "")
                && !completed) {
            editable = true;
        } else {
            editable = false;
        }
        // Must follow the editable decision, since applyEditMode only reads the flag.
        applyEditMode();
        // The text add-resource button gets its listener only here; the icons get theirs in
        // bindListeners.
        if (editable) {
            addResourceButton.setOnClickListener(this);
        }
        String tempStartTime = planData.getRealStartDate();
        String tempEndTime = planData.getRealEndDate();

        if (TextUtils.isEmpty(tempStartTime)) {
            tempStartTime = "-";
        }
        if (TextUtils.isEmpty(tempEndTime)) {
            tempEndTime = "-";
        }

        plannedStartView.setText(getString(R.string.yqkssj) + planData.getStartDate());
        plannedEndView.setText(getString(R.string.yqjssj) + planData.getEndDate());

        // When editable, both times start at the current time, in the picker's "yyyy.MM.dd HH:mm"
        // form that the submit reads. Read-only shows the recorded times, or "-" when empty.
        if (editable) {
            startTimeView.setText(DateUtil.formatNow("yyyy.MM.dd HH:mm") + "");
        } else {
            startTimeView.setText(tempStartTime + "");
        }
        if (editable) {
            endTimeView.setText(DateUtil.formatNow("yyyy.MM.dd HH:mm") + "");
        } else {
            endTimeView.setText(tempEndTime + "");
        }

        startTimeView.setTextColor(getResources().getColor(R.color.text_blue_small));
        endTimeView.setTextColor(getResources().getColor(R.color.text_blue_small));

        farmName = planData.getFarmName();
        landCode = planData.getLand();
        landView.setText("" + planData.getLandName());
        cropView.setText("" + planData.getCropName());

        procedureView.setText("" + planData.getExecutorName());
        if (editable) {
            // Editable mode shows the planned amount first and leaves the box for new input.
            // Read-only mode shows the done amount first and fills the box with the recorded
            // amount.
            amountSummaryView.setText(getString(R.string.yqwc) + NumberFormatUtil.formatTwoDecimals(planData.getPlanExcuteAmount()) + planData.getExcuteUnitName() + "，" + getString(R.string.ywc) + NumberFormatUtil
                    .formatTwoDecimals(planData.getRealExcuteAmount()) + planData.getExcuteUnitName());
        } else {
            amountEdit.setText("" + planData.getRealExcuteAmount());
            amountSummaryView.setText(getString(R.string.ywc) + NumberFormatUtil.formatTwoDecimals(planData.getRealExcuteAmount()) + planData.getExcuteUnitName() + "，" + getString(R.string.yqwc) + NumberFormatUtil
                    .formatTwoDecimals(planData.getPlanExcuteAmount()) + planData.getExcuteUnitName());
        }
        remainingAmount = NumberFormatUtil.formatTwoDecimals(planData.getPlanExcuteAmount() - planData.getRealExcuteAmount()) + "";
        unitView.setText(planData.getExcuteUnitName() + "");
        unitView.setTextColor(getResources().getColor(R.color.text_blue_small));

        // The resource section is hidden only for a read-only order with no records; an editable
        // order always shows it so rows can be added.
        if (planData.getResourceRecords().size() <= 0 && !editable) {
            resourceList.setVisibility(View.GONE);
            addResourceIcon.setVisibility(View.GONE);
            noResourceView.setVisibility(View.VISIBLE);
        } else {
            resourceList.setVisibility(View.VISIBLE);
            addResourceIcon.setVisibility(View.VISIBLE);
            noResourceView.setVisibility(View.GONE);
        }
        // Clearing and refilling keeps the same list instance that onLoaded, the event handler and
        // submit use.
        resourceRecords.clear();
        resourceRecords.addAll(planData.getResourceRecords());
        RecyclerViewHelper.createLinearLayoutManager(this, resourceList);
        resourceList.addItemDecoration(new UniformSpacingDecoration(10));

        // The extra "iseditor" argument is passed only in editable mode.
        if (!editable) {
            resourceAdapter = new ResourceAdapter(this, resourceRecords, R.layout.item_add_resouse);//资源类别
        } else {
            resourceAdapter = new ResourceAdapter(this, resourceRecords, R.layout.item_add_resouse, "iseditor");//资源类别
        }
        resourceList.setAdapter(resourceAdapter);

        //底部回执图片
        if ((planData.getPics() != null && !planData.getPics().isEmpty()) || editable) {
            noPhotoView.setVisibility(View.GONE);
            photoGrid.setVisibility(View.VISIBLE);
            if (planData.getPics() != null) {
                for (int i = 0; i < planData.getPics().size(); i++) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPicUrl(planData.getPics().get(i).getPicUrl());
                    photoBean.setPicTime(planData.getPics().get(i).getPicTime());
                    photoBean.setPicAddress(planData.getPics().get(i).getPicAddress());
                    photos.add(photoBean);
                }
            }
            if (editable) {
                photoAdapter = new PhotoGridAdapter2(photos, this, photoDeleteListener);
            } else {
                // Read-only mode passes the extra true argument to the adapter.
                photoAdapter = new PhotoGridAdapter2(photos, this, photoDeleteListener, true);
            }
            photoGrid.setAdapter(photoAdapter);

        } else {
            noPhotoView.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.GONE);
        }

        // The plain label replaces the edit box only when the order is read-only and has no
        // remark.
        if (TextUtils.isEmpty(planData.getStandards()) && !editable) {
            fieldRemarkLabel.setVisibility(View.VISIBLE);
            fieldRemarkEdit.setVisibility(View.GONE);
        } else {
            fieldRemarkLabel.setVisibility(View.GONE);
            fieldRemarkEdit.setVisibility(View.VISIBLE);
            fieldRemarkEdit.setText(planData.getStandards());
        }
    }

    //设置是否可编辑
    private void applyEditMode() {
        // Read-only mode removes the drawables and disables both edit boxes; clearing the
        // KeyListener also blocks typing. It hides the add-resource row and the commit button.
        // Only editable mode wires the time rows, so pickers never open on a read-only order.
        if (!editable) {//不可编辑
            startTimeView.setCompoundDrawables(null, null, null, null);
            endTimeView.setCompoundDrawables(null, null, null, null);
            addResourceButton.setCompoundDrawables(null, null, null, null);
            amountEdit.setEnabled(false);
            amountEdit.setFocusable(false);
            amountEdit.setKeyListener(null);
            fieldRemarkEdit.setEnabled(false);
            fieldRemarkEdit.setFocusable(false);
            fieldRemarkEdit.setKeyListener(null);
            addResourceLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
        } else {
            startTimeRow.setOnClickListener(this);
            endTimeRow.setOnClickListener(this);
        }
    }

    @Override
    public void onRightTitleClicked() {
        super.onRightTitleClicked();
        // The history screen gets workId as a String extra, unlike the int extras read here.
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, CommitRecordActivity.class);
        mainIntent.putExtra("workId", workId + "");
        startActivity(mainIntent);
    }

    @Override
    public void onFailure(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    // 提交结果：已完成时通知派工人，否则直接结束
    @Override
    public void onSuccess(BaseResponse<PushBean> response) {
        // A COMPLETED status sends a notice to the plan's creator, built from the returned id and
        // type, type "0" and this user as executor. The screen then closes from the notice
        // callbacks; any other status closes it at once.
        if (!TextUtils.isEmpty(response.getData().getStatus()) && "COMPLETED".equals(response.getData().getStatus())) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", "" + planData.getCreateBy());
            params.put("workId", "" + response.getData().getId());
            params.put("workType", "" + response.getData().getType());
            params.put("type", "0");
            params.put("execUserId", userId);
            new PushNoticePresenter(this).sendNotice(params);
        } else {
            onSubmitSuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera or picker does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 35://相机的拍照
                    // Reads the file whose path openCamera stored before launching the camera.
                    File newFile = ImageFileUtil.compressImageFile(new File(MyApplation.picPath), PlanReceiptActivity.this);
                    uploadPhoto(newFile);
                    break;
                case 1://相册的图片选择
                    List<File> fileList = new ArrayList<>();
                    // Each path from Matisse becomes a File, and uploadPhotos compresses them.
                    for (int i = 0; i < Matisse.obtainPathResult(data).size(); i++) {
                        fileList.add(new File(Matisse.obtainPathResult(data).get(i)));
                    }
                    uploadPhotos(fileList);
                    break;
                case 1005:
                    // The chosen id is compared as text with every existing record. A duplicate
                    // only shows a toast; a new id is looked up, and onLoaded appends the row.
                    String tempResourceId = data.getStringExtra("resourceID");
                    boolean isResource = false;
                    for (int i = 0; i < resourceRecords.size(); i++) {
                        if (tempResourceId.equals(resourceRecords.get(i).getResourceId() + "")) {
                            ToastUtil.showToast(this, getString(R.string.gzyytj));
                            isResource = true;
                            break;
                        }
                    }
                    if (!isResource) {
                        showLoadingDialog(getString(R.string.zytjz));
                        showLoading();
                        Map<String, String> params = new HashMap<>();
                        params.put("resourcesId", tempResourceId);
                        new CheckResourceIdPresenter(this).checkResourceById(params);
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        com.bigkoo.pickerview.builder.TimePickerBuilder pvTime;
        switch (v.getId()) {
            case R.id.rl_start_time:
                pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The new start is rejected if it falls after the current end; both are
                        // compared in "yyyy.MM.dd HH:mm" form.
                        endTimeText = endTimeView.getText().toString();
                        if (DateUtil.isDateTimeAfter(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"),
                                endTimeText)) {
                            ToastUtil.showToast(PlanReceiptActivity.this, getString(R.string.kssjbdyjs));
                        } else {
                            startTimeView.setText(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"));
                            startTimeView.setTextColor(getResources().getColor(R.color.text_blue_small));
                        }
                    }
                });
                // The flags show year, month, day, hour and minute, and hide seconds.
                pvTime.setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.rl_end_time:
                pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        // The new end must not be before the start and must not be later than the
                        // current time; it is set only when both checks pass.
                        startTimeText = startTimeView.getText().toString();
                        if (DateUtil.isDateTimeAfter(startTimeText, DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"))) {
                            ToastUtil.showToast(PlanReceiptActivity.this, getString(R.string.jssjbnzyks));
                        } else {
                            if (DateUtil.isDateTimeAfter(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"), DateUtil
                                    .getCurrentDotDateTime())) {
                                ToastUtil.showToast(PlanReceiptActivity.this, getString(R.string.jssjbnwyks));
                            } else {
                                endTimeView.setText(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"));
                                endTimeView.setTextColor(getResources().getColor(R.color.text_blue_small));
                            }
                        }
                    }
                });
                pvTime.setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.iv_add_resource:
                // Only toggles the visibility of the resource rows; it does not touch the data.
                if (resourceList.isShown()) {
                    resourceList.setVisibility(View.GONE);
                } else {
                    resourceList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_fieldinspection_takephoto:
                // Dims the window to half alpha while the popup is open; onDismiss restores it.
                photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                break;
            case R.id.tv_commit:
                try {
                    // A confirm dialog opens only for a non-empty, non-zero amount; any parse
                    // failure shows the same toast.
                    if (!TextUtils.isEmpty(amountEdit.getText().toString()) && Double
                            .valueOf(amountEdit.getText().toString()) != 0) {
                        showSubmitConfirm();
                    } else {
                        ToastUtil.showToast(this, getString(R.string.qsrzxl));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(this, getString(R.string.qsrzxl));
                }
                break;
            case R.id.tv_add_resource:
                fragmentHelper.showSelection(true, (PicDialogListener) null);
                break;
            case R.id.iv_add_resource_true:
                Intent mainIntent = new Intent();
                mainIntent.putExtra("Typ", "PlanReceipt");
                mainIntent.putExtra("worktyp", workType);
                mainIntent.setClass(this, AddResourceActivity.class);
                // The chosen resource returns to onActivityResult under request 1005.
                startActivityForResult(mainIntent, 1005);//资源消耗资源类别
                break;
        }
    }

    //设置窗口背景透明度
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout is set before findViews, readIntentExtras fills workType and
        // workId before loadPlanDetail, findViews creates photoPopup before bindListeners uses it,
        // and initResourceList creates the list before bindPlanDetail clears it.
        setContentLayout(R.layout.activity_plan_receipt);
        readIntentExtras();
        setRightTitle(getString(R.string.lsjl));
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViews();
        bindListeners();
        initResourceList();
        loadPlanDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        // The event id is a row position. intValue picks the List.remove(int) overload, so the
        // entry is removed by index and not as an Integer object.
        resourceRecords.remove(Integer.valueOf(event.getId()).intValue());
        resourceAdapter.notifyItemRemoved(Integer.valueOf(event.getId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String string) {
        // Missing permissions are requested with code 51 for the camera or 53 for the gallery, and
        // onRequestPermissionsResult continues from there.
        if (string.endsWith("takephoto")) {
            boolean hasStorage = PermissionUtils
                    .hasPermission(PlanReceiptActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasCamera = PermissionUtils.hasPermission(PlanReceiptActivity.this, Manifest.permission.CAMERA);
            if (hasStorage && hasCamera) {
                openCamera();
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 51);
            }
        } else if (string.endsWith("pickphoto")) {
            boolean hasStorage = PermissionUtils
                    .hasPermission(PlanReceiptActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStorage) {
                openGallery();
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 53);
            }

        }
    }

    @Override
    public void onDismiss() {
        // Undoes the half alpha that was set when the photo popup opened.
        setWindowAlpha(1f);
    }

    private void bindListeners() {
        addResourceIcon.setOnClickListener(this);
        addResourceConfirmIcon.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        photoPopup.setOnDismissListener(this);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has one extra cell after the photos, at index photos.size(), which
                // opens the picker popup. Any other cell opens ImagePagerActivity with every URL
                // and the tapped index.
                if (position == photos.size()) {
                    photoPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                } else {
                    String[] imgs = new String[photos.size()];
                    for (int i = 0; i < photos.size(); i++) {
                        imgs[i] = photos.get(i).getPicUrl();
                    }
                    Intent intent = new Intent(PlanReceiptActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });

        photoDeleteListener = new PositionCallback() {
            @Override
            public void onPosition(int position) {
                // Removes the photo at the grid position and redraws the grid; submit then leaves
                // it out.
                photos.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        };

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals ("1.234" becomes "1.23"), turns a lone "." into "0.",
                // and turns a leading zero followed by a digit into just "0" ("05" becomes "0").
                // Each setText runs this watcher again on the new text.
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            amountEdit.setText(s);
                            amountEdit.setSelection(s.length());
                        }
                    }
                    // substring(0) is the whole string, so this matches only text that is exactly
                    // "." after trimming.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        amountEdit.setText(s);
                        amountEdit.setSelection(2);
                    }
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            amountEdit.setText(s.subSequence(0, 1));
                            amountEdit.setSelection(1);
                            // This return skips the cap and the ratio update, but the setText
                            // above already ran them in its nested call.
                            return;
                        }
                    }
                }
                // While the order can be edited, the amount may not exceed remainingAmount (a
                // read-only order keeps its executed amount): with 6.5 left, typing 8 resets the
                // text to "6.5". If either value fails to parse, both stay 0 and no reset happens.
                if (editable && !TextUtils.isEmpty(remainingAmount) && !TextUtils.isEmpty(amountEdit.getText().toString())) {
                    double remaining = 0;
                    double entered = 0;
                    try {
                        remaining = Double.valueOf(remainingAmount);
                        entered = Double.valueOf(amountEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (entered > remaining) {
                        amountEdit.setText(remainingAmount);
                    }
                }
                // Passes the amount and unit to the resource rows. The adapter is null until the
                // detail loads, and the watcher can fire before that.
                if (resourceAdapter != null) {
                    resourceAdapter.updateRatio(amountEdit.getText().toString(), unitView.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void findViews() {
        // The popup is created with the views so bindListeners can attach its dismiss listener.
        photoPopup = new PhotoPickPopup(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        plannedStartView = (TextView) findViewById(R.id.tv_start_time2);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        plannedEndView = (TextView) findViewById(R.id.tv_end_time2);
        landView = (TextView) findViewById(R.id.tv_choose_land);
        cropView = (TextView) findViewById(R.id.tv_choose_crop);
        procedureView = (TextView) findViewById(R.id.tv_choose_procedure);
        unitView = (TextView) findViewById(R.id.tv_choose_unit);
        amountEdit = (AutoRightEditText) findViewById(R.id.et_choose_execution);
        amountSummaryView = (TextView) findViewById(R.id.et_choose_execution2);
        noResourceView = (TextView) findViewById(R.id.tv_no_resource);
        addResourceIcon = (ImageView) findViewById(R.id.iv_add_resource);
        addResourceLayout = (RelativeLayout) findViewById(R.id.rl_add_resource_true);
        addResourceConfirmIcon = (ImageView) findViewById(R.id.iv_add_resource_true);
        resourceList = (RecyclerView) findViewById(R.id.rv_resource_list);
        noPhotoView = (TextView) findViewById(R.id.tv_no_photo);
        takePhotoButton = (ImageView) findViewById(R.id.iv_fieldinspection_takephoto);
        photoGrid = (MyGridView) findViewById(R.id.gv_inspection_photoshow);
        fieldRemarkLabel = (TextView) findViewById(R.id.tv_field_remark);
        fieldRemarkEdit = (EditText) findViewById(R.id.et_field_remark);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        addResourceButton = (TextView) findViewById(R.id.tv_add_resource);
        startTimeRow = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeRow = (RelativeLayout) findViewById(R.id.rl_end_time);
        landRow = (RelativeLayout) findViewById(R.id.rl_choose_land);
        procedureRow = (RelativeLayout) findViewById(R.id.rl_choose_procedure);
        cropRow = (RelativeLayout) findViewById(R.id.rl_choose_crop);

    }

    private void initResourceList() {
        // Creates the list before any callback can read it; bindPlanDetail later refills this same
        // instance.
        resourceRecords = new ArrayList<>();
    }

    private void loadPlanDetail() {
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        Map<String, String> parms = new HashMap<String, String>();
        // Both ids are sent as text; the reply arrives in onSuccess(NsjlDetailBean).
        parms.put("workType", "" + workType);
        parms.put("workId", "" + workId);
        new NsjlDetailPresenter(this).loadNsjlDetail(parms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are checked again directly instead of reading grantResults. Code 51 needs
        // both permissions before the camera opens; code 53 needs only storage before the gallery
        // opens.
        boolean hasCamera = PermissionUtils.hasPermission(PlanReceiptActivity.this, Manifest.permission.CAMERA);
        boolean hasStorage = PermissionUtils.hasPermission(PlanReceiptActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switch (requestCode) {
            case 51:
                if (hasStorage && hasCamera) {
                    openCamera();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymypzhdx));
                }
                break;
            case 53:
                if (hasStorage) {
                    openGallery();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymydx));
                }
                break;
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // Closes the screen after the base handling, with no confirmation and no saving of entered
        // data.
        finish();
    }

    @Override
    public void onLoaded(CheckResourceFromIDBean body) {
        // The rows may be hidden by the add-resource toggle, so they are shown before the new row
        // appears.
        if (!resourceList.isShown()) {
            resourceList.setVisibility(View.VISIBLE);
        }
        NsjlDetailBean.DataBean.ResourceRecordsBean bean = new NsjlDetailBean.DataBean.ResourceRecordsBean();
        bean.setResEffFlag(body.getData().getResEffFlag());
        bean.setResCostFlag(body.getData().getResCostFlag());
        bean.setResName(body.getData().getResName());
        bean.setResourceId(body.getData().getId());
        bean.setResUnit(body.getData().getResUnit());
        bean.setResEffVal(body.getData().getResEffVal());
        bean.setResCostVal(body.getData().getResCostVal() + "");
        bean.setResEffSon(body.getData().getResEffSon());
        bean.setResEffMum(body.getData().getResEffMum());
        bean.setResKinds(body.getData().getResKinds());
        // The new row goes to the end, and the adapter is told about that last index only, so
        // existing rows keep their entered text.
        resourceRecords.add(bean);
        resourceAdapter.notifyItemInserted(resourceRecords.size() - 1);
        dismissLoading();

    }
}
