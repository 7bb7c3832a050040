/*
 * Countdown listener for the lucky bag. Every non-negative tick marks it unbuyable until the tick
 * reaches 0, which persists and sets canBuy true; each tick is then broadcast with its count and
 * canBuy.
 */
package com.meltavex.camera.android.live.util;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.LiveMallGiftAdapter;
import com.meltavex.camera.android.settingManager.SettingManager;

class LuckyBagUtil$1 implements LiveTimeCounterUtil$UpdateUi {
	private LuckyBagUtil owner;

	LuckyBagUtil$1(final LuckyBagUtil owner) {
		this.owner = owner;
	}

	@Override
	public final void onTick(final long downTime) {
		// Negative values are ignored, which leaves canBuy untouched.
		if (downTime < 0) {
			return;
		}
		owner.canBuy = false;
		if (downTime == 0) {
			SettingManager.getInstance().setCanBuyLuckyBag(true);
			owner.canBuy = true;
		}
		final Intent intent = new Intent(
				LiveMallGiftAdapter.ACTION_UPDATE_LUCKY_BAG_TIME_DOWN);
		intent.putExtra("downTime", downTime);
		intent.putExtra("canBuyLuckyBag", owner.canBuy);
		// Prefers the activity while its weak reference still holds one, and falls back to the
		// application context otherwise.
		if (owner.activityRef != null && owner.activityRef.get() != null) {
			this.owner.activityRef.get().sendBroadcast(intent);
		} else {
			if (RenrenApplication.getContext() != null) {
				RenrenApplication.getContext().sendBroadcast(intent);
				return;
			}
		}
	}
}
