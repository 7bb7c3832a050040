/*
 * Runs on the UI thread with the play-URL response and turns it into exactly one onPlayUrlResult
 * call. If Methods.noError accepts the response, a non-empty mp4_url is passed on as success, and
 * an empty one becomes a failure with a fixed message. Otherwise the failure carries the server's
 * error_msg, or a fixed fallback text when that is empty.
 */
package com.meltavex.camera.android.comment;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class CommentShortVideoPlayer$2$1 implements Runnable {
  private CommentShortVideoPlayer$2 callback;
  
  private JsonValue json;
  
  private INetRequest request;
  
  CommentShortVideoPlayer$2$1(CommentShortVideoPlayer$2 callback, JsonValue json, INetRequest request) {
    this.callback = callback;
    this.json = json;
    this.request = request;
  }
  
  @Override
  public void run() {
    JsonObject jsonObject = (JsonObject)this.json;
    boolean noError = Methods.noError(this.request, jsonObject, false);
    if (noError) {
      String url = jsonObject.getString("mp4_url");
      if (TextUtils.isEmpty(url)) {
        this.callback.player.onPlayUrlResult(false, null, "视频正在审核");
      } else {
        this.callback.player.onPlayUrlResult(true, url, null);
      } 
    } else {
      String errorMsg = jsonObject.getString("error_msg");
      String msg = TextUtils.isEmpty(errorMsg) ? "获取播放地址失败" : errorMsg;
      this.callback.player.onPlayUrlResult(false, null, msg);
    } 
  }
}
