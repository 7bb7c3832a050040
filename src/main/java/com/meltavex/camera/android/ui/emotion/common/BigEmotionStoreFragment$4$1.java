/*
 * Applies the package-list result on the UI thread. It hides the loading overlay, parses the
 * packages, sets each one's status from local storage, picks the banner packages for the gallery
 * and installs a new list adapter over the parsed list. A failed response shows the error view
 * instead, and a result that is not a JSON object only hides the overlay.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class BigEmotionStoreFragment$4$1 implements Runnable {
	
	private BigEmotionStoreFragment$4 outer;
	private INetRequest request;
	private JsonValue value;
	
	BigEmotionStoreFragment$4$1(BigEmotionStoreFragment$4 outer, JsonValue value, INetRequest request) {
		this.outer = outer;
		this.value = value;
		this.request = request;
	}
	
	@Override
	public void run() {
		if (outer.fragment.isOverlayShowing()) {
			outer.fragment.hideOverlay();
		}
		
		if (value instanceof JsonObject) {
			JsonObject result = (JsonObject) value;
			if (Methods.noError(request, result)) {
				// refreshPackageStatus runs before the new adapter is created, so on the first
				// load the adapter below reads the statuses when it first draws.
				outer.fragment.allPackages = BigEmotionPkg.parseList(result);
				outer.fragment.refreshPackageStatus();
				if (outer.fragment.allPackages == null 
						|| outer.fragment.allPackages.size() <= 0) {
					// An empty or missing list returns here, leaving the gallery and list as they
					// were.
					return;
				}
				
				outer.fragment.bannerPackages = new ArrayList<BigEmotionPkg>();
				for (BigEmotionPkg pkg : outer.fragment.allPackages) {
					if (pkg.showInBanner) {
						outer.fragment.bannerPackages.add(pkg);
					}
				}
				if (outer.fragment.bannerPackages == null 
						|| outer.fragment.bannerPackages.size() == 0) {
					outer.fragment.gallery.setVisibility(View.GONE);
					
				} else {
					outer.fragment.gallery.setVisibility(View.VISIBLE);
					outer.fragment.setupGallery();
				}
				outer.fragment.adapter = new BigEmotionStoreFragment$EmotionListAdapter(
						outer.fragment, outer.fragment.allPackages, outer.fragment.mHandler);
				outer.fragment.listView.setAdapter(outer.fragment.adapter);
				outer.fragment.adapter.notifyDataSetChanged();
				
			} else {
				outer.fragment.emptyErrorView.showMessageRes(
						R.drawable.common_ic_issue, R.string.file_get_error);
			}
		}
	}
	
}
