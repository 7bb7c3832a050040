/*
 * Opens the profile of the user shown in a tapped guard list row, using the adapter's fragment to
 * get the host activity.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

import com.meltavex.camera.android.profile.ProfileFragment;

class GuardListItemClickListener implements View.OnClickListener {

  private GuardListAdapter adapter;
  private GuardUserInfoMode mode;

  GuardListItemClickListener(GuardListAdapter adapter, GuardUserInfoMode mode) {
    this.adapter = adapter;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    ProfileFragment.openProfileById(adapter.fragment.getHostActivity(), this.mode.userId);
  }
}
