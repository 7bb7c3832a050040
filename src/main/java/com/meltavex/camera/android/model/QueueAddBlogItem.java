/*
 * Column names for the queued blog-post table built by QueueAddBlogModel. groupId is the unique
 * key. requestList and fakeFeed are stored as TEXT, and the count and status fields as INTEGER.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class QueueAddBlogItem implements BaseColumns {
	
	// GroupId
    public static final String GROUP_ID = "groupId";
    // 总状态
    public static final String SEND_STATUS = "sendStatus";
    // 总共的请求条数
    public static final String TOTAL_COUNT = "totalCount";
    // 失败的个数
    public static final String FAIL_COUNT = "failCount";

    /**
     * Stored as INTEGER by QueueAddBlogModel.
     */
    public static final String RESEND_ENABLE = "resendEnable";
    // 类型
    public static final String REQUEST_TYPE = "requestType";
    // publish_time
    public static final String PUBLISH_TIME = "publishTime";
    // location
    public static final String LOCATION = "location";
    
    public static final String TITLE = "title";
    
    public static final String CONTENT = "content";
    
    public static final String ASS_ID = "ass_id";
    
    /**
     * The constant name uses CAMUPS while the column string is "share_2_campus_new"; queries must
     * use the constant's value.
     */
    public static final String SHARE_2_CAMUPS_NEW = "share_2_campus_new";
    
    public static final String SCHOOL_ID = "school_id";
    
    /**
     * Held as a TEXT column; this class defines only the name, not how the list is encoded.
     */
    public static final String REQUEST_LIST = "requestList";

    
    /**
     * Also a TEXT column, written last in the CREATE statement.
     */
    public static final String FAKE_FEED = "fakeFeed";
}
