/*
 * Connects the video view's controls to the player's MediaPlayer; onPrepared installs a fresh
 * instance each time a player is prepared. It reads and changes the player's shared mediaPlayer
 * and playState. It also remembers the last seek target in lastPosition, so progress ticks from
 * before a seek are not shown.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.newsfeed.video.VideoLayoutListener;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;

class CommentShortVideoPlayer$SingleVideoLayoutListener implements VideoLayoutListener {
  private CommentShortVideoPlayer player;
  
  private int lastPosition;
  
  CommentShortVideoPlayer$SingleVideoLayoutListener(CommentShortVideoPlayer player) {
    this.player = player;
  }
  
  @Override
  public final void onProgressTick() {
    if (this.player.mediaPlayer != null && this.player.playState == VideoPlayerController.PlayingState.PLAYING && !this.player.videoView.seekBar.isPressed()) {
      int currentPosition = this.player.mediaPlayer.getCurrentPosition();
      // Example: after onSeekTo(5000), a tick that still reads 4800 ms is skipped, and the bar
      // updates once the position reaches 5000 or more. Before any seek lastPosition is 0, so
      // every tick passes.
      if (currentPosition >= this.lastPosition) {
        this.player.videoView.setPlayingProgress(currentPosition);
      }
    } 
  }
  
  @Override
  public final int getPlayingPosition() {
    // -1 means no prepared player, that is, one that is neither playing nor paused.
    return (this.player.mediaPlayer != null && (this.player.playState == VideoPlayerController.PlayingState.PAUSING || this.player.playState == VideoPlayerController.PlayingState.PLAYING)) ? this.player.mediaPlayer.getCurrentPosition() : -1;
  }
  
  @Override
  public final void onBufferingChanged(boolean isLooped) {
    // The argument is ignored; a paused player is resumed and marked PLAYING.
    if (this.player.mediaPlayer != null && this.player.playState == VideoPlayerController.PlayingState.PAUSING) {
      this.player.mediaPlayer.start();
      this.player.playState = VideoPlayerController.PlayingState.PLAYING;
    } 
  }
  
  @Override
  public final void onSeekTo(int progress) {
    // Seeking is accepted only after preparation, since IDLE and LOADING are excluded.
    if (this.player.mediaPlayer != null && this.player.playState != VideoPlayerController.PlayingState.IDLE && this.player.playState != VideoPlayerController.PlayingState.LOADING) {
      this.lastPosition = progress;
      this.player.mediaPlayer.seekTo(progress);
    } 
  }
}
