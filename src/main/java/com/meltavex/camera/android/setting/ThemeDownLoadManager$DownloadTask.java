/*
 * Wraps one skin download as a Runnable. The constructor builds a foreground request that saves to
 * the theme manager's path for the skin, and run executes it synchronously on the calling thread.
 * reportProgress stores progress on the model and posts it to each registered handler that is
 * still alive. cancel stops the request and clears active, which the request host object reports
 * back.
 */
package com.meltavex.camera.android.setting;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ThemeDownLoadManager$DownloadTask implements Runnable {

  public SkinModel model;
  /**
   * Read through the request host. It is cleared by cancel and never set back to true in this
   * class.
   */
  public boolean active = true;
  public int state = 0;
  /**
   * Weak references let a handler be garbage-collected without being removed from this list.
   * Iterating a synchronized list still needs its lock, which reportProgress takes.
   */
  public List<WeakReference<Handler>> handlers = Collections
      .synchronizedList(new ArrayList<WeakReference<Handler>>());
  private int lastProgress;
  private HttpRequestWrapper request = null;
  
  public ThemeDownLoadManager$DownloadTask(SkinModel model) {

    String savePath = ThemeManager.getInstance().getThemeFilePath(model);

    this.model = model;

    request = HttpManager.download2(model.downloadUrl, savePath,
        new ThemeDownLoadManager$DownloadTask$1(this));
    request.setPriority(HttpRequestWrapper.HttpPriority.Foreground);
    request.setRequestHost(new ThemeDownLoadManager$DownloadTask$2(this));
  }

  private void startRequest(String url, String savePath) {
    request = HttpManager.download2(url, savePath,
        new ThemeDownLoadManager$DownloadTask$1(this));
    request.setPriority(HttpRequestWrapper.HttpPriority.Foreground);
    request.setRequestHost(new ThemeDownLoadManager$DownloadTask$2(this));
  }

  /**
   * 报告和通知下载进度
   */
  void reportProgress(int byteNow) {
    // Only values divisible by 5 are handled. For example, 40 is stored and posted, while 37 is
    // dropped entirely.
    if (byteNow % 5 == 0) {

      if (state != 1) {
        state = 1;
      }
      model.mProgress = byteNow;
      if (handlers != null) {
        synchronized (handlers) {
          Iterator<WeakReference<Handler>> iterator = handlers.iterator();

          while (iterator.hasNext()) {
            WeakReference<Handler> handlerRef = iterator.next();
            Handler handler = handlerRef.get();

            if (handler != null) {

              Message msg = handler.obtainMessage();
              msg.what = 0;
              // Handlers receive what 0 with the progress value in arg1.
              msg.arg1 = byteNow;
              handler.sendMessage(msg);
            }
          }
        }
      }
    }
  }

  public final void cancel() {
    if (this.request != null)
      this.request.cancel(true);
    this.active = false;
    this.state = 0;
  }

  public final void addHandler(Handler handler) {
    this.handlers.add(new WeakReference<Handler>(handler));
  }

  @Override
  public void run() {
    request.executeSync();
  }
}
