/*
 * Comparator that HotSpotUtil.parseHotList hands to Collections.sort so feed items run newest
 * first by createTime, the order that removeInvalid and addTimeTips depend on.
 */
package com.meltavex.camera.android.lookaround;

import java.util.Comparator;

/**
 * Orders items newest first.
 */
class HotSpotUtil$1 implements Comparator {
	private HotSpotUtil util;

	HotSpotUtil$1(HotSpotUtil hotSpotUtil) {
		super();
	}

	/**
	 * 按时间从新到旧排序
	 * @return 排序标志
	 */
	private static int compareByTime(LookAroundFeedItem i, LookAroundFeedItem j){
		// Equal times give 0.
		if(i.createTime < j.createTime){
			return 1;
		} else if(i.createTime > j.createTime){ 
			return -1;
		} else {
			return 0;
		}
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be LookAroundFeedItem, or these casts throw ClassCastException.
		LookAroundFeedItem i = (LookAroundFeedItem) lhs;  
		LookAroundFeedItem j = (LookAroundFeedItem) rhs; 
		return compareByTime(i, j);
	}
}
