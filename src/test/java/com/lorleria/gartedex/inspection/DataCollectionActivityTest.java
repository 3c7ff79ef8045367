/*
 * Robolectric tests drive the data-collection screen as a user would. They answer the land and
 * crop choosers, fill the indicator fields of the sample sections, add a photo, and confirm the
 * commit dialog. They then read the submitted record back from the backend's "works" rows. Every
 * test starts with open(). Anything that needs a sample template first needs chooseLand(), because
 * the sections only appear once the chosen land's crop template has loaded. The helpers find views
 * by id, walk list item views for their EditTexts, and filter stored rows by remark.
 */
package com.lorleria.gartedex.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.DataCollectionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionActivityTest extends AppTestSupport {

    /**
     * Clicks through performClick, so the activity's own listener runs just as it would on a tap.
     */
    private static void click(Activity activity, int id) {
        ((View) Views.find(activity, id)).performClick();
    }

    /**
     * Logs in before the activity is built, so that setup(), which runs create, start and resume,
     * already sees a signed-in user.
     */
    private DataCollectionActivity open() {
        loginAs("13800000001");
        return Robolectric.buildActivity(DataCollectionActivity.class).setup().get();
    }

    /**
     * Stands in for a pick in the land chooser. The click must start an activity for result, and
     * getNextStartedActivityForResult returns that intent. receiveResult then delivers RESULT_OK
     * with the farm and land extras back to the screen.
     */
    private static void chooseLand(DataCollectionActivity activity, String farm, String land, String landId, String farmId) {
        click(activity, R.id.rl_onclick_land);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("farmname", farm)
                .putExtra("landname", land).putExtra("landid", landId).putExtra("framid", farmId));
    }

    /** The indicator fields of each sample section, as the screen lists them. */
    private static List<List<EditText>> sections(DataCollectionActivity activity) {
        // Returns one inner list per adapter row, so sections(activity).get(1).get(0) is the first
        // field of the second sample.
        ListView list = Views.find(activity, R.id.lv_index);
        List<List<EditText>> sections = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<EditText> fields = new ArrayList<>();
            // Passes no recycled view, so the adapter builds each row view itself. Only the
            // subtree under ll_index is searched, so inputs elsewhere in the row are not counted.
            collect(list.getAdapter().getView(i, null, list).findViewById(R.id.ll_index), fields);
            sections.add(fields);
        }
        return sections;
    }

    /**
     * Walks depth-first in child order, so index 0 is the first EditText in layout order, and
     * views that are neither EditText nor ViewGroup are skipped.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static int sectionCount(DataCollectionActivity activity) {
        ListView list = Views.find(activity, R.id.lv_index);
        // A missing adapter counts as zero sections, so this can be polled before any template has
        // loaded without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private List<JsonObject> records(String remark) {
        // Picks data-collection records: "works" rows whose type is "6" and whose remarks equal
        // the given text. Each test uses its own remark so that it finds only its own record.
        return backend.store().rows("works", row -> Store.text(row, "type").equals("6") && Store.text(row, "remarks").equals(remark));
    }

    @Test
    public void collectsCropDataWithTwoSamplesAndAPhoto() throws Exception {
        DataCollectionActivity activity = open();
        chooseLand(activity, "东湖基地", "一号地", "1", "1");
        // the land's one crop is filled in with its template; the crop chooser offers the land's crops
        idleUntil(() -> sectionCount(activity) == 1 && sections(activity).get(0).size() == 3);
        // The crop chooser is only inspected, never answered, so the crop filled in from the land
        // stays in place.
        click(activity, R.id.rl_onclick_crop);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("1", crop.getStringExtra("landId"));
        // Adding a sample copies the template, growing the list from one section to two, each with
        // its own fields.
        click(activity, R.id.iv_add_resouse);
        assertEquals(2, sectionCount(activity));
        // The first sample gets values in its first two fields and the second sample only in its
        // first. That second value, "40", is what the labelList check further down reads back.
        sections(activity).get(0).get(0).setText("36");
        sections(activity).get(0).get(1).setText("8.5");
        sections(activity).get(1).get(0).setText("40");
        // a photo from the album
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The string event on the default EventBus stands for the photo popup's album choice. The
        // permission is granted just before it.
        EventBus.getDefault().post("pickphoto");
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = Views.picture(new File(context().getCacheDir(), "sample.jpg"), Color.GREEN);
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        GridView photos = Views.find(activity, R.id.gv_inspection_photoshow);
        // One picked photo makes two grid items, while the stored record below has one pic, so the
        // grid holds one item beyond the photos.
        idleUntil(() -> photos.getAdapter().getCount() == 2);
        ((EditText) Views.find(activity, R.id.et_field_remark)).setText("第一次采样");
        click(activity, R.id.tv_field_commit);
        // The commit only asks for confirmation; nothing is stored until the dialog's R.string.qd
        // button is clicked.
        Views.inLatestDialog(activity.getString(R.string.qd)).performClick();
        idleUntil(() -> !records("第一次采样").isEmpty());
        JsonObject record = records("第一次采样").get(0);
        // Crop collection is stored with acquisitionType "1"; the environment test below expects
        // "2".
        assertEquals("1", Store.text(record, "acquisitionType"));
        assertEquals("番茄", Store.text(record, "categoryName"));
        JsonArray samples = record.getAsJsonArray("labelList");
        assertEquals(2, samples.size());
        // Traced from the setText of "40" above: labelList index 1 is the second sample, and its
        // targetList index 0 is that sample's first field.
        assertEquals("40", samples.get(1).getAsJsonObject().getAsJsonArray("targetList").get(0).getAsJsonObject().get("targetValue").getAsString());
        assertEquals(1, record.getAsJsonArray("pics").size());
        idleUntil(() -> activity.getString(R.string.gdytj).equals(latestToast()));
        // After the R.string.gdytj toast the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLandsCropBringsItsTemplateAndIsSavedWithTheRecord() {
        DataCollectionActivity activity = open();
        chooseLand(activity, "东湖基地", "一号地", "1", "1");
        // The crop label joins the catalog and category names with an underscore, as in "蔬菜_番茄".
        idleUntil(() -> Views.text(activity, R.id.tv_collection_crop).equals("蔬菜_番茄"));
        idleUntil(() -> sectionCount(activity) == 1 && sections(activity).get(0).size() == 3);
        sections(activity).get(0).get(0).setText("52");
        ((EditText) Views.find(activity, R.id.et_field_remark)).setText("模版采样");
        click(activity, R.id.tv_field_commit);
        Views.inLatestDialog(activity.getString(R.string.qd)).performClick();
        idleUntil(() -> !records("模版采样").isEmpty());
        JsonObject record = records("模版采样").get(0);
        // The template crop's ids and names are copied into the record even though no crop chooser
        // was used.
        assertEquals("11", Store.text(record, "categoryId"));
        assertEquals("蔬菜", Store.text(record, "catalogName"));
        assertEquals("番茄", Store.text(record, "categoryName"));
    }

    @Test
    public void collectsEnvironmentDataOnceTheRequiredFieldIsFilled() {
        DataCollectionActivity activity = open();
        // With nothing chosen, the commit stops at the land check with R.string.cjdkbdwk. The
        // photo grid likewise refuses with R.string.qxxzjd until a land is set.
        click(activity, R.id.tv_field_commit);
        assertEquals(activity.getString(R.string.cjdkbdwk), latestToast());
        ((GridView) Views.find(activity, R.id.gv_inspection_photoshow)).performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.qxxzjd), latestToast());
        chooseLand(activity, "西山基地", "山坡地", "3", "2");
        // the land's one crop is picked and its template loaded first
        idleUntil(() -> sectionCount(activity) == 1);
        ((android.widget.RadioButton) Views.find(activity, R.id.rb_collection_enviroment)).setChecked(true);
        // Switching to environment mode loads a different template with two fields and hides the
        // crop row, so no crop is needed.
        idleUntil(() -> sectionCount(activity) == 1 && sections(activity).get(0).size() == 2);
        assertEquals(View.GONE, ((View) Views.find(activity, R.id.rl_onclick_crop)).getVisibility());
        click(activity, R.id.tv_field_commit);
        // The refusal joins R.string.qtxybz, the number 1, R.string.zd and the empty required
        // field's name. With one section whose first field is still empty, the number is 1.
        assertEquals(activity.getString(R.string.qtxybz) + 1 + activity.getString(R.string.zd) + "土壤温度", latestToast());
        sections(activity).get(0).get(0).setText("18.5");
        ((EditText) Views.find(activity, R.id.et_field_remark)).setText("地温");
        click(activity, R.id.tv_field_commit);
        Views.inLatestDialog(activity.getString(R.string.qd)).performClick();
        idleUntil(() -> !records("地温").isEmpty());
        // Environment records are stored with acquisitionType "2" and keep the chosen land's name.
        assertEquals("2", Store.text(records("地温").get(0), "acquisitionType"));
        assertEquals("山坡地", Store.text(records("地温").get(0), "landName"));
    }

    @Test
    public void checksCropAndTimeAndShowsHelp() {
        DataCollectionActivity activity = open();
        chooseLand(activity, "西山基地", "山坡地", "3", "2");
        // the land was set up in 2025-06, so a time before that drops it again
        click(activity, R.id.rl_onclick_time);
        // pickTime takes a one-based month, so 5 shows as "05" in the time label.
        Views.pickTime(activity, 2025, 5, 1, 9, 30);
        assertEquals("2025-05-01 09:30", Views.text(activity, R.id.tv_collection_time));
        // A time before the land's setup makes the screen clear the land again, back to the
        // R.string.qxzcjdk placeholder.
        idleUntil(() -> Views.text(activity, R.id.tv_collection_land).equals(activity.getString(R.string.qxzcjdk)));
        click(activity, R.id.tv_datacollection_wenhao);
        // The question-mark icon opens a popup window, which must be both present and showing.
        assertNotNull(shadowOf((Application) context()).getLatestPopupWindow());
        assertTrue(shadowOf((Application) context()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void noSampleCanBeAddedBeforeATemplateHasLoaded() {
        DataCollectionActivity activity = open();
        // the add button has no section list to add to until a template has loaded
        assertFalse(((View) Views.find(activity, R.id.iv_add_resouse)).isShown());
    }
}
