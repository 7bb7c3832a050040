/*
 * Plain holder for a live activity's id, title, content and time span.
 */
package com.meltavex.camera.android.live.model;

public class LiveActivityInfo {
    public String title;
    public String content;
    public int id;
    public long startTime;
    public long endTime;
}
