/*
 * Download listener bound to one grid cell and its item: each callback does its bookkeeping on the
 * calling thread and posts the matching view change through runOnUiThread, so holder views change
 * only on the UI thread. A new listener is made for each tap that starts a download
 * (showDialogOnDone true) and each time the adapter adopts a running task (false).
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;

class ChatBackgroundFragment$7 implements OnBackgroundDownloadListener {
    final ChatBackgroundFragment fragment;
    final ChatBackgroundFragment$ViewHolder holder;
    final ChatBackgroundFragment$RecommendBgItem item;
    final boolean showDialogOnDone;

    ChatBackgroundFragment$7(ChatBackgroundFragment chatBackgroundFragment, ChatBackgroundFragment$ViewHolder viewHolder, ChatBackgroundFragment$RecommendBgItem recommendBgItem, boolean z) {
        fragment = chatBackgroundFragment;
        holder = viewHolder;
        item = recommendBgItem;
        showDialogOnDone = z;
    }

    @Override
    public final void onDownloadsEmpty() {
        fragment.runOnUiThread(new ChatBackgroundFragment$7$1(this));
    }

    @Override
    public final void onDownloadAdded(DownloadBackgroundBaseInfo info) {
        // Both this and onDownloadCompleted drop the task from pendingDownloads and delete the
        // file at localPath, so fileExists reports it missing on the next refresh.
        fragment.pendingDownloads.remove(info);
        Methods.deleteFile(new File(info.localPath));
        fragment.runOnUiThread(new ChatBackgroundFragment$7$3(this));
    }

    @Override
    public final void onDownloadCompleted(DownloadBackgroundBaseInfo info) {
        fragment.pendingDownloads.remove(info);
        Methods.deleteFile(new File(info.localPath));
        fragment.runOnUiThread(new ChatBackgroundFragment$7$5(this));
        // The network-error toast appears only when no connection is available at that moment.
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(RenrenApplication.getContext().getString(R.string.network_exception_message), false);
        }
    }

    @Override
    public final void onDownloadStateChanged(int newState) {
        fragment.runOnUiThread(new ChatBackgroundFragment$7$2(this, newState));
    }

    @Override
    public final void onDownloadStarted(DownloadBackgroundBaseInfo info) {
        fragment.pendingDownloads.remove(info);
        fragment.runOnUiThread(new ChatBackgroundFragment$7$4(this));
    }
}
