/*
 * Column names for the queued group-activity table built by QueueGroupActivityModel. It has the
 * same queue bookkeeping fields as QueueAddBlogItem, plus activity details such as begin time,
 * subject, summary, location, poi and remind time.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class QueueGroupActivityItem implements BaseColumns {
	
	// GroupId
    public static final String GROUP_ID = "groupId";
    // 总状态
    public static final String SEND_STATUS = "sendStatus";
    // 总共的请求条数
    public static final String TOTAL_COUNT = "totalCount";
    // 失败的个数
    public static final String FAIL_COUNT = "failCount";

    public static final String RESEND_ENABLE = "resendEnable";
    // 类型
    public static final String REQUEST_TYPE = "requestType";
    // publish_time
    public static final String PUBLISH_TIME = "publishTime";
   
    public static final String REQUEST_LIST = "requestList";
    
    public static final String BEGIN_TIME = "begin_time";
    
    public static final String ACTIVITY_SUBJECT = "activity_subject";
    
    /**
     * The column string is "lsb_group_id", which differs from the constant name, so queries must
     * use the constant.
     */
    public static final String LBS_GROUP_ID = "lsb_group_id";
    
    public static final String ACTIVITY_SUMMARY = "activity_summary";
    
    public static final String ACTIVITY_LOCATION = "activity_location";
    
    public static final String ACTIVITY_POI = "activity_poi";
    
    /**
     * Stored as INTEGER, while BEGIN_TIME and PUBLISH_TIME are LONG.
     */
    public static final String ACTIVITY_REMIND_TIME = "activity_remind_time";
}
