/*
 * Maps advert type codes to Chinese display labels and scales short codes to full type codes.
 * TYPE_NAMES is filled once, in the static initializer, from the type constants and wrapped
 * read-only. Later changes to those non-final constants therefore don't alter it. toTypeCode
 * multiplies by BASE_MULTIPLIER, the scale every constant uses.
 */
package com.meltavex.camera.android.newsfeed.insert;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NewsfeedInsertType {
	
    private static final int BASE_MULTIPLIER = 100000;
    
    /**
     * Each code is a short code times BASE_MULTIPLIER, for example 321 * 100000 = 32100000;
     * NewsfeedInsertFactory.parseAdvert switches on these values.
     */
    private static int NEWSFEED_INSERT_HOT_ACTIVITY  = 32100000;
    private static int NEWSFEED_INSERT_GAME          = 32300000;
    private static int NEWSFEED_INSERT_APP           = 34000000;
    private static int NEWSFEED_INSERT_BIG_APP       = 34200000;
    private static int NEWSFEED_INSERT_BRAND_BANNER  = 34400000;
    private static int NEWSFEED_INSERT_BRAND_VIDEO   = 34600000;
    private static int NEWSFEED_INSERT_VALUE_ADD     = 34800000;
    private static int NEWSFEED_INSERT_MULTI_ALLIANCE_VIDEO     = 37200000;
    private static int NEWSFEED_INSERT_BAIDU_NATIVE  = 41100000;
    
    /**
     * Read-only: put or remove throws UnsupportedOperationException; a lookup of an unlisted code
     * returns null.
     */
    public static final Map<Integer,String> TYPE_NAMES;

    static {
        Map<Integer,String> map = new HashMap<Integer,String>();
            map.put(NEWSFEED_INSERT_HOT_ACTIVITY,  "热门活动");
            map.put(NEWSFEED_INSERT_GAME,          "游戏");
            map.put(NEWSFEED_INSERT_APP,           "小图");
            map.put(NEWSFEED_INSERT_BIG_APP,       "大图");
            map.put(NEWSFEED_INSERT_BRAND_BANNER,  "品牌横插");
            map.put(NEWSFEED_INSERT_BRAND_VIDEO,   "品牌视频");
            map.put(NEWSFEED_INSERT_VALUE_ADD,     "增值");
            map.put(NEWSFEED_INSERT_MULTI_ALLIANCE_VIDEO,      "多盟视频");
            map.put(NEWSFEED_INSERT_BAIDU_NATIVE,      "百度原生");
            
            
            TYPE_NAMES = Collections.unmodifiableMap(map);
    }
    
    /**
     * Builds a new read-only map with the same entries as TYPE_NAMES on each call.
     */
    private static Map<Integer, String> buildTypeNames() {
		Map<Integer,String> map = new HashMap<Integer,String>();
		map.put(NEWSFEED_INSERT_HOT_ACTIVITY,  "热门活动");
		map.put(NEWSFEED_INSERT_GAME,          "游戏");
		map.put(NEWSFEED_INSERT_APP,           "小图");
		map.put(NEWSFEED_INSERT_BIG_APP,       "大图");
		map.put(NEWSFEED_INSERT_BRAND_BANNER,  "品牌横插");
		map.put(NEWSFEED_INSERT_BRAND_VIDEO,   "品牌视频");
		map.put(NEWSFEED_INSERT_VALUE_ADD,     "增值");
		map.put(NEWSFEED_INSERT_MULTI_ALLIANCE_VIDEO,      "多盟视频");
		map.put(NEWSFEED_INSERT_BAIDU_NATIVE,      "百度原生");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * For example 411 gives 41100000, equal to NEWSFEED_INSERT_BAIDU_NATIVE; results are exact
	 * only for typeCode from -21474 to 21474, beyond which the int product overflows.
	 */
	public static int toTypeCode(int typeCode) {
        return  typeCode  * BASE_MULTIPLIER;
    }
}
