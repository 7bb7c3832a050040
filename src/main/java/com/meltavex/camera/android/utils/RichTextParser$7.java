/*
 * Click listener for links matching the secretary pattern, whose native parameter is either
 * contacts or friends. It first stops any playing or suspended sound, then acts only when the
 * context is a BaseActivity.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.view.View;

import com.meltavex.camera.android.friends.AddFriendFragment;
import com.meltavex.camera.android.friends.contact.ContactMatchFragment;
import com.meltavex.camera.android.friends.contact.GetFriendsFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;

class RichTextParser$7
  implements View.OnClickListener
{
  private RichTextParser parser;
  private Context context;
  private String url;

  RichTextParser$7(RichTextParser parser, Context context, String url)
  {
    this.parser = parser;
    this.context = context;
    this.url = url;
  }
  
  @Override
  public void onClick(View v)
  {
    RichTextParser.access$3000(this.parser);
    if ((this.context instanceof BaseActivity)) {
      // A contacts link opens the friend list from matched contacts when a contact match already
      // exists, and otherwise starts the contact matching screen. A friends link opens the add
      // friend screen, and any other ending does nothing.
      if (this.url.endsWith("contacts"))
      {
        if (SettingManager.getInstance().hasMatchedContacts())
          GetFriendsFragment.launch((BaseActivity)this.context);
        else
          ContactMatchFragment.show((BaseActivity)this.context);
      }
      else if (this.url.endsWith("friends")) {
        ((BaseActivity)this.context).startFragmentWithParams(AddFriendFragment.class, null, null);
      }
    }
  }
}
