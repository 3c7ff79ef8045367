package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FieldPhotoActivity;
import com.lorleria.gartedex.ui.farmrecord.FieldPhotoFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FieldPhotoActivityTest extends AppTestSupport {

    /** The photo list of the tab that shows. */
    private static AdapterView<?> photoList(FieldPhotoActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_file_photo);
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        return fragment instanceof FieldPhotoFragment && fragment.getView() != null
                ? fragment.getView().findViewById(R.id.rv_fieldphoto) : null;
    }

    /** As a visitor, who also gets the help icon. */
    @Test
    public void fieldPhotosByBaseTab() {
        loginAs("13800000002");
        Intent intent = new Intent(context(), FieldPhotoActivity.class).putExtra("from", "field");
        FieldPhotoActivity activity = Robolectric.buildActivity(FieldPhotoActivity.class, intent).setup().get();
        assertEquals("田间照片", activity.getTitleView().getText().toString());
        ViewPager pager = activity.findViewById(R.id.vp_file_photo);
        idleUntil(() -> pager.getAdapter() != null && photoList(activity) != null
                && photoList(activity).getAdapter().getCount() == 2, 30000);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部基地", pager.getAdapter().getPageTitle(0).toString());
        // the second base (西山基地) has photos on one day
        pager.setCurrentItem(2);
        idleUntil(() -> photoList(activity) != null && photoList(activity).getAdapter().getCount() == 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.baseUrl() + "/files/silence.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity.findViewById(R.id.iv_main_d).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cropGrowthPhotosPageUntilTheLast() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), FieldPhotoActivity.class).putExtra("from", "cropgrowing")
                .putExtra("beginTime", "2026-05-01").putExtra("endTime", "2026-05-31")
                .putExtra("farmId", "1").putExtra("landId", "1").putExtra("smallCropId", "11").putExtra("bigCropId", "1");
        FieldPhotoActivity activity = Robolectric.buildActivity(FieldPhotoActivity.class, intent).setup().get();
        AdapterView<?> list = activity.findViewById(R.id.rv_fieldphoto);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        ((SmartRefreshLayout) activity.findViewById(R.id.rf_sign_record)).autoLoadMore();
        idleUntil(() -> "已加载全部，共1条记录".equals(latestToast()));
        assertEquals(1, list.getAdapter().getCount());
    }
}
