/*
 * Plain mutable holder for one group activity: its name, start and end as date strings with
 * separate hours, ids, description, organizer, location, links, creation time and state.
 */
package com.meltavex.camera.android.lbsgroup.activities;

public class ActivityDataWapper {
    public String activityName;
    public String startDate;
    public int startHour;
    public String endDate;
    public int endHour;
    public long activityId;
    public String activityDescription;
    public String organizerName;
    public String location;
    public long groupId;
    public String detailUrl;
    public String coverUrl;
    public long createTime;
    public int state;
}
