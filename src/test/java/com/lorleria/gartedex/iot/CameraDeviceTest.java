/*
 * Opens the camera station screen with a machCode, a machType and an id, then waits until its name
 * and date are filled. Its settings icon is followed into DeviceManageActivity using the very
 * intent it started. The tests check the displayed status and the live-stream launch. They also
 * check that a name, rate, option or farm change reaches the iotDevices table and that bad input
 * gets a toast.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.DeviceManageActivity;
import com.lorleria.gartedex.ui.activity.FileRealTImeMonitorActivity;
import com.lorleria.gartedex.ui.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The camera station screen and the device settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class CameraDeviceTest extends AppTestSupport {

    /** As NewMonitorActivity opens a camera (machType 5). */
    private FileRealTImeMonitorActivity startCamera() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), FileRealTImeMonitorActivity.class)
                .putExtra("machCode", "SX20230003").putExtra("machType", 5).putExtra("id", 3L);
        FileRealTImeMonitorActivity activity = Robolectric.buildActivity(FileRealTImeMonitorActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_machname);
        TextView date = activity.findViewById(R.id.tv_date);
        // Waits for both the name and a non-empty date, so tests can read either straight away.
        idleUntil(() -> "三号实景相机".equals(name.getText().toString()) && date.getText().length() > 0);
        return activity;
    }

    /** DeviceManageActivity started with the Intent the camera screen's settings icon sends. */
    private DeviceManageActivity startSettings() {
        FileRealTImeMonitorActivity camera = startCamera();
        // iv_tagq is the settings icon; its intent is reused so the settings screen gets exactly
        // the extras the camera screen sent.
        camera.findViewById(R.id.iv_tagq).performClick();
        Intent intent = nextStarted(camera);
        assertEquals(DeviceManageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DeviceManageActivity.class, intent).setup().get();
    }

    @Test
    public void showsCameraStatusAndLastPhoto() {
        FileRealTImeMonitorActivity activity = startCamera();
        assertEquals("采集时间：2026-12-15 09:00:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("2026-12-15 09:00:00", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        // When a last photo exists, rl_content shows and rl_empty is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void opensLiveStream() {
        FileRealTImeMonitorActivity activity = startCamera();
        activity.findViewById(R.id.rl_content).performClick();
        // One-slot array so the lambda can hand out the intent it took.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals(VideoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("live", next[0].getStringExtra("from"));
        assertEquals("rtsp://camera.local/live/SX20230003", next[0].getStringExtra("livePath"));
    }

    @Test
    public void showsSettingsAndBalance() {
        DeviceManageActivity activity = startSettings();
        assertEquals("三号实景相机", ((EditText) activity.findViewById(R.id.et_device_name)).getText().toString());
        assertEquals("东湖基地", ((TextView) activity.findViewById(R.id.tv_btn_chooseland)).getText().toString());
        // Balance and rate are compared as displayed, with their units.
        assertEquals("512MB", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("60分/次", ((TextView) activity.findViewById(R.id.tv_pinci)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void savesNameRateAndCameraOptions() {
        DeviceManageActivity activity = startSettings();
        ((EditText) activity.findViewById(R.id.et_device_name)).setText("北门相机");
        ((android.widget.SeekBar) activity.findViewById(R.id.seekbar)).setProgress(3);
        activity.findViewById(R.id.rb_live_two).performClick();
        activity.findViewById(R.id.rb_photo_height).performClick();
        activity.findViewById(R.id.sw_yjpz).performClick();
        activity.findViewById(R.id.tv_btn_sure).performClick();
        // The screen finishes after the save, which marks the point where the device can be read
        // back.
        idleUntil(activity::isFinishing);

        JsonObject device = backend.store().find("iotDevices", "machCode", "SX20230003");
        assertEquals("北门相机", device.get("machName").getAsString());
        assertEquals(30, device.get("machRate").getAsInt());
        // Flattens the configs array into one object keyed by configKey, so the checks do not
        // depend on its order; a repeated key keeps its last value.
        JsonObject configs = new JsonObject();
        for (JsonElement config : device.getAsJsonArray("configs")) {
            configs.add(config.getAsJsonObject().get("configKey").getAsString(), config.getAsJsonObject().get("configValue"));
        }
        assertEquals("1080", configs.get("video_quality").getAsString());
        assertEquals("90", configs.get("image_quality").getAsString());
        assertEquals("1", configs.get("night_capture").getAsString());
        assertEquals("1", configs.get("keep_active").getAsString());
    }

    @Test
    public void movesDeviceToAnotherFarm() {
        DeviceManageActivity activity = startSettings();
        View decor = activity.getWindow().getDecorView();
        // the farm picker opens once the farms have loaded
        idleUntil(() -> {
            activity.findViewById(R.id.tv_btn_chooseland).performClick();
            return IotViews.wheel(decor) != null;
        });
        // Wheel index 1 is expected to be 西山基地, stored as farmId 2.
        IotViews.wheel(decor).setCurrentItem(1);
        IotViews.confirmPicker(activity);
        assertEquals("西山基地", ((TextView) activity.findViewById(R.id.tv_btn_chooseland)).getText().toString());
        activity.findViewById(R.id.tv_btn_sure).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(2, backend.store().find("iotDevices", "machCode", "SX20230003").get("farmId").getAsInt());
    }

    @Test
    public void refusesEmptyNameOrMissingDevice() {
        DeviceManageActivity activity = startSettings();
        ((EditText) activity.findViewById(R.id.et_device_name)).setText("");
        activity.findViewById(R.id.tv_btn_sure).performClick();
        assertEquals("设备名称不得为空！", latestToast());

        // Built without machCode, so buying storage is refused with the parameter-error toast.
        DeviceManageActivity noCode = Robolectric.buildActivity(DeviceManageActivity.class,
                new Intent(context(), DeviceManageActivity.class).putExtra("machType", 3).putExtra("balance", "2048")).setup().get();
        noCode.findViewById(R.id.tv_btn_buybalance).performClick();
        assertEquals("参数错误！", latestToast());
    }
}
