/*
 * Click listener for links that parse to a non-zero profile user id; a tap opens that user's
 * profile from the fallback activity with an empty display name.
 */
package com.meltavex.camera.android.utils;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.VarComponent;

class RichTextParser$6
  implements View.OnClickListener
{
  private RichTextParser parser;
  private long userId;

  RichTextParser$6(RichTextParser parser, long userId)
  {
    this.userId = userId;
  }
  
  @Override
  public void onClick(View v)
  {
    UserFragment2.openProfile(VarComponent.getFallbackActivity(), this.userId, "");
  }
}
