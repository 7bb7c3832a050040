/*
 * View holder stored as the tag of each inflated row, so the adapter can reach that row's avatar,
 * name, subtitle and checkbox views without looking them up again.
 */
package com.meltavex.camera.android.contact;

import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class ContactImportContentFragment$SyncInfoImportAdapter$Holder {
	AutoAttachRecyclingImageView avatar;
	TextView name;
	TextView subtitle;
	CheckBox checkBox;
	private TextView secondary;
	private ContactImportContentFragment$SyncInfoImportAdapter adapter;

	ContactImportContentFragment$SyncInfoImportAdapter$Holder(
			ContactImportContentFragment$SyncInfoImportAdapter adapter) {
	}

	/**
	 * Empties the avatar image; a holder whose avatar was not found in the layout is skipped.
	 */
	public final void clear() {
		if (avatar != null) {
			avatar.setImageBitmap(null);
		}
	}
}
