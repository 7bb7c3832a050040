/*
 * Posted once a download has been moved to the cache. A null file only shows a toast; otherwise
 * downloading is cleared and play() starts playback.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.utils.Methods;

import java.io.File;

class CommentShortVideoPlayer$4$1 implements Runnable {
  private CommentShortVideoPlayer$4 handler;
  
  private File downloadedFile;
  
  CommentShortVideoPlayer$4$1(CommentShortVideoPlayer$4 handler, File downloadedFile) {
    this.handler = handler;
    this.downloadedFile = downloadedFile;
  }
  
  @Override
  public void run() {
    if (this.downloadedFile == null) {
      Methods.showToast("下载失败", false);
    } else {
      this.handler.player.downloading = false;
      this.handler.player.play();
    } 
  }
}
