/*
 * Receives recorder state changes through onStateChanged; seven integer state codes, 0 to 6, are
 * defined.
 */
package com.meltavex.camera.android.live.recorder;

public interface OnLiveRecorderCallback {
    public static final int STATE_CODE_0 = 0;
    public static final int STATE_CODE_1 = 1;
    public static final int STATE_CODE_2 = 2;
    public static final int STATE_CODE_3 = 3;
    public static final int STATE_CODE_4 = 4;
    public static final int STATE_CODE_5 = 5;
    public static final int STATE_CODE_6 = 6;

    void onStateChanged(int stateCode);
}
