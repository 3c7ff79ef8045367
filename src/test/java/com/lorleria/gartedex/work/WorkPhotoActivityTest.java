/*
 * Exercises two photo browsers: WorkPhotoActivity, fed field-photo beans parsed from JSON, and
 * WorkPhoto2Activity, fed farm-photo beans built in a loop. Both receive the list as a
 * Serializable "photolist" and a start "position". The tests move with the left and right arrows
 * and check that the caption fields follow the current photo. The first test also checks that
 * tapping a page opens ImagePagerActivity at that index.
 */
package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.FarmPhotoListBean;
import com.lorleria.gartedex.mvp.model.FieldPhotoBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ImagePagerActivity;
import com.lorleria.gartedex.ui.activity.WorkPhoto2Activity;
import com.lorleria.gartedex.ui.activity.WorkPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.List;

/** The photo browsers, opened with the photo lists that PhotoGridAdapter and FarmPhotoAdapter2 pass. */
@RunWith(RobolectricTestRunner.class)
public class WorkPhotoActivityTest extends AppTestSupport {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fieldPhotosBrowseWithArrowsAndOpenFullScreen() {
        // Only the first day group's photos are taken, two of them, so the valid positions are 0
        // and 1.
        List<FieldPhotoBean.DataBean.FieldPicDetailsDtosBean> photos = new Gson().fromJson(
                "{\"code\":0,\"data\":[{\"date\":\"2026-05-06\",\"fieldPicDetailsDtos\":["
                        + "{\"content\":\"追施复合肥\",\"date\":\"2026-05-06 10:30:00\",\"executorName\":\"张农\",\"farmLandName\":\"东湖基地一号地\",\"picUrl\":\"/files/a.jpg\",\"type\":\"施肥\"},"
                        + "{\"content\":\"叶背发现蚜虫\",\"date\":\"2026-05-06 15:10:00\",\"executorName\":\"张农\",\"farmLandName\":\"东湖基地二号地\",\"picUrl\":\"/files/b.jpg\",\"type\":\"田间巡查\"}]}]}",
                FieldPhotoBean.class).getData().get(0).getFieldPicDetailsDtos();
        Intent intent = new Intent(context(), WorkPhotoActivity.class)
                .putExtra("photolist", (Serializable) photos).putExtra("position", 0);
        WorkPhotoActivity activity = Robolectric.buildActivity(WorkPhotoActivity.class, intent).setup().get();
        assertEquals("追施复合肥", text(activity, R.id.tv_workphoto_bcch));
        // Pressing left at position 0 stays at 0; it does not wrap round to the last photo.
        activity.findViewById(R.id.iv_left).performClick();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_photo)).getCurrentItem());
        // Pressing right moves to position 1, and the caption and land fields switch to the second
        // photo's values.
        activity.findViewById(R.id.iv_right).performClick();
        assertEquals("叶背发现蚜虫", text(activity, R.id.tv_workphoto_bcch));
        assertEquals("东湖基地二号地", text(activity, R.id.tv_workphoto_landname));
        ViewPager pager = activity.findViewById(R.id.vp_photo);
        // Clicking the pager's second child view must start ImagePagerActivity with image_index 1,
        // the index of the photo now shown.
        pager.getChildAt(1).performClick();
        Intent next = nextStarted(activity);
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("image_index", 0));
    }

    @Test
    public void workPhotosShowOrderDetails() {
        List<FarmPhotoListBean.PicListBean> photos = new java.util.ArrayList<>();
        // Two beans are built: at i = 0 a type 1 fertilising order, at i = 1 a type 4 inspection.
        // The time string is built from "0" + (9 + i), which gives the hours 09 and 10.
        for (int i = 0; i < 2; i++) {
            FarmPhotoListBean.PicListBean photo = new FarmPhotoListBean.PicListBean();
            photo.setProName(i == 0 ? "施肥" : "田间巡查");
            photo.setType(i == 0 ? 1 : 4);
            photo.setExcuteTime("2026-05-06 0" + (9 + i) + ":00:00");
            photo.setFarmName("东湖基地");
            photo.setLandName(i == 0 ? "一号地" : "二号地");
            photo.setUserName("张农");
            photo.setPicUrl("/files/" + i + ".jpg");
            photos.add(photo);
        }
        Intent intent = new Intent(context(), WorkPhoto2Activity.class)
                .putExtra("photolist", (Serializable) photos).putExtra("position", 1).putExtra("tag", "farmphoto");
        WorkPhoto2Activity activity = Robolectric.buildActivity(WorkPhoto2Activity.class, intent).setup().get();
        assertEquals("工作照片", activity.getTitleView().getText().toString());
        // The order name shown differs from the bean's proName, and the farm and land names are
        // joined with a long dash.
        assertEquals("田间巡检工单", text(activity, R.id.tv_workphoto_name));
        assertEquals("东湖基地——二号地", text(activity, R.id.tv_workphoto_landname));
        // Pressing left returns to position 0, where the captions show the first bean's procedure
        // and its time after the execution-time label.
        activity.findViewById(R.id.iv_left).performClick();
        assertEquals("施肥", text(activity, R.id.tv_workphoto_bcch));
        assertEquals("执行时间：2026-05-06 09:00:00", text(activity, R.id.tv_workphoto_time));
    }
}
