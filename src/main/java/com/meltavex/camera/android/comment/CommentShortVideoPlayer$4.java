/*
 * Receives progress and results for a video download into the temp file at localPath. Progress
 * values go straight to the view. On success the temp file is moved into the cache under the
 * player's current video URL, and a $4$1 task is posted to the application handler. A failure
 * first runs the base handler's failure handling, then posts $4$2.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.video.VideoDownloadUtil;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

class CommentShortVideoPlayer$4 extends FileHttpResponseHandler {
  final CommentShortVideoPlayer player;
  
  private String localPath;
  
  CommentShortVideoPlayer$4(CommentShortVideoPlayer player, String localPath) {
    this.player = player;
    this.localPath = localPath;
  }
  
  private void onDownloadSuccess() {
    File file = VideoDownloadUtil.moveToCache(new File(this.localPath), this.player.mVideoUrl);
    RenrenApplication.getApplicationHandler().post(new CommentShortVideoPlayer$4$1(this, file));
  }
  
  private void onDownloadError(Throwable e, File file) {
    super.onFailure(e, file);
    RenrenApplication.getApplicationHandler().post(new CommentShortVideoPlayer$4$2(this));
  }
  
  @Override
  public final void onFailure(Throwable e, Object rawData) {
    // rawData is cast to File before it reaches the base handler.
    super.onFailure(e, (File)rawData);
    RenrenApplication.getApplicationHandler().post(new CommentShortVideoPlayer$4$2(this));
  }
  
  @Override
  public final void onProgress(int from, int to) {
    super.onProgress(from, to);
    // Only the start value of the progress range is shown.
    this.player.videoView.setProgress(true, from);
  }
  
  @Override
  public final void onSuccess(Object response) {
    File file = VideoDownloadUtil.moveToCache(new File(this.localPath), this.player.mVideoUrl);
    RenrenApplication.getApplicationHandler().post(new CommentShortVideoPlayer$4$1(this, file));
  }
}
