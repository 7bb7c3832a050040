/*
 * Runs on the UI thread with the gift-status response. It copies up to eight gift URLs from
 * "halloweenGiftInfoList" into a fresh eight-slot array and stores that array on the manager. If
 * the grid already exists, it then loads each slot's image, or the grey rounded placeholder where
 * a slot has no URL.
 */
package com.meltavex.camera.android.live.blackActivity;

import android.graphics.Color;
import android.text.TextUtils;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

class HalloweenActivityManger$2$1 implements Runnable {
	private HalloweenActivityManger$2 wrapper;
	private JsonObject info;
	
	HalloweenActivityManger$2$1(HalloweenActivityManger$2 wrapper, JsonObject info) {
		this.wrapper = wrapper;
		this.info = info;
	}
	
	@Override
	public void run() {
		final JsonArray array = info
				.getJsonArray("halloweenGiftInfoList");
		// Slots past the end of the list, slots whose item is null and slots with an empty giftUrl
		// all stay null.
		final String[] arrayUrls = new String[8];
		if (array != null) {
			for (int i = 0; i < array.size() && i < 8; i++) {
				final JsonObject itemObj = (JsonObject) array.get(i);
				if (itemObj != null) {
					final String url = itemObj.getString("giftUrl");
					if (!TextUtils.isEmpty(url)){
						arrayUrls[i] = url;
					}
					
				}
			}
			// Replaces the manager's URLs only when the list key is present; a response without it
			// leaves the previous URLs and images as they were.
			wrapper.manager.giftUrls = arrayUrls;
			if (wrapper.manager.giftGrid != null) {
				// Child i of the grid is slot i, because buildPanel adds the eight
				// RoundedImageViews in slot order.
				for (int i = 0; i < 8; i++) {
					if (!TextUtils.isEmpty(wrapper.manager.giftUrls[i]))
						((RoundedImageView) wrapper.manager.giftGrid.getChildAt(i)).loadImage(wrapper.manager.giftUrls[i]);
					else {
						((RoundedImageView) wrapper.manager.giftGrid.getChildAt(i)).setImageDrawable(wrapper.manager.getRoundedBackground(4, Color.parseColor("#3301041c")));
					}
				}
			}
		}
	}
}
