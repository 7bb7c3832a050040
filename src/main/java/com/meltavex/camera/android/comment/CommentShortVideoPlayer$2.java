/*
 * Response callback for the play-URL request made by loadPlayUrl. It does no parsing itself: it
 * wraps the response and request in a $2$1 task and runs that on the fallback activity's UI
 * thread.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class CommentShortVideoPlayer$2 implements INetResponse {
  final CommentShortVideoPlayer player;
  
  CommentShortVideoPlayer$2(CommentShortVideoPlayer player) {
    this.player = player;
  }
  
  @Override
  public void response(INetRequest request, JsonValue value) {
    VarComponent.getFallbackActivity().runOnUiThread(new CommentShortVideoPlayer$2$1(this, value, request));
  }
}
