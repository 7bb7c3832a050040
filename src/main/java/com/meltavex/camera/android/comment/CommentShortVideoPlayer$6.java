package com.meltavex.camera.android.comment;

import android.media.MediaPlayer;

class CommentShortVideoPlayer$6 implements Runnable {
  private CommentShortVideoPlayer player;
  
  // the caller clears its field right after submitting, so keep the instance to release
  private MediaPlayer mediaPlayer;
  
  CommentShortVideoPlayer$6(CommentShortVideoPlayer player) {
    this.player = player;
    this.mediaPlayer = player.mediaPlayer;
  }
  
  @Override
  public void run() {
    this.mediaPlayer.stop();
    this.mediaPlayer.release();
    // The field is cleared only if no newer player has replaced it since stop().
    if (this.player.mediaPlayer == this.mediaPlayer) {
      this.player.mediaPlayer = null;
    }
  }
}
