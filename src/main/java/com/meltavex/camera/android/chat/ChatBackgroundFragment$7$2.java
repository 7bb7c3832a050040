/*
 * Posted by onDownloadStateChanged, which passes its int through as progress: shows the
 * downloading overlay at that value and flags the item as downloading. The bar's maximum is left
 * as it is, so 50 fills half once ChatBackgroundFragment$7$1 has set it to 100.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatBackgroundFragment$7$2 implements Runnable {
    private ChatBackgroundFragment$7 parent;
    private int progress;

    ChatBackgroundFragment$7$2(ChatBackgroundFragment$7 chatBackgroundFragment$7, int i) {
        this.parent = chatBackgroundFragment$7;
        this.progress = i;
    }

    @Override
    public void run() {
        parent.holder.bgDownloadedLL.setVisibility(View.GONE);
        parent.holder.bgDownloadingLL.setVisibility(View.VISIBLE);
        parent.holder.bgDownloadingPb.setProgress(progress);
        parent.holder.bgUndownloadedLL.setVisibility(View.GONE);
        parent.holder.bgUsingLL.setVisibility(View.GONE);
        parent.item.setDownloading(true);
    }
}
