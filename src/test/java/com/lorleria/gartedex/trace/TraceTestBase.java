package com.lorleria.gartedex.trace;

import com.lorleria.gartedex.support.AppTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

import java.lang.reflect.Field;

/**
 * Screens of earlier tests stay registered on EventBus's default bus (Robolectric keeps statics
 * between tests); each trace test starts with a new default bus so only its own screens get the
 * popups' events.
 */
public abstract class TraceTestBase extends AppTestSupport {

    @Before
    public void newEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
