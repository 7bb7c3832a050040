/*
 * Tags one retry request with an id and a running flag, which retry checks before resuming.
 */
package com.meltavex.camera.android.live.player;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 记录单个重试事件的版本
 * */
public class RetryVersion {


	public  RetryVersion(long versionId){
		this.versionId = versionId;
	}
	/**
	 * 重试版本号
	 * */
	public long versionId = 0L;
	
	public AtomicBoolean running = new AtomicBoolean(false);
}
