/*
 * Broadcast receiver that applies an edited signature to the shown profile.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileFragment$8 extends BroadcastReceiver
{
  private ProfileFragment fragment;

  ProfileFragment$8(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    long uid = intent.getLongExtra("uid", -1L);
    String content = intent.getStringExtra("content");
    // A broadcast is ignored if profileModel is null or the uid differs. A missing uid extra reads
    // as -1.
    if ((this.fragment.profileModel == null) || (uid != this.fragment.profileModel.uid))
      return;
    // The SignatureInfo is created on first use and then kept, so later broadcasts only replace
    // its content.
    if (this.fragment.signatureInfo == null)
      this.fragment.signatureInfo = new SignatureInfo();
    this.fragment.signatureInfo.content = content;
    if (this.fragment.profileModel != null)
    {
      // The profile's signature is stored as the SignatureInfo's string form. For the user's own
      // profile, the model is also set as the current profile.
      this.fragment.profileModel.signature = this.fragment.signatureInfo.toString();
      if (this.fragment.isSelf)
        ProfileDataHelper.setCurrentProfile(this.fragment.profileModel);
    }
  }
}
