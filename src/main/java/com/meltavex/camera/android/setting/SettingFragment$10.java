/*
 * Close-icon handler for the bind-phone full-screen view: it submits an OpLog event and dismisses
 * fragment.fullScreenView, which already exists because the fragment installs this listener on it.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class SettingFragment$10 implements View.OnClickListener {
  private SettingFragment fragment;

  SettingFragment$10(SettingFragment settingfragment) {
      fragment = settingfragment;
  }

  @Override
  public void onClick(View v) {
      OpLog.create("Xb").setAction("Bc").submit();
      fragment.fullScreenView.dismiss();
  }
}
