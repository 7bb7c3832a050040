/*
 * Applies a page-unfollow reply from MenuHelper$12 on the application handler. On result 1 it
 * marks the page unfollowed, relabels the primary button, tags the button and its layout with 2,
 * restyles it, rebuilds the menu so the follow entry shows, and refreshes the cover list. Unlike
 * the follow path, it sends no broadcast. Failures show a resource text or the server's error_msg.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class MenuHelper$12$1 implements Runnable {
	private MenuHelper$12 outer;
	private INetRequest request;
	private JsonObject jsonObject;

	MenuHelper$12$1(MenuHelper$12 pageResponse, INetRequest request,
			JsonObject jsonObject) {
		this.outer = pageResponse;
		this.request = request;
		this.jsonObject = jsonObject;
	}

	@Override
	public void run() {
		if (outer.helper.fragment != null) {
			if (Methods.noError(request, jsonObject)) {
				long result = jsonObject.getNum("result");
				if (result == 1) {
					Methods.showToast("取消关注成功", false);
					outer.helper.model.isPageFollowed = false;
					outer.helper.fragment.primaryButton
							.setText("关注");
					outer.helper.fragment.primaryButton
							.setTag(Integer
									.valueOf(2));
					outer.helper.fragment.primaryActionLayout
							.setTag(Integer
									.valueOf(2));
					outer.helper.fragment
							.applyActionStyle(outer.helper.fragment.primaryButton);
					outer.helper.buildMenu(outer.helper.model);
					outer.helper.menuAdapter.notifyDataSetChanged();
					outer.helper.fragment.coverListView.startRefresh();
				} else {
					Methods.showToast(outer.helper
							.getString(2131428785), false);
				}
			} else {
				MenuHelper.accessShowErrorMessage(outer.helper, jsonObject,
						outer.helper.getString(2131428785));
			}
			// This runs after every branch whenever the fragment exists, and hides the progress
			// shown for the unfollow request.
			outer.helper.fragment.dismissProgress();
		}
	}
}
