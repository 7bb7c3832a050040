/*
 * Click listener for leaving the profile screen.
 */
package com.meltavex.camera.android.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ProfileFragment$6
  implements View.OnClickListener
{
  private ProfileFragment fragment;

  ProfileFragment$6(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // With a non-empty name, the host activity finishes with RESULT_OK (-1) and returns the name
    // under user_new_name. With a null or empty name, it only pops the fragment or finishes.
    if (!TextUtils.isEmpty(this.fragment.profileModel.user_name))
    {
      Intent intent = new Intent();
      intent.putExtra("user_new_name", this.fragment.profileModel.user_name);
      this.fragment.getHostActivity().setResult(-1, intent);
      this.fragment.getHostActivity().finish();
      return;
    }
    this.fragment.getHostActivity().popFragmentOrFinish();
  }
}
