/*
 * Runs on the UI thread after loadSchoolInfo's profile request returns. On success it replaces the
 * fragment's profile, rebuilds NewSchoolInfo from its schoolList and records profileUpdateCount,
 * so onResume does not reload at once. On failure it installs an empty ProfileModel with an empty
 * school list, which keeps later reads of profileModel.schoolList from hitting null.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class EditSchoolFragment$5$1 implements Runnable {
	private EditSchoolFragment$5 outer;
	private INetRequest request;
	private JsonObject json;

	EditSchoolFragment$5$1(EditSchoolFragment$5 outer, INetRequest request, JsonObject json) {
		this.outer = outer;
		this.request = request;
		this.json = json;
	}

	@Override
	public void run() {
		if (Methods.noError(this.request, this.json)) {
			this.outer.fragment.profileModel = this.outer.fragment.profileDataHelper.parseProfileOrPage(false, this.json);
			this.outer.fragment.schoolInfo = new NewSchoolInfo();
			this.outer.fragment.schoolInfo.loadFromJson(this.outer.fragment.profileModel.schoolList);
			this.outer.fragment.cacheVersion = ProfileDataHelper.profileUpdateCount;
			// The adapter is set directly rather than through refreshSchoolList, so the container
			// visibility and the empty view are not updated here.
			this.outer.fragment.adapter.setSchools(this.outer.fragment.schoolInfo.schools);
			this.outer.fragment.hideProgress();
			return;
		}
		this.outer.fragment.profileModel = new ProfileModel();
		this.outer.fragment.profileModel.schoolList = "";
		this.outer.fragment.hideProgress();
	}
}
