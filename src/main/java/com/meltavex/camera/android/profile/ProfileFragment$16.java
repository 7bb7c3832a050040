/*
 * Network callback for the profile request. On error it posts a Runnable that only marks the
 * profile as loaded. On success it parses the reply into the fragment's profileModel, passes the
 * reply to handleLiveVip, marks the profile loaded and refreshes the header. For the user's own
 * profile it also caches the raw JSON under the uid. In both cases it then posts a Runnable that
 * hides the progress bar after a delay.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileFragment$16 implements INetResponse {
	final ProfileFragment fragment;
	
	ProfileFragment$16(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest request,
			JsonValue value) {
		JsonObject result = (JsonObject) value;
		boolean isSuccess = Methods.noError(request, result, false);
		if (!isSuccess) {
				fragment.runOnUiThread(new ProfileFragment$16$1(this, result));
		}else{
			fragment.profileDataHelper.parseUserProfile(result, fragment.profileModel);
			fragment.handleLiveVip(result);
			if (!fragment.isProfileLoaded) {
				fragment.isProfileLoaded = true;
			}
			fragment.refreshHeader();
			if (fragment.isSelf) {
				JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileBriefUser,
						String.valueOf(fragment.profileModel.uid), result);
			}
		}
		fragment.runOnUiThread(new ProfileFragment$16$2(this));
	}
}
