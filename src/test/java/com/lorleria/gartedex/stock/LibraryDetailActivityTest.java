/*
 * Tests the stock detail of crop "11" in unit "1": the grade rows with their stock, correcting a
 * grade's stock in place, refusing an empty value, and the change record list. Every test logs in
 * and builds its screen from intent(). grades() then waits for the crop list to load and lays out
 * the nested grade list of the first crop, so its rows can be read and clicked.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.LibraryChangeRecordActivity;
import com.lorleria.gartedex.ui.activity.LibraryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryDetailActivityTest extends AppTestSupport {

    /**
     * Both screens take the same crop and unit extras, so one builder serves the detail screen and
     * the change record screen.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cropId", "11").putExtra("unitId", "1");
    }

    /** The grade rows of the first crop, laid out. */
    private ListView grades(LibraryDetailActivity activity) {
        ListView crops = activity.findViewById(R.id.lv_library_detail);
        idleUntil(() -> crops.getAdapter() != null && crops.getAdapter().getCount() > 0);
        // Robolectric lays out no list rows by itself. populateItems creates the crop rows so the
        // first row's nested grade list can be found, and the second call does the same for that
        // grade list.
        shadowOf(crops).populateItems();
        ListView grades = crops.getChildAt(0).findViewById(R.id.lv_libdetail);
        shadowOf(grades).populateItems();
        return grades;
    }

    @Test
    public void showsStockPerGrade() {
        loginAs("13800000001");
        LibraryDetailActivity activity = Robolectric.buildActivity(LibraryDetailActivity.class, intent(LibraryDetailActivity.class)).setup().get();
        ListView grades = grades(activity);
        // Crop 11 has two grades here, and the first shows its name and a stock of 1200 in an
        // editable field.
        assertEquals(2, grades.getAdapter().getCount());
        View first = grades.getChildAt(0);
        assertEquals("一级", ((TextView) first.findViewById(R.id.tv_gradename)).getText().toString());
        assertEquals("1200", ((EditText) first.findViewById(R.id.tv_gradenum)).getText().toString());
    }

    @Test
    public void correctsGradeStock() {
        loginAs("13800000001");
        LibraryDetailActivity activity = Robolectric.buildActivity(LibraryDetailActivity.class, intent(LibraryDetailActivity.class)).setup().get();
        View first = grades(activity).getChildAt(0);
        // The change button is pressed before and after the new value is typed, and only the
        // second press is followed by the server reply.
        first.findViewById(R.id.tv_gradechange).performClick();
        ((EditText) first.findViewById(R.id.tv_gradenum)).setText("1150");
        first.findViewById(R.id.tv_gradechange).performClick();
        // The "ok" toast marks the server's reply; by then grade 1 holds 1150 and the store has
        // two change rows.
        idleUntil(() -> "ok".equals(latestToast()));
        assertEquals("1150", backend.store().find("stockGrades", "id", "1").get("stock").getAsString());
        assertEquals(2, backend.store().rows("stockChanges").size());
    }

    @Test
    public void refusesEmptyStock() {
        loginAs("13800000001");
        LibraryDetailActivity activity = Robolectric.buildActivity(LibraryDetailActivity.class, intent(LibraryDetailActivity.class)).setup().get();
        View first = grades(activity).getChildAt(0);
        first.findViewById(R.id.tv_gradechange).performClick();
        ((EditText) first.findViewById(R.id.tv_gradenum)).setText("");
        first.findViewById(R.id.tv_gradechange).performClick();
        // An empty value is refused with a toast and no wait, and grade 1 keeps its 1200.
        assertEquals(activity.getString(R.string.xgnrbnwk), latestToast());
        assertEquals("1200", backend.store().find("stockGrades", "id", "1").get("stock").getAsString());
    }

    @Test
    public void listsStockChanges() {
        loginAs("13800000001");
        LibraryChangeRecordActivity activity = Robolectric.buildActivity(LibraryChangeRecordActivity.class, intent(LibraryChangeRecordActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.lv_library_changerecord);
        // Waits for exactly one change row; with that row present, the empty-state view stays
        // hidden.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
    }
}
