/*
 * List view for chat screens that sets the chat header background in every constructor. Whenever
 * its size changes, it selects the position equal to its adapter's item count and hides the
 * selector.
 */
package com.meltavex.camera.android.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.view.ScrollOverListView;

public class ChatListView extends ScrollOverListView {

	public ChatListView(Context context) {
		super(context);
		setHeadBg(R.color.chat_head_bg);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHeadBg(R.color.chat_head_bg);
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setHeadBg(R.color.chat_head_bg);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(getAdapter() != null){
			setSelection(getAdapter().getCount());
		}
		// The selector is hidden after every size change, whether or not an adapter is set.
		getSelector().setVisible(false, false);
	}

}
