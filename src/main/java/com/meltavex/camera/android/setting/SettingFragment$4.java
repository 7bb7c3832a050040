/*
 * Shows the plain logout confirmation dialog when posted to the UI thread. It counts action key
 * 10127, marks dialogShowing, and dismisses any earlier dialog so only one stays open. It then
 * builds a dialog whose OK runs SettingFragment$13 (logout) and whose Cancel runs
 * SettingFragment$12.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;

class SettingFragment$4 implements Runnable {
  private SettingFragment fragment;

  SettingFragment$4(SettingFragment settingfragment) {
      fragment = settingfragment;
  }

  @Override
  public void run() {
      Methods.incrementActionLogKey("10127");
      fragment.dialogShowing.set(true);
      // The old dialog is dismissed before the field is overwritten, otherwise a repeated tap
      // would leave the earlier dialog on screen with no reference to close it.
      if (fragment.dialog != null) {
          fragment.dialog.dismiss();
      }
      fragment.dialog = new RenrenConceptDialog.Builder(fragment.activity).setMessage(R.string.avlog_repl_dialog_message)
              .setPositiveButton(R.string.ok, new SettingFragment$13(fragment))
              .setNegativeButton(R.string.cancel, new SettingFragment$12(fragment)).create();
      fragment.dialog.show();
  }
}
