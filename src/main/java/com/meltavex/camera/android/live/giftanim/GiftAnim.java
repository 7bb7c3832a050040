/*
 * Filters gift animation items on the UI thread and forwards those with a non-empty actUrl to a
 * GiftAnimManager created with the activity. setGiftUrl and enqueueAll both go through addItem.
 */
package com.meltavex.camera.android.live.giftanim;

import android.app.Activity;
import android.text.TextUtils;

public class GiftAnim implements IGiftAnim {
	private Activity mActivity;
	private String TAG;
	GiftAnimManager animManager;

	public GiftAnim(Activity activity) {
		this.mActivity = activity;
		this.animManager = new GiftAnimManager(activity);
	}

	private void dispatch(GiftAnimItem giftAnimItem) {
		if (this.animManager == null || giftAnimItem == null) {
			return;
		}
		this.animManager.addItem(giftAnimItem);
	}

	public static boolean hasUrl(String str) {
		// True for both null and zero-length strings.
		return !TextUtils.isEmpty(str);
	}

	@Override
	public final void addItem(GiftAnimItem giftAnimItem) {
		if (this.mActivity == null) {
			return;
		}
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Items with a null or empty actUrl are dropped here, including those that
				// setGiftUrl builds from an empty URL.
				if (giftAnimItem != null && hasUrl(giftAnimItem.actUrl)) {
					dispatch(giftAnimItem);
				}
			}
		});
	}

	public final void enqueueAll(GiftAnimItem[] giftAnimItemArr) {
		if (giftAnimItemArr != null) {
			for (GiftAnimItem giftAnimItem : giftAnimItemArr) {
				if (giftAnimItem != null) {
					addItem(giftAnimItem);
				}
			}
		}
	}

	@Override
	public final void setGiftUrl(String actUrl) {
		GiftAnimItem giftAnimItem = new GiftAnimItem();
		giftAnimItem.actUrl = actUrl;
		addItem(giftAnimItem);
	}
}
