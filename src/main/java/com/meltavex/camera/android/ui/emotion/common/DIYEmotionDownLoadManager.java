/*
 * Download coordinator for emotion packages. getInstance creates one manager, whose constructor
 * makes the DIY and big emotion directories when external storage is mounted and starts a
 * single-thread executor, so tasks run one at a time in submission order. download() builds a
 * DownloadTask and drops stored tasks with the same package name. It refuses when one of them is
 * loading (state 1) and records a new task in a map keyed by package id.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.os.Environment;

import com.meltavex.camera.android.base.RenrenApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DIYEmotionDownLoadManager {

    /**
     * These match the action and extra names that the response handler writes as literals in its
     * broadcasts.
     */
    private static String diyAction = "com.meltavex.camera.android.diy";

    private static String packagePathExtra = "diyemotion_package_path";

    private static String bigEmotionAction = "com.meltavex.camera.android.big.emotion.downloaded";

    private static String pkgIdExtra = "emotion_pkg_id";

    protected static String TAG = "DIYEmotionDownLoadManager";

    private static DIYEmotionDownLoadManager instance = null;

    private static String diyDirName = "/Renren/.DIYEmotion";

    /**
     * Computed once at class load from the external storage root: "/storage/emulated/0" gives
     * "/storage/emulated/0/Renren/.DIYEmotion/".
     */
    public static String diyDir = Environment.getExternalStorageDirectory()
        .getPath() + diyDirName + "/";

    /**
     * Both directory strings end in "/", which DownloadTask relies on when it appends file names.
     */
    public static final String bigEmotionDir = Environment.getExternalStorageDirectory() + "/Renren/.big_emotion/"; 
    private Context            context;

    private ExecutorService executor = null;

    /**
     * Keyed by package id, so a new task with an id already present replaces the stored entry.
     */
    private HashMap<Integer, DIYEmotionDownLoadManager$DownloadTask> downloadTasks;

    private static DIYEmotionDownLoadManager$DownloadTask createTask(DIYEmotionPackage diyep) {

        DIYEmotionDownLoadManager$DownloadTask task = new DIYEmotionDownLoadManager$DownloadTask(
                diyep);
        return task;
    }

    /**
     * start a new task
     * 
     * @param id
     * @param task
     * @return true if a new task was started, false if a task with the same name is loading
     */
    private boolean startTask(final int id, DIYEmotionDownLoadManager$DownloadTask task) {

        boolean isStart = true;
        // Removing through the iterator is allowed while iterating; any same-name task in state 1
        // blocks the start, and any other same-name task is removed.
        Iterator<Integer> iter = downloadTasks.keySet().iterator();
        while (iter.hasNext()) {
            int k = iter.next();
            DIYEmotionDownLoadManager$DownloadTask t = downloadTasks.get(k);
            if (t.emotionPackage.name.equals(task.emotionPackage.name)) {
                if (t.state == 1) {
                    isStart = false;
                } else {
                    iter.remove();
                }
            }
        }
        if (isStart) {
            downloadTasks.put(id, task);
            executor.execute(task);
        }
        return isStart;
    }

    public static DIYEmotionDownLoadManager getInstance() {

        // Created on the first call and reused by every later call.
        if (instance == null) {
            instance = new DIYEmotionDownLoadManager();
        }

        return instance;
    }

    private DIYEmotionDownLoadManager() {

        super();
        downloadTasks = new HashMap<Integer, DIYEmotionDownLoadManager$DownloadTask>();
        RenrenApplication.getContext();
        // With one thread, a second download waits until the first task's run() returns.
        executor = Executors.newSingleThreadExecutor();
        String storageRoot = Environment.getExternalStorageState();
        // The directories are created only when storage is mounted.
        if (storageRoot.equals(Environment.MEDIA_MOUNTED)) {
            File diyDirFile = new File(diyDir);
            if (!diyDirFile.exists()) {
                diyDirFile.mkdirs();
            }
            File bigDirFile = new File(bigEmotionDir);
            if (!bigDirFile.exists()) {
                bigDirFile.mkdirs();
            }
        }

    }

    /**
     * add new task by diyEmotionPackage object
     * 
     * @param diyep
     * @return 0:a task with the same name is loading;1:success;4:bad diy emotion package or error
     */
    public final int download(DIYEmotionPackage diyep) {

        // A null package or URL returns 4 without creating a task.
        if (diyep == null) {
            return 4;
        }

        if (diyep.downloadUrl == null) {
            return 4;
        }
        int result = 4;
        try {
            // The constructor can throw IllegalArgumentException from the path check; the catch
            // turns it into 4 and stores no task.
            DIYEmotionDownLoadManager$DownloadTask task = new DIYEmotionDownLoadManager$DownloadTask(
                    diyep);
            if (task != null) {
                int id = diyep.id;
                boolean isStart = true;
                Iterator<Integer> iter = downloadTasks.keySet().iterator();
                while (iter.hasNext()) {
                    int k = iter.next();
                    DIYEmotionDownLoadManager$DownloadTask t = downloadTasks.get(k);
                    // Matching is by name while storage is by id. A stored "cats" task in state 3
                    // is removed and the new one runs, returning 1. One in state 1 makes the new
                    // task be dropped, returning 0.
                    if (t.emotionPackage.name.equals(task.emotionPackage.name)) {
                        if (t.state == 1) {
                            isStart = false;
                        } else {
                            iter.remove();
                        }
                    }
                }
                if (isStart) {
                    downloadTasks.put(id, task);
                    executor.execute(task);
                }
                result = isStart ? 1 : 0;
            } else {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 4;
        } finally {
            // Returning from finally makes result the answer on every path.
            return result;
        }

    }

    /**
     * get all the download tasks
     */
    public final HashMap<Integer, DIYEmotionDownLoadManager$DownloadTask> getDownloadTasks() {

        // Returns the manager's own map, so callers see its live entries and can change them.
        return downloadTasks;
    }
}
