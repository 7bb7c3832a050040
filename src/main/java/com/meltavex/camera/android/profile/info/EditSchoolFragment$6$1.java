/*
 * Applies a deletion reply on the application handler's thread. If there is no error and "result"
 * is 1, it decrements the counter for the removed school's type and removes that entry. It then
 * writes schoolInfo.toString() back into the profile, stores the profile in ProfileDataHelper,
 * refreshes the list and sets modified. Otherwise it shows a failure toast or the server's
 * error_msg. In every case it hides the progress dialog.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class EditSchoolFragment$6$1 implements Runnable {
	private EditSchoolFragment$6 outer;
	private INetRequest request;
	private JsonObject json;

	EditSchoolFragment$6$1(EditSchoolFragment$6 outer, INetRequest request, JsonObject json) {
		this.outer = outer;
		this.request = request;
		this.json = json;
	}

	@Override
	public void run() {
		if (Methods.noError(this.request, this.json)) {
			if (((int) this.json.getNum("result")) == 1) {
				NewSchoolInfo schoolInfo = this.outer.fragment.schoolInfo;
				int position = this.outer.position;
				// The bounds check covers a list that changed after the position was captured.
				// Even when nothing is removed, the profile is still rewritten and modified is
				// still set.
				if (schoolInfo.schools != null && position >= 0 && position < schoolInfo.schools.size()) {
					// The counter to decrement is chosen by the same type codes 0–4 that
					// EditSchoolFragment$4 used to build the request.
					int type = schoolInfo.schools.get(position).type;
					if (type == 2) {
						schoolInfo.technicalCount--;
					} else if (type == 1) {
						schoolInfo.highSchoolCount--;
					} else if (type == 3) {
						schoolInfo.juniorHighCount--;
					} else if (type == 4) {
						schoolInfo.elementaryCount--;
					} else if (type == 0) {
						schoolInfo.universityCount--;
					}
					schoolInfo.schools.remove(position);
				}
				
				this.outer.fragment.profileModel.schoolList = this.outer.fragment.schoolInfo.toString();
				this.outer.fragment.profileDataHelper.updateCurrentProfile(this.outer.fragment.profileModel);
				this.outer.fragment.refreshSchoolList();
				this.outer.fragment.modified = true;
				Methods.showToast("修改完成", false);
			} else {
				Methods.showToast("修改失败", false);
			}
		} else {
			// A null error_msg shows nothing, but the progress dialog is still hidden below.
			String errorMsg = this.json.getString("error_msg");
			if (errorMsg != null) {
				Methods.showToast(errorMsg, false);
			}
		}
		
		this.outer.fragment.hideProgress();
	}
}
