/*
 * Base model of a downloadable emotion package, holding its id, name, URL, thumbnail, download
 * progress and status. New instances start with status 2 (statusFailed) and progress 0.
 */
package com.meltavex.camera.android.ui.emotion.common;

/**
 * A downloadable emotion package.
 */
public class DIYEmotionPackage {

    private static int    statusNone     = 0;
    private static int    statusRunning  = 1;
    private static int    statusFailed   = 2;
    public String bigThumb;
    public String downloadUrl;
    public int    id;
    public int mProgress;
    public int mStatus;
    public String         name;
    private String        extraInfo;
    private String        previewUrl;

    public DIYEmotionPackage() {

        mStatus = statusFailed;
        mProgress = 0;
        id = 0;
    }
}
