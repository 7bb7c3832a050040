/*
 * Describes the target of a history fetch: the session, its source and a message key, which
 * fetchHistory reads.
 */
package com.meltavex.camera.android.network.talk.actions;

import com.meltavex.camera.android.network.talk.db.MessageSource;

/**
 * 拉取历史记录的接口
 * 
 */
public interface IObtainHistory {
	/**
	 * 对方uid
	 */
	public String getSessionId();

	/**
	 * 消息来源
	 */
	public MessageSource getSource();

	/**
	 * 需要拉取的key
	 */
	public String getMsgkey();

	/**
	 * When false, fetchHistory ignores the local rows and always asks the server.
	 */
	public boolean isValid();
}
