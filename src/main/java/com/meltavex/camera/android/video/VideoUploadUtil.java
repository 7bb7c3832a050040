/*
 * Moves a queued short video through generation, an upload-token request, the file upload, a cover
 * upload and a final save request. Each step is recorded as a number in item.status and persisted
 * through VideoQueueHelper. beginUpload picks the step from the stored status, so a reloaded item
 * resumes where it stopped. On success, generateListener calls startUpload, which calls
 * uploadWithToken, whose success uploads the cover and then calls saveVideo. All items share the
 * static VideoQueueHelper.uploading flag, one pending timeout message on the main-thread handler,
 * and one Notification and RemoteViews. Notifications are drawn on a lazily started HandlerThread,
 * while timeouts and delayed cancels run on the main looper.
 */
package com.meltavex.camera.android.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueVideoDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.queue.QueueBroadcastReceiver;
import com.meltavex.camera.android.queue.QueueDataHelper;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.FileUtils;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;

public class VideoUploadUtil implements UploadErrorCode{

    /**
     * Bound to the main looper, so upload timeouts are handled on the UI thread whichever thread
     * armed them. Only MSG_TIMEOUT is acted on; other what values are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TIMEOUT:
                        Methods.logInfo(TAG, "60秒超时");
                        handleUploadTimeout(msg);
                        break;
                    default:
                        break;
            }
        }
    };



    /**
     * At most one message with this what is pending at a time, because sendTimeoutMessage removes
     * earlier ones before sending.
     */
    private static final int MSG_TIMEOUT = 512;

    //上传失败后，通知在取消前保留的时间
    private static int retryDelayMillis = 3 * 1000 * 60;

    private static final String  TAG = "VideoUploadUtil";
    /**
     * Receives the result of VideoGenerateUtil.startGenerate for items whose source is not 1. A
     * success with a video path goes on to the token request only when isNeedTokenWorker is true;
     * otherwise only the uploading flag is cleared. A missing path or a failed generation drops
     * the task.
     */
    private VideoGenerateUtil$GenerateListener generateListener = new VideoGenerateUtil$GenerateListener() {
        @Override
        public void onGenerateSuccess(VideoUploadItem item, boolean isNeedTokenWorker) {
            Methods.logInfo(TAG, ">> onSuccess()");
            if (item != null && !TextUtils.isEmpty(item.videoPath)) {
                if (isNeedTokenWorker) {
                	startUpload(item); 
                }
                else{
                    VideoQueueHelper.uploading = false;
                }
            }
            else { 
            	Methods.logInfo(TAG, "视频路径为空");
            	dropTask2(item);
            }
        }

        @Override
        public void onGenerateFailed(VideoUploadItem item) {
            Methods.logInfo(TAG, ">> onFailed()");
            dropTask2(item);
        }
    };

    /**
     * Steps of the pipeline in order, stored in item.status, from 1 (statusGenerateStart) to 13
     * (statusAuditRejected). beginUpload and showNotification switch on the same values written as
     * literals, so a change here must be mirrored there.
     */
    private static int statusGenerateStart = 1;
    private static int statusGenerating = 2;
    private static int statusGenerateFailed = 3;
    private static int statusGenerateDone = 4;
    private static int statusUploading = 5;
    private static int statusUploadTokenFailed = 6;
    private static int statusTokenReady = 7;
    private static int statusUploadFailed = 8;
    private static int statusVideoUploaded = 9;
    private static int statusSaveFailed = 10;
    private static int statusFinished = 11;
    private static int statusAuditPassed = 12;
    private static int statusAuditRejected = 13;

    /**
     * Upload watchdog: if no progress callback re-arms the timeout within 60000 ms,
     * handleUploadTimeout marks the upload failed.
     */
    private static final int progressTimeoutMillis = 60 * 1000;//60s

    /**
     * Shared by every item; showNotification rewrites its text, progress bar and icon before each
     * notify.
     */
    private RemoteViews notificationView;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Created on the first postNotification by ensureWorkerHandler; nothing in this class quits
     * its thread.
     */
    private Handler workerHandler;
    /**
     * Non-null once setupProductListener has registered it with the plugin, which keeps
     * registration to one time.
     */
    private VideoProductListener productListener;

    /**
     * Builds the one RemoteViews and Notification reused for every item. The small icon set here
     * stays, while the content view is redrawn on each post. This needs RenrenApplication's
     * context to be available.
     */
    public VideoUploadUtil() {
        notificationView = new RemoteViews(RenrenApplication.getContext().getPackageName(), R.layout.queue_notification);
        notification = new NotificationCompat.Builder(RenrenApplication.getContext()).setSmallIcon(R.drawable.short_video_default_notif).getNotification();
        notification.contentView = notificationView;
        notificationManager = (NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the instance held by VideoUploadUtil$SingleInstance, created when that holder class
     * is first loaded, so the constructor runs on the first call.
     */
    public static VideoUploadUtil getInstance() {
        return VideoUploadUtil$SingleInstance.instance;
    }

    /**
     * Starts the HandlerThread on first use and keeps its Handler; later calls reuse it.
     */
    private void ensureWorkerHandler() {
        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread("video_handler_thread");
            thread.start();
            workerHandler = new Handler(thread.getLooper());
        }
    }

    /**
     * Asks QueueDataHelper to reload its data; called after status changes.
     */
    private  static void notifyQueueChanged(){
        QueueDataHelper.getInstance().refreshData();
    }

    /**
     * Runs on the main looper when no progress arrived within the armed delay, or at once when
     * uploadWithToken found no video file. With FileUploader ready, it marks the item
     * statusUploadFailed with errorCode 10 and saves both values. It redraws the notification at
     * the last progress carried in arg2, closes the upload for that path, and clears the uploading
     * flag. With FileUploader not ready, nothing changes.
     */
    private void handleUploadTimeout(final Message timeoutMsg) {
        if (FileUploader.INSTANCE.isReady()) {
            int progress = timeoutMsg.arg2;
            final VideoUploadItem item;
            if (timeoutMsg != null && timeoutMsg.obj != null) {
                item = (VideoUploadItem) timeoutMsg.obj;
                item.status = statusUploadFailed;
                item.errorCode = 10;
                VideoQueueHelper.getInstance().updateItemStatus2(item);
                VideoQueueHelper.getInstance().updateErrorCode2(item);
                postNotification(progress, item);
                notifyQueueChanged();
                FileUploader.INSTANCE.close(item.videoPath);
            }
            VideoQueueHelper.uploading = false;
        }
    }

    /**
     * Cancels any pending timeout, whichever item it belonged to, before arming this one, so at
     * most one is pending. A delay of 0 makes it run as soon as the main looper reaches it.
     */
    private void sendTimeoutMessage(Message msg, int delayMillis) {
        mHandler.removeMessages(MSG_TIMEOUT);
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * handleUploadTimeout reads obj and arg2 back out of this message.
     */
    private static Message createTimeoutMessage(VideoUploadItem item, int progress){
        Message msg = new Message();
        msg.what = MSG_TIMEOUT;
        msg.arg2 = progress; //用于传递上传进度
        msg.obj = item; //上传的 item
        return msg;
    }

    /**
     * Requests an upload token. If the response carries no error and a non-empty token, the item
     * becomes statusTokenReady. The token and the server ts are then saved through
     * VideoQueueHelper and through the QUEUE_VIDEO DAO, keyed by item.time, and uploadWithToken
     * starts. Any other response leaves the status short of 7, so the item becomes
     * statusUploadTokenFailed with errorCode 100 and the flag is cleared. A 0% notification is
     * posted in both cases.
     */
    final void startUpload(final VideoUploadItem item) {
        item.status = statusUploading;
        //statusUploading ：上传状态。在上传的过程中有可能会失败
        postNotification(0, item);
        notifyQueueChanged();

        ServiceProvider.getLetvToken(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response != null && response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject) && jsonObject != null) {
                        // ts is kept as a string in item.timestamp and later passed to uploadVideo
                        // as its timestamp argument.
                        long ts = jsonObject.getNum("ts");
                        String token = jsonObject.getString("token");
                        if (!TextUtils.isEmpty(token)) {
                            // Setting statusTokenReady here is what keeps the failure block below
                            // from running.
                            item.status = statusTokenReady;
                            item.uploadToken = token;
                            item.timestamp = String.valueOf(ts);

                            //在这里将状态保存至数据库
                            VideoQueueHelper.getInstance().updateVideoId2(item);
                            VideoQueueHelper.getInstance().updateItemStatus2(item);
                            // A missing DAO is only printed; the upload still goes ahead with the
                            // token held in memory.
                            try {
                                ((QueueVideoDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_VIDEO)).updateToken(item.time, item.uploadToken,RenrenApplication.getContext());
                            } catch (NotFoundDAOException e) {
                                e.printStackTrace();
                            }
                            try {
                                ((QueueVideoDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_VIDEO)).updateTs(item.time, item.timestamp, RenrenApplication.getContext());
                            } catch (NotFoundDAOException e) {
                                e.printStackTrace();
                            }
                            uploadWithToken(item);
                        }
                    }
                }

                // Catches every path above that got no token: a null or non-object response, a
                // server error, or an empty token.
                if (item.status != statusTokenReady) {
                    VideoQueueHelper.uploading = false;
                    item.status = statusUploadTokenFailed;
                    item.errorCode = 100;
                    VideoQueueHelper.getInstance().updateItemStatus2(item);
                    VideoQueueHelper.getInstance().updateErrorCode2(item);
                    notifyQueueChanged();
                }
                postNotification(0, item);
            }
        });



    }

    //使用上传 token 上传视频文件
    final void uploadWithToken(final VideoUploadItem item) {
        // Runs on the QueueManager executor, not the calling thread. If FileUploader is not ready,
        // the item is marked statusUploadFailed at once. An empty path or a missing file sends a
        // zero-delay timeout, so handleUploadTimeout records the failure on the main looper.
        // Otherwise a 60 s timeout is armed before the upload starts, each progress callback
        // re-arms it, and success or failure removes it.
        Methods.logInfo(TAG, ">> uploadWithToken");
        QueueManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // No errorCode is set on this path, so the item keeps whatever code it had before.
                if (!FileUploader.INSTANCE.isReady()) {
                    VideoQueueHelper.uploading = false;
                    item.status = statusUploadFailed;
                    notifyQueueChanged();
                    VideoQueueHelper.getInstance().updateItemStatus2(item);
                    postNotification(0, item);
                    return;
                }

                if (TextUtils.isEmpty(item.videoPath)) {
                    Methods.logInfo(TAG, "视频地址为空");
                    sendTimeoutMessage(createTimeoutMessage(item, 0), 0);
                    return;
                }
                File file = new File(item.videoPath);
                if (!file.exists()) {
                    Methods.logInfo(TAG, "视频文件不存在");
                    sendTimeoutMessage(createTimeoutMessage(item, 0), 0);
                    return;
                }
                Methods.logInfo(TAG, "视频文件存在，地址： " + item.videoPath);
                // Armed before uploadVideo, so an upload that never reports progress still times
                // out after 60 s.
                sendTimeoutMessage(createTimeoutMessage(item, 0), progressTimeoutMillis);
                item.status = statusUploading;
                postNotification(0, item);
                notifyQueueChanged();

                if (FileUploader.INSTANCE.isReady()) {
                    FileUploader$UploadListener listener =
                        new FileUploader$UploadListener() {
                            // Throttles this upload's progress notifications to one per second;
                            // because it starts at 0, the first progress posts at once.
                            private long lastProgressTime = 0L;

                            @Override
                            public void onSuccess(String videoId) {
                                // An empty videoId leaves the status unchanged, so the check below
                                // marks the item failed.
                                if (!TextUtils.isEmpty(videoId)) {
                                    item.videoId = videoId;
                                    item.status = statusVideoUploaded;
                                    VideoQueueHelper.getInstance().updateVideoId2(item);
                                    VideoQueueHelper.getInstance().updateItemStatus2(item);
                                    //在这里上传封面
                                    VideoQueueHelper.getInstance().insertVideoPath2(item);
                                    // Uploads the cover image at item.cachePath with the same
                                    // token. saveVideo runs next whether this succeeds or fails,
                                    // with the cover URL in extraText only on success.
                                    FileUploader.INSTANCE.uploadFile(
                                        RenrenApplication.getContext(),
                                        "YOUR_APP_ID",
                                        "YOUR_APP_KEY",
                                        "" + Variables.user_id,
                                        "" + System.currentTimeMillis(),
                                        item.uploadToken,
                                        item.cachePath,
                                        2,
                                        new FileUploader$UploadListener() {
                                            @Override
                                            public void onProgress(int progress) {
                                            }

                                            @Override
                                            public void onSuccess(String coverUrl) {
                                                item.extraText = coverUrl;
                                                saveVideo(item.videoId, item);
                                            }

                                            @Override
                                            public void onFailed(int errorCode, String msg) {
                                                saveVideo(item.videoId, item);
                                            }
                                        });
                                    // Disarms the watchdog once the video is on the server, so it
                                    // cannot mark the item failed while the cover uploads and the
                                    // save runs.
                                    removeTimeoutMessages();
                                }
                                // Reached without status 9 only when videoId was empty; the item
                                // is then marked failed with no errorCode or notification update.
                                if (item.status != statusVideoUploaded) {
                                    VideoQueueHelper.uploading = false;
                                    item.status = statusUploadFailed;
                                    notifyQueueChanged();
                                    VideoQueueHelper.getInstance().updateItemStatus2(item);
                                }
                                Methods.logInfo(
                                    TAG,
                                    "上传视频 success Video Id: "
                                        + videoId);
                            }

                            @Override
                            public void onFailed(int errorCode, String msg) {
                                Methods.logInfo(
                                    TAG,
                                    "上传视频 fail " + msg);
                                // Stores the uploader's own error code as is, unlike the fixed
                                // codes 10, 100 and 101 used elsewhere in this class.
                                item.status = statusUploadFailed;
                                item.errorCode = errorCode;
                                VideoQueueHelper.uploading = false;
                                VideoQueueHelper.getInstance().updateItemStatus2(item);
                                VideoQueueHelper.getInstance().updateErrorCode2(item);
                                notifyQueueChanged();
                                postNotification(0, item);
                                removeTimeoutMessages();
                            }

                            @Override
                            public void onProgress(int progress) {
                                VideoQueueHelper.uploading = true;
                                if (System.currentTimeMillis() - lastProgressTime > 1000) {
                                    postNotification(progress, item);
                                    lastProgressTime = System.currentTimeMillis();
                                }

                                // Writes the status back only when it differs, so there is no
                                // database update on every callback. For example, after a timeout
                                // set it to 8, the next progress restores 5 once.
                                if (item.status != statusUploading) {
                                    item.status = statusUploading;
                                    VideoQueueHelper.getInstance().updateItemStatus2(item);
                                }

                                // Re-arms the watchdog with the latest progress, so a stall at 40%
                                // shows 40% in the failure notification.
                                sendTimeoutMessage(createTimeoutMessage(item, progress), progressTimeoutMillis);
                            }
                        };

                    // Starts the video upload with the stored timestamp and token; results arrive
                    // through the listener above.
                    FileUploader.INSTANCE.uploadVideo(
                        RenrenApplication.getContext(),
                        "YOUR_APP_ID",
                        "YOUR_APP_KEY",
                        "" + Variables.user_id,
                        item.timestamp,
                        item.uploadToken,
                        item.videoPath,
                        false,
                        listener);

                }
            }
        });
    }

    /**
     * Sends the final save request with the item's description, extra JSON, privacy and cover URL.
     * The guard checks item.videoId, while the request sends the videoId argument; every call here
     * passes item.videoId. Result 1 finishes the item, removes it from the queue and deletes its
     * cover and video files. Error_code 10 with the rejection message marks it statusAuditRejected
     * with errorCode 11. Anything else marks it statusSaveFailed with errorCode 101. The
     * notification is redrawn at 100% in every case.
     */
    private void saveVideo(final String videoId,
                           final VideoUploadItem item) {

        if (item!=null && !TextUtils.isEmpty(item.videoId)) {

            INetResponse response = new INetResponse() {
                @Override
                public void response(INetRequest nRequest, JsonValue response) {
                    if (response != null && response instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) response;
                        if (Methods.noError(nRequest, jsonObject)) {
                            if (jsonObject != null) {
                                // A response without error but lacking result, or with a result
                                // other than 1, falls to the save-failed block below.
                                if (jsonObject.containsKey("result")) {
                                    long result = jsonObject.getNum("result");
                                    if (result == 1) {
                                        // The resource id is reported only for items that carry a
                                        // remark, and before the local files are deleted.
                                        if (!TextUtils.isEmpty(item.remark)) {
                                            reportResourceId(item, jsonObject);
                                        }

                                        VideoQueueHelper.uploading = false;
                                        item.status = statusFinished;
                                        VideoQueueHelper.getInstance().updateItemStatus2(item);
                                        // item.time is the key here, as it is for the DAO updates
                                        // and the notification id.
                                        VideoQueueHelper.getInstance().removeItem(item.time);
                                        notifyQueueChanged();
                                        //保存完成后移除本地数据
                                        VideoQueueHelper.deleteFile(item.cachePath);
                                        VideoQueueHelper.deleteFile(item.videoPath);
                                    }
                                }
                            }
                        }
                        else {
                            if (jsonObject != null) {
                                if (jsonObject.containsKey("error_code")) {
                                    long errorCode = jsonObject.getNum("error_code");
                                    String msg = null;
                                    if (jsonObject.containsKey("error_msg")) {
                                        msg = jsonObject.getString("error_msg");
                                    }
                                    // Only this exact pair of code and message counts as an audit
                                    // rejection; other server errors become save failures.
                                    if (errorCode == 10 && !TextUtils.isEmpty(msg) && "审核不通过".equals(msg)) {
                                        VideoQueueHelper.uploading = false;
                                        item.status = statusAuditRejected;
                                        item.errorCode = 11;
                                        VideoQueueHelper.getInstance().updateItemStatus2(item);
                                        VideoQueueHelper.getInstance().updateErrorCode2(item);
                                        notifyQueueChanged();
                                    }
                                }
                            }
                        }
                    }

                    // Catches every outcome that is neither finished nor audit-rejected, including
                    // a null or non-object response.
                    if (item.status != statusFinished && item.status != statusAuditRejected) {
                        VideoQueueHelper.uploading = false;
                        item.status = statusSaveFailed;
                        item.errorCode = 101;
                        VideoQueueHelper.getInstance().updateItemStatus2(item);
                        VideoQueueHelper.getInstance().updateErrorCode2(item);
                        notifyQueueChanged();
                    }
                    postNotification(100, item);
                }
            };

            ServiceProvider.saveShortVideo(videoId,
                item.desc,
                item.extraJson,
                response,
                item.privacy, item.extraText);
        }
        else {
            // Without a videoId no request is sent; the status becomes statusSaveFailed and
            // errorCode is left as before.
            Methods.logInfo(TAG, ">> saveVideo item 为空 或者 videoId为空");
            VideoQueueHelper.uploading = false;
            item.status = statusSaveFailed;
            VideoQueueHelper.getInstance().updateItemStatus2(item);
            notifyQueueChanged();
            postNotification(100, item);
        }
    }

    /**
     * Sends the save response's resource_id through shortVideoCallback, together with a key taken
     * from item.remark. For a remark such as page?key=abc&x=1, the tail from key= is key=abc&x=1;
     * since it holds an &, the characters from index 4 up to the & give abc. A remark without ? or
     * key= sends a null key, and one with key= but no & sends the whole tail, key= included.
     * Nothing is sent when resource_id is absent.
     */
    private void reportResourceId(VideoUploadItem item, JsonObject jsonObject) {
        if (jsonObject != null && jsonObject.containsKey("resource_id")) {
            long resId = jsonObject.getNum("resource_id");
            String resIdStr = resId + "";
            String r = item.remark;
            String key2 = null;
            if (!TextUtils.isEmpty(r)
                && r.contains("?") && r.contains("key=")) {
                key2 =
                    r.substring(r
                        .indexOf("key="));
                if (!TextUtils.isEmpty(key2)
                    && key2.contains("&")) {
                    key2 =
                        key2.substring(4,
                            key2.indexOf("&"));
                }
            }
            ServiceProvider
                .shortVideoCallback(
                    resIdStr, key2, item.desc);
        }
    }

    private static String extractKeyParam(String r) {
        String key2 = null;
        if (!TextUtils.isEmpty(r)
            && r.contains("?")) {
            key2 =
                r.substring(r
                    .indexOf("key="));
            if (!TextUtils.isEmpty(key2)
                && key2.contains("&")) {
                key2 =
                    key2.substring(4,
                        key2.indexOf("&"));
            }
        }
        return key2;
    }

    /**
     * Queues, and so starts when nothing is uploading, every item that VideoQueueHelper.upload
     * parked in itemsById, that is not queued yet and whose video is made. An item whose video the
     * plugin is still making waits for the product listener (resumeWithPath queues it).
     */
    public final void processPendingItems() {
        VideoQueueHelper helper = VideoQueueHelper.getInstance();
        // Copies the values first, so the loop does not walk the live map while addTask2 runs.
        for (VideoUploadItem item : new java.util.ArrayList<VideoUploadItem>(helper.itemsById.values())) {
            // The contains check keeps an item that is already queued from being added twice when
            // this runs more than once.
            if (!helper.getQueue().contains(item) && !TextUtils.isEmpty(item.videoPath) && new File(item.videoPath).exists()) {
                helper.addTask2(item, item.uploadNow);
            }
        }
    }

    /**
     * Called when the video upload ends, so the watchdog cannot later mark a finished or failed
     * item as timed out.
     */
    public final void removeTimeoutMessages() {
        mHandler.removeMessages(MSG_TIMEOUT);
    }

    /**
     * Resumes an item from its stored status. Statuses 2 and 5 mean work is already running and
     * are left alone, and 3 drops the task. Statuses 4 and 6 request a token, 7 and 8 upload the
     * file with the saved token, and 9 and 10 retry the save. Statuses 11 to 13, or any other
     * value, match no case, so nothing runs and the flag keeps its value. The flag is set true
     * before each step that starts work.
     */
    public final void beginUpload(VideoUploadItem item, boolean isNeedTokenWorker) {
        if (item == null) {
            return;
        }
        Methods.logInfo(TAG, ">> begin upload item.status = " + item.status);
        switch (item.status) {
            case 1://statusGenerateStart
                // source 为 1 时直接获取上传 token，否则先合成视频
                if (item.source == 1) {
                    // With isNeedTokenWorker false, a ready-made video is not uploaded now and
                    // only the flag is cleared.
                    if (isNeedTokenWorker) {
                        VideoQueueHelper.uploading = true;
                        startUpload(item);
                    }
                    else {
                        VideoQueueHelper.uploading = false;
                    }
                }
                else {
                    // The generation result returns through generateListener, which receives
                    // isNeedTokenWorker to decide whether to request a token.
                    VideoQueueHelper.uploading = true;
                    VideoGenerateUtil.getInstance().startGenerate(item, generateListener, isNeedTokenWorker);
                }
                break;
            case 2://状态generating   视频还没有生成完毕
                break;
            case 3://合成失败
                dropTask2(item);
                break;
            case 4://合成完成
                VideoQueueHelper.uploading = true;
                startUpload(item);
                break;
            case 5://正在上传
                break;
            case 6://上传token失败
                VideoQueueHelper.uploading = true;
                startUpload(item);
                break;
            case 7://已获取上传token，开始上传视频文件
                VideoQueueHelper.uploading = true;
                uploadWithToken(item);
                break;
            case 8://上传失败，尝试重新上传
                VideoQueueHelper.uploading = true;
                uploadWithToken(item);
                break;
            case 9://文件上传完成
                VideoQueueHelper.uploading = true;
                saveVideo(item.videoId, item);
                break;
            case 10://保存至服务器失败
                VideoQueueHelper.uploading = true;
                saveVideo(item.videoId, item);
                break;
        }
    }

    /**
     * Clears the flag. Does nothing else unless FileUploader is ready. Otherwise it closes the
     * upload, cancels the item's notification and deletes the cover file.
     */
    public static void dropTask2(VideoUploadItem item) {
        Methods.logInfo(TAG, ">>>dropTask()");
        if (item == null) {
            return;
        }
        VideoQueueHelper.uploading = false;
        if (FileUploader.INSTANCE.isReady()) {
            FileUploader.INSTANCE.close(item.videoPath);
            // The notification id is item.time cast to int, matching the id showNotification uses.
            VideoQueueHelper.getInstance().cancelNotification(Integer.valueOf((int) item.time));
            VideoQueueHelper.deleteFile(item.cachePath);
        }
    }

    /**
     * 上传封面，完成后保存视频
     * @param item
     */
    public final void uploadVideoFile(final VideoUploadItem item) {
        // This is the same cover step uploadWithToken runs after a video upload, for callers that
        // already hold item.videoId. A failed cover still leads to saveVideo, just without
        // extraText.
        FileUploader.INSTANCE.uploadFile(
            RenrenApplication.getContext(),
            "YOUR_APP_ID",
            "YOUR_APP_KEY",
            "" + Variables.user_id,
            "" + System.currentTimeMillis(),
            item.uploadToken,
            item.cachePath,
            2,
            new FileUploader$UploadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(String coverUrl) {
                    item.extraText = coverUrl;
                    saveVideo(item.videoId, item);
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    saveVideo(item.videoId, item);
                }
            });
    }
    /**
     * Copies the produced video into the movies directory as shortVideo_ followed by the current
     * milliseconds and .mp4. It then broadcasts a media-scan request for the copy so the media
     * store indexes it.
     */
    private static void saveVideoToGallery(String srcFileFullPath) {
        String targetFileFullPath = Methods.getMoviesDir()
            + "/shortVideo_" + System.currentTimeMillis()+".mp4";
        File srcFile = new File(srcFileFullPath);
        File targetFile = new File(targetFileFullPath);
        FileUtils.copyFile(srcFile, targetFile);
        Intent intent = new Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(new File(targetFileFullPath)));
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Drops every redraw still waiting on the worker thread, for any item, before posting this
     * one. Only the newest pending request is drawn, so a burst of calls collapses to one redraw.
     */
    public final void postNotification(final int progress, final VideoUploadItem item) {
        ensureWorkerHandler();
        workerHandler.removeCallbacksAndMessages(null);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                showNotification(progress, item);
            }
        });
    }

    /**
     * Draws one item's notification from its status and its progress, clamped to 100. Generating
     * and uploading statuses show the percentage, failures and audit rejection use the error icon,
     * and 11 and 12 use the done icon. An unknown status leaves the title null and uses the
     * default icon.
     */
    public final void showNotification(int progress, final VideoUploadItem item) {
        int icon = 2130840262;
        if (progress > 100) progress = 100;
        String title = null;
        switch (item.status) {
            case 1://statusGenerateStart
            case 2://statusGenerating
                title = "视频合成中  "+progress+"%";
                break;
            case 3://statusGenerateFailed
                title = "视频合成失败";
                break;
            case 4://statusGenerateDone
                title = "视频合成完成";
                break;
            case 5://statusUploading
            case 7://statusTokenReady
            case 9://statusVideoUploaded
                title = "视频上传中  "+progress+"%";
                break;
            case 6://statusUploadTokenFailed
            case 8://statusUploadFailed
            case 10://statusSaveFailed
            case 13://statusAuditRejected
                title = "上传失败!";
                icon = R.drawable.short_video_error_notif;
                break;

            case 11:
                title = "上传完毕";
                icon = R.drawable.short_video_done_notif;
                break;
            case 12://statusAuditPassed
                title = "审核通过";
                icon = R.drawable.short_video_done_notif;
                break;
            default:
                icon = R.drawable.short_video_default_notif;
                break;
        }

        Intent intent = new Intent(RenrenApplication.getContext(), QueueBroadcastReceiver.class);
        if(item.status == 11 || item.status == 12){
            intent.putExtra("isShowVideoList", true);
        }else{
            intent.putExtra("isShowVideoList", false);
        }
        intent.setAction("com.meltavex.android.QUEUE_NOTIFICATION");
        intent.setFlags(0);
        // The notification id is the request code, so each item has its own PendingIntent.
        PendingIntent pt = PendingIntent.getBroadcast(RenrenApplication.getContext(), (int) item.time, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationView.setTextViewText(R.id.queue_text, title);
        notificationView.setProgressBar(R.id.queue_progress, 100, progress, false);
        notificationView.setImageViewResource(R.id.queue_icon, icon);
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pt;
        notification.tickerText = title;
        // Each item gets its own notification slot because the id is item.time as an int, even
        // though every item shares the same Notification object.
        notificationManager.notify((int) item.time, notification);
        // Generation, token, upload and save failures stay up for retryDelayMillis before being
        // cancelled, and a finished item's notification goes after 5 seconds. Audit rejection (13)
        // is not scheduled for cancel here.
        if(item.status == 6 || item.status == 8 || item.status == 10 || item.status == 3){
            scheduleNotificationCancel((int) item.time, retryDelayMillis);
        }
        if(item.status == 11){
            scheduleNotificationCancel((int) item.time, 5000);
        }
        Methods.logInfo(TAG, "Notification  time = " + item.time + "  title : " + title + "  状态： " + item.status);
    }
    /**
     * Cancels the id later from the main looper. The posted runnable is not tracked, so if a newer
     * notification has taken the same id by then, that one is cancelled too.
     */
    private void scheduleNotificationCancel(final int notificationId, long delay) {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                NotificationManager nm = (NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(notificationId);
            }
        }, delay);
    }

    /**
     * Registers one product listener with the plugin; later calls do nothing. When the plugin
     * reports a result, the video is copied to the gallery, the plugin task is deleted, and
     * VideoQueueHelper.resumeWithPath hands the path on.
     */
    public final void setupProductListener() {
        if (productListener == null) {
            productListener = new VideoProductListener() {
                // One timestamp serves all tasks, so progress redraws are throttled to one per
                // second across every producing item, not per task.
                private long lastProgressTime = 0L;

                @Override
                public void onProductStart(long taskId) {
                }

                @Override
                public void onProductResult(long taskId, String path) {
                    saveVideoToGallery(path);
                    ModInterface.Loader.loadPlugin().delProductTask(taskId);
                    VideoQueueHelper.getInstance().resumeWithPath(taskId, path);
                }

                @Override
                public void onProductProgress(long taskId, int progress) {
                    // Progress for a task id that is not in itemsById is ignored.
                    VideoUploadItem item = VideoQueueHelper.getInstance().itemsById.get(taskId);
                    if (item == null) {
                        return;
                    }
                    if (System.currentTimeMillis() - lastProgressTime > 1000) {
                        postNotification(progress, item);
                        lastProgressTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onProductComplete(long taskId) {
                }
            };
            ModInterface.Loader.loadPlugin().setProductListener(productListener);
        }
    }
}
