/*
 * Lets the user pick functions for a trial request and passes them on to SyActivity together with
 * the crop extras from step one. onCreate finds the views, wires the next button and starts
 * loadPermissions. loadPermissions fills the list, adds an empty action row at the end and builds
 * the adapter, whose count callback reveals the remark field. startNextStep reads the adapter's
 * checked flags for every row except that last one. Until a load succeeds, adapter is null and an
 * empty selection is sent.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PermissionAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.callback.IndexCallback;
import com.lorleria.gartedex.mvp.callback.CommonPermissionView;
import com.lorleria.gartedex.mvp.model.CommonPermissionBean;
import com.lorleria.gartedex.mvp.model.SyBean;
import com.lorleria.gartedex.mvp.presenter.CommonPermissionPresenter;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Second step of the trial application: the user ticks the functions wanted (the last row opens a
 * text field for other needs) and goes on to SyActivity with the crop of step one.
 */
public class ApplyForTrialTwoActivity extends BaseActivity {

    RecyclerView permissionList;
    EditText remarkInput;
    TextView nextView;
    /**
     * The server's functions plus one empty entry at the end, the adapter's action row.
     */
    List<CommonPermissionBean.DataBean> permissions = new ArrayList<>();
    PermissionAdapter adapter;

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_apply_for_trial_two);
        showTitle("申请试用");
        permissionList = findViewById(R.id.rv_trial_permission);
        remarkInput = findViewById(R.id.et_trial_remark);
        nextView = findViewById(R.id.tv_trial_next);
        RecyclerViewHelper.createLinearLayoutManager(this, permissionList);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextStep();
            }
        });
        // The loading indicator is dismissed in both onSuccess and onError of loadPermissions.
        showLoadingDialog("加载中...");
        showLoading();
        loadPermissions();
    }

    private void loadPermissions() {
        new CommonPermissionPresenter(new CommonPermissionView() {
            @Override
            public void onSuccess(CommonPermissionBean dto) {
                dismissLoading();
                // Clearing first keeps a repeated load from duplicating rows.
                permissions.clear();
                if (dto.getData() != null) {
                    permissions.addAll(dto.getData());
                }
                // This entry must stay last, because startNextStep treats the final index as the
                // action row and never reads its checked flag.
                permissions.add(new CommonPermissionBean.DataBean());
                adapter = new PermissionAdapter(ApplyForTrialTwoActivity.this, permissions, R.layout.item_trial_permission,
                        new CountCallback() {
                            @Override
                            public void onCount(int count) {
                                // The count value is ignored; any call simply shows the remark
                                // field and focuses it.
                                remarkInput.setVisibility(View.VISIBLE);
                                remarkInput.requestFocus();
                            }
                        }, new IndexCallback() {
                            @Override
                            public void onIndexChanged(int index) {
                            }
                        });
                permissionList.setAdapter(adapter);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                // On failure the list stays empty and adapter stays null, so the next step sends
                // no functions.
                ToastUtil.showToast(ApplyForTrialTwoActivity.this, error);
            }
        }).load();
    }

    /**
     * SyActivity reads the crop extras of step one, the checked functions as "permission" and the
     * text of other needs as "remark".
     */
    final void startNextStep() {
        List<SyBean.PermissionsBean> checked = new ArrayList<>();
        if (adapter != null) {
            // Stopping at size() - 1 skips the action row; for example, 4 server items plus the
            // row give a size of 5, so indexes 0 to 3 are checked.
            for (int i = 0; i < permissions.size() - 1; i++) {
                if (adapter.getChecked().get(i)) {
                    SyBean.PermissionsBean bean = new SyBean.PermissionsBean();
                    bean.setName(permissions.get(i).getName());
                    checked.add(bean);
                }
            }
        }
        Intent intent = new Intent(this, SyActivity.class);
        // If step one did not pass these extras, the ids default to 0 and the name to null.
        intent.putExtra("cropId", getIntent().getIntExtra("cropId", 0));
        intent.putExtra("cropName", getIntent().getStringExtra("cropName"));
        intent.putExtra("companyId", getIntent().getIntExtra("companyId", 0));
        // The cast holds because ArrayList is Serializable; the beans in it must be Serializable
        // too for the extra to be written.
        intent.putExtra("permission", (Serializable) checked);
        // The remark is sent even when the field was never shown, in which case it is usually
        // empty.
        intent.putExtra("remark", remarkInput.getText().toString());
        startActivity(intent);
    }
}
