/*
 * Surface listener that play() installs on the player's TextureView, and only new frames trigger
 * anything. On a frame, if shouldPlay is set, no play-URL request is pending and playback is not
 * paused, it switches the view to playing and clears shouldPlay. That way it fires once per play()
 * call.
 */
package com.meltavex.camera.android.comment;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;

class CommentShortVideoPlayer$1 implements TextureView.SurfaceTextureListener {
  private CommentShortVideoPlayer player;
  
  CommentShortVideoPlayer$1(CommentShortVideoPlayer player) {
    this.player = player;
  }
  
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {}
  
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning true lets the TextureView release the SurfaceTexture itself.
    return true;
  }
  
  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}
  
  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    if (this.player.shouldPlay && !this.player.requestingUrl && this.player.playState != VideoPlayerController.PlayingState.PAUSING) {
      this.player.videoView.setStatePlaying();
      this.player.shouldPlay = false;
    } 
  }
}
