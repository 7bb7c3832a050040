/*
 * Applies a page-follow reply from MenuHelper$10 on the application handler. On result 1 it marks
 * the page followed, relabels the primary button, tags the button and its layout with 5, and
 * restyles the button. It then rebuilds the menu so the unfollow entry shows, refreshes the cover
 * list and broadcasts the new fan. Any other result shows a failure text, and an error reply shows
 * the server's error_msg or that text.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class MenuHelper$10$1 implements Runnable {
	private MenuHelper$10 outer;
	private INetRequest request;
	private JsonObject jsonObject;

	MenuHelper$10$1(MenuHelper$10 pageResponse, INetRequest request,
			JsonObject jsonObject) {
		this.outer = pageResponse;
		this.request = request;
		this.jsonObject = jsonObject;
	}

	@Override
	public void run() {
		// Without a fragment, nothing runs, not even dismissProgress.
		if (outer.helper.fragment != null) {
			if (Methods.noError(request, jsonObject, false)) {
				long result = jsonObject.getNum("result");
				if (result == 1) {
					Methods.showToast(outer.helper
							.getString(2131427664), false);
					outer.helper.model.isPageFollowed = true;
					outer.helper.fragment.primaryButton
							.setText("已关注");
					outer.helper.fragment.primaryButton
							.setTag(Integer
									.valueOf(5));
					outer.helper.fragment.primaryActionLayout
							.setTag(Integer
									.valueOf(5));
					outer.helper.fragment
							.applyActionStyle(outer.helper.fragment.primaryButton);
					outer.helper.buildMenu(outer.helper.model);
					outer.helper.menuAdapter.notifyDataSetChanged();
					outer.helper.fragment.coverListView.startRefresh();
					MenuHelper.accessSendBecomePageFanBroadcast(outer.helper);
				} else {
					Methods.showToast(outer.helper
							.getString(2131427667), false);
				}
			} else {
				MenuHelper.accessShowErrorMessage(outer.helper, jsonObject,
						outer.helper.getString(2131427667));
			}
			// This runs after every branch, so the progress shown by followUser is always
			// dismissed here rather than through code 9.
			outer.helper.fragment.dismissProgress();
		}
	}
}
