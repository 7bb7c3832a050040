/*
 * Runnable posted after each appended log line; it scrolls the log's ScrollView to the bottom.
 */
package com.meltavex.camera.android.ui.view;

import android.widget.ScrollView;

class LogMonitorView$4 implements Runnable {
  private LogMonitorView monitorView;

  LogMonitorView$4(LogMonitorView monitorView){
    this.monitorView = monitorView;
  }

  @Override public void run() {
    // 悬浮窗可能已在延迟期间被隐藏
    if (monitorView.mScrollView != null) {
      // FOCUS_DOWN scrolls to the end so the newest line is visible. Running from a post lets the
      // appended text be laid out before the scroll range is used.
      monitorView.mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
  }
}
