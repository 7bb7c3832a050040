/*
 * Labels for the situations in which playback starts or is retried.
 */
package com.meltavex.camera.android.live.player;

public  enum ReTryState {
	
	/**
	 * 进入直播间第一次直播
	 * */
	NeverBeginPlay ,
	/**返回到前台
	 * */
	FromBackground ,
	SwitchNetModel,
	/**
	 * 换台
	 * */
	OnFlingModel;
	
}
