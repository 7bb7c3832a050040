/*
 * Grid item listener that leaves delete mode. In mode 1, a tap at or past getMemberCount, meaning
 * the add, remove or padding cells after the members, switches the adapter back to mode 0 and
 * redraws it. For example, with 5 members a tap on position 5 or higher exits.
 */
package com.meltavex.camera.android.chat;

import android.view.View;
import android.widget.AdapterView;

class ChatSettingFragment$4 implements AdapterView.OnItemClickListener {
	private ChatSettingFragment fragment;

	ChatSettingFragment$4(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChatSettingFragment$GroupMembersAdapter adapter = ((ChatSettingFragment$GroupMembersAdapter) this.fragment.mGridView.getAdapter());
		if(adapter.getMode() == 1 && position >= adapter.getMemberCount()) {
			adapter.setMode(0);
			adapter.notifyDataSetChanged();
		}
	}
}
