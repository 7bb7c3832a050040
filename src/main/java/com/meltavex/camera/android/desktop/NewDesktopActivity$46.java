package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewDesktopActivity$46 extends BroadcastReceiver {
	private NewDesktopActivity desktopActivity;
	NewDesktopActivity$46(NewDesktopActivity activity) {
		this.desktopActivity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(LiveToGetShareCodeView.dismissShareCodeAction)) {
			// A missing extra counts as false, which unblocks the gift prompt.
			if(intent.getBooleanExtra("share_code_dialog_show", false)) {
				desktopActivity.isGiftPromptBlocked.set(true);
			} else {
				desktopActivity.isGiftPromptBlocked.set(false);
				// Once unblocked, showGiftPrompt runs only if the prompt has not been shown and a
				// sign-in request is pending.
				if(!desktopActivity.isGiftPromptShown.get()) {
					if(desktopActivity.isSignInRequesting.get()) {
						desktopActivity.showGiftPrompt();
					}
				}
			}
		}
	}
}
