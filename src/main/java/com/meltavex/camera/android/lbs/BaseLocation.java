package com.meltavex.camera.android.lbs;

/**
 * Contract for location requests. Results are never returned; they arrive through
 * BaseLocationImpl.LocateStatusListener.
 */
public interface BaseLocation {
    // 默认超时(second)
    public static final int DEFAULT_TIMEOUT = 20;
    /**
     * Also in seconds, and equal to DEFAULT_TIMEOUT.
     */
    public static final int DEFAULT_TIMEOUT_ALT = 20;

    //locate.  alwaysNotify：为 true 时先尝试使用缓存中的定位结果
    void locate(boolean alwaysNotify, BaseLocationImpl.LocateStatusListener listener);

    void locateWithCallback(boolean alwaysNotify, BaseLocationImpl.LocateStatusListener listener, boolean allowCallback);

    void onConfigured();

    void enableLocate(boolean locate);

    void disableAutoLocate(boolean disable);

    /**
     * set locate request timeout
     */
    void setTimeoutSeconds(int seconds);

    /**
     * set locate options (1.locate accuracy 2.service bind time)
     *
     * @param highAccuracy: true for high accuracy, false for low accuracy
     * @param bindOnStart:  true will bind the service on client activity start
     */
    void setLocateOptions(boolean highAccuracy, boolean bindOnStart);
}
