/*
 * Request host passed to the download; isActive always returns true, whatever state the player is
 * in.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.newnet.IRequestHost;

class CommentShortVideoPlayer$5 implements IRequestHost {
  private CommentShortVideoPlayer player;
  
  CommentShortVideoPlayer$5(CommentShortVideoPlayer player) {}
  
  @Override
  public final boolean isActive() {
    return true;
  }
}
