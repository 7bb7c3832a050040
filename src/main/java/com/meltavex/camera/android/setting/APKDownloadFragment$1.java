/*
 * Handler for the download page: message 0 refreshes the fragment's list adapter, and any other
 * code goes only to the base handler.
 */
package com.meltavex.camera.android.setting;

import android.os.Handler;
import android.os.Message;

class APKDownloadFragment$1 extends Handler {
	private APKDownloadFragment fragment;
	
	APKDownloadFragment$1(APKDownloadFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
