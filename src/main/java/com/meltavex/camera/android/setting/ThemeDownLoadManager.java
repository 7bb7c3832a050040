/*
 * Keeps one process-wide map of skin download tasks keyed by skin id and runs them on a single
 * worker thread, so a queued task starts only after the previous one's run returns. addDownload
 * builds a task and passes it to enqueueTask. enqueueTask discards tasks for the same skin name
 * whose state is not 1, refuses if one is at 1, and otherwise records and submits the new task.
 * getDownloadTasks returns the live map itself.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThemeDownLoadManager {

  private static String diyPackageName = "com.meltavex.camera.android.diy";
  private static String diyPackagePathKey = "diyemotion_package_path";

  private Context context;
  protected static String TAG = "ThemeDownLoadManager";
  private ExecutorService executor = null;
  private static ThemeDownLoadManager instance = null;
  private static String themeCache;

  static {
    ThemeManager.getInstance();
    ThemeManager.getThemeDirectory();
  }

  private Map<Integer, ThemeDownLoadManager$DownloadTask> downloadTasks = new HashMap<Integer, ThemeDownLoadManager$DownloadTask>();

  private ThemeDownLoadManager() {
    RenrenApplication.getContext();
    executor = Executors.newSingleThreadExecutor();
  }

  private static ThemeDownLoadManager$DownloadTask createTask(SkinModel model) {
    return new ThemeDownLoadManager$DownloadTask(model);
  }

  /**
   * Example: if a task for skin "a" has state 1, nothing is queued and false is returned. If its
   * state is 0, it is removed through the iterator, so the map is not modified behind the loop,
   * and the new task is put and submitted. A new task with an existing id replaces that entry.
   */
  private boolean enqueueTask(Integer id, ThemeDownLoadManager$DownloadTask task) {
    boolean isEnqueue = true;
    Iterator<Integer> itr = downloadTasks.keySet().iterator();
    while (itr.hasNext()) {
      ThemeDownLoadManager$DownloadTask T = downloadTasks.get(itr.next());
      if (T.model.name.equals(task.model.name)) {
        // a task for the same skin that is still downloading blocks the new one
        if (T.state == 1) {
          isEnqueue = false;
        } else {
          itr.remove();
        }
      }
    }
    if (isEnqueue) {
      downloadTasks.put(id, task);
      executor.execute(task);
    }
    return isEnqueue;
  }

  public static ThemeDownLoadManager getInstance() {
    if (instance == null) {
      instance = new ThemeDownLoadManager();
    }
    return instance;
  }

  /**
   * Returns 1 when queued, 0 when refused, and 4 when building or queuing the task threw.
   */
  public final int addDownload(SkinModel model) {
    int result = 1;
    try {
      ThemeDownLoadManager$DownloadTask task = createTask(model);
      if (task != null) {
        result = (this.enqueueTask(model.id, task) ? 1 : 0);
      } else {
        result = 0;
      }
      result = (result != 0) ? 1 : 0;
    } catch (Exception e) {
      e.printStackTrace();
      result = 4;
    }
    return result;
  }

  public final Map<Integer, ThemeDownLoadManager$DownloadTask> getDownloadTasks() {
    return this.downloadTasks;
  }

}
