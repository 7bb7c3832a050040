/*
 * Integer constants stored in searchMode and switched on by searchFromNet. MODE_ALL,
 * MODE_ALL_NEARBY and MODE_NEARBY_ALL are the combined modes, which request three results per
 * type, add a header on page one, and never page.
 */
package com.meltavex.camera.android.friends.search;

// 搜索模式
public interface SearchFriendManager$SearchMode {
        public static final int MODE_ALL = 0;

        public static final int MODE_PAGE = 1;

        public static final int MODE_FRIEND = 2;

        public static final int MODE_PAGE_LIST = 3;

        public static final int MODE_LBS_GROUP = 4;

        public static final int MODE_ALL_NEARBY = 5;

        public static final int MODE_ACCOUNT = 6;

        public static final int MODE_FRIEND_LIST = 7;

        public static final int MODE_FOCUS_PERSONAL = 8;

        public static final int MODE_FOCUS_ME = 9;

        public static final int MODE_NEARBY_ALL = 11;
        
        public static final int MODE_FOCUS_ME_BY_ID = 12;
}
