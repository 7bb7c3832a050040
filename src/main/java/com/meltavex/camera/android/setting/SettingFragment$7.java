/*
 * Counts taps on the title bar's right view. From the tenth tap onward, and only in a debug build,
 * it sets the static debugMenuShown and reveals the left title icon; e.g. tap 9 does nothing and
 * tap 10 shows it.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

import com.meltavex.camera.android.debugtools.DebugManager;

class SettingFragment$7 implements View.OnClickListener {
  private SettingFragment fragment;

  SettingFragment$7(SettingFragment settingfragment) {
      fragment = settingfragment;
  }

  @Override
  public void onClick(View v) {
      // The counter lives on the fragment instance and is never reset, so every tap after the
      // tenth repeats the check.
      fragment.debugClickCount++;
      if (fragment.debugClickCount >= 10) {
          if (DebugManager.isDebugBuild()) {
              SettingFragment.debugMenuShown = true;
              if (fragment.titleBarIcon != null) {
                  fragment.titleBarIcon.setVisibility(View.VISIBLE);
              }
          }
      }
  }
}
