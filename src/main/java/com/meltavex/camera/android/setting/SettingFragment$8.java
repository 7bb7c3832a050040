/*
 * Click handler for the left debug title-bar icon: each tap calls Methods.uploadDebugLog directly,
 * with no counter or confirmation.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class SettingFragment$8 implements View.OnClickListener {
  private SettingFragment fragment;

  SettingFragment$8(SettingFragment settingfragment) {
      
  }

  @Override
  public void onClick(View v) {
      Methods.uploadDebugLog();
  }
}
