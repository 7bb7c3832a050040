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
		// Equal times give -1 and the method never returns 0, so ties keep no defined order.
		if(i.createTime < j.createTime){
			return 1;
		} else { 
			return -1;
		}
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		LookAroundFeedItem i = (LookAroundFeedItem) lhs;  
		LookAroundFeedItem j = (LookAroundFeedItem) rhs; 
		return compareByTime(i, j);
	}
}
