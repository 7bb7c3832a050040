/*
 * Dismiss listener for a profile dialog. Its constructor keeps no reference, and onDismiss has an
 * empty body.
 */
package com.meltavex.camera.android.profile;

import android.content.DialogInterface;

class ProfileFragment$13
  implements DialogInterface.OnDismissListener
{
  ProfileFragment$13(ProfileFragment fragment)
  {
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
  }
}
