/*
 * Walks the three add-device screens. AddDeviceActivity checks a typed or scanned code and opens
 * AddDeviceTwoActivity with the code, type and type id. Step two takes a name, report rate and
 * farm and opens MonitorActivity. Step three is built from its extras and saves the rate and two
 * soil depths. Each step also checks its validation toasts in order, and the stored device is read
 * back from the iotDevices table by its machCode.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AddDeviceActivity;
import com.lorleria.gartedex.ui.activity.AddDeviceThreeActivity;
import com.lorleria.gartedex.ui.activity.AddDeviceTwoActivity;
import com.lorleria.gartedex.ui.activity.MonitorActivity;
import com.lorleria.gartedex.ui.activity.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Adding a device: its code (typed or scanned), then name, farm and report rate, then soil depths. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends AppTestSupport {

    /**
     * Logs in and starts the first screen with no extras.
     */
    private AddDeviceActivity startAdd() {
        loginAs("13800000001");
        return Robolectric.buildActivity(AddDeviceActivity.class, new Intent(context(), AddDeviceActivity.class)).setup().get();
    }

    /** The next screen the activity starts after the backend answers (the scanner, started first, is passed over). */
    private static Intent waitForStart(Activity activity) {
        // One-slot array so the lambda can hand out the intent it took.
        Intent[] next = new Intent[1];
        // Each check takes the next started screen; a scanner intent is skipped by checking again,
        // and null means the backend has not answered yet.
        idleUntil(() -> (next[0] = nextStarted(activity)) != null
                && !QRCodeActivity.class.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @Test
    public void checksTypedCodeAndGoesOn() {
        AddDeviceActivity activity = startAdd();
        ((EditText) activity.findViewById(R.id.et_code)).setText("YK20240010");
        // Commit sends the typed code for checking, and step two must receive it as machCode.
        activity.findViewById(R.id.tv_commit).performClick();
        Intent next = waitForStart(activity);
        assertEquals(AddDeviceTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("YK20240010", next.getStringExtra("machCode"));
    }

    @Test
    public void fillsCodeFromScanResult() {
        // Camera and storage are granted first; with the camera denied, the icon ends in the
        // refusal toast checked in refusesEmptyOrBadCodes.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AddDeviceActivity activity = startAdd();
        activity.findViewById(R.id.iv_camera).performClick();
        // The scanner is started for a result, so its intent routes the scan back to this screen.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan text holds type, type id and code separated by commas: yk, 2 and YK20240010
        // here. The code lands in the field and the other two in step two's extras.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "yk,2,YK20240010"));
        assertEquals("YK20240010", ((EditText) activity.findViewById(R.id.et_code)).getText().toString());

        activity.findViewById(R.id.tv_commit).performClick();
        Intent next = waitForStart(activity);
        assertEquals(AddDeviceTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yk", next.getStringExtra("machType"));
        assertEquals(2, next.getIntExtra("machTypeId", -1));
    }

    @Test
    public void refusesEmptyOrBadCodes() {
        AddDeviceActivity activity = startAdd();
        // With the code field empty, commit shows the qsrsbbm toast.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qsrsbbm), latestToast());

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_camera).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Discards the scanner's start, which this test does not look at.
        nextStarted(activity);
        // Two bare commas leave all three parts empty, and the scan must be refused.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", ",,"));
        assertEquals("扫描错误!", latestToast());

        // With the camera denied, the click is followed by a denial replayed by hand with request
        // code 51.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.iv_camera).performClick();
        activity.onRequestPermissionsResult(51, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.yymypzhdx), latestToast());
    }

    /** As the code check (scanner or typed code) opens step two. */
    private AddDeviceTwoActivity startTwo() {
        // machTypeId 2 and machType yk match what the scan yk,2,YK20240010 gives step one.
        loginAs("13800000001");
        Intent intent = new Intent(context(), AddDeviceTwoActivity.class)
                .putExtra("machTypeId", 2).putExtra("machType", "yk").putExtra("machCode", "YK20240010");
        return Robolectric.buildActivity(AddDeviceTwoActivity.class, intent).setup().get();
    }

    @Test
    public void activatesDeviceOnFarm() {
        AddDeviceTwoActivity activity = startTwo();
        ((EditText) activity.findViewById(R.id.et_name)).setText("四号墒情站");
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(2);
        TextView farm = activity.findViewById(R.id.tv_choose);
        // The farm list loads from the backend, so the chooser is clicked again until its list
        // dialog, tagged list, has at least one row.
        idleUntil(() -> {
            activity.findViewById(R.id.tv_choose).performClick();
            androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                    activity.getSupportFragmentManager().findFragmentByTag("list");
            return dialog != null && ((android.widget.ListView) dialog.getDialog().findViewById(R.id.lv_choosecrop)).getCount() > 0;
        });
        // Row 0 is expected to be 东湖基地, stored as farmId 1.
        IotViews.pickFromListDialog(activity, 0);
        assertEquals("东湖基地", farm.getText().toString());
        activity.findViewById(R.id.tv_commit).performClick();
        Intent next = waitForStart(activity);
        assertEquals(MonitorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first", next.getStringExtra("from"));

        // Reads the stored device back by its code to check what step two sent.
        JsonObject device = backend.store().find("iotDevices", "machCode", "YK20240010");
        assertEquals("四号墒情站", device.get("machName").getAsString());
        assertEquals(30, device.get("machRate").getAsInt());
        assertEquals(1, device.get("farmId").getAsInt());
        assertEquals("101", device.get("type").getAsString());
    }

    @Test
    public void stepTwoNeedsNameAndFarm() {
        AddDeviceTwoActivity activity = startTwo();
        // Name is checked before farm, so the farm toast appears only once a name is set.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qsrsbmc), latestToast());
        ((EditText) activity.findViewById(R.id.et_name)).setText("四号墒情站");
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qxzazjd), latestToast());
        // Neither refusal may store a device.
        assertNull(backend.store().find("iotDevices", "machCode", "YK20240010"));
    }

    /** Step three reads machTypeId, farmId, machName, machCode and machType. */
    private AddDeviceThreeActivity startThree() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), AddDeviceThreeActivity.class).putExtra("machTypeId", 2).putExtra("farmId", 2)
                .putExtra("machName", "五号墒情站").putExtra("machCode", "YK20240010").putExtra("machType", "yk");
        AddDeviceThreeActivity activity = Robolectric.buildActivity(AddDeviceThreeActivity.class, intent).setup().get();
        // Waits until constraintLayout4 shows before any chooser is clicked.
        idleUntil(() -> activity.findViewById(R.id.constraintLayout4).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Opens the chooser with this id and takes the row at index in its list dialog.
     */
    private static void pick(AddDeviceThreeActivity activity, int view, int index) {
        activity.findViewById(view).performClick();
        IotViews.pickFromListDialog(activity, index);
    }

    @Test
    public void savesRateAndSoilDepths() {
        AddDeviceThreeActivity activity = startThree();
        // By the assertions below, rows 2, 0 and 3 give machRate 30, depth one 10 and depth two
        // 40.
        pick(activity, R.id.tv_choose1, 2);
        pick(activity, R.id.tv_choose2, 0);
        pick(activity, R.id.tv_choose3, 3);
        activity.findViewById(R.id.tv_commit).performClick();
        Intent next = waitForStart(activity);
        assertEquals(MonitorActivity.class.getName(), next.getComponent().getClassName());
        JsonObject device = backend.store().find("iotDevices", "machCode", "YK20240010");
        assertEquals(30, device.get("machRate").getAsInt());
        assertEquals("10", device.get("soilSensorDepthOne").getAsString());
        assertEquals("40", device.get("soilSensorDepthTwo").getAsString());
        // farmId 2 comes unchanged from the starting extras.
        assertEquals(2, device.get("farmId").getAsInt());
    }

    @Test
    public void stepThreeNeedsEachShownDepth() {
        AddDeviceThreeActivity activity = startThree();
        // Nothing picked yields the first-depth toast; once tv_choose2 is picked the second-depth
        // toast shows, so tv_choose2 answers depth one.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qxztrcgq1azsd), latestToast());
        pick(activity, R.id.tv_choose2, 0);
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qxztrcgq2azsd), latestToast());
    }
}
