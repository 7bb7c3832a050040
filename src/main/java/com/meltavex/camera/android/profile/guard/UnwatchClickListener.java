/*
 * Confirm button of the unfollow dialog that showWatchDialog builds for one list entry.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.settingManager.SettingManager;

class UnwatchClickListener implements View.OnClickListener {
  final GuardListFragment fragment;
  final GuardUserInfoMode mode;

  UnwatchClickListener(GuardListFragment fragment, GuardUserInfoMode mode) {
    this.fragment = fragment;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    // Passes the entry's current relation along with its user id, so it should still hold the
    // state the dialog showed.
    RelationUtils.cancelWatch(this.mode.userId, this.mode.relation, new UnwatchRelationCallback(this));
  }
}
