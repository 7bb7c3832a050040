/*
 * Broadcast receiver that opens a FeedShareDialog once a share target has been picked. The
 * target_type extra selects which serializable extra goes to setTarget, together with the feed
 * message.
 */
package com.meltavex.camera.android.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.chat.FeedShareDialog;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;

import java.util.ArrayList;

class BlogContentFragment$2
  extends BroadcastReceiver
{
  private BlogContentFragment fragment;
  
  BlogContentFragment$2(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Only broadcasts whose model extra equals likeData's hashCode are handled. A missing extra
    // reads as 0, so it matches only when that hash is 0.
    if (fragment.likeData.hashCode() == intent.getIntExtra("model", 0))
    {
      MessageHistory messageHistory = (MessageHistory)intent.getSerializableExtra("feed_message");
      FeedShareDialog dialog = new FeedShareDialog(fragment.mActivity);
      String targetType = intent.getStringExtra("target_type");
      // Unknown or missing target types show no dialog.
      if ("contacts".equals(targetType))
      {
        dialog.setTarget(messageHistory, (ArrayList)intent.getSerializableExtra("contact"));
        dialog.show();
      }
      else if ("room".equals(targetType))
      {
        dialog.setTarget(messageHistory, (Room)intent.getSerializableExtra("room"));
        dialog.show();
      }
      else if ("session".equals(targetType))
      {
        dialog.setTarget(messageHistory, (Session)intent.getSerializableExtra("session"));
        dialog.show();
      }
    }
  }
}
