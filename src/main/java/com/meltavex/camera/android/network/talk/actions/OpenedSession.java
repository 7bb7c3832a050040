/*
 * Mutable record of a session the UI has shown: its id, its source and how many times it was shown
 * since SessionRecevier last reset the counts.
 */
package com.meltavex.camera.android.network.talk.actions;

import com.meltavex.camera.android.network.talk.db.MessageSource;

/**
 * 被打开过的session类
 */
public class OpenedSession {
	public String id = "";
	public MessageSource source = MessageSource.SINGLE;
	/**
	 * Zero makes SessionRecevier request messages from the server on the next show.
	 */
	public int openCount = 0;
	private volatile boolean downloading = false;

	public OpenedSession() {}

	public OpenedSession(String id, MessageSource source) {
		this();
		this.id = id;
		this.source = source;
	}

	@Override
	public String toString() {
		return "OpenedSession{" + "id='" + id + '\'' + ", source=" + source + ", openCount=" + openCount + ", isDownloading="
				+ downloading + '}';
	}
}
