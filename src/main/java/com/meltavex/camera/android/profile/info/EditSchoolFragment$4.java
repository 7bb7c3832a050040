/*
 * Acts on the choice made in the long-press dialog. For item 0 it sends a profile update for the
 * school at the captured position. The reply goes to EditSchoolFragment$6 with that same position,
 * and the row is removed only when the reply succeeds. The position was fixed when the dialog
 * opened.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

import java.util.HashMap;

class EditSchoolFragment$4 implements AdapterView.OnItemClickListener {
	private EditSchoolFragment fragment;
	private int position;

	EditSchoolFragment$4(EditSchoolFragment fragment, int i) {
		this.fragment = fragment;
		this.position = i;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int subPosition, long id) {
		// When NewSchoolInfo reports one school or fewer, only a toast is shown and no request is
		// sent, so the last remaining school cannot be deleted.
		if (this.fragment.schoolInfo.getTotalCount() <= 1) {
			Methods.showToast("至少保留一所学校", false);
		} else if (subPosition == 0) {
			int currentSetingType = 1;
			HashMap<String, String> params = new HashMap<>();
			// An out-of-range position sends nothing and shows no progress dialog.
			if (this.position >= 0 && this.position < this.fragment.schoolInfo.schools.size()) {
				int type = this.fragment.schoolInfo.schools.get(this.position).type;
				String schoolInfoType = "";
				String otherSchoolsJson = this.fragment.schoolInfo.buildOtherSchoolsJson(this.position);
				// Each school type has its own update flag and parameter key. For example, type 1
				// sends flag 256 with key save_high_school_info. A type outside 0–4 keeps the
				// initial flag 1 and key "".
				switch (type) {
					case 0:
						currentSetingType = 1;
						schoolInfoType = "save_university_info";
						break;
					case 1:
						currentSetingType = 256;
						schoolInfoType = "save_high_school_info";
						break;
					case 2:
						currentSetingType = 128;
						schoolInfoType = "save_technical_school";
						break;
					case 3:
						currentSetingType = 512;
						schoolInfoType = "save_juniormiddle_school";
						break;
					case 4:
						currentSetingType = 1024;
						schoolInfoType = "save_elementary_school";
						break;
				}
				
				params.put(schoolInfoType, otherSchoolsJson);
				EditSchoolFragment$6 response = new EditSchoolFragment$6(this.fragment, this.position);
				// The progress dialog opens before the request, and EditSchoolFragment$6$1 hides
				// it whatever the outcome.
				this.fragment.showProgress();
				ServiceProvider.updateUserInfoMap(currentSetingType, params, response);
			}
		}
	}
}
