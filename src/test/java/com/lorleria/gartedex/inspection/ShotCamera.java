package com.lorleria.gartedex.inspection;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** A camera whose shutter hands over the JPEG that the test put in front of it. */
@Implements(Camera.class)
public class ShotCamera extends ShadowCamera {
    static byte[] shot = new byte[0];
    /** The camera that took the last picture. */
    static ShotCamera last;

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        last = this;
        if (jpeg != null) {
            jpeg.onPictureTaken(shot, camera);
        }
    }
}
