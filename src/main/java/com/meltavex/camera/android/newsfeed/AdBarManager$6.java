/*
 * Response callback shared by the bar request and the ad request. It acts only while the manager
 * is visible and not in landscape. When no error is reported, the result is 1 and the data is
 * non-empty, it sets mFromAder, stops further requests and applies the item on the UI thread. A
 * successful response without ad data leaves requesting enabled. It then sends one more ad request
 * whenever canRequestAd allows it.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.res.Configuration;

import com.meltavex.camera.android.newsfeed.model.NewsfeedAdsItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class AdBarManager$6 implements INetResponse {
	final AdBarManager mAdBarManager;


	AdBarManager$6(AdBarManager mAdBarManager) {
		this.mAdBarManager = mAdBarManager;
	}


	@Override
	public void response(INetRequest req, JsonValue response) {
		if (mAdBarManager.mVisible && mAdBarManager.mActivity.getResources().getConfiguration().orientation
				!= Configuration.ORIENTATION_LANDSCAPE) {
			if (response instanceof JsonObject) {
				final JsonObject obj = (JsonObject) response;
				if (Methods.noError(req, obj, false)) {
					final NewsfeedAdsItem item = NewsfeedFactory
							.parseAds(obj);
					if (item.getResult() == 1 && item.getData() != null &&
							!item.getData().equals("")) {
						// Card position 4 sets mFromAder, which makes a user close go through the
						// expand-ad request instead of the regular ads close.
						if (item.getCardPosition() == 4) {
							mAdBarManager.mFromAder = true;
						} else {
							mAdBarManager.mFromAder = false;
						}
						// 如果有拉取到非空的响应，则标志为不继续请求
						mAdBarManager.mReadyToRequest = false;
						mAdBarManager.mActivity.runOnUiThread(new AdBarManager$6$1(this, item));
					} else {
						// 响应成功，但是需要在下次请求其它条广告
						mAdBarManager.mReadyToRequest = true;
					}
				}
			}

			// 根据标志位判断是否需要继续请求广告
			if (AdBarManager.canRequestAd(mAdBarManager)) {
				AdBarManager.requestAd(mAdBarManager);
			}
		}

	}
}
