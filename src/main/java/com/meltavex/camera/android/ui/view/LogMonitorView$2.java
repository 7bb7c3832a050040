/*
 * Click handler for the clear button; it empties the log text of its LogMonitorView.
 */
package com.meltavex.camera.android.ui.view;

import android.view.View;

class LogMonitorView$2 implements View.OnClickListener{
  private LogMonitorView monitorView;

  LogMonitorView$2(LogMonitorView monitorView){
    this.monitorView = monitorView;
  }

  @Override public void onClick( View view) {
    monitorView.logText.setText("");
  }
}
