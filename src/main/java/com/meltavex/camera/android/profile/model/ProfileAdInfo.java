/*
 * Plain mutable holder of ad fields with no logic; start and end times are kept as strings, and
 * clickability and enabled state as booleans.
 */
package com.meltavex.camera.android.profile.model;

public class ProfileAdInfo {

    public String  id;
    public String  title;
    public String  content;
    public String  type;
    public String  extraInfo;
    public String  startTime;
    public String  endTime;
    public String  jumpUrl;
    public String  picUrl;
    public String  imageUrl;
    public boolean isClickable;

    public boolean isEnabled;
    public String downloadUrl;
    public String actionUrl;
}
