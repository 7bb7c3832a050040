/*
 * Handles the room-info reply requested by DataService.fetchLikeCount. It keeps the screen, views,
 * room info and like data it was built with. When the reply is a JSON object that passes
 * LiveMethods.noError, it reads the server's total like count. It hands that count to a
 * DataService$1$1 on the activity's UI thread, so all view changes happen there.
 */
package com.meltavex.camera.android.live.service;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.live.BaseLiveRoomFragment;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class  DataService$1
  implements INetResponse
{
  /**
   * Package-visible so DataService$1$1 can read these through its owner reference.
   */
  final Activity activity;
  final TextView likeCountView;
  final BaseLiveRoomFragment fragment;
  final LiveRoomInfo roomInfo;
  final LikeData likeData;
  final ImageView likeIcon;

  DataService$1(Activity activity,
                TextView likeCountView, BaseLiveRoomFragment fragment,
                LiveRoomInfo roomInfo, LikeData likeData, ImageView likeIcon)
  {
    this.activity = activity;
    this.likeCountView = likeCountView;
    this.fragment = fragment;
    this.roomInfo = roomInfo;
    this.likeData = likeData;
    this.likeIcon = likeIcon;
  }

  public final void response(INetRequest request, JsonValue value)
  {
    // A reply that is not a JSON object, or that fails the error check, is dropped and nothing on
    // screen changes.
    if ((value instanceof JsonObject))
    {
      JsonObject json = (JsonObject)value;
      if (LiveMethods.noError(request, json))
      {
        long likeCount = json.getNum("like_total_count");
        new StringBuilder("服务器的赞数是：").append(likeCount);
        this.activity.runOnUiThread(new DataService$1$1(this, likeCount));
      }
    }
  }
}
