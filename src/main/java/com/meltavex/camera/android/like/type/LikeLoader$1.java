package com.meltavex.camera.android.like.type;

import com.meltavex.camera.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.camera.android.chat.OnBackgroundDownloadListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.FileUtils;

/**
 * Download listener for package likes. onDownloadStarted (the file is complete) marks the like
 * loaded; onDownloadCompleted (the download failed) deletes what was written at localPath, so the
 * next load downloads it again instead of taking a partial file as loaded.
 */
final class LikeLoader$1 implements OnBackgroundDownloadListener {
    private Like like;
    private String localPath;
    private LikePkg pkg;

    LikeLoader$1(Like like, String localPath, LikePkg pkg) {
        this.like = like;
        this.localPath = localPath;
        this.pkg = pkg;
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
        Methods.logInfo("LikeLoader", "before update|pkg.id:" + pkg.id + ", like.type:" + like.type + ", LoadPercent:" + pkg.getProgress());
        pkg.updateProgress();
        Methods.logInfo("LikeLoader", "after update|pkg.id:" + pkg.id + ", like.type:" + like.type + ", LoadPercent:" + pkg.getProgress());
        LikePkgManager.addLike(like, pkg);
    }

    @Override
    public final void onDownloadCompleted(DownloadBackgroundBaseInfo downloadBackgroundBaseInfo) {
        FileUtils.deleteFile(localPath);
    }

    @Override
    public final void onDownloadStateChanged(int n) {

    }
}
