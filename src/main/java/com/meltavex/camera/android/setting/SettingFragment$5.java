/*
 * Same dialog flow as SettingFragment$4 but with the stream-specific message, and without counting
 * action key 10127, which the posting code counts before calling runOnUiThread. OK logs out
 * through SettingFragment$13, and Cancel clears dialogShowing through SettingFragment$12.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class SettingFragment$5 implements Runnable {
  private SettingFragment fragment;

  SettingFragment$5(SettingFragment settingfragment) {
      fragment = settingfragment;
  }

  @Override
  public void run() {
      fragment.dialogShowing.set(true);
      if (fragment.dialog != null) {
          fragment.dialog.dismiss();
      }
      fragment.dialog = new RenrenConceptDialog.Builder(fragment.activity).setMessage(R.string.avlog_repl_stream_dialog_message)
              .setPositiveButton(R.string.ok, new SettingFragment$13(fragment))
              .setNegativeButton(R.string.cancel, new SettingFragment$12(fragment)).create();
      fragment.dialog.show();
  }
}
