package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.BcchDetailsActivity;
import com.lorleria.gartedex.ui.activity.DataCollectionDetailActivity;
import com.lorleria.gartedex.ui.activity.ImagePagerActivity;
import com.lorleria.gartedex.ui.activity.NsjlDetailsActivity;
import com.lorleria.gartedex.ui.activity.PositionActivity;
import com.lorleria.gartedex.ui.activity.RecoveryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The read-only records that the work order lists open (extras as WorkorderListActivity sends them). */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailsTest extends AppTestSupport {

    private <T extends Activity> T open(Class<T> screen, int workType, int workId, int shownId) {
        loginAs("13800000001");
        Intent intent = new Intent(context(), screen);
        intent.putExtra("workType", workType);
        intent.putExtra("workId", workId);
        if (screen == BcchDetailsActivity.class) {
            intent.putExtra("fromType", "其他");
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idleUntil(() -> text(activity, shownId).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void farmWorkRecordShowsItsFieldsAndOpensItsPhoto() {
        NsjlDetailsActivity activity = open(NsjlDetailsActivity.class, 1, 1, R.id.tv_choose_land);
        assertEquals("一号地", text(activity, R.id.tv_choose_land));
        assertEquals("番茄", text(activity, R.id.tv_choose_crop));
        assertEquals("张农", text(activity, R.id.tv_choose_procedure));
        assertEquals("12.5亩", text(activity, R.id.tv_choose_execution));
        assertEquals("施肥", text(activity, R.id.tv_procedure_content));
        assertEquals("追施复合肥", text(activity, R.id.et_field_remark));
        GridView photos = activity.findViewById(R.id.gv_inspection_photoshow);
        photos.performItemClick(null, 0, 0);
        Intent next = nextStarted(activity);
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/files/photo.png", next.getStringArrayExtra("image_urls")[0]);
    }

    @Test
    public void inspectionRecordShowsTimeLandAndWeather() {
        BcchDetailsActivity activity = open(BcchDetailsActivity.class, 4, 2, R.id.tv_fieldinspection_landname);
        assertEquals("2026-05-06 15:00:00", text(activity, R.id.tv_fieldinspection_time));
        assertEquals("二号地", text(activity, R.id.tv_fieldinspection_landname));
        assertEquals("张农", text(activity, R.id.tv_fieldinspection_name));
        assertEquals("多云 22℃", text(activity, R.id.tv_fieldinspection_tq));
    }

    @Test
    public void unfinishedInspectionShowsDashAndNoWeather() {
        BcchDetailsActivity activity = open(BcchDetailsActivity.class, 4, 3, R.id.tv_fieldinspection_landname);
        assertEquals("-", text(activity, R.id.tv_fieldinspection_time));
        assertEquals("暂无天气信息", text(activity, R.id.tv_fieldinspection_tq));
    }

    @Test
    public void harvestRecordShowsSale() {
        RecoveryDetailActivity activity = open(RecoveryDetailActivity.class, 7, 5, R.id.tv_recovery_crop);
        assertEquals("蔬菜-番茄", text(activity, R.id.tv_recovery_crop));
        assertEquals("销售", text(activity, R.id.tv_recovery_direction));
        assertEquals("4.5元/kg", text(activity, R.id.tv_recovery_price));
        assertEquals("城东批发市场", text(activity, R.id.tv_recovery_customer));
    }

    @Test
    public void dataCollectionShowsAveragesTogglesSamplesAndOpensPositions() {
        DataCollectionDetailActivity activity = open(DataCollectionDetailActivity.class, 6, 4, R.id.tv_collection_land);
        assertEquals("作物数据", text(activity, R.id.tv_datacollection_datatype));
        assertEquals("蔬菜_番茄", text(activity, R.id.tv_collection_crop));
        android.view.ViewGroup averages = activity.findViewById(R.id.ll_collection_index);
        assertEquals(2, averages.getChildCount());
        assertEquals("35.46", ((TextView) averages.getChildAt(0).findViewById(R.id.tv_collection_data)).getText().toString());
        TextView toggle = activity.findViewById(R.id.tv_btn_pop_lookvalue);
        toggle.performClick();
        assertEquals("返回平均值", toggle.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_crop_datacollection_detail).getVisibility());
        assertEquals(View.GONE, averages.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, averages.getVisibility());
        activity.findViewById(R.id.tv_btn_pop_value).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        activity.findViewById(R.id.iv_position).performClick();
        Intent next = nextStarted(activity);
        assertEquals(PositionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("farmId", 0));
        assertEquals(2, ((java.util.List<?>) next.getSerializableExtra("lablelist")).size());
    }
}
