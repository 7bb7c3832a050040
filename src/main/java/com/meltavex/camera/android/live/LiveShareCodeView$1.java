/*
 * Dismisses the share dialog when the close icon is tapped. Nothing happens if no dialog has been
 * passed to setDialog.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class LiveShareCodeView$1 implements View.OnClickListener {
    private LiveShareCodeView shareView;
    
	LiveShareCodeView$1(LiveShareCodeView shareView) {
        this.shareView = shareView;
    }
	@Override
	public void onClick(View v) {
	    LiveShareCodeView.closeDialog(shareView);
	}
	
}
