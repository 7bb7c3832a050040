/*
 * Answers the request host's liveness query with the owning task's active flag, which that task's
 * cancel sets to false.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.newnet.IRequestHost;

class ThemeDownLoadManager$DownloadTask$2 implements IRequestHost {
    private ThemeDownLoadManager$DownloadTask task;
    
    ThemeDownLoadManager$DownloadTask$2(ThemeDownLoadManager$DownloadTask task) {
    	this.task = task;
    }
	@Override
	  public boolean isActive() {
		  return task.active;
	  }
}
