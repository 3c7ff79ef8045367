/*
 * Gives tests a fixed device position. It grants both location permissions, sets a GPS last-known
 * fix in the shadow LocationManager, then has the application run initLocation again so the app
 * starts from that fix.
 */
package com.lorleria.gartedex.sign;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lorleria.gartedex.MyApplation;

import org.robolectric.RuntimeEnvironment;

/** Puts the device at a place: a GPS fix in Android's LocationManager, read by the app's location client. */
final class Device {
    private Device() {
    }

    static void at(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the fix is stored, so a permission check in the app finds
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time so it reads as fresh.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // initLocation runs after the fix is stored, so the location client starts from this
        // position.
        MyApplation.getInstance().initLocation();
    }
}
