package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.OiLibraryCommitOutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OiLibraryCommitOutActivityTest extends AppTestSupport {

    private static String text(OiLibraryCommitOutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private OiLibraryCommitOutActivity start() {
        loginAs("13800000001");
        OiLibraryCommitOutActivity activity = Robolectric.buildActivity(OiLibraryCommitOutActivity.class).setup().get();
        idleUntil(() -> text(activity, R.id.tv_oilibcommit_cropname).equals("蔬菜_番茄") && text(activity, R.id.tv_oilibcommit_croplevel).equals("一级"));
        return activity;
    }

    @Test
    public void submitsStockOutRecord() {
        OiLibraryCommitOutActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("200");
        ((EditText) activity.findViewById(R.id.tv_price)).setText("6");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        StockViews.tapInDialog(activity.getString(R.string.qd));
        idleUntil(() -> backend.store().rows("stockRecords").size() == 3);
        List<JsonObject> added = backend.store().rows("stockRecords", row -> row.get("label").getAsString().equals("ck")
                && row.get("price").getAsString().equals("6"));
        assertEquals("200", added.get(0).get("harvestQuatity").getAsString());
        assertEquals("1000", backend.store().find("stockGrades", "id", "1").get("stock").getAsString());
    }

    @Test
    public void checksOutQuantity() {
        OiLibraryCommitOutActivity activity = start();
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        assertEquals(activity.getString(R.string.qsrcksl), latestToast());
        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("0");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        assertEquals(activity.getString(R.string.cklbdw0), latestToast());
    }
}
