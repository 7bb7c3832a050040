/*
 * Move listener that shifts the floating log window by each drag delta, by adding it to the shared
 * LogMonitorView layout params and applying them through the window manager.
 */
package com.meltavex.camera.android.ui.view;

class LogMonitorView$1 implements LogMonitorLayout$OnLogMoniMoveListener {
  private LogMonitorView monitorView;

  LogMonitorView$1(LogMonitorView monitorView){
    this.monitorView = monitorView;
  }

  @Override public final void onMove( int dx,int dy) {
    // hide() nulls these fields, so a move after the window is removed does nothing.
    if (monitorView.windowManager == null || monitorView.layoutParams == null || monitorView.monitorLayout == null) {
      return;
    }
    // x and y accumulate, so the window position is the running sum of all deltas.
    monitorView.layoutParams.x += dx;
    monitorView.layoutParams.y += dy;
    monitorView.windowManager.updateViewLayout(monitorView.monitorLayout, monitorView.layoutParams);
  }
}
