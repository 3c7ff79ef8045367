/*
 * Listener interface that receives each new Location as it is delivered.
 */
package com.gartedex.utils;

import android.location.Location;

public interface LocationCallback {
    void onLocationChanged(Location location);
}
