package com.meltavex.camera.android.lookaround;

import java.util.ArrayList;

/**
 * 热点和每日热点事件或者数据处理接口
 */
public interface HotSpotUtil$onHotSpotListener {
	/**
	 * 获取缓存的数据
	 * @param type 数据的类型
	 * @return 缓存列表
	 */
	ArrayList<LookAroundFeedItem> getCachedList(int type);
	
	/**
	 * 获取最新或者最后一条数据的时间
	 * @param isAdd boolean值，是否为追加数据
	 * @return long型的时间
	 */
	long getLastFeedTime(boolean isAdd);
}
