/*
 * Resets the player when no temp download path could be made: it clears downloading and idles the
 * view if one exists.
 */
package com.meltavex.camera.android.comment;

class CommentShortVideoPlayer$3 implements Runnable {
  private CommentShortVideoPlayer player;
  
  CommentShortVideoPlayer$3(CommentShortVideoPlayer player) {
    this.player = player;
  }
  
  @Override
  public void run() {
    this.player.downloading = false;
    if (this.player.videoView != null)
      this.player.videoView.setStateIdle(); 
  }
}
