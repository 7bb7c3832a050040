/*
 * Keyboard visibility callback registered on the root layout in initSelectedBar. While the soft
 * keyboard is shown, it hides the selected-friends bar, and it restores the bar when the keyboard
 * hides. Each change is posted through the application handler instead of touching the views
 * inside the size callback.
 */
package com.meltavex.camera.android.friends.blacklist;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.FriendsFrameLayout$OnSizeChangeCallBack;

/**
 * 根据软键盘显示与否切换下方照片栏
 */
class AddToBlackListFragment$2 implements FriendsFrameLayout$OnSizeChangeCallBack {
	
	final AddToBlackListFragment fragment;
	
	AddToBlackListFragment$2(AddToBlackListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onSoftKeyboardShow() {
		RenrenApplication.getApplicationHandler().post(new AddToBlackListFragment$2$2(this));
	}

	@Override
	public final void onSoftKeyboardHide() {
		RenrenApplication.getApplicationHandler().post(new AddToBlackListFragment$2$1(this));
	}
}
