/*
 * A form that adds a level to a crop. The crop info id and crop type come from the launching
 * intent. On commit the name is checked, a SaveCropLevel is built and serialized to JSON with
 * Gson, and the JSON is sent through SignOutPresenter2.saveCropLevel. On success the screen closes
 * and posts "refresh" on the default EventBus so that subscribers can reload.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.SignOutRecordCallback;
import com.lorleria.gartedex.mvp.model.SaveCropLevel;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.presenter.SignOutPresenter2;
import com.gartedex.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AddCropLevelActivity extends BaseActivity {
    private TextView commitButton;
    private EditText nameEdit, directionEdit;
    private String cropInfoId;
    private int cropType = 0;

    /**
     * cropType falls back to 0 when the extra is absent. cropInfoId is parsed with
     * Integer.parseInt at commit, so it must be a decimal string.
     */
    private void readIntentExtras() {
        cropInfoId = getIntent().getStringExtra("cropInfoId");
        cropType = getIntent().getIntExtra("cropType",0);
    }

    private void setListeners() {
        commitButton.setOnClickListener(this);
    }


    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.tv_level_name);
        directionEdit = (EditText) findViewById(R.id.et_addlevel_direction);
        commitButton = (TextView) findViewById(R.id.tv_level_commit);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_level_commit:
                // Only the name is required. The description may be empty and is sent as an empty
                // string.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtil.showToast(AddCropLevelActivity.this, getString(R.string.qsrdjmc));
                } else {
                    showLoadingDialog(getString(R.string.tianjz));
                    showLoading();
                    SaveCropLevel cropLevel = new SaveCropLevel();
                    cropLevel.setCropInfoId(Integer.parseInt(cropInfoId));
                    cropLevel.setDelFlag("1");
                    cropLevel.setName(nameEdit.getText().toString());
                    cropLevel.setDescription(directionEdit.getText().toString());
                    cropLevel.setCropTypeId(cropType);
                    Gson gson = new Gson();
                    String data = gson.toJson(cropLevel);
                    // The callback runs when the save finishes. Success closes this screen.
                    // Failure keeps it open with its input so the user can try again.
                    SignOutPresenter2 p = new SignOutPresenter2(new SignOutRecordCallback() {
                        @Override
                        public void onLoaded(SignOutBean baseResponse) {
                            dismissLoading();
                            ToastUtil.showToast(AddCropLevelActivity.this, getString(R.string.tjcg));
                            finish();
                            // finish() does not end this method, so the event is still posted
                            // after the activity is marked to close.
                            EventBus.getDefault().post("refresh");
                        }

                        @Override
                        public void onFailure(String msg) {
                            ToastUtil.showToast(AddCropLevelActivity.this, msg);
                            dismissLoading();
                        }
                    });
                    p.saveCropLevel(data);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_crop_level);
        showTitle(getString(R.string.tjzwdj));
        bindViews();
        readIntentExtras();
        setListeners();
    }
}
