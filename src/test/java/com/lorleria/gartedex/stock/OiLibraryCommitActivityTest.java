package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.OiLibraryCommitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OiLibraryCommitActivityTest extends AppTestSupport {

    /** As OiLibraryActivity's stock-in button starts it. */
    private static OiLibraryCommitActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OiLibraryCommitActivity.class)
                .putExtra("type", "in").putExtra("from", "first");
        return Robolectric.buildActivity(OiLibraryCommitActivity.class, intent).setup().get();
    }

    private static String text(OiLibraryCommitActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsStockInRecord() {
        loginAs("13800000001");
        OiLibraryCommitActivity activity = start();
        idleUntil(() -> text(activity, R.id.tv_oilibcommit_cropname).equals("蔬菜_番茄") && text(activity, R.id.tv_oilibcommit_croplevel).equals("一级"));
        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("100");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        StockViews.tapInDialog(activity.getString(R.string.qd));
        idleUntil(() -> backend.store().rows("stockRecords").size() == 3);
        List<JsonObject> added = backend.store().rows("stockRecords", row -> row.get("harvestQuatity").getAsString().equals("100"));
        assertEquals("xzrk", added.get(0).get("label").getAsString());
        assertEquals("1300", backend.store().find("stockGrades", "id", "1").get("stock").getAsString());
    }

    @Test
    public void checksCrop() {
        loginAs("13800000001");
        backend.store().delete("stockRecords", "label", "xzrk");
        OiLibraryCommitActivity activity = start();
        idleUntil(() -> true);
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        assertEquals(activity.getString(R.string.qxzcszw), latestToast());

    }

    @Test
    public void checksAmount() {
        loginAs("13800000001");
        OiLibraryCommitActivity activity = start();
        idleUntil(() -> text(activity, R.id.tv_oilibcommit_croplevel).equals("一级"));
        String in = activity.getString(R.string.rk);
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        assertEquals(activity.getString(R.string.qsr1) + in + activity.getString(R.string.sl), latestToast());
        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("0");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        assertEquals(in + activity.getString(R.string.slbdw0), latestToast());
        assertEquals(2, backend.store().rows("stockRecords").size());
    }
}
