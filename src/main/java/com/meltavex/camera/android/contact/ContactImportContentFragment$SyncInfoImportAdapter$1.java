/*
 * Checkbox listener made for one bound row; it writes the new state into the fragment's checked
 * array at that row's position, redraws the list and recounts the checks so the button labels
 * follow.
 */
package com.meltavex.camera.android.contact;

import android.widget.CompoundButton;

class ContactImportContentFragment$SyncInfoImportAdapter$1 implements
		CompoundButton.OnCheckedChangeListener {
	private ContactImportContentFragment$SyncInfoImportAdapter adapter;
	private int position;

	ContactImportContentFragment$SyncInfoImportAdapter$1(
			ContactImportContentFragment$SyncInfoImportAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.fragment.checked[position] = isChecked;
		adapter.notifyDataSetChanged();
		adapter.fragment.updateButtons();
	}
}
