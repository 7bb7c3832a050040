/*
 * Handles a long press on a school row by opening a one-item dialog. The choice made there goes to
 * EditSchoolFragment$4 together with the pressed row's position.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;

class EditSchoolFragment$3 implements AdapterView.OnItemLongClickListener {
	private EditSchoolFragment fragment;

	EditSchoolFragment$3(EditSchoolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String[] items = {"删除该学校信息"};
		new RenrenConceptDialog.Builder(this.fragment.getHostActivity())
		.setItems(items, new EditSchoolFragment$4(this.fragment, position)).create().show();
		// Returning true consumes the long press, so the list's ordinary item click, which opens
		// the edit screen, does not also fire.
		return true;
	}
}
