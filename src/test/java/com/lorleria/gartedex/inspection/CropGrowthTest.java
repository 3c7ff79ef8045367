/*
 * Robolectric tests for the crop growth screen and the lands comparison screen. Both read type 6
 * work records that setUp seeds through collect(). The screens load asynchronously, so each test
 * waits on a label with idleUntil. Selections are made by posting the same EventBus events the
 * pickers post, or by clicking the real popup widgets. Chart data reaches the pages as javascript:
 * URLs loaded into the WebViews, so the tests check the last loaded URL. Popups are read back
 * through the application's latest popup window.
 */
package com.lorleria.gartedex.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.CropGrawCropDataBean;
import com.lorleria.gartedex.mvp.model.CropGrawEventBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.CropGrowingNewActivity;
import com.lorleria.gartedex.ui.activity.ShapeContrastActivity;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropGrowthTest extends AppTestSupport {
    /**
     * Today's date in ISO form. It is used for the seeded dates, the comparison end date and the
     * expected title range.
     */
    private final String today = LocalDate.now().toString();

    /** Two tomato samplings of this week, on 一号地 and 二号地, each with a photo and a plant height. */
    @Before
    public void collectThisWeek() {
        // Both samplings fall within the last two days. The heights 40 and 44 let the comparison
        // tests tell the two lands apart in the chart URL.
        collect(1, "一号地", "40", LocalDate.now().minusDays(2).toString());
        collect(2, "二号地", "44", today);
    }

    /**
     * Builds a completed type 6 work on farm 1, in catalogue 蔬菜 and category 11 (番茄). The work
     * holds one photo and one sample with a single 株高 value, and the inserted row is returned. The
     * picker test edits that returned row after insert.
     */
    private JsonObject collect(int landId, String landName, String height, String day) {
        JsonObject work = new JsonObject();
        work.addProperty("type", 6);
        work.addProperty("status", "COMPLETED");
        work.addProperty("farmId", 1);
        work.addProperty("farmName", "东湖基地");
        work.addProperty("landId", landId);
        work.addProperty("landName", landName);
        work.addProperty("catalogId", 1);
        work.addProperty("catalogName", "蔬菜");
        work.addProperty("categoryId", 11);
        work.addProperty("categoryName", "番茄");
        // The acquisition type is stored as the text "1", not as a number.
        work.addProperty("acquisitionType", "1");
        // The time of day is appended to the ISO date, giving "yyyy-MM-dd HH:mm:ss", for example
        // "2024-05-01 09:00:00" for a given day.
        work.addProperty("acquisitionDate", day + " 09:00:00");
        JsonObject pic = new JsonObject();
        pic.addProperty("picUrl", "/files/growth-" + landId + ".jpg");
        pic.addProperty("picTime", day + " 09:05:00");
        JsonArray pics = new JsonArray();
        pics.add(pic);
        work.add("pics", pics);
        JsonObject target = new JsonObject();
        target.addProperty("targetKey", "株高");
        target.addProperty("targetValue", height);
        JsonArray targets = new JsonArray();
        targets.add(target);
        JsonObject sample = new JsonObject();
        sample.add("targetList", targets);
        JsonArray samples = new JsonArray();
        samples.add(sample);
        work.add("labelList", samples);
        return backend.store().insert("works", work);
    }

    private static String lastUrl(WebView web) {
        // Robolectric records the last URL passed to loadUrl, javascript: calls included, which is
        // how the screens hand data to the page.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void showsTrendsPhotosAndOpensTheComparison() {
        loginAs("13800000001");
        CropGrowingNewActivity activity = Robolectric.buildActivity(CropGrowingNewActivity.class).setup().get();
        // The trait label shows "(0/4)" once loaded: none of four traits is ticked. The land and
        // crop labels are filled by then.
        idleUntil(() -> Views.text(activity, R.id.tv_crop).equals(activity.getString(R.string.zwxz) + "（0/4）"));
        assertEquals("一号地", Views.text(activity, R.id.tv_cropgraw_land));
        assertEquals("番茄", Views.text(activity, R.id.tv_cropgraw_crop));
        // The environment factors start in the same way, none of two ticked.
        assertEquals(activity.getString(R.string.hjys) + "（0/2）", Views.text(activity, R.id.tv_envir));
        // The photo banner appears only after the photos load, separately from the labels.
        idleUntil(() -> ((View) Views.find(activity, R.id.banner_cropsite)).getVisibility() == View.VISIBLE);
        // the crop traits: tick plant height in the trait list
        ((View) Views.find(activity, R.id.tv_frame_choose)).performClick();
        // Opening the frame chooser reveals the compare icon.
        assertEquals(View.VISIBLE, ((View) Views.find(activity, R.id.iv_compare)).getVisibility());
        // This is the event the trait list posts when its first row is tapped, so the count moves
        // from 0/4 to 1/4.
        CropGrawEventBean tick = new CropGrawEventBean();
        tick.setType("crop");
        tick.setOnclickPosition(0);
        EventBus.getDefault().post(tick);
        assertEquals(activity.getString(R.string.zwxz) + "（1/4）", Views.text(activity, R.id.tv_crop));
        String trend = lastUrl(Views.find(activity, R.id.web_cropgraw));
        // The page is redrawn by calling its trend function, with the ticked trait's name in the
        // arguments.
        assertTrue(trend, trend.startsWith("javascript:window.view.getCropGrowthTrendData(") && trend.contains("株高"));
        // the page fetches each trait's values through the bridge
        assertTrue(shadowOf((WebView) Views.find(activity, R.id.web_cropgraw)).getJavascriptInterface("Mobile") instanceof WebJsBean);
        ((View) Views.find(activity, R.id.iv_compare)).performClick();
        Intent compare = nextStarted(activity);
        assertEquals(ShapeContrastActivity.class.getName(), compare.getComponent().getClassName());
        // The comparison gets category 11 as text and all four traits, not just the ticked one.
        assertEquals("11", compare.getStringExtra("cropid"));
        assertEquals(4, ((List<?>) compare.getSerializableExtra("cropDataList")).size());
        // the page help
        activity.onRightIconClicked();
        assertTrue(shadowOf((Application) context()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theCropPickerShowsTheCropsOfTheTappedCatalogue() {
        // rice and wheat were sampled too: 粮食 holds two crops where 蔬菜 holds one
        for (String[] crop : new String[][]{{"21", "水稻"}, {"22", "小麦"}}) {
            // Each extra work is seeded on 二号地 and then moved to catalogue 2 (粮食) with its own
            // category id and name.
            JsonObject work = collect(2, "二号地", "90", today);
            work.addProperty("catalogId", 2);
            work.addProperty("catalogName", "粮食");
            work.addProperty("categoryId", Integer.parseInt(crop[0]));
            work.addProperty("categoryName", crop[1]);
        }
        loginAs("13800000001");
        CropGrowingNewActivity activity = Robolectric.buildActivity(CropGrowingNewActivity.class).setup().get();
        idleUntil(() -> Views.text(activity, R.id.tv_crop).equals(activity.getString(R.string.zwxz) + "（0/4）"));
        ((View) Views.find(activity, R.id.rl_cropgraw_crop)).performClick();
        // The picker popup lists catalogues on the left and the crops of the tapped catalogue on
        // the right.
        View popup = shadowOf((Application) context()).getLatestPopupWindow().getContentView();
        ListView left = popup.findViewById(R.id.lv_cropchoose_left);
        ListView right = popup.findViewById(R.id.lv_cropchoose_right);
        assertEquals(1, right.getAdapter().getCount());
        // The row view is built straight from the adapter. Clicking its checkbox runs the same
        // listener as a tap on that catalogue.
        left.getAdapter().getView(1, null, left).findViewById(R.id.cb_cropchoose_left).performClick();
        assertEquals(2, right.getAdapter().getCount());
        assertEquals("小麦", ((TextView) right.getAdapter().getView(1, null, right).findViewById(R.id.tv_cropchoose_right)).getText().toString());
    }

    @Test
    public void remembersTheChosenLandForTheNextVisit() {
        loginAs("13800000001");
        // The controller is kept so the first screen can be paused, stopped and destroyed before a
        // second one opens, as when a user leaves and comes back.
        org.robolectric.android.controller.ActivityController<CropGrowingNewActivity> first =
                Robolectric.buildActivity(CropGrowingNewActivity.class).setup();
        CropGrowingNewActivity activity = first.get();
        idleUntil(() -> Views.text(activity, R.id.tv_crop).equals(activity.getString(R.string.zwxz) + "（0/4）"));
        // 二号地 picked in the land list
        EventBusNameIdBean land = new EventBusNameIdBean();
        land.setType("land");
        land.setName("二号地");
        land.setId("2");
        land.setBigPosition(0);
        EventBus.getDefault().post(land);
        assertEquals("二号地", Views.text(activity, R.id.tv_cropgraw_land));
        first.pause().stop().destroy();
        CropGrowingNewActivity again = Robolectric.buildActivity(CropGrowingNewActivity.class).setup().get();
        idleUntil(() -> Views.text(again, R.id.tv_crop).equals(again.getString(R.string.zwxz) + "（0/4）"));
        // The new screen opens on 二号地 instead of the default first land, and still shows the same
        // crop.
        assertEquals("二号地", Views.text(again, R.id.tv_cropgraw_land));
        assertEquals("番茄", Views.text(again, R.id.tv_cropgraw_crop));
        String trend = lastUrl(Views.find(again, R.id.web_cropgraw));
        // The trend request for the remembered land carries its id as the JSON string "2".
        assertTrue(trend, trend.contains("\"landId\":\"2\""));
    }

    @Test
    public void withoutCollectionsShowsTheEmptyPage() {
        loginAs("13800000001");
        // With every type 6 work removed, the screen has nothing to show.
        backend.store().delete("works", "type", "6");
        CropGrowingNewActivity activity = Robolectric.buildActivity(CropGrowingNewActivity.class).setup().get();
        idleUntil(() -> ((View) Views.find(activity, R.id.ll_empty_all)).getVisibility() == View.VISIBLE);
        // The empty state also replaces the title with its own string.
        assertEquals(activity.getString(R.string.zwzs), activity.getTitleView().getText().toString());
    }

    private static CropGrawCropDataBean.DataBean trait(int id, String label) {
        // Builds a trait from a small JSON object with only id and label. The label goes in
        // unescaped, so it must not contain quotes.
        return new com.google.gson.Gson().fromJson("{\"id\":" + id + ",\"label\":\"" + label + "\"}", CropGrawCropDataBean.DataBean.class);
    }

    @Test
    public void comparesATraitAcrossLands() {
        loginAs("13800000001");
        ArrayList<CropGrawCropDataBean.DataBean> traits = new ArrayList<>();
        traits.add(trait(101, "株高"));
        traits.add(trait(102, "茎粗"));
        // The comparison covers the last 30 days for crop 11. The trait list comes in as a
        // Serializable extra.
        Intent intent = new Intent(context(), ShapeContrastActivity.class).putExtra("begintime", LocalDate.now().minusDays(30).toString())
                .putExtra("endtime", today).putExtra("cropname", "番茄").putExtra("cropid", "11")
                .putExtra("cropDataList", (Serializable) traits);
        ShapeContrastActivity activity = Robolectric.buildActivity(ShapeContrastActivity.class, intent).setup().get();
        WebView web = Views.find(activity, R.id.webview);
        // A drawMyChart call marks that the lands' data has loaded.
        idleUntil(() -> lastUrl(web).startsWith("javascript:window.view.drawMyChart("));
        assertEquals("一号地、二号地", Views.text(activity, R.id.tv_land));
        // The stored heights "40" and "44" reach the chart as decimals, one for each land.
        assertTrue(lastUrl(web), lastUrl(web).contains("44.0") && lastUrl(web).contains("40.0"));
        // only 二号地 ticked in the land list
        Map<Integer, Map<Integer, Boolean>> ticked = new HashMap<>();
        Map<Integer, Boolean> farm = new HashMap<>();
        farm.put(0, false);
        farm.put(1, true);
        ticked.put(0, farm);
        EventBus.getDefault().post(ticked);
        assertEquals("二号地", Views.text(activity, R.id.tv_land));
        // The redraw is asynchronous. Only 44.0, from 二号地, is left in the chart call.
        idleUntil(() -> lastUrl(web).contains("44.0") && !lastUrl(web).contains("40.0"));
        // another period from the title's time list: the last 90 days
        activity.onTitleClicked();
        android.widget.PopupWindow period = shadowOf((Application) context()).getLatestPopupWindow();
        // The time list is laid out first, so its view holders exist. Position 1 is the 90-day
        // choice.
        androidx.recyclerview.widget.RecyclerView tags = Views.laidOut(period.getContentView().findViewById(R.id.rv_tag_timechoose));
        tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_time_tag).performClick();
        period.getContentView().findViewById(R.id.tv_commit).performClick();
        // The title shows the new range as start~end in ISO dates, for example
        // "2024-02-01~2024-05-01".
        assertEquals(LocalDate.now().minusDays(90) + "~" + today, activity.getTitleView().getText().toString());
        // a trait nobody measured leaves no land to compare
        EventBusNameIdBean stem = new EventBusNameIdBean();
        // This is the event for picking the 茎粗 trait (id 102), which no seeded sample measured.
        stem.setType("unit");
        stem.setId("102");
        stem.setName("茎粗");
        EventBus.getDefault().post(stem);
        // No land holds values for that trait, so the land label empties while the trait label
        // shows the new trait.
        idleUntil(() -> Views.text(activity, R.id.tv_land).isEmpty());
        assertEquals("茎粗", Views.text(activity, R.id.tv_crop));
    }
    @Test
    public void aLandUntickedInTheLandListLeavesTheComparison() {
        loginAs("13800000001");
        ArrayList<CropGrawCropDataBean.DataBean> traits = new ArrayList<>();
        traits.add(trait(101, "株高"));
        Intent intent = new Intent(context(), ShapeContrastActivity.class).putExtra("begintime", LocalDate.now().minusDays(30).toString())
                .putExtra("endtime", today).putExtra("cropname", "番茄").putExtra("cropid", "11")
                .putExtra("cropDataList", (Serializable) traits);
        ShapeContrastActivity activity = Robolectric.buildActivity(ShapeContrastActivity.class, intent).setup().get();
        // Both lands are listed before anything is unticked.
        idleUntil(() -> Views.text(activity, R.id.tv_land).equals("一号地、二号地"));
        ((View) Views.find(activity, R.id.ll_land)).performClick();
        View popup = shadowOf((Application) context()).getLatestPopupWindow().getContentView();
        android.widget.ExpandableListView farms = popup.findViewById(R.id.lv_choosecrop);
        // Clicking group 0 opens the first farm, so its lands appear in the child list.
        farms.performItemClick(null, 0, 0);
        layOut(popup);
        android.widget.ListView lands = popup.findViewById(R.id.lv_child);
        // The popup and then the land list are laid out, so the land rows exist before they are
        // searched by text.
        layOut(lands);
        Views.byText(lands, "一号地").performClick();
        // Confirming with 一号地 unticked leaves only 二号地 in the comparison.
        popup.findViewById(R.id.tv_sure).performClick();
        assertEquals("二号地", Views.text(activity, R.id.tv_land));
    }

    private static void layOut(View view) {
        // The width is fixed at 720 and the height may grow up to 1280. The view is then laid out
        // at whatever size it measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
