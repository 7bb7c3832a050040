/*
 * Posted after a failed download: it clears the player's downloading flag and idles the view
 * through setStateIdle(false).
 */
package com.meltavex.camera.android.comment;

class CommentShortVideoPlayer$4$2 implements Runnable {
  private CommentShortVideoPlayer$4 handler;
  
  CommentShortVideoPlayer$4$2(CommentShortVideoPlayer$4 handler) {
    this.handler = handler;
  }
  
  @Override
  public void run() {
    this.handler.player.downloading = false;
    this.handler.player.videoView.setStateIdle(false);
  }
}
