/*
 * Closing screen after a harvest record is saved. It reads the new record's "id" once in onCreate
 * and keeps it for the details button. Either button opens the next screen and closes this one.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;

/**
 * Result of a saved harvest record (RecoveryActivity passes the new record's "id"): opens the
 * record's details (RecoveryDetailActivity, work type 7) or starts another harvest record.
 */
public class SubmitRecordActivity extends BaseActivity {

    private int recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_submit_record);
        showTitle(getString(R.string.tjcg));
        // A missing "id" extra gives 0, which is then passed on to the details screen as "workId".
        recordId = getIntent().getIntExtra("id", 0);
        findViewById(R.id.tv_submit_detail).setOnClickListener(this);
        findViewById(R.id.tv_submit_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_submit_detail) {
            startActivity(new Intent(this, RecoveryDetailActivity.class)
                    .putExtra("workType", 7)
                    .putExtra("workId", recordId));
            // Finishing here means that back on the details screen does not return to this result
            // page; the same holds for the "again" branch below.
            finish();
        } else if (id == R.id.tv_submit_again) {
            startActivity(new Intent(this, RecoveryActivity.class));
            finish();
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }
}
