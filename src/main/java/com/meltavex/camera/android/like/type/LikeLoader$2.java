package com.meltavex.camera.android.like.type;

import com.meltavex.camera.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.camera.android.chat.OnBackgroundDownloadListener;
import com.meltavex.camera.utils.FileUtils;

/**
 * Download listener for a painted egg. onDownloadStarted (the file is complete) records the egg's
 * path; onDownloadCompleted (the download failed) deletes what was written at the egg's path, so the
 * next load downloads it again instead of taking a partial file as loaded.
 */
final class LikeLoader$2 implements OnBackgroundDownloadListener {
    private Like$PaintedEgg egg;
    private Like like;

    LikeLoader$2(Like$PaintedEgg paintedEgg, Like like) {
        this.egg = paintedEgg;
        this.like = like;
    }

    @Override
    public final void onDownloadsEmpty() {

    }

    @Override
    public final void onDownloadAdded(DownloadBackgroundBaseInfo downloadBackgroundBaseInfo) {

    }

    @Override
    public final void onDownloadStarted(DownloadBackgroundBaseInfo baseInfo) {
        new LikeParser();
        // The egg's localUrl is set before updatePaintedEggPath so the like records the path, and
        // the like is saved afterwards.
        this.egg.localUrl = baseInfo.localPath;
        LikeParser.updatePaintedEggPath(this.like, this.egg);
        LikePkgManager.saveLike(this.like);
    }

    @Override
    public final void onDownloadCompleted(DownloadBackgroundBaseInfo downloadBackgroundBaseInfo) {
        FileUtils.deleteFile(downloadBackgroundBaseInfo.localPath);
    }

    @Override
    public final void onDownloadStateChanged(int n) {

    }
}
