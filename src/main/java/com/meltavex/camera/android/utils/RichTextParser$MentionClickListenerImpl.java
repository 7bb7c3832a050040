/*
 * Click listener for a user mention. It stops sound playback, parses the stored id as a long, and
 * opens that user's profile from the top activity, passing the mention name, which is the text
 * after the @.
 */
package com.meltavex.camera.android.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.VarComponent;

class RichTextParser$MentionClickListenerImpl
  implements View.OnClickListener
{
  private RichTextParser parser;
  private String userId;
  private String userName;

  RichTextParser$MentionClickListenerImpl(RichTextParser parser, String userId, String userName)
  {
    this.parser = parser;
    this.userId = userId;
    this.userName = userName;
  }
  
  @Override
  public void onClick(View v)
  {
    RichTextParser.access$3000(this.parser);
    // An empty id does nothing; an id that is not a valid long throws NumberFormatException, which
    // is swallowed, so the tap is ignored.
    if (!TextUtils.isEmpty(this.userId))
      try
      {
        long id = Long.parseLong(this.userId);
        Bundle bundle = new Bundle();
        bundle.putLong("uid", id);
        bundle.putString("name", this.userName);
        UserFragment2.openProfile(VarComponent.getTopActivity(), id, this.userName);
      } catch (NumberFormatException e) {
      }
  }
}
