/*
 * Cancel handler for the logout dialog: it only resets dialogShowing to false, which the dialog
 * runnables set to true before showing.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

class SettingFragment$12 implements View.OnClickListener {
  private SettingFragment fragment;

  SettingFragment$12(SettingFragment settingfragment) {
      fragment = settingfragment;
  }

  @Override
  public void onClick(View v) {
      fragment.dialogShowing.set(false);
  }
}
