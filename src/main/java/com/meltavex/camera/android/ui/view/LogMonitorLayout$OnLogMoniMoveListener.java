/*
 * Callback that receives the pixel delta of each drag step from LogMonitorLayout.
 */
package com.meltavex.camera.android.ui.view;

public interface LogMonitorLayout$OnLogMoniMoveListener {
  void onMove(int dx ,int dy);
}
