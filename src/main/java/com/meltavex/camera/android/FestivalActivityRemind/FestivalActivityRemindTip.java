/*
 * Holds one remind tip. findActiveTip skips it when dismissed or outside startTime to endTime.
 */
package com.meltavex.camera.android.FestivalActivityRemind;

public class FestivalActivityRemindTip {
	public long startTime;
	public long endTime;
	public String picUrl;
	public String actUrl;
	public int id;
	public boolean dismissed;
	
}
