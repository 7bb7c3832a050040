/*
 * Broadcast receiver that reads the specificId extra and tests it for emptiness. It neither reads
 * nor changes any fragment state.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ProfileFragment$9 extends BroadcastReceiver
{
  ProfileFragment$9(ProfileFragment fragment)
  {
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String specificId = intent.getStringExtra("specificId");
    if (!TextUtils.isEmpty(specificId));
  }
}
