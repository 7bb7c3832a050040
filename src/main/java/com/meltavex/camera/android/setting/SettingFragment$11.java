/*
 * Bind-phone click on the full-screen view: it logs an event, flags the fragment to recheck
 * binding on resume, opens BindPhoneNumFragment with bind_from_type 3, then closes the full-screen
 * view.
 */
package com.meltavex.camera.android.setting;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.loginB.bindphone.BindPhoneNumFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class SettingFragment$11 implements View.OnClickListener {
  private SettingFragment fragment;

  SettingFragment$11(SettingFragment settingfragment) {
      fragment = settingfragment;
  }

  @Override
  public void onClick(View v) {
      OpLog.create("Xb").setAction("Ba").submit();
      Bundle bundle = new Bundle();
      bundle.putInt("bind_from_type", 3);
      // Set before leaving, so that SettingFragment.onResume re-queries getBindMobileStatus and
      // refreshes isBindMobile when the user comes back.
      fragment.needRefreshOnResume = true;
      BindPhoneNumFragment.start(fragment.getHostActivity(), bundle);
      fragment.fullScreenView.dismiss();
  }
}
