/*
 * Positive-button handler of the block-feeds confirmation. It calls helper.blockFeeds with the
 * model's uid, and MenuHelper$18 handles that reply.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import com.meltavex.camera.android.ui.RenrenConceptDialog.Binder;
import com.meltavex.camera.android.ui.RenrenConceptDialog.BinderOnClickListener;

class MenuHelper$14 implements RenrenConceptDialog.BinderOnClickListener {
	private MenuHelper helper;

	MenuHelper$14(MenuHelper menuHelper) {
		this.helper = menuHelper;
	}

	@Override
	public final void onClick(RenrenConceptDialog.Binder dialog) {
		helper.blockFeeds(helper.model.uid);
	}
}
