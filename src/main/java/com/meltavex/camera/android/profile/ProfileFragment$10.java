/*
 * Broadcast receiver that reloads the shown profile. It requests profile info for the fragment's
 * uid, with the reply routed to the fragment's netResponse. It then removes the sticky broadcast
 * so later registrations do not receive it again.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.service.ServiceProvider;

class ProfileFragment$10 extends BroadcastReceiver
{
	private ProfileFragment fragment;

	ProfileFragment$10(ProfileFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent){
		ServiceProvider.getProfileInfo(this.fragment.profileModel.uid, -287293242L, this.fragment.netResponse, false, 1, this.fragment.statistics);
		this.fragment.getHostActivity().removeStickyBroadcast(intent);
	}
}
