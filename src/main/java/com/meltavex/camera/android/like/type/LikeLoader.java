/*
 * Puts like images and painted egg gifs on local storage under the like files subdirectory. Each
 * item gets a fixed path. If a file is already there, the item is marked loaded at once. Otherwise
 * a background download is queued unless one is already running for it, and a listener does the
 * same bookkeeping when the download ends. Package likes update pkg progress and go to
 * LikePkgManager.addLike, common likes go to addCommonLike, and eggs make LikePkgManager save
 * their whole like.
 */
package com.meltavex.camera.android.like.type;

import android.text.TextUtils;

import com.meltavex.camera.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.camera.android.chat.DownloadBackgroundManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.FileUtils;

import java.io.File;
import java.util.List;

public class LikeLoader {
    private static String TAG = "LikeLoader";

    /**
     * Resolved once when the class loads; every like and egg path lies in this directory.
     */
    private static String cacheDir = Methods.getFilesSubdir("like");

    public static void loadPaintedEgg(Like like, Like$PaintedEgg paintedEgg) {
        //0.判断数据合不合法
        if (like == null || Methods.isEmptyCollection(like.paintedEggs)) {
            return;
        }

        if (paintedEgg == null || TextUtils.isEmpty(paintedEgg.url))
            return;

        DownloadBackgroundManager downloadManager = DownloadBackgroundManager.getInstance();

        //1.使任务开始
        DownloadBackgroundBaseInfo info = new DownloadBackgroundBaseInfo();
        info.downloadUrl = paintedEgg.url;
        //文件存放位置
        info.localPath = getEggPath(paintedEgg);
        if (!TextUtils.isEmpty(info.localPath)) {
            //判断文件是否存在,如果存在就视为下载完成了
            if (new File(info.localPath).exists()) {
                // A file present at the path counts as done, with no check of its size or content;
                // unlike LikeLoader$2, this branch saves the like without setting
                // paintedEgg.localUrl.
                LikePkgManager.saveLike(like);
            } else {
                //2.为这个下载任务添加监听
                try {
                    //第一次进来的时候查看是否已经有了对应的下载任务
                    if (downloadManager.isDownloading(info))
                        return;

                    // Started only when the manager does not report this info as already
                    // downloading. Any exception is printed and dropped, which leaves the egg
                    // unloaded.
                    downloadManager.startDownload(info, new LikeLoader$2(paintedEgg, like), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String getLikePath(Like like) {
        if (like == null)
            throw new IllegalArgumentException();

        // The path depends only on type: type 3 gives cacheDir/#3.png, so likes of the same type
        // in different packages share one file.
        return cacheDir + File.separator + "#" + like.type + ".png";
    }

    private static String getEggPath(Like$PaintedEgg egg) {
        if (egg == null || TextUtils.isEmpty(egg.url))
            throw new IllegalArgumentException();
        // For example, num 2 with a url hashing to -517 gives cacheDir/#2#-517.gif; the hash can
        // be negative, and two urls with equal hashes and the same num share one file.
        return cacheDir + File.separator + "#" + egg.num + "#" + egg.url.hashCode() + ".gif";
    }

    /**
     * A null pkg throws; a null like in the list makes getLikePath throw, which stops the loop and
     * leaves the later likes unloaded.
     */
    public static void loadPkg(final LikePkg pkg) {
        for (int i = 0; i < pkg.likes.size(); i++) {
            final Like like = pkg.likes.get(i);

            //1.判断是是否已经下载过
            String localPath = getLikePath(like);
            // Already on disk: the like is marked loaded and the package progress updated before
            // the like goes to addLike, the same steps LikeLoader$1 takes in onDownloadStarted.
            if (FileUtils.exist(localPath)) {
                Methods.logInfo("LikeLoader", "repeat load");
                like.localPath = localPath;
                like.loadStatus = LoadStatus.LOADED;
                Methods.logInfo("LikeLoader", "before update|pkg.id:" + pkg.id + ", like.type:" + like.type + ", LoadPercent:" + pkg.getProgress());
                pkg.updateProgress();
                Methods.logInfo("LikeLoader", "after update|pkg.id:" + pkg.id + ", like.type:" + like.type + ", LoadPercent:" + pkg.getProgress());
                LikePkgManager.addLike(like, pkg);
            } else {

                //2.下载
                DownloadBackgroundManager downloadManager = DownloadBackgroundManager.getInstance();
                DownloadBackgroundBaseInfo info = new DownloadBackgroundBaseInfo();
                info.downloadUrl = like.downloadUrl;
                info.localPath = localPath;
                // Skipped while the manager reports this info as downloading, so calling loadPkg
                // again during downloads does not queue duplicates.
                if (!downloadManager.isDownloading(info)) {
                    downloadManager.startDownload(info, new LikeLoader$1(like, localPath, pkg), false);
                }
            }
        }
    }

    /**
     * Single-like form of the loadPkg loop body; position must be a valid index into pkg.likes.
     */
    private static void loadLikeAt(LikePkg pkg, int position) {
        final Like like = pkg.likes.get(position);

        //1.判断是是否已经下载过
        String localPath = getLikePath(like);
        if (FileUtils.exist(localPath)) {
            Methods.logInfo("LikeLoader", "repeat load");
            like.localPath = localPath;
            like.loadStatus = LoadStatus.LOADED;
            Methods.logInfo("LikeLoader", "before update|pkg.id:" + pkg.id + ", like.type:" + like.type + ", LoadPercent:" + pkg.getProgress());
            pkg.updateProgress();
            Methods.logInfo("LikeLoader", "after update|pkg.id:" + pkg.id + ", like.type:" + like.type + ", LoadPercent:" + pkg.getProgress());
            LikePkgManager.addLike(like, pkg);
        } else {

            //2.下载
            DownloadBackgroundManager downloadManager = DownloadBackgroundManager.getInstance();
            DownloadBackgroundBaseInfo info = new DownloadBackgroundBaseInfo();
            info.downloadUrl = like.downloadUrl;
            info.localPath = localPath;
            if (!downloadManager.isDownloading(info)) {
                downloadManager.startDownload(info, new LikeLoader$1(like, localPath, pkg), false);
            }
        }
    }

    /**
     * Works like loadPkg but for likes outside any package: no progress is tracked, and loaded
     * likes go to addCommonLike, either here or through LikeLoader$3.
     */
    public static void loadLikeList(final List<Like> likes) {
        // A null or empty list does nothing.
        if (Methods.isEmptyCollection(likes)) {
            return;
        }

        for (final Like like : likes) {
            //1.判断是是否已经下载过
            String localPath = getLikePath(like);
            if (FileUtils.exist(localPath)) {
                Methods.logInfo("LikeLoader", "repeat load");
                like.localPath = localPath;
                like.loadStatus = LoadStatus.LOADED;
                LikePkgManager.addCommonLike(like);
            } else {
                //2.下载
                DownloadBackgroundManager downloadManager = DownloadBackgroundManager.getInstance();
                DownloadBackgroundBaseInfo info = new DownloadBackgroundBaseInfo();
                info.downloadUrl = like.downloadUrl;
                info.localPath = localPath;
                if (!downloadManager.isDownloading(info)) {
                    downloadManager.startDownload(info, new LikeLoader$3(like, localPath), false);
                }
            }
        }
    }

    /**
     * Single-like form of the loadLikeList loop body; a null like makes getLikePath throw.
     */
    private static void loadLike(final Like like) {
        //1.判断是是否已经下载过
        String localPath = getLikePath(like);
        if (FileUtils.exist(localPath)) {
            Methods.logInfo("LikeLoader", "repeat load");
            like.localPath = localPath;
            like.loadStatus = LoadStatus.LOADED;
            LikePkgManager.addCommonLike(like);
        } else {
            //2.下载
            DownloadBackgroundManager downloadManager = DownloadBackgroundManager.getInstance();
            DownloadBackgroundBaseInfo info = new DownloadBackgroundBaseInfo();
            info.downloadUrl = like.downloadUrl;
            info.localPath = localPath;
            if (!downloadManager.isDownloading(info)) {
                downloadManager.startDownload(info, new LikeLoader$3(like, localPath), false);
            }
        }
    }
}
