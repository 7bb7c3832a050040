/*
 * Broadcast receiver that shows a share dialog for a feed message sent from this profile page. It
 * builds a CommonShareDialog from the message and from a target picked by the target_type extra: a
 * contact list, a room or a session.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.chat.CommonShareDialog;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;

import java.util.ArrayList;

class ProfileFragment$12 extends BroadcastReceiver
{
  private ProfileFragment fragment;

  ProfileFragment$12(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The broadcast is accepted only if its hash_code extra equals the hash of the fixed page
    // prefix plus this profile's uid. Broadcasts for other profiles fail this check and are
    // dropped. A missing extra reads as 0.
    if (("http://page.meltavex.com/" + this.fragment.profileModel.uid).hashCode() != intent.getIntExtra("hash_code", 0))
      return;
    MessageHistory messageHistory = (MessageHistory)intent.getSerializableExtra("feed_message");
    CommonShareDialog dialog = new CommonShareDialog(this.fragment.activity);
    String targetType = intent.getStringExtra("target_type");
    if ("contacts".equals(targetType))
    {
      dialog.setDataFromContacts(messageHistory, (ArrayList)intent.getSerializableExtra("contact"));
      dialog.show();
      return;
    }
    if ("room".equals(targetType))
    {
      dialog.setDataFromRoom(messageHistory, (Room)intent.getSerializableExtra("room"));
      dialog.show();
      return;
    }
    // Any other or missing target type shows no dialog.
    if ("session".equals(targetType))
    {
      dialog.setDataFromSession(messageHistory, (Session)intent.getSerializableExtra("session"));
      dialog.show();
    }
  }
}
