/*
 * Shows a single progress notification while contact photos download. When every counted photo has
 * loaded or failed, it replaces that with a completion notification. One shared instance holds the
 * counts, a map of pending URLs and two prebuilt notifications whose layout resource IDs double as
 * notification IDs. addPendingUrls raises the total, and onLoaded and onFailed raise the done
 * counts. Each change posts a redraw to the main thread, which compares loaded plus failed against
 * the total. clearAll resets everything and sets the static cancelled flag, which stops redraws
 * until getInstance is called again.
 */
package com.meltavex.camera.android.contact;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 圖片下載Notification封裝類<br/>
 *         <br/>
 *         該管理類的通知分為兩個階段：<br/>
 *         1 正在下載狀態， 簡稱下載進度的progress Notification<br/>
 *         2 已經下載完成，並顯示結果的Notification<br/>
 */
public class PhotoDownLoadNotification {

    /**
     * Created by the first getInstance with that call's context; later calls reuse it and ignore
     * their context.
     */
    private static PhotoDownLoadNotification instance;
    private Handler                          handler;

    /**
     * Maps a URL to a constant 1; only membership matters. A URL shared by two contacts becomes
     * one key, though totalCount counts both.
     */
    HashMap<String, Integer>                 pendingUrls = new HashMap<String, Integer>();

    int                                      totalCount;
    int                                      loadedCount;
    int                                      failedCount;

    private Notification                     ongoingNotification;
    RemoteViews                              ongoingRemoteViews;

    Notification                             finishedNotification;
    private RemoteViews                      finishedRemoteViews;

    Context                                  context;

    NotificationManager                      notificationManager;
    /**
     * Static, and reset to false by every getInstance; while it is true, posted updates draw
     * nothing, though the counters still change.
     */
    static boolean                           cancelled;

    private PhotoDownLoadNotification(Context context) {
        super();
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A main-looper handler, so updates posted from any thread run on the UI thread.
        handler = new Handler(context.getMainLooper());

        // 正在下載中的Notification
        ongoingNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(2130840117)
                .setWhen(System.currentTimeMillis()).getNotification();
        ongoingRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_contact_photo_download_progress);
        // Tapping sends a broadcast of an empty Intent with request code 0; the finished
        // notification uses the same setup.
        ongoingNotification.contentIntent = PendingIntent.getBroadcast(context,
                0, new Intent(), 0);
        ongoingNotification.contentView = ongoingRemoteViews;
        // An ongoing notification cannot be swiped away; it is removed only by the cancel calls in
        // updateNotification and clearAll.
        ongoingNotification.flags = Notification.FLAG_ONGOING_EVENT;

        // 完成下載後的Notification
        finishedNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(2130840115)
                .setWhen(System.currentTimeMillis())
                .getNotification();
        finishedRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_common);
        finishedNotification.contentIntent = PendingIntent.getBroadcast(
                context, 0, new Intent(), 0);
        finishedNotification.contentView = finishedRemoteViews;
        // Auto-cancel removes it when the user taps it.
        finishedNotification.flags = Notification.FLAG_AUTO_CANCEL;
    }

    private void showFinishedNotification() {
        // Uses the same ID as the completion branch in updateNotification, so each post replaces
        // any earlier one.
        notificationManager.notify(R.layout.notification_common,
                finishedNotification);
    }

    private void updateNotification() {
        // Counts are read when the runnable runs, not when it is posted, so several quick posts
        // may draw the same numbers.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!cancelled) {
                    final int current = loadedCount + failedCount;
                    // Example: a total of 10 with 7 loaded and 3 failed gives 10, so progress is
                    // cancelled, the finished notice is shown and the state is reset for the next
                    // batch. With a total of 0 and nothing done, 0 equals 0 and the finished
                    // notice is shown as well.
                    if (current == totalCount) {
                        // 完成
                        notificationManager
                                .cancel(R.layout.notification_contact_photo_download_progress);
                        notificationManager.notify(R.layout.notification_common,
                                finishedNotification);
                        totalCount = 0;
                        loadedCount = 0;
                        failedCount = 0;
                        pendingUrls.clear();
                    } else {
                        // 未完成，更新
                        final long total = Runtime.getRuntime().totalMemory();
                        final long free = Runtime.getRuntime().freeMemory();
                        Methods.logInfo(
                                "",
                                "--notification memery total==" + total
                                        + "free==" + free);
                        // The bar's maximum is totalCount and its progress is loaded plus failed;
                        // the text carries "4/10"-style counts.
                        ongoingRemoteViews
                                .setProgressBar(
                                        R.id.notification_contacts_photo_download_progressbar,
                                        totalCount, loadedCount + failedCount,
                                        false);
                        ongoingRemoteViews
                                .setTextViewText(
                                        R.id.notification_contacts_photo_download_title,
                                        context.getResources()
                                                .getString(
                                                        R.string.notification_contact_content,
                                                        current + "/"
                                                                + totalCount));
                        showOngoingNotification();
                    }
                }
            }
        });
    }

    public static PhotoDownLoadNotification getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoDownLoadNotification(context);
        }
        cancelled = false;
        return instance;
    }

    private void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        updateNotification();
    }

    private void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
        updateNotification();
    }

    private void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
        updateNotification();
    }

    public final boolean hasPendingUrls() {
        // True until every added URL is reported through onLoaded or onFailed, or until completion
        // or clearAll empties the map.
        return pendingUrls.size() > 0;
    }

    public final void showOngoingNotification() {
        notificationManager.notify(
                R.layout.notification_contact_photo_download_progress,
                ongoingNotification);
    }

    public final void clearAll() {
        // Posted behind any queued updates, so those still draw first; updates posted after it see
        // cancelled as true and draw nothing.
        handler.post(new Runnable() {

            @Override
            public void run() {
                totalCount = 0;
                cancelled = true;
                loadedCount = 0;
                failedCount = 0;
                pendingUrls.clear();
                notificationManager
                        .cancel(R.layout.notification_contact_photo_download_progress);
                notificationManager.cancel(R.layout.notification_common);
            }
        });
    }

    public final HashMap<String, Integer> getPendingUrls() {
        // Returns the live map itself, so changes made by callers affect hasPendingUrls.
        return pendingUrls;
    }

    /**
     * @param contacts
     *            　联系人對像
     * @param isLargeImage
     *            　是否是大圖
     */
    public final void addPendingUrls(ArrayList<Contact> contacts,
            boolean isLargeImage) {
        // The total is raised and redrawn before the URLs are added to the map.
        totalCount += contacts.size();
        updateNotification();
        for (Contact c : contacts) {
            // Large images are keyed by mainUrl, all others by headUrl.
            if (isLargeImage) {
                pendingUrls.put(c.mainUrl, 1);
            } else {
                pendingUrls.put(c.headUrl, 1);
            }
        }
    }

    public final void onLoaded(String url) {
        // A null URL still counts as loaded, advancing progress without touching the map.
        if (url != null) {
            pendingUrls.remove(url);
        }
        loadedCount++;
        updateNotification();
    }

    public final void onFailed(String url) {
        // As in onLoaded, a null URL still counts, here as a failure.
        if (url != null) {
            pendingUrls.remove(url);
        }
        failedCount++;
        updateNotification();

    }

}
