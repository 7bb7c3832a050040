// Stand-in for the device's camera profiles (the media profiles that android.media.CameraProfile reads through its
// native part), which a host without a device lacks: a Robolectric shadow (registered in robolectric.properties)
// that gives each camera the three JPEG encoding quality levels of Android's default media profiles (low, medium,
// high: 70, 80, 95).
package localdevice;

import android.media.CameraProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CameraProfile.class)
public class ShadowCameraProfile {
    private static final int[] LEVELS = {70, 80, 95};

    @Implementation
    protected static int native_get_num_image_encoding_quality_levels(int cameraId) {
        return LEVELS.length;
    }

    @Implementation
    protected static int native_get_image_encoding_quality_level(int cameraId, int index) {
        return LEVELS[index];
    }
}
