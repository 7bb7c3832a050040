/*
 * Runnable that adds one chat model to an adapter's list view. When the adapter is null, run does
 * nothing.
 */
package com.meltavex.camera.android.chat;

final class ChatMessageModel$10 implements Runnable {
	private ChatListAdapter adapter; 
	private ChatMessageModel model;

	ChatMessageModel$10(ChatListAdapter adapter, ChatMessageModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public final void run() {
		if(adapter!=null){
			 new StringBuilder("adapter hashcode ---").append(adapter.hashCode());
			adapter.addMessageToListView(model, true);
		}
	}
}
