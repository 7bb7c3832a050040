/*
 * Creates NetTasks bound to the manager's context and hands each one to a timer. getInstance
 * builds a new manager, and with it a new SingleTaskTimer, on every call, so tasks from different
 * instances go to different timers. shutdown closes only this instance's timer.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.Context;

/**
 * 此类为网络任务管理器
 * 
 */
public class Net_TaskManager {
	private Context context;
	/** 任务解析定时器 **/
	private ParentTimer timer;

	private Net_TaskManager(Context context) {
		this.context = context;
		timer = new SingleTaskTimer();

	}

	public static Net_TaskManager getInstance(Context context) {
		return new Net_TaskManager(context);
	}

	/**
	 * 创建网络任务并向队列插入任务。
	 * 
	 * @param listener
	 *            监听器
	 * @param rd
	 *            请求数据对象
	 * @return mNetTask
	 */
	public final synchronized NetTask createTask(NetMessageUpdata listener,
			Http_RequestData rd) {
		// Synchronized so that concurrent callers schedule their tasks one at a time; the task is
		// returned so the caller can cancel it or read its request.
		NetTask mNetTask = new NetTask(listener, rd, context);
		timer.schedule(mNetTask);
		return mNetTask;
	}

	/**
	 * 停止定时器
	 */
	public final void shutdown() {
		if(timer!=null){
			timer.close();
		}
	}

}
