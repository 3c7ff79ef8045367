/*
 * Robolectric tests for applying for a trial. The tests cover the entry on the login screen, the
 * crop choice in step one, and the application form that writes to the backend store's
 * "trialApplications" table. form() opens the form with a fixed crop, company, permission list and
 * remark, and fill() sets its text fields and, optionally, an area button. Phones that already
 * belong to a pending application, a trial user, an expired trial user or a seeded formal user get
 * a dialog instead, and nothing is stored. Further tests pin the toast for each missing or bad
 * field, and the fills from the saved location and from the SIM.
 */
package com.lorleria.gartedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.gartedex.utils.DoubleClickChecker;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.SyBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ApplyForTrialOneActivity;
import com.lorleria.gartedex.ui.activity.ApplyForTrialTwoActivity;
import com.lorleria.gartedex.ui.activity.LogInActivity;
import com.lorleria.gartedex.ui.activity.SyActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class TrialTest extends AppTestSupport {

    @Test
    public void theLoginScreensTrialEntryIsCountedAndTheFormStaysOnTop() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, new Intent()).setup().get();
        // The double-click guard keeps its last click time in a static field. Moving it a second
        // into the past makes this click count as a fresh one instead of a quick repeat.
        ReflectionHelpers.setStaticField(DoubleClickChecker.class, "lastClickTime", -1000L);
        login.findViewById(R.id.rl_sy).performClick();
        assertEquals(ApplyForTrialOneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The click also sends the WYSY report to the backend asynchronously, so the test waits
        // for that row.
        idleUntil(() -> backend.store().find("clickReports", "code", "WYSY") != null);
        // A further second of real time passes with the looper idling, to catch any late second
        // launch that would cover the form.
        long settled = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > settled);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aPickedCropGoesOnToStepTwo() {
        ApplyForTrialOneActivity one = Robolectric.buildActivity(ApplyForTrialOneActivity.class, new Intent()).setup().get();
        RadioButton second = one.findViewById(R.id.crop_two);
        // Crop names arrive asynchronously, so the second button's label marks the end of loading.
        idleUntil(() -> second.getText().toString().equals("黄瓜"));
        // The next-step tag cannot be clicked until a crop is picked.
        assertFalse(one.findViewById(R.id.tag_two).isClickable());
        second.performClick();
        one.findViewById(R.id.tag_two).performClick();
        Intent next = nextStarted(one);
        assertEquals(ApplyForTrialTwoActivity.class.getName(), next.getComponent().getClassName());
        // cropId 12 and the crop name come from the served crop behind the second button.
        // companyId 1 is the company the form is for.
        assertEquals(12, next.getIntExtra("cropId", 0));
        assertEquals("黄瓜", next.getStringExtra("cropName"));
        assertEquals(1, next.getIntExtra("companyId", 0));

        // a button with no crop behind it (three crops served)
        ((RadioButton) one.findViewById(R.id.crop_five)).performClick();
        // The crop buttons form one radio group, so picking the fifth clears the second.
        assertFalse(second.isChecked());
        one.findViewById(R.id.tag_two).performClick();
        // With no crop behind the picked button, the next step shows the server error toast and
        // starts nothing.
        assertEquals("服务器异常!", latestToast());
    }

    private SyActivity form() {
        List<SyBean.PermissionsBean> wanted = new ArrayList<>();
        SyBean.PermissionsBean permission = new SyBean.PermissionsBean();
        permission.setName("农事管理");
        wanted.add(permission);
        // The permission list goes in as a Serializable extra, and an ArrayList qualifies.
        // SyActivity reads cropId, cropName, companyId, permission and remark from this intent.
        Intent intent = new Intent(context(), SyActivity.class)
                .putExtra("cropId", 12).putExtra("cropName", "黄瓜").putExtra("companyId", 1)
                .putExtra("permission", (java.io.Serializable) wanted).putExtra("remark", "想看溯源");
        return Robolectric.buildActivity(SyActivity.class, intent).setup().get();
    }

    private static void fill(SyActivity form, String name, String phone, String address, int area) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_company_name)).setText("绿源合作社");
        ((EditText) form.findViewById(R.id.et_adress)).setText(address);
        // An area of 0 leaves every area button untouched, which the no-area case needs. Any other
        // value is a button id to click.
        if (area != 0) {
            ((RadioButton) form.findViewById(area)).performClick();
        }
    }

    @Test
    public void anApplicationIsRecordedAsPending() {
        SyActivity form = form();
        fill(form, "李四", "13912345678", "湖北省武汉市", R.id.rb_two);
        form.findViewById(R.id.tv_commit).performClick();
        // Success shows a fixed toast and finishes the form. The toast is the signal to wait for,
        // because the submit is asynchronous.
        idleUntil(() -> "提交成功，我们会在24小时内联系您！".equals(latestToast()));
        assertTrue(form.isFinishing());
        JsonObject application = backend.store().find("trialApplications", "phone", "13912345678");
        assertEquals("pending", Store.text(application, "status"));
        assertEquals("李四", Store.text(application, "userName"));
        // The rb_two button stores a growing area of "1000" as text.
        assertEquals("1000", Store.text(application, "growingAreas"));
        // The crop and the permission list from the intent are stored as a nested object and an
        // array, not as flat fields.
        assertEquals("12", application.getAsJsonObject("crop").get("cropId").getAsString());
        assertEquals("农事管理", application.getAsJsonArray("permissions").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("想看溯源", Store.text(application, "remarks"));
        // Applying records only the application and creates no user for the phone.
        assertTrue(backend.store().rows("users", row -> Store.text(row, "phone").equals("13912345678")).isEmpty());
    }

    @Test
    public void pendingTrialExpiredAndFullUsersGetTheirAnswerInstead() {
        JsonObject trial = new JsonObject();
        trial.addProperty("phone", "13700000002");
        // A trial that expires ten days from now counts as active, and one that expired yesterday
        // counts as expired. Both compare against today's ISO date.
        trial.addProperty("trialExpires", LocalDate.now().plusDays(10).toString());
        backend.store().insert("users", trial);
        JsonObject expired = new JsonObject();
        expired.addProperty("phone", "13700000003");
        expired.addProperty("trialExpires", LocalDate.now().minusDays(1).toString());
        backend.store().insert("users", expired);
        JsonObject pending = new JsonObject();
        pending.addProperty("phone", "13700000001");
        pending.addProperty("status", "pending");
        backend.store().insert("trialApplications", pending);

        // Each phone maps to the first line of the dialog it must get. The pending answer goes on
        // to offer a contact option.
        String[][] cases = {
                {"13700000001", "您提交的试用申请正在审核过程中，请耐心等待！您也可以"},
                {"13700000002", "您已开通试用账户，请勿重复提交申请！"},
                {"13700000003", "您的试用帐号已过期，可联系管理员延长试用时间！不用再提交申请了~"},
                {"13800000001", "您已是丰禾云正式用户，无需申请试用！把这个机会让给别人吧~"}};
        for (String[] each : cases) {
            SyActivity form = form();
            fill(form, "王五", each[0], "湖北省", R.id.rb_one);
            form.findViewById(R.id.tv_commit).performClick();
            idleUntil(() -> Ui.dialogText(each[1]) != null);
            // Each refusal leaves the form open, so the applicant can read the dialog.
            assertFalse(form.isFinishing());
        }
        // Only the seeded pending row remains, so none of the four refused submissions was stored.
        assertEquals(1, backend.store().rows("trialApplications").size());
        // the "contact us" answer dials the hotline
        SyActivity form = form();
        fill(form, "王五", "13700000001", "湖北省", R.id.rb_one);
        form.findViewById(R.id.tv_commit).performClick();
        // The pending answer's dialog holds a separate "联系我们" text view, and clicking it starts a
        // dial intent.
        idleUntil(() -> Ui.dialogText("联系我们") != null);
        Ui.dialogText("联系我们").performClick();
        Intent dial = nextStarted(form);
        // The form may start other intents first, so started intents are skipped until the dial
        // action, or until none are left.
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = nextStarted(form);
        }
        assertNotNull(dial);
        assertEquals("tel:010-55501234", dial.getDataString());
    }

    @Test
    public void eachMissingFieldOrABadPhoneIsNamed() {
        // One form is reused for every case. Each case refills all the fields, so a blank from one
        // case never carries into the next.
        SyActivity form = form();
        String[][] cases = {
                {"", "13912345678", "湖北省", "请输入姓名"},
                {"李四", "", "湖北省", "请输入手机号"},
                {"李四", "13912345678", "", "请输入公司地址"},
                {"李四", "1391234567", "湖北省", "请输入正确的手机号"},
                {"李四", "23912345678", "湖北省", "请输入正确的手机号"}};
        for (String[] each : cases) {
            fill(form, each[0], each[1], each[2], R.id.rb_three);
            form.findViewById(R.id.tv_commit).performClick();
            assertEquals(each[3], latestToast());
        }
        // A new form is needed, because an area button clicked on the reused form stays checked.
        SyActivity noArea = form();
        fill(noArea, "李四", "13912345678", "湖北省", 0);
        noArea.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择种植面积", latestToast());
        // No invalid submission, the missing area included, reaches the store.
        assertTrue(backend.store().rows("trialApplications").isEmpty());
    }

    @Test
    public void addressFromTheLocationAndPhoneFromTheSim() {
        // The location button copies the address kept in MyApplation's static field into the
        // address box.
        MyApplation.address = "湖北省武汉市洪山区";
        SyActivity form = form();
        form.findViewById(R.id.iv_location).performClick();
        assertEquals("湖北省武汉市洪山区", ((EditText) form.findViewById(R.id.et_adress)).getText().toString());

        // Granting the phone-state permission lets the form read the SIM line number without
        // asking.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) form.getSystemService(Context.TELEPHONY_SERVICE);
        // The +86 country prefix is removed, leaving the 11-digit number.
        shadowOf(telephony).setLine1Number("+8613912345678");
        form.findViewById(R.id.iv_phone).performClick();
        assertEquals("13912345678", ((EditText) form.findViewById(R.id.et_phone)).getText().toString());

        // With no line number, the form shows a toast and leaves the phone box empty, clearing the
        // number filled before.
        shadowOf(telephony).setLine1Number(null);
        form.findViewById(R.id.iv_phone).performClick();
        assertEquals("无sim卡信息", latestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.et_phone)).getText().toString());
    }
}
