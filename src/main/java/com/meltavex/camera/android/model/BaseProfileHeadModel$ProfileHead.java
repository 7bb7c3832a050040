package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class BaseProfileHeadModel$ProfileHead implements BaseColumns {
        /** profile content */
        public static final String CONTENT = "content";
        /** network */
        public static final String NETWORK = "network";
        /** userid */
        public static final String USER_ID = "user_id";
        /** isfriend */
        public static final String IS_FRIEND = "is_friend";
        /** friendcount */
        public static final String FRIEND_COUNT = "friend_count";
        /** visitor count */
        public static final String VISITOR_COUNT = "visitor_count";
        /** isstar */
        public static final String IS_STAR = "is_star";
        /** pagetype */
        public static final String PAGE_TYPE = "pageType";
        /** page hot */
        public static final String PAGE_HOT = "pageHot";
        /** pageischecked */
        public static final String PAGE_CHECKED = "pageChecked";
        /** page desc */
        public static final String PAGE_DESC = "desc";
        /** page watchers count */
        public static final String PAGE_WATCHERS_COUNT = "pageWatchersCount";
        /** page is fan */
        public static final String PAGE_ISFAN = "pageIsFan";
        /** page basic info */
        public static final String PAGE_BASIC_INFO = "pageBasicInfo";
        /** page pageDetailInfo */
        public static final String PAGE_DETAIL_INFO = "pageDetailInfo";
        /** year */
        public static final String YEAR = "year";
        /** month */
        public static final String MONTH = "month";
        /** day */
        public static final String DAY = "day";
        /** user name */
        public static final String USER_NAME = "user_name";
        /** is_default_head */
        public static final String IS_DEFAULT_HEAD = "is_default_head";
        /** personal_info */
        public static final String PERSONAL_INFO = "personal_info";
        /** contact_info */
        public static final String CONTACT_INFO = "contact_info";
        /** user sign */
        public static final String USER_SIGN = "user_sign";
        /** gender */
        public static final String GENDER = "gender";
        /** school_info */
        public static final String SCHOOL_INFO = "school_info";
        /** UGC blog count */
        public static final String UGC_BLOG_COUNT = "blog_count";
        /** UGC album count */
        public static final String UGC_ALBUM_COUNT = "album_count";
        /** UGC status count */
        public static final String UGC_STATUS_COUNT = "status_count";
        /** UGC collection count */
        public static final String UGC_COLLECTION_COUNT = "collection_count";
        /** UGC share count */
        public static final String UGC_SHARE_COUNT = "share_count";
        /** head url */
        public static final String HEAD_URL = "head_url";
        /** big head url */
        public static final String LARGE_URL = "large_url";
        /** tiny head url */
        public static final String TINY_HEAD_URL = "tiny_head_url";
        /** work_info */
        public static final String WORK_INFO = "work_info";
        /** share_friend_count */
        public static final String SHARE_FRIEND_COUNT = "share_friend_count";
        /** vip stat */
        public static final String VIP_STAT = "vip_stat";
        /** vip icon */
        public static final String VIP_URL = "vip_icon_url";
        /** vip level */
        public static final String VIP_LEVEL = "vip_level";
        /** region info */
        public static final String REGION_INFO = "region_info";
        /** hometown_province */
        public static final String HOMETOWN_PROVINCE = "hometown_province";
        /** hometown_city */
        public static final String HOMETOWN_CITY = "hometown_city";
        /** profile cover **/
        public static final String Cover = "cover";
    }
