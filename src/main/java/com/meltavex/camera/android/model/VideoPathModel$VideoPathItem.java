/*
 * Column names for the video path table: a video id, its path and a time, plus _ID from
 * BaseColumns.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class VideoPathModel$VideoPathItem implements BaseColumns {

    /**
    * video id
    */           
    public static final String VIDEO_ID = "videoId";

    /**
    * video path
    */           
    public static final String VIDEO_PATH = "videoPath";
    
    public static final String TIME = "time";
}
