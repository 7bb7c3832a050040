/*
 * Mutable settings holder whose defaults are a method count of 2, thread info shown, an offset of
 * 0 and level FULL. Each setter returns this so calls can be chained, and only setLogLevel can be
 * reached from outside the class, within this package.
 */
package com.meltavex.camera.utils.logger;

/**
 * 设置管理。
 * 
 */
public final class Settings {

	private int methodCount = 2;

	private boolean showThreadInfo = true;

	private int methodOffset = 0;

	private LogLevel logLevel = LogLevel.FULL;

	/**
	 * Package-private so Logger.start can switch the level; the given value is stored as is.
	 */
	final Settings setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
		return this;
	}

	/**
	 * 隐藏线程信息。
	 * 
	 * @see #showThreadInfo
	 */
	private Settings hideThreadInfo() {
		showThreadInfo = false;
		return this;
	}

	/**
	 * 设置额外显示的函数调用层级。
	 * 
	 * @see #methodCount
	 */
	private Settings setMethodCount(int methodCount) {
		this.methodCount = methodCount;
		return this;
	}

	/**
	 * 设置堆栈信息偏移值。
	 * 
	 * @see #methodOffset
	 */
	private Settings setMethodOffset(int offset) {
		methodOffset = offset;
		return this;
	}

	/**
	 * @see #methodCount
	 */
	public final int getMethodCount() {
		return methodCount;
	}

	/**
	 * @see #showThreadInfo
	 */
	public final boolean isShowThreadInfo() {
		return showThreadInfo;
	}

	/**
	 * @see #logLevel
	 */
	public final LogLevel getLogLevel() {
		return logLevel;
	}

	/**
	 * @see #methodOffset
	 */
	public final int getMethodOffset() {
		return methodOffset;
	}
}
