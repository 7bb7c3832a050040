/*
 * Action button handler for one row, set on every bind by GuardListFragment.bindItem. It picks its
 * action from the fragment's isSelf flag and the bound entry's relation.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

import com.meltavex.camera.android.live.util.UrlConcatUtil;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;

class WatchClickListener implements View.OnClickListener {
  final GuardUserInfoMode mode;
  final GuardListFragment fragment;

  WatchClickListener(GuardListFragment fragment, GuardUserInfoMode mode) {
    this.fragment = fragment;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    // On the user's own list, every row logs the op event and then opens the guard purchase page
    // for that host.
    if (this.fragment.isSelf) {
      OpLog.create("Dk").setSecondKey("Ca").setThirdKey("Aa").commit();
      UrlConcatUtil.openBuyGuard(this.fragment.getHostActivity(), Variables.user_id, this.mode.userId);
    } else if(this.mode.relation == RelationStatus.NO_WATCH) {
      RelationUtils.requestWatch(this.fragment.getHostActivity(), this.mode.userId, true, new WatchRelationCallback(this), "3G_ANDROID_PROFILE");
    } else if(this.mode.relation == RelationStatus.SINGLE_WATCH || this.mode.relation == RelationStatus.DOUBLE_WATCH) {
      this.fragment.showWatchDialog(this.mode);
    }
  }
}
