/*
 * Click handler for the resize button. It toggles the floating window between its configured size
 * and a 58 dp square moved to position 0,0, recording the state in the view's collapsed flag.
 */
package com.meltavex.camera.android.ui.view;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LogMonitorView$3 implements View.OnClickListener {
  private LogMonitorView monitorView;
  LogMonitorView$3(LogMonitorView monitorView){
    this.monitorView = monitorView;
  }
  @Override public void onClick( View view) {
        // Skipped while hidden, which also leaves collapsed unchanged.
        if (monitorView.windowManager == null || monitorView.layoutParams == null || monitorView.monitorLayout == null) {
          return;
        }
        if (monitorView.collapsed){ //恢复原尺寸
          // Restores mWidth and mHeight but not the earlier x and y, so the window expands from
          // wherever the square was last dragged.
          monitorView.layoutParams.width  = monitorView.mWidth ;
          monitorView.layoutParams.height = monitorView.mHeight ;
        }else { //缩小并移到原点
          monitorView.layoutParams.width  = Methods.densityToPx(58) ;
          monitorView.layoutParams.height = Methods.densityToPx(58) ;
          monitorView.layoutParams.x = 0 ;
          monitorView.layoutParams.y = 0 ;
        }
        monitorView.windowManager.updateViewLayout(monitorView.monitorLayout, monitorView.layoutParams);
        // Flipped only after the update is applied, so the flag matches what is on screen.
        monitorView.collapsed = ! monitorView.collapsed  ;
      }
}
