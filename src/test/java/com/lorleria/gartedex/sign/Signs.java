/*
 * Builds sign records dated with the device's current date and inserts them into the backend's
 * "signs" table for tests to read back.
 */
package com.lorleria.gartedex.sign;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.backend.BackendServer;

/** Today's sign records put straight into the backend's data, as other workers' phones would. */
final class Signs {
    private Signs() {
    }

    static String today() {
        // Formats the current date as yyyy-MM-dd in the default time zone; start and end times
        // reuse it, so seeded records fall on today.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Each record starts at 08:00:00 at a fixed position with an empty points array; a null
     * endTime leaves it open, otherwise the time is appended to today's date, as with "11:00:00".
     * Returns the store's inserted object, from which callers read the id.
     */
    static JsonObject add(BackendServer backend, String userId, String farmId, String endTime) {
        JsonObject sign = new JsonObject();
        sign.addProperty("userId", userId);
        sign.addProperty("farmId", farmId);
        sign.addProperty("date", today());
        sign.addProperty("startTime", today() + " 08:00:00");
        sign.addProperty("startLatitude", "30.5001");
        sign.addProperty("startLongitude", "114.4021");
        if (endTime != null) {
            sign.addProperty("endTime", today() + " " + endTime);
        }
        sign.add("points", new JsonArray());
        return backend.store().insert("signs", sign);
    }
}
