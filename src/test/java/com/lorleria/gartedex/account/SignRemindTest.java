/*
 * Robolectric tests for the sign-in reminder screen and its two pickers. The reminder screen loads
 * the saved reminder and starts the day picker or the people picker with an intent. The test
 * builds that picker from the same intent and passes the picker's result intent back through
 * receiveResult. Every test starts logged in, with one extra colleague in company 1 added to the
 * backend store. Saving is checked three ways: the screen finishes, a toast appears, and the
 * "reminds" row holds the new values. The pickers are also driven alone to pin how their result
 * extras encode no days, every day and a partial selection.
 */
package com.lorleria.gartedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.RemindDateActivity;
import com.lorleria.gartedex.ui.activity.RemindPeopleActivity;
import com.lorleria.gartedex.ui.activity.SignRemindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SignRemindTest extends AppTestSupport {

    @Before
    public void loggedInWithAColleague() {
        loginAs("13800000001");
        // The tests expect this colleague to carry id 3 in every saved or returned id list, after
        // the ids 1 and 2 already in the store.
        JsonObject colleague = new JsonObject();
        colleague.addProperty("companyId", 1);
        colleague.addProperty("phone", "13800000003");
        colleague.addProperty("name", "李工");
        colleague.addProperty("initial", "L");
        backend.store().insert("users", colleague);
    }

    private SignRemindActivity open() {
        // The screen loads the saved reminder asynchronously. Waiting until the people label shows
        // the saved recipient keeps later assertions from racing that load.
        SignRemindActivity remind = Robolectric.buildActivity(SignRemindActivity.class, new Intent()).setup().get();
        idleUntil(() -> text(remind, R.id.tv_people).equals("张农"));
        return remind;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Ticks the person whose box shows this name in the people list. */
    private static void tick(RemindPeopleActivity people, String name) {
        // The search covers every TextView under the list, in layout order, and only a CheckBox
        // counts as a match. A plain label with the same name is skipped, and only the first
        // matching box is clicked.
        for (TextView view : Ui.texts(people.findViewById(R.id.rv_main))) {
            if (view instanceof CheckBox && view.getText().toString().equals(name)) {
                view.performClick();
                return;
            }
        }
        // The message lists what the list shows after a forced layout pass, so a failure shows
        // which names were actually bound.
        throw new AssertionError(name + " not shown: " + Ui.shown(people.findViewById(R.id.rv_main)));
    }

    @Test
    public void showsTheSavedReminder() {
        SignRemindActivity remind = open();
        // The saved week is MON,FRI, as the date request in the next test shows. The label joins
        // the two day strings with a comma.
        assertEquals(remind.getString(R.string.zy) + "," + remind.getString(R.string.zwu), text(remind, R.id.tv_date));
    }

    @Test
    public void savesANewTimeDaysAndPeople() {
        SignRemindActivity remind = open();
        // Each drag moves its wheel up by whole rows. The saved row must later read hour 10 and
        // minute 45, so these two drags have to land on those values from the loaded reminder.
        Ui.dragWheel(remind.findViewById(R.id.vp_time_hour), 2);
        Ui.dragWheel(remind.findViewById(R.id.vp_time_minute), 15);

        remind.findViewById(R.id.tv_date).performClick();
        // The started intent carries the reminder's current days as the "week" extra, in the same
        // MON,FRI form that is saved.
        Intent dateRequest = nextStarted(remind);
        assertEquals("MON,FRI", dateRequest.getStringExtra("week"));
        // The picker is built from the very intent the screen started, so its boxes start from the
        // saved days.
        RemindDateActivity date = Robolectric.buildActivity(RemindDateActivity.class, dateRequest).setup().get();
        assertTrue(((CheckBox) date.findViewById(R.id.cb_week5)).isChecked());
        ((CheckBox) date.findViewById(R.id.cb_week5)).setChecked(false);
        ((CheckBox) date.findViewById(R.id.cb_week3)).setChecked(true);
        date.findViewById(R.id.tv_commit).performClick();
        // No real activity result loop runs here. The picker's result is handed back with the
        // original request intent so the reminder screen handles it as its own request's answer.
        shadowOf(remind).receiveResult(dateRequest, Activity.RESULT_OK, shadowOf(date).getResultIntent());
        // Swapping box 5 for box 3 turns MON,FRI into MON,WED, which the saved row checks below.
        assertEquals(remind.getString(R.string.zy) + "," + remind.getString(R.string.zsan), text(remind, R.id.tv_date));

        remind.findViewById(R.id.tv_people).performClick();
        Intent peopleRequest = nextStarted(remind);
        RemindPeopleActivity people = Robolectric.buildActivity(RemindPeopleActivity.class, peopleRequest).setup().get();
        // The returned text is unused. The call is made for its measure and layout pass, so the
        // list binds its rows before tick searches them.
        Ui.shown(people.findViewById(R.id.rv_main));
        tick(people, "李工");
        people.findViewById(R.id.tv_commit).performClick();
        shadowOf(remind).receiveResult(peopleRequest, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        // The label lists the saved recipient first, then the newly ticked colleague.
        assertEquals("张农,李工", text(remind, R.id.tv_people));

        remind.findViewById(R.id.tv_commit).performClick();
        // Commit saves through the backend, and the screen finishes only after that succeeds, so
        // finishing marks the point where the row can be read.
        idleUntil(remind::isFinishing);
        assertEquals(remind.getString(R.string.bccg), latestToast());
        JsonObject saved = backend.store().find("reminds", "companyId", "1");
        // Store values come back as text. The ids join in the order 1,3, and the days keep the
        // picker's MON,WED order.
        assertEquals("10", Store.text(saved, "hour"));
        assertEquals("45", Store.text(saved, "minute"));
        assertEquals("MON,WED", Store.text(saved, "week"));
        assertEquals("1,3", Store.text(saved, "userIds"));
    }

    @Test
    public void noDayIsNoRemindAndEveryDayIsWeekly() {
        // A "weekly" request starts the picker with every day ticked, so committing it untouched
        // returns that same "weekly" id.
        Intent request = new Intent(context(), RemindDateActivity.class).putExtra("week", "weekly");
        RemindDateActivity date = Robolectric.buildActivity(RemindDateActivity.class, request).setup().get();
        date.findViewById(R.id.tv_commit).performClick();
        assertEquals("weekly", shadowOf(date).getResultIntent().getStringExtra("weekid"));
        assertEquals(date.getString(R.string.mt), shadowOf(date).getResultIntent().getStringExtra("week"));

        // A fresh picker from the same request starts again from every day ticked before all seven
        // boxes are cleared.
        date = Robolectric.buildActivity(RemindDateActivity.class, request).setup().get();
        for (int box : new int[]{R.id.cb_week1, R.id.cb_week2, R.id.cb_week3, R.id.cb_week4, R.id.cb_week5, R.id.cb_week6, R.id.cb_week7}) {
            ((CheckBox) date.findViewById(box)).setChecked(false);
        }
        date.findViewById(R.id.tv_commit).performClick();
        assertEquals("noRemind", shadowOf(date).getResultIntent().getStringExtra("weekid"));
        // No day gives an empty label rather than a missing extra, paired with the "noRemind" id.
        assertEquals("", shadowOf(date).getResultIntent().getStringExtra("week"));

        // Tuesday and Sunday keep their own names
        date = Robolectric.buildActivity(RemindDateActivity.class, new Intent(context(), RemindDateActivity.class).putExtra("week", "TUE,SUN")).setup().get();
        date.findViewById(R.id.tv_commit).performClick();
        // A partial selection passes the day codes through unchanged as the id.
        assertEquals("TUE,SUN", shadowOf(date).getResultIntent().getStringExtra("weekid"));
        assertEquals("周二,周日", shadowOf(date).getResultIntent().getStringExtra("week"));
    }

    @Test
    public void searchTicksTheFoundPersonAndSelectAllTicksEveryone() {
        SignRemindActivity remind = open();
        remind.findViewById(R.id.tv_people).performClick();
        Intent request = nextStarted(remind);
        RemindPeopleActivity people = Robolectric.buildActivity(RemindPeopleActivity.class, request).setup().get();
        // The search field sits inside a compound view, so it is looked up under that container.
        EditText search = people.findViewById(R.id.cet_choose_people).findViewById(R.id.edit_clear);
        search.setText("李");
        // The list is laid out after filtering, so tick finds the filtered rows.
        Ui.shown(people.findViewById(R.id.rv_main));
        tick(people, "李工");
        // Clearing the search must keep the earlier tick, since the commit below still returns 1
        // and 3.
        search.setText("");
        people.findViewById(R.id.tv_commit).performClick();
        assertEquals("1,3", shadowOf(people).getResultIntent().getStringExtra("id"));

        // A fresh picker from the same request has no ticks from the search case.
        people = Robolectric.buildActivity(RemindPeopleActivity.class, request).setup().get();
        // The title's right button selects everyone in the list.
        people.rightTitleView.performClick();
        people.findViewById(R.id.tv_commit).performClick();
        assertEquals("1,2,3", shadowOf(people).getResultIntent().getStringExtra("id"));
        // With three people, the name extra shortens the selection to a summary instead of listing
        // every name.
        assertEquals("张农,访客等3人", shadowOf(people).getResultIntent().getStringExtra("name"));
    }
}
