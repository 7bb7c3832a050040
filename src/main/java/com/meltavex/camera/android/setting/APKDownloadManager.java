/*
 * Downloads APK packages whose URLs carry descriptive metadata in their query string, and opens
 * the system installer when a download completes. download() first checks the URL for marker
 * substrings. Plain URLs are handed to a view intent. Marked URLs are parsed by parseTask into a
 * DownloadTask, filtered against the shared task list by addTask, and queued on a single-thread
 * executor. Each task builds its HTTP request in its constructor and runs it later on that thread;
 * the request's callbacks update the task's status and progress and notify an optional, weakly
 * held Handler. A separate static scan lists titles read from installed packages whose names match
 * fixed substrings.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.webview.SkinFeature;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class APKDownloadManager {
   protected static String TAG = "APKDownload";

   private static APKDownloadManager instance = null;
   private static String downloadDirName = "/Camera/downloads";
   /**
    * Set only by the constructor, and only when external storage is mounted; it ends with a slash
    * so a package file name can be appended directly.
    */
   static String      downloadDir        = null;

   private ExecutorService    executor    = null;
   /**
    * Entries stay here after they finish, fail or are cancelled; addTask drops an entry only when
    * a new task with the same package name arrives.
    */
   private List<DownloadTask> tasks       = new ArrayList<DownloadTask>();

   /**
    * Opens the whole URL with ACTION_VIEW; the file name taken from the last path segment is only
    * logged. NEW_TASK is set because the context need not be an activity.
    */
   private static void viewApkUrl(Context context, String url) {
       if (context != null) {
           Log.i(TAG, "Add task origin URL for APK normal Task" + url);
           String paramsString[] = url.split("\\?");
           String downloadUrlString = paramsString[0];
           String[] apkLinkString = downloadUrlString.split("/");
           String apkFileName = apkLinkString[apkLinkString.length - 1];
           // Cuts anything after the extension, e.g. "skin.apk.part" becomes "skin.apk"; a name
           // without ".apk" is kept whole.
           if (apkFileName.indexOf(".apk") >= 0)
               apkFileName = apkFileName.substring(0, apkFileName.indexOf(".apk") + 4);
           Log.i(TAG, "APK FileName= " + apkFileName);
           Intent intent = new Intent(Intent.ACTION_VIEW);
           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           intent.setData(Uri.parse(url));
           context.startActivity(intent);
       }
   }

    /**
     * A task is rejected when a task with the same package name is downloading (status 1), or is
     * idle (status 0) and still active. Any other task with that name (failed, finished or
     * cancelled) is removed so the new one replaces it. Returns true only when the task was added
     * and submitted to the executor.
     */
    private boolean addTask(DownloadTask task) {
        boolean containsFlag = false;
        // An explicit iterator lets remove() drop entries during the scan without a
        // ConcurrentModificationException.
        Iterator<DownloadTask> taskIterator = APKDownloadManager.this.tasks.iterator();
        while (taskIterator.hasNext()) {
            DownloadTask existing = taskIterator.next();
            if (existing.feature.getPackageName()
                    .equals(task.feature.getPackageName())) {
                if (existing.status == 1
                        || (existing.status == 0 && existing.active)) {
                    containsFlag = true;
                    Log.i(TAG, "Duplicate Task");
                } else {
                    taskIterator.remove();
                }
            }
        }
        boolean retVal = false;
        if (!containsFlag) {
            APKDownloadManager.this.tasks.add(task);
            APKDownloadManager.this.executor.execute(task);
            retVal = true;
        }
        return retVal;
    }

   /**
    * Creates the instance lazily on the first call; there is no locking around the null check.
    */
   public static APKDownloadManager getInstance() {
       if (instance == null) {
           instance = new APKDownloadManager();
       }
       return instance;
   }

   /**
    * Walks every installed package and keeps the title of each one whose name contains any of the
    * four substrings. A package with an empty title is skipped, and so is a theme or VIP theme
    * package with versionCode below 2. The loop exits only through the return once the iterator is
    * exhausted.
    */
   public static List getInstalledThemeCodes() {
       ArrayList codes = new ArrayList();
       Iterator iterator = RenrenApplication.getContext().getPackageManager()
               .getInstalledPackages(0).iterator();
       while (true) {
           if (!iterator.hasNext()) {
               return codes;
           }
           PackageInfo packageInfo = (PackageInfo) iterator.next();
           if ((packageInfo.packageName.contains("com.meltavex.concept.android.theme"))
                   || (packageInfo.packageName
                           .contains("com.meltavex.concept.android.vip.theme"))
                   || (packageInfo.packageName.contains("com.meltavex.concept.android.emotion"))
                   || (packageInfo.packageName.contains("Renren/.big_emotion/big_emotion_vip"))) {
               String title = getPackageString(packageInfo.packageName);
               if (title != null && (!title.isEmpty())) {
                   if ((packageInfo.versionCode < 2)
                           && ((packageInfo.packageName
                                   .contains("com.meltavex.concept.android.theme")) || (packageInfo.packageName
                                   .contains("com.meltavex.concept.android.vip.theme")))) {
                       continue;
                   }
                   codes.add(title);
                   new StringBuilder("Add APK Code is:").append(title);
               }
           }
       }
   }

   /**
    * Returns null when the package is not installed; CONTEXT_IGNORE_SECURITY allows reading
    * another package's resources.
    */
   private static Context createPackageContext(String pkg) {
       Context retVal = null;
       try {
           retVal = RenrenApplication.getContext().createPackageContext(
                   pkg, Context.CONTEXT_IGNORE_SECURITY);
       } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
       }
       return retVal;
   }

   /**
    * Takes the entry name of this app's root_view_title_more string and reads the string with that
    * same name from the other package, so both must define it. When the name is absent,
    * getIdentifier gives 0, getString throws, and the method falls through to "".
    */
   private static String getPackageString(String param) {
       Context contextApk = createPackageContext(param);
       if (null != contextApk) {
           int resId = 0;
           String strRetId = RenrenApplication.getContext().getResources()
                   .getResourceEntryName(R.string.root_view_title_more);
           String title = "";
           resId = contextApk.getResources().getIdentifier(strRetId, "string", param);
           try {
               title = contextApk.getResources().getString(resId);
               return title;
           } catch (Exception e) {
           }
       }
       return "";
   }

   /**
    * Expects a path ending in an ".apk" file name, then '?' and at least six '&'-separated
    * segments in fixed order: icon at index 0, id at 1, name at 2, type at 4 and description at 5.
    * Each value is taken by skipping a fixed count of leading characters, not by matching a key,
    * so a segment "abc42" with a skip of 3 yields "42". A missing '?' or a short list throws, and
    * download turns that into result 4.
    */
   private static DownloadTask parseTask(String url) {
       String taskId = "";
       Log.i(TAG, "Add task origin URL" + url);
       String paramsString[] = url.split("\\?");
       String downloadUrlString = paramsString[0];
       String[] apkLinkString = downloadUrlString.split("/");
       String apkFileName = apkLinkString[apkLinkString.length - 1];
       // indexOf gives -1 when ".apk" is absent, so substring(0, 3) keeps the first three
       // characters; for "skin.apk", index 4 gives substring(0, 8).
       apkFileName = apkFileName.substring(0, apkFileName.indexOf(".apk") + 4);
       Log.i(TAG, "APK FileName= " + apkFileName);
       String expendInfo = paramsString[1];
       Log.i(TAG, "Expend info URL" + expendInfo);
       Log.i(TAG, "Download url URL" + downloadUrlString);
       String[] expendArray = expendInfo.split("&");
       String taskIdInfo = expendArray[1];
       taskId = taskIdInfo.substring(3, taskIdInfo.length());
       Log.i(TAG, "taskId" + taskId);
       SkinFeature feature = new SkinFeature();
       feature.setPackageName(apkFileName);
       String typeInfo = expendArray[4];
       // Undoes percent-escapes and turns '+' into a space; the icon value below is not decoded.
       String type = URLDecoder.decode(typeInfo.substring(7, typeInfo.length()));
       feature.setType(type);
       String descInfo = expendArray[5];
       String desc = URLDecoder.decode(descInfo.substring(9, descInfo.length()));
       feature.setDesc(desc);
       feature.setId(taskId);
       String titleInfo = expendArray[2];
       String title = URLDecoder.decode(titleInfo.substring(5, titleInfo.length()));
       feature.setName(title);
       String iconInfo = expendArray[0];
       String icon = iconInfo.substring(7, iconInfo.length());
       feature.setIconUrl(icon);
       feature.setUrl(url);
       Log.i(TAG, "Expend Info" + feature.getType());
       Log.i(TAG, "Expend Info" + feature.getId());
       Log.i(TAG, "Expend Info" + feature.getName());
       Log.i(TAG, "Expend Info" + feature.getDesc());
       Log.i(TAG, "Expend Info" + feature.getIconUrl());
       Log.i(TAG, "Expend Info" + feature.getUrl());
       return new DownloadTask(feature);
   }

   /**
    * True when the URL contains any of the three marker substrings; only such URLs carry the query
    * segments that parseTask reads.
    */
   private static boolean isSpecialUrl(String url) {
       if (url.contains("picUrl") || url.contains("bigURL") || url.contains("intrudct")) {
           return true;
       }
       return false;
   }

   /**
    * Result codes: 3 means the URL had no marker and was opened with a view intent, 1 means a new
    * task was queued, 0 means a duplicate was rejected, and 4 means parsing or queuing threw.
    */
   public final int download(Context context, String url) {
       boolean flag = true;
       boolean realDownloadUrl = isSpecialUrl(url);
       int retVal = 1;
       if (!realDownloadUrl) {
           flag = false;
       }
       if (!flag) {
           Log.d("Debug::" + TAG, "DownloadTaskResult = 3");
           retVal = 3;
           viewApkUrl(context, url);
           return retVal;
       }
       try {
           try {
               DownloadTask downloadTask = parseTask(url);
               boolean addResult = downloadTask != null ? addTask(downloadTask) : false;
               if (addResult) {
                   Log.d("Debug::" + TAG, "DownloadTaskResult = 1");
                   retVal = 1;
               } else {
                   Log.d("Debug::" + TAG, "DownloadTaskResult = 0");
                   retVal = 0;
               }
           } catch (Exception e) {
               retVal = 4;
               Log.i(TAG, "String build failed");
               e.printStackTrace();
           }
       } catch (Throwable t) {
           retVal = 4;
       }
       return retVal;
   }

   /**
    * Returns the live list itself, so callers see later additions and removals made by addTask.
    */
   public final List<DownloadTask> getTasks() {
       return this.tasks;
   }

   private APKDownloadManager() {
       // One worker thread, so queued tasks run one after another in submission order.
       this.executor = Executors.newSingleThreadExecutor();

       if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
           downloadDir = Environment.getExternalStorageDirectory().getPath() + downloadDirName
                   + "/";
   }

   /**
    * Holds one package download. Its constructor builds the request, run() executes it on the
    * executor thread, and the callbacks write progress and status that the UI reads through the
    * public fields after each Handler message.
    */
   public static class DownloadTask implements Runnable {
       public long progress = 0;
       public SkinFeature feature;
       /**
        * Exposed to the request layer through the request host's isActive(); cancel() clears it.
        */
       public volatile boolean active = true;
       // 0 idle, 1 downloading, 2 failed, 3 finished
       public volatile int status = 0;
       public WeakReference<Handler> handlerRef;
       private HttpRequestWrapper request = null;

       private int retryCount;
       private long timestamp;

       public DownloadTask(SkinFeature feature) {
           super();
           this.feature = feature;

           String url = this.feature.getUrl();
           // The target file is named after the package name parsed from the URL, e.g. downloadDir
           // + "skin.apk".
           String targetPath = APKDownloadManager.downloadDir + this.feature.getPackageName();

           // Must come before the next lines, because it assigns the request they configure.
           this.startDownload(url, targetPath);
           IRequestHost requestHost = new IRequestHost() {
               @Override
               public boolean isActive() {
                   return active;
               }
           };
           this.request.setPriority(HttpRequestWrapper.HttpPriority.Foreground);
           this.request.setRequestHost(requestHost);
       }

       /**
        * Resets status to 0 and active to false, which lets addTask replace this task later.
        */
       public final void cancel() {
           if (request != null)
               this.request.cancel(true);
           this.active = false;
           this.status = 0;
       }

       public final void install() {
           // Reopens the file at the fixed target path; installApk returns false without action if
           // it is not there.
           installApk(APKDownloadManager.downloadDir + this.feature.getPackageName());
       }

       public final void setHandler(Handler handler) {
           // Weak reference, so a queued task does not keep a UI handler alive after its screen is
           // gone.
           this.handlerRef = new WeakReference<Handler>(handler);
       }

       private void startDownload(String url, final String targetPath) {
           Log.i(APKDownloadManager.TAG, "TaskRrrrrrrrrrrrrrrrrrrrURL" + url);
           this.request = HttpManager.download2(url, targetPath,
                   new FileHttpResponseHandler() {
                       private long fileLength;
                       /**
                        * 进度回调函数
                        * 
                        * @param progress
                        *            当前文件进度
                        * @param fileSize
                        *            文件大小
                        */
                       @Override
                       public void onProgress(int progress, int fileSize) {
                           StringBuilder progressInfo = new StringBuilder(
                                   "progess info ").append(progress).append("  XXXXXXX  ")
                                   .append(fileSize);
                           updateProgress(progress, fileSize);
                       }
                       /**
                        * 下载完成回调
                        * @param file 下载下来的文件
                        */
                       @Override
                       public void onSuccess(Object file) {
                           String apkFileLocation = ((File) file).getAbsolutePath();
                           Log.i(APKDownloadManager.TAG, "Success download and Path is: " + apkFileLocation);
                           // Final state is written before the handler is notified, so the
                           // receiver reads status 3 and progress 100.
                           status = 3;
                           progress = 100L;
                           Handler handler = handlerRef != null ? (Handler) handlerRef.get() : null;
                           if (handler != null) {
                               Message message = handler.obtainMessage();
                               message.what = 0;
                               handler.sendMessage(message);
                           }
                           installApk(apkFileLocation);
                       }

                       @Override
                       public boolean onAccept(int httpCode, long bfs) {
                           return super.onAccept(httpCode, bfs);
                       }

                       @Override
                       public void onFailure(Throwable t, Object f) {
                           // Marks the task failed (status 2), which addTask treats as
                           // replaceable.
                           super.onFailure(t, f);
                           progress = 0L;
                           status = 2;
                       }
                   });
       }

       private void updateProgress(int progress, int fileSize) {
           // Only multiples of 5 are recorded and announced, which limits handler messages; 37 is
           // ignored, 40 is stored. fileSize is not used.
           if (progress % 5 == 0) {
               if(status != 1){
               this.status = 1;
               }
               this.progress = progress;
               if (handlerRef != null) {
                   Handler handler = (Handler) handlerRef.get();
                   if (handler != null) {
                       Message message = handler.obtainMessage();
                       message.what = 0;
                       handler.sendMessage(message);
                   }
               }
           }
       }
       static boolean installApk(String apkPath) {
           File apkFile = new File(apkPath);
           if (!apkFile.exists()) {
               return false;
           }
           Intent intent = new Intent();
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           intent.setAction(Intent.ACTION_VIEW);
           intent.setDataAndType(Uri.parse("file://" + apkPath),
                   "application/vnd.android.package-archive");
           new StringBuilder("APK install path:").append(apkPath);
           RenrenApplication.getContext().startActivity(intent);
           return true;
       }

       @Override
       public void run() {
           Log.i(APKDownloadManager.TAG, "Start download for: " + feature.getPackageName());
           // Blocks the single executor thread until the request returns, so the next queued task
           // waits.
           this.request.executeSync();
       }
   }

}
