/*
 * Turns raw sensor orientation updates into quarter-turn angles and stores them directly in the
 * manager's currentOrientation field, which takePicture and the save crop read later; the manager
 * enables this listener when settings are applied and disables it on release.
 */
package com.meltavex.camera.android.live.preview;

import android.content.Context;
import android.view.OrientationEventListener;

class LivePreCameraManager$CameraOrientationEventListener extends
    OrientationEventListener {
/**
 * Written on every known orientation event, so it must be non-null before the listener is enabled.
 */
private LivePreCameraManager manager;

public LivePreCameraManager$CameraOrientationEventListener(LivePreCameraManager manager,
        Context context) {
    super(context);

    this.manager = manager;
}

@Override
public void onOrientationChanged(int orientation) {
    new StringBuilder("onOrientationChanged orientation = ").append(orientation);
    // Snaps to the nearest quarter turn: 314 → 359/90=3 → 270, 350 → 395/90=4 → 360%360 → 0.
    // ORIENTATION_UNKNOWN (-1) keeps the last known orientation.
    if (orientation == ORIENTATION_UNKNOWN) {
        return;
    }
    manager.currentOrientation = (orientation + 45) / 90 * 90 % 360;
    new StringBuilder("onOrientationChanged mCurrentOrientation = ").append(manager.currentOrientation);
}

}
