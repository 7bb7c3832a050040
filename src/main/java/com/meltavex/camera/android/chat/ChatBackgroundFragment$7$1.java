/*
 * Posted to the UI thread by onDownloadsEmpty: switches the cell to the downloading overlay with
 * its bar reset to 0 of 100, hides the other overlays and flags the item as downloading.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatBackgroundFragment$7$1 implements Runnable {
    private ChatBackgroundFragment$7 parent;


    ChatBackgroundFragment$7$1(ChatBackgroundFragment$7 chatBackgroundFragment$7) {
        parent = chatBackgroundFragment$7;
    }

    @Override
    public void run() {
        parent.holder.bgDownloadedLL.setVisibility(View.GONE);
        parent.holder.bgDownloadingLL.setVisibility(View.VISIBLE);
        parent.holder.bgDownloadingPb.setMax(100);
        parent.holder.bgDownloadingPb.setProgress(0);
        parent.holder.bgUndownloadedLL.setVisibility(View.GONE);
        parent.holder.bgUsingLL.setVisibility(View.GONE);
        parent.item.setDownloading(true);
    }
}
