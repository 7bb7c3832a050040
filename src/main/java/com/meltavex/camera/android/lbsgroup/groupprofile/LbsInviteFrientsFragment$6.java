/*
 * Click handler for the confirm button. Without a network it shows a toast and stops. Otherwise it
 * opens a two-button dialog whose title depends on the invite type; the positive button sends and
 * clears the selection, and the negative button does nothing.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

class LbsInviteFrientsFragment$6 implements View.OnClickListener {

	final  LbsInviteFrientsFragment fragment;


	LbsInviteFrientsFragment$6(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
        BaseActivity activity = fragment.hostActivity;
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(R.string.network_error, false);
            return;
        }
        // Invite type 1 gets the group-chat title; every other type gets the general title.
        new RenrenConceptDialog.Builder(fragment.getHostActivity()).setTitle(fragment.inviteType == 1 ? R.string.friends_twobtn_group_chat_title : R.string.friends_twobtn_title).setPositiveButton(R.string.misc_confirm_continue_send, new LbsInviteFrientsFragment$6$2(this)).setNegativeButton(R.string.dialog_cancel, new LbsInviteFrientsFragment$6$1(this)).create().show();
	}
}
