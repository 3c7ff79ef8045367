/*
 * Runs UploadPointService against an open record for user 1 with two local points, swapping the
 * service's scheduler so its minute task runs at once. Setup stores the record id in
 * MyApplation.signId and saves the points fresh. Each test sets the saved sign-in date under
 * "time"/"signtime", which decides whether a run uploads the points or signs the record out and
 * stops the service.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gartedex.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.db.DBPointBean;
import com.lorleria.gartedex.service.UploadPointService;
import com.lorleria.gartedex.support.AppTestSupport;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class UploadPointServiceTest extends AppTestSupport {
    /**
     * The record seeded in setup; assertions read its points, end time and status.
     */
    private JsonObject sign;

    /** The service's minute timer, with its first minute already gone by (later ones keep their period). */
    static final class MinutePassed extends ScheduledThreadPoolExecutor {
        MinutePassed() {
            // Core pool of two threads; only the initial delay differs from a plain executor.
            super(2);
        }

        @Override
        public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
            // Drops the requested initial delay and keeps the period; a 60 s delay and 60 s period
            // run at 0 s, 60 s, 120 s, and so on.
            return super.scheduleAtFixedRate(command, 0, period, unit);
        }
    }

    @Before
    public void signedIn() {
        loginAs("13800000001");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        sign = Signs.add(backend, "1", "1", null);
        // Sets the application's current sign id to the seeded record's id.
        MyApplation.signId = sign.get("id").getAsInt();
        DataSupport.deleteAll(DBPointBean.class);
        for (double lng : new double[]{114.4021, 114.4023}) {
            DBPointBean point = new DBPointBean();
            point.setLatitude(30.5001);
            point.setLongitude(lng);
            point.setTime("1765872000");
            point.save();
        }
    }

    private UploadPointService start() throws Exception {
        Intent intent = new Intent(context(), UploadPointService.class).putExtra("id", Store.text(sign, "id"));
        ServiceController<UploadPointService> controller = Robolectric.buildService(UploadPointService.class, intent).create();
        // create() has already built the service's own scheduler; it is reached by reflection,
        // shut down so its delayed task never runs, and replaced before startCommand, so the task
        // scheduled on start lands on MinutePassed.
        Field scheduler = UploadPointService.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        ((ScheduledThreadPoolExecutor) scheduler.get(controller.get())).shutdownNow();
        scheduler.set(controller.get(), new MinutePassed());
        controller.startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void uploadsTheRecordedPointsEachMinute() throws Exception {
        // A sign-in date of today keeps the record open: the run uploads both points and empties
        // the local table without setting an end time.
        PreferencesUtils.putValue(context(), "time", "signtime", Signs.today());
        start();
        idleUntil(() -> DataSupport.findAll(DBPointBean.class).isEmpty());
        assertEquals(2, sign.getAsJsonArray("points").size());
        assertTrue(Store.text(sign, "endTime").isEmpty());
    }

    @Test
    public void signsOutAfterTheSignInDayEnds() throws Exception {
        // A past sign-in date makes the run sign out: the record gets status 1 and an end time,
        // the local points are cleared and the service stops itself.
        PreferencesUtils.putValue(context(), "time", "signtime", "2026-01-01");
        UploadPointService service = start();
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("1", Store.text(sign, "stu"));
        assertTrue(!Store.text(sign, "endTime").isEmpty());
        assertTrue(DataSupport.findAll(DBPointBean.class).isEmpty());
    }
}
