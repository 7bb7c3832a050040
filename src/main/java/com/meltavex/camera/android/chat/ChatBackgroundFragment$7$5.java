/*
 * Posted by onDownloadCompleted after the local file is deleted: shows the not-downloaded overlay
 * and clears the item's downloading flag, the same view state that ChatBackgroundFragment$7$3
 * produces.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatBackgroundFragment$7$5 implements Runnable {
    private ChatBackgroundFragment$7 parent;

    ChatBackgroundFragment$7$5(ChatBackgroundFragment$7 chatBackgroundFragment$7) {
        parent = chatBackgroundFragment$7;
    }

    @Override
    public void run() {
        parent.holder.bgDownloadedLL.setVisibility(View.GONE);
        parent.holder.bgDownloadingLL.setVisibility(View.GONE);
        parent.holder.bgUndownloadedLL.setVisibility(View.VISIBLE);
        parent.holder.bgUsingLL.setVisibility(View.GONE);
        parent.item.setDownloading(false);
    }
}
