/*
 * Handles the submit button in the list footer: it checks that a reason group is selected and that
 * its remark fits the limit, then sends the report and leaves the screen.
 */
package com.meltavex.camera.android.inform;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

final class InformFragment$2 implements View.OnClickListener {
	private InformFragment fragment;

	InformFragment$2(InformFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_button:
			// selectedGroup stays -1 until the first group click, so a submit without a choice
			// only shows a warning.
			if (this.fragment.selectedGroup == -1) {
				Methods.showToast(R.string.inform_warning, false);
				return;
			} else {
				final String remark = this.fragment.remarks.get(this.fragment.selectedGroup);
				// 备注最多 50 个字
				if (remark.length() > 50) {
					Methods.showToast(R.string.inform_edit_warning, false);
					return;
				}
			}
			// The report is sent before the fragment is popped, and the reply is handled later
			// through the fragment's response listener.
			this.fragment.submitReport(this.fragment.selectedGroup);
			this.fragment.activity.popFragmentOrFinish();
			break;
		}
	}
}
