/*
 * Runnable that runs on the UI thread once the chat-mode check has answered. It opens either a
 * one-to-one chat screen or a greeting screen for the profile's user. It reads the uid and
 * user_name from the fragment, which it reaches through the outer response handler.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.GreetFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;

class ProfileFragment$1$1
  implements Runnable
{
  private ProfileFragment$1 outer;
  private boolean isChatMode;

  ProfileFragment$1$1(ProfileFragment$1 outer, boolean isChatMode)
  {
    this.outer = outer;
    this.isChatMode = isChatMode;
  }

  @Override
  public void run()
  {
    // True only when the server's result field was 1.
    if (this.isChatMode)
    {
      ChatContentFragment.startChat(this.outer.fragment.getHostActivity(), this.outer.fragment.profileModel.uid, this.outer.fragment.profileModel.user_name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
      return;
    }
    GreetFragment.show(this.outer.fragment.getHostActivity(), this.outer.fragment.profileModel.uid);
  }
}
