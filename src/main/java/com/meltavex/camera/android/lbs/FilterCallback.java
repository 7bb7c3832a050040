package com.meltavex.camera.android.lbs;

/**
 * Told whether a location request succeeded.
 */
public interface FilterCallback {
    public void onFilter(boolean result);
}
