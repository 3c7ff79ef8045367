/*
 * Checks that OiLibraryDetailActivity labels its time row for an out record or an in record,
 * depending on the "type" extra, and shows the price row for an out record. Both screens load
 * saved record 2.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.OiLibraryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OiLibraryDetailActivityTest extends AppTestSupport {

    /**
     * The extra key is spelled "libel". Its value is "ck" for "out" and "xzrk" otherwise.
     */
    private static OiLibraryDetailActivity start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OiLibraryDetailActivity.class)
                .putExtra("type", type).putExtra("id", 2).putExtra("libel", type.equals("out") ? "ck" : "xzrk");
        return Robolectric.buildActivity(OiLibraryDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsOutOrInSlip() {
        loginAs("13800000001");
        OiLibraryDetailActivity out = start("out");
        assertEquals("出库时间", ((TextView) out.findViewById(R.id.tv_detail_type)).getText().toString());
        // Only the out slip is checked for a visible price row.
        assertEquals(View.VISIBLE, out.findViewById(R.id.ll_price).getVisibility());
        OiLibraryDetailActivity in = start("in");
        assertEquals("入库时间", ((TextView) in.findViewById(R.id.tv_detail_type)).getText().toString());
    }
}
