package com.meltavex.camera.android.like.type;

import com.meltavex.camera.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.camera.android.chat.OnBackgroundDownloadListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.FileUtils;

/**
 * Download listener for common likes. onDownloadStarted (the file is complete) registers the like;
 * onDownloadCompleted (the download failed) deletes what was written at localPath, so the next load
 * downloads it again instead of taking a partial file as loaded.
 */
final class LikeLoader$3 implements OnBackgroundDownloadListener {
    private Like like;
    private String localPath;

    LikeLoader$3(Like like, String localPath) {
        this.like = like;
        this.localPath = localPath;
    }

    @Override
    public final void onDownloadsEmpty() {

    }

    @Override
    public final void onDownloadAdded(DownloadBackgroundBaseInfo downloadBackgroundBaseInfo) {

    }

    @Override
    public final void onDownloadStarted(DownloadBackgroundBaseInfo baseInfo) {

        Methods.logInfo("LikeLoader", "load success");
        like.localPath = localPath;
        like.loadStatus = LoadStatus.LOADED;
        LikePkgManager.addCommonLike(like);
    }

    @Override
    public final void onDownloadCompleted(DownloadBackgroundBaseInfo downloadBackgroundBaseInfo) {
        FileUtils.deleteFile(localPath);
    }

    @Override
    public final void onDownloadStateChanged(int n) {

    }
}
