/*
 * UI-thread step after ChatSettingFragment$8 loads the members. It passes the rebuilt list to the
 * adapter, attaches the adapter to the grid, redraws it and refreshes the member-count title.
 */
package com.meltavex.camera.android.chat;

class ChatSettingFragment$8$1 implements Runnable {
	private ChatSettingFragment$8 outer;

	ChatSettingFragment$8$1(ChatSettingFragment$8 outer) {
		super();
		this.outer = outer;
	}
	@Override
	public void run() {
		outer.fragment.membersAdapter.setData(this.outer.items);
		outer.fragment.mGridView.setAdapter(this.outer.fragment.membersAdapter);
		outer.fragment.membersAdapter.notifyDataSetChanged();
		outer.fragment.updateTitle();
	}
}
