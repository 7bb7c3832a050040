/*
 * Broadcast receiver that applies a changed follow relation to the profile. It reads the
 * RelationStatus stored under the watch_status extra, saves it on the fragment, passes it to the
 * sub-fragment and redraws the follow button.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.relation.RelationStatus;

class ProfileFragment$11 extends BroadcastReceiver
{
  private ProfileFragment fragment;

  ProfileFragment$11(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    RelationStatus relationStatus = (RelationStatus)intent.getExtras().getSerializable("watch_status");
    // A null status leaves the stored relation, the sub-fragment and the button unchanged.
    if (relationStatus == null)
      return;
    this.fragment.relationStatus = relationStatus;
    this.fragment.subFragment.setRelationStatus(this.fragment.relationStatus);
    this.fragment.refreshWatchState();
  }
}
