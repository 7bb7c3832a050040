/*
 * Click handler for the title-bar subscription button that branches on the tag's current
 * subscribed flag. A subscribed tag first needs confirmation in a dialog, while an unsubscribed
 * one is requested at once.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class LiveDiyTagAggreateFragment$1 implements View.OnClickListener {
	final LiveDiyTagAggreateFragment fragment;

	LiveDiyTagAggreateFragment$1(LiveDiyTagAggreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)	{
		if (fragment.tagItem.subscribed) {
			new RenrenConceptDialog.Builder(fragment.getHostActivity())
					.setMessage(R.string.live_diytag_remove_subscribe_message)
					.setPositiveButton(R.string.with_special_program_remove, new LiveDiyTagAggreateFragment$1$1(this))
					.setNegativeButton("取消", null).setCanceledOnTouchOutside(false)
					.create().show();
		} else {
			// No confirmation on this path; it passes 0 where the dialog's confirm path passes 1,
			// and the same response handler toggles the flag on success.
			ServiceProvider.subscribeTag(fragment.tagId, 0, false, fragment.subscribeResponse);
		}
	}
}
