/*
 * Handler that resizes the dialog's root layout on messages sent by onWindowFocusChanged and
 * posted through mHandler. It holds the dialog through a WeakReference, so a pending message does
 * not keep a closed dialog from being collected.
 */
package com.meltavex.camera.android.wxapi;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class FeedDialogForShare$SizeHandler extends Handler {
private WeakReference<FeedDialogForShare> shareRef;

public FeedDialogForShare$SizeHandler(final FeedDialogForShare feedDialogForShare) {
    this.shareRef = new WeakReference<FeedDialogForShare>(feedDialogForShare);
}

@Override
public void handleMessage(final Message message) {
    // Once the dialog has been collected, every message is dropped.
    final FeedDialogForShare feedDialogForShare = this.shareRef.get();
    if (feedDialogForShare != null) {
        // what 0 restores the default params; what equal to resizeWhat (1 by default) applies the
        // resize params with arg1 as the height; what 2 compares arg1 against arg2.
        if (message.what == 0) {
            feedDialogForShare.resizeLayout.setLayoutParams(feedDialogForShare.defaultLayoutParams);
        }
        else if (message.what == feedDialogForShare.resizeWhat) {
            feedDialogForShare.resizeLayoutParams.height = message.arg1;
            feedDialogForShare.resizeLayout.setLayoutParams(feedDialogForShare.resizeLayoutParams);
        }
        else {
            if (message.what != 2) {
                // Any other what returns here, without the invalidate below.
                return;
            }
            final int arg1 = message.arg1;
            // When arg1 is below arg2 the layout switches to the resize params and fullHeight
            // clears. When arg1 reaches defaultHeight the default params come back only once, with
            // fullHeight guarding against reapplying. Example: arg1 300 with arg2 500 applies the
            // resize params; a later arg1 at or above defaultHeight restores the default.
            if (arg1 < message.arg2) {
                feedDialogForShare.fullHeight = false;
                feedDialogForShare.resizeLayout.setLayoutParams(feedDialogForShare.resizeLayoutParams);
            }
            else if (!feedDialogForShare.fullHeight && arg1 >= FeedDialogForShare.defaultHeight) {
                feedDialogForShare.fullHeight = true;
                feedDialogForShare.resizeLayout.setLayoutParams(feedDialogForShare.defaultLayoutParams);
            }
        }
        // Requests a redraw after the params have changed.
        feedDialogForShare.resizeLayout.invalidate();
    }
}
}
