/*
 * Runnable that dismisses the fragment's progress dialog only if one exists and is showing. With
 * no dialog, or a dialog already closed, it changes nothing.
 */
package com.meltavex.camera.android.profile;

class ProfileFragment$5
  implements Runnable
{
  private ProfileFragment fragment;

  ProfileFragment$5(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if ((this.fragment.progressDialog != null) && (this.fragment.progressDialog.isShowing()))
      this.fragment.progressDialog.dismiss();
  }
}
