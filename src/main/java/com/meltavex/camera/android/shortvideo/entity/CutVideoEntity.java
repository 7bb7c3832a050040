/*
 * Holds cut-video timing in one process-wide, double-checked singleton. setCutTime derives
 * duration in milliseconds, frames per second and milliseconds per frame from a length in seconds
 * and the total frame count. Call setCutVideoFpsAll first, because setCutTime reads
 * cutVideoFpsAll.
 */
package com.meltavex.camera.android.shortvideo.entity;

public class CutVideoEntity {

    private String cutVideoPicPath;
    private String cutVideoAudioPath;
    private int cutVideoTime;
    private int cutVideoFpsAll;
    private int cutVideoFps;
    private double cutTime;
    /**
     * Milliseconds per frame, from integer division in setCutTime, so the fractional part is lost.
     */
    private double timeOneFps;// time(ms)
    private static CutVideoEntity instance = null;

    public static CutVideoEntity getInstance() {
        if (instance == null) {
            synchronized (CutVideoEntity.class) {
                if (instance == null) {
                    instance = new CutVideoEntity();
                }
            }
        }
        return instance;
    }

    public final int getCutVideoTime() {
        return cutVideoTime;
    }

    public final int getCutVideoFpsAll() {
        return cutVideoFpsAll;
    }

    public final int getCutVideoFps() {
        return cutVideoFps;
    }

    public final double getCutTime() {
        return cutTime;
    }

    public final void setCutVideoFpsAll(int fpsValue) {
        cutVideoFpsAll = fpsValue;
        String str = "CutVideoEntity cutVideoFpsAll==";
        new StringBuilder().append(str).append(fpsValue);
    }

    /**
     * Example with cutVideoFpsAll 150 and timeValue 6.0: cutVideoTime is 6000, cutVideoFps is
     * (int)(150 / 6.0) = 25, and timeOneFps is 6000 / 150 = 40. With cutVideoFpsAll still 0, the
     * int division for timeOneFps throws ArithmeticException.
     */
    public final void setCutTime(double timeValue) {
        cutTime = timeValue;
        String str = "CutVideoEntity cutTime==";
        new StringBuilder().append(str).append(timeValue);
        //(ms)
        setCutVideoTime((int) (timeValue * 1000));
        //fps
        setCutVideoFps((int) (cutVideoFpsAll / timeValue));
        //(ms)
        setTimeOneFps((cutVideoTime / cutVideoFpsAll));

    }

    private String getCutVideoPicPath() {
        return cutVideoPicPath;
    }

    private String getCutVideoAudioPath() {
        return cutVideoAudioPath;
    }

    private double getTimeOneFps() {
        return timeOneFps;
    }

    private void setCutVideoPicPath(String value) {
        String str = "CutVideoEntity cutVideoPicPath==";
        new StringBuilder().append(str).append(value);
        cutVideoPicPath = value;
    }

    private void setCutVideoAudioPath(String value) {
        String str = "CutVideoEntity cutVideoAudioPath==";
        new StringBuilder().append(str).append(value);
        cutVideoAudioPath = value;
    }

    private void setCutVideoTime(int value) {
        String str = "CutVideoEntity cutVideoTime==";
        new StringBuilder().append(str).append(value);
        cutVideoTime = value;
    }

    private void setCutVideoFps(int value) {
        String str = "CutVideoEntity cutVideoFps==";
        new StringBuilder().append(str).append(value);
        cutVideoFps = value;
    }

    private void setTimeOneFps(double value) {
        String str = "CutVideoEntity timeOneFps==";
        new StringBuilder().append(str).append(value);
        timeOneFps = value;
    }

}
