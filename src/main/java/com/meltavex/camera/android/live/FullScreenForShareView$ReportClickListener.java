/*
 * Declares the callback run when the share panel's report item is tapped.
 */
package com.meltavex.camera.android.live;

public interface FullScreenForShareView$ReportClickListener {
    void onReportClick();
}
