/*
 * One splash ad entry, filled by WelcomeAD.parseADData and written back by saveADData.
 */
package com.meltavex.camera.android.data;

public class WelcomeADData {
	public long adgroup_id;
	public long creative_id;
	public String pic_url;
	public String ext1;
	public String ext2;
	
	public long datetime;	// 广告投放日期，格式yyyyMMdd
	
	/**
	 * Used as milliseconds; WelcomeAD clamps it to between 200 and 300000.
	 */
	public int show_time;	// pic显示时间
}
