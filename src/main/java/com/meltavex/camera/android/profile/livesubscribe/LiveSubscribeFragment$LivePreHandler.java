/*
 * Runs the publish sequence on the handler's thread. Message 1 uploads the cover, 2 publishes the
 * preview, 3 parses msg.obj into a result code for handleResult, and 1000 hides progress. The
 * fragment is held only through the given reference, so messages arriving after it is cleared are
 * dropped.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.Reference;

class LiveSubscribeFragment$LivePreHandler extends Handler {

	private Reference<LiveSubscribeFragment> fragmentRef = null;

	public LiveSubscribeFragment$LivePreHandler(Reference<LiveSubscribeFragment> fragmentRef) {
		super();
		this.fragmentRef = fragmentRef;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LiveSubscribeFragment fragment = fragmentRef.get();
		if (fragment != null) {
			switch (msg.what) {
			case 1:
				fragment.uploadCover();
				break;
			case 2:
				fragment.publishLivePreview();
				break;
			case 3:
				int result = 0;
				try {
					// If obj does not parse, result stays 0, which handleResult treats as success.
					result = Integer.parseInt(msg.obj.toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				fragment.handleResult(result);
				break;
			case 1000:
				fragment.hideProgress();
				break;
			}
		}
	}
}
