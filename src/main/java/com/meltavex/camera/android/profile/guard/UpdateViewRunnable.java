/*
 * Refreshes the guard list screen after a load. It hides the empty view when entries exist, or
 * else shows a no-network or no-data message. It then refreshes the adapter and hides the loading
 * overlay.
 */
package com.meltavex.camera.android.profile.guard;

import com.meltavex.camera.android.utils.Methods;

class UpdateViewRunnable implements Runnable {
  private GuardListFragment fragment;
  UpdateViewRunnable(GuardListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.guardUserList != null && fragment.guardUserList.size() != 0) {
      fragment.emptyErrorView.hide();
    } else if(!Methods.isNetworkAvailable()) {
      fragment.emptyErrorView.showMessage(2130837910, "没有网络");
    } else {
      fragment.emptyErrorView.showMessage(2130839178, "没有数据呢");
    }

    fragment.adapter.notifyDataSetChanged();
    fragment.hideOverlay();
  }
}
