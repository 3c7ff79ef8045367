/*
 * Drives the crop picker screen in Robolectric as a logged-in user. It opens the screen, reads the
 * sub-category names off the right list, switches to another category on the left and taps the
 * first sub-category. The helpers build rows through each list's adapter instead of reading views
 * on screen, and the test then checks the result code and extras the screen hands back.
 */
package com.lorleria.gartedex.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.CropChooseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropChooseActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    private static CropChooseActivity open(Intent intent) {
        CropChooseActivity activity = Robolectric.buildActivity(CropChooseActivity.class, intent).setup().get();
        ListView left = activity.findViewById(R.id.lv_cropchoose_left);
        // setup() may return before the lists arrive, so this waits until the left list has an
        // adapter or the empty view is shown; without the wait the row lookups below would find no
        // adapter.
        idleUntil(() -> left.getAdapter() != null || activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter, so a click on it runs whatever listener the adapter
        // binds, even though the row is never laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> subCategories(Activity activity) {
        ListView right = activity.findViewById(R.id.lv_cropchoose_right);
        List<String> names = new ArrayList<>();
        // Reads every sub-category row in order, giving a list that can be compared whole before
        // and after a category change.
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            names.add(((TextView) row(right, i).findViewById(R.id.tv_cropchoose_right)).getText().toString());
        }
        return names;
    }

    @Test
    public void picksACropByCategoryAndSubCategory() {
        // as DataCollectionActivity asks for any crop: the second category's first crop
        CropChooseActivity activity = open(new Intent(context(), CropChooseActivity.class));
        List<String> first = subCategories(activity);
        ListView left = activity.findViewById(R.id.lv_cropchoose_left);
        // Position 1 picks a category other than the first, so the right list is expected to
        // change, as the next assertion checks.
        TextView category = row(left, 1).findViewById(R.id.cb_cropchoose_left);
        category.performClick();
        List<String> second = subCategories(activity);
        assertNotEquals(first, second);
        ListView right = activity.findViewById(R.id.lv_cropchoose_right);
        row(right, 0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(second.get(0), result.getStringExtra("cropname"));
        assertEquals(category.getText().toString(), result.getStringExtra("bigCropName"));
        for (String id : new String[]{"cropsmallid", "cropbigid", "cropid"}) {
            // Each id must be a positive decimal with no leading zero: "11" passes, while "0",
            // "011" or an empty string fail.
            assertTrue(id, result.getStringExtra(id).matches("[1-9][0-9]*"));
        }
    }
}
