package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface. The push service is not rebuilt: this one keeps what the
 * app tells it (whether it was initialised, the alias, the tags, the notification builders by
 * id) so that the app runs and tests can read it back. Pushes reach the app as the broadcast
 * Intents that the push service would send.
 */
public class JPushInterface {
    private static boolean initialized;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    private JPushInterface() {
    }

    /** JPush's own debug log; the stand-in logs nothing either way. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** The sequence number only pairs a request with JPush's answer; the tags are added at once. */
    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    public static synchronized void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** Stand-in only: whether init has run. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** Stand-in only: the alias last set, or null when none is set or it was deleted. */
    public static synchronized String currentAlias() {
        return alias;
    }

    /** Stand-in only: the tags added so far. */
    public static synchronized Set<String> currentTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    /** Stand-in only: the notification builder registered under this id, or null. */
    public static synchronized BasicPushNotificationBuilder currentPushNotificationBuilder(int builderId) {
        return builders.get(builderId);
    }
}
