/*
 * Callback through which MessageUtils.fetchHistory delivers loaded history, or reports a failed
 * server request.
 */
package com.meltavex.camera.android.network.talk.actions;

import com.meltavex.camera.android.network.talk.db.module.MessageHistory;

import java.util.List;

public interface IGetHistoryMessage {
	public void onMessagesLoaded(List<MessageHistory> list);
	public void onLoadFailed();
}
