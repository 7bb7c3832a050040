/*
 * Base for a cancellable unit of work. A runner records its thread with setThread, cancel marks
 * the task once and interrupts that thread, and reset clears the thread, the flag and the time so
 * the object can run again.
 */
package com.meltavex.camera.android.soundUGCPublisher;

abstract class MyTask {
	/** 执行而前的线程 */
	private Thread workerThread;
	/** 记录任务最后一次执行时间 */
	private long lastTime;
	/** 缓存任务是否被取消 */
	protected boolean isCancel;
	
	final void setThread(Thread thread) {
		this.workerThread=thread;
	}

	final long getLastTime(){
		return lastTime;
	}
	
	final void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	
	public void cancel(){
		if(!isCancel){
			isCancel=true;
			if(workerThread!=null){
				workerThread.interrupt();
			}
		}
	}
	
	public void reset(){
		workerThread = null;
		isCancel = false;
		lastTime = 0;
	}
	/** 执行任务 */
	public abstract void execute();
	 
	public abstract void onPrepare();
	/** 释放连接 */
	public abstract void releaseHttp();
	

}
