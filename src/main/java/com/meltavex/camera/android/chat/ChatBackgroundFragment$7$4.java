/*
 * Posted by onDownloadStarted: shows the downloaded overlay and marks the item as downloaded and
 * no longer downloading.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatBackgroundFragment$7$4 implements Runnable {
    private ChatBackgroundFragment$7 parent;

    ChatBackgroundFragment$7$4(ChatBackgroundFragment$7 chatBackgroundFragment$7) {
        parent = chatBackgroundFragment$7;
    }

    @Override
    public void run() {
        parent.holder.bgDownloadedLL.setVisibility(View.VISIBLE);
        parent.holder.bgDownloadingLL.setVisibility(View.GONE);
        parent.holder.bgUndownloadedLL.setVisibility(View.GONE);
        parent.holder.bgUsingLL.setVisibility(View.GONE);
        parent.item.setDownloaded(true);
        parent.item.setDownloading(false);
        // The dialog opens only for downloads begun by a tap (showDialogOnDone), when it is not
        // already showing, the fragment is attached and it is still the host's current fragment;
        // the item becomes the dialog's selection first so the chosen option applies to it.
        if (parent.showDialogOnDone && parent.fragment.optionsDialog != null && !parent.fragment.optionsDialog.isShowing() && !parent.fragment.isDetached()) {
            if (parent.fragment.getHostActivity() != null) {
                if (parent.fragment.getHostActivity().getCurrentFragment() instanceof ChatBackgroundFragment) {
                    parent.fragment.itemClickEvent.selectedItem = parent.item;
                    parent.fragment.optionsDialog.show();
                }
            }
        }
    }
}
