/*
 * Opens the executor picker for farm 2 and checks that tapping the second of its two people
 * finishes with RESULT_OK and puts that person's id and name in the result Intent.
 */
package com.lorleria.gartedex.plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AddPeopleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddPeopleActivityTest extends AppTestSupport {

    @Test
    public void picksAnExecutorOfTheFarm() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), AddPeopleActivity.class).putExtra("landname", "一号地").putExtra("farmId", "2");
        AddPeopleActivity activity = Robolectric.buildActivity(AddPeopleActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_people);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list fills after an asynchronous load, so it is measured and laid out by hand to
        // create the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Row 1 of farm 2 must be id 103, the same executor that PlanOutDispatchActivityTest
        // answers with.
        assertEquals("103", shadowOf(activity).getResultIntent().getStringExtra("id"));
        assertEquals("陈刚", shadowOf(activity).getResultIntent().getStringExtra("NAME"));
    }
}
