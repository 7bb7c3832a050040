/*
 * Rebuilds the settings view with pendingReload set, so group members are read from the database.
 * If the grid is not mapped yet, the flag stays true and onResume reloads later.
 */
package com.meltavex.camera.android.chat;

class ChatSettingFragment$ReloadUI implements Runnable{
	private ChatSettingFragment fragment;
	ChatSettingFragment$ReloadUI(ChatSettingFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.pendingReload = true;
		if (fragment.mGridView!=null) {
			fragment.initView();
			fragment.pendingReload = false;
		}
	}
}
