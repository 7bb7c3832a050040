/*
 * Base for a queued group of requests, such as a blog post with its photo uploads. The constructor
 * takes the queue's shared response handler from the QueueCommend singleton. Subclasses fill
 * mItems in addRequest, supply upload data in loadRequestData and handle each reply in
 * onResponseParsed; the many empty methods are hooks they may override. Send state, retry
 * permission, counters, a group id and a lazily built notification are kept per model, and
 * getSerializedData persists the items or, when none are loaded, the cached json.
 */
package com.meltavex.camera.android.queue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BaseRequestModel<T> {
    /**
     * getStatusText reads these status codes. FAILED and CANCELLED fall to its default branch and
     * give an empty text.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_WAITING = 1;
    private static final int STATUS_SENDING = 2;
    private static final int STATUS_SUCCESS = 3;
    private static final int STATUS_FAILED = 4;
    private static final int STATUS_CANCELLED = 5;

    private static final int REQUEST_TYPE_BLOG = 11;
    private static final int REQUEST_TYPE_BLOG_IMAGE = 12;
    private int mRequestType = 0;

    /**
     * This counter is per instance, so a new model starts at 1 after construction, and
     * setModelCount can overwrite it.
     */
    protected int mModelCount = 0;
    protected int mProcessCount = 0;
    private long mSessionId = 0;

    private QueueCommend.OnResponseListener mResponseListener;
    private boolean mAutoSend = true;
    /**
     * The handler is bound to the main looper, so posted work such as the notification cancel runs
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to the construction time in milliseconds. Subclasses stamp it on each request they
     * add as that request's group id.
     */
    private long mGroupId = System.currentTimeMillis();
    private long mCreateTime = System.currentTimeMillis();
    /**
     * Each single call is synchronized on the list, but iterating it still needs an explicit lock
     * on the list.
     */
    protected List<T> mItems = Collections.synchronizedList(new ArrayList<T>());
    private INetResponse mNetResponse;
    private int mSendStatus = STATUS_IDLE;
    private String mCachedJson;

    private RemoteViews contentView;
    private Notification notification;
    private JsonObject mExtra;
    private Context mContext;
    
    private boolean mCanResend = true;
    
    private String mHint;

    public static void warmUp() {}

    public BaseRequestModel() {
        mNetResponse = QueueCommend.getInstance().getQueueResponse();
        mModelCount++;
        mContext = RenrenApplication.getContext();
    }

    public BaseRequest loadRequestData(BaseRequest request) {
        return request;
    }

    public void onItemRemoved(long requestId) {}

    public void onSendStatusChanged(int status) {}
    
    private int getItemCount() {
        return mItems.size();
    }

    public final int getSendStatus() {
        return mSendStatus;
    }

    /**
     * Every call also reaches the onSendStatusChanged hook, even when the status is unchanged.
     */
    public final void setSendStatus(int status) {
        mSendStatus = status;
        onSendStatusChanged(status);
    }

    /**
     * The success flag is not read, so every processed request counts the same.
     */
    public final void onProcessed(boolean success) {
        mProcessCount++;
    }

    private void incProcessCount() {
        mProcessCount++;
    }

    private long getSessionId() {
        return mSessionId;
    }

    private void setItems(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    private void setSessionId(long sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * Fills the given object in place and returns it. Any exception is logged and swallowed, so
     * the result may hold only the keys put before the failure. The "current_session" key takes
     * the content length.
     */
    public JSONObject toJson(BaseRequest r, JSONObject json) {
        try {
            json.put("id", r.getRequestId());
            json.put("group_id", r.getGroupId());
            json.put("url", r.getUrl());
            json.put("current_session", r.getContentLength());
            json.put("priority", r.getPriority());
            json.put("type", r.getType());
            json.put("request_type", r.getRequestType());
            json.put("is_show_no_net_toast", r.isShowNoNetToast());
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
        return json;
    }

    public void onErrorMessage(String error) {}

    public final void setResponseListener(QueueCommend.OnResponseListener listener) {
        this.mResponseListener = listener;
    }

    public void onResponseParsed(BaseRequest request, JsonObject response) {}

    public void onAttached() {}

    public void onDetached() {}

    public final int getModelCount() {
        return mModelCount;
    }

    public final long getGroupId() {
        return mGroupId;
    }

    public final long getCreateTime() {
        return mCreateTime;
    }

    public BaseRequest preprocess(BaseRequest r, boolean onDetach) {
        return r;
    }

    public final void disableAutoSend(boolean disable) {
        mAutoSend = false;
    }

    public final boolean isAutoSend() {
        return mAutoSend;
    }

    public void onRequestStart(BaseRequest request) {}

    public void onFinished() {}

    public final void cancelNotificationLater() {
        // The cancel runs 1000 ms later on the main thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager nm = (NotificationManager) RenrenApplication
                        .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id is the group id cast to int, which keeps only its low 32
                // bits. For example, group id 4294967297 (2^32 + 1) gives id 1.
                nm.cancel((int) getGroupId());
            }

        }, 1000);
    }

    public final Notification getNotification() {
        // Built once and then reused. Auto-cancel removes it when tapped, defaults 0 turns off the
        // default sound, vibration and lights, and its layout is the shared RemoteViews from
        // getContentView.
        if (notification == null) {
            notification = new NotificationCompat.Builder(RenrenApplication.getContext())
                    .setSmallIcon(R.drawable.ic_notify).setLargeIcon(
                            BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(),
                                    R.drawable.ic_notify_big))
                    .getNotification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = 0;
            notification.contentView = getContentView();
        }
        return notification;
    }
    
    public final RemoteViews getContentView(){
        // Created once from the queue_notification layout, so every update goes to the same
        // RemoteViews.
        if(contentView == null){
            contentView = new RemoteViews(RenrenApplication.getContext().getPackageName(),
                    R.layout.queue_notification);
        }
        return contentView;
    }
    
    public boolean supportsRetry() {
        return false;
    }

    public void onCancelled() {}

    public final JsonObject getExtra() {
        return mExtra;
    }

    public final void setExtra(JsonObject extra) {
        this.mExtra = extra;
    }

    public final QueueCommend.OnResponseListener getResponseListener() {
        return mResponseListener;
    }

    public String getStatusText() {
        String status = "";
        String hint = mContext.getString(R.string.queue_hint_feed);
        // Each text is the feed hint followed by a status string. Statuses other than the four
        // listed give an empty string.
        switch (mSendStatus) {
        case STATUS_IDLE:
            status = hint + mContext.getString(R.string.queue_status_wait_retry);
            break;
        case STATUS_WAITING:
            status = hint + mContext.getString(R.string.queue_status_waiting);
            break;
        case STATUS_SENDING:
            // While sending, the text depends on canResend rather than on the status alone.
            if (canResend()) {
                status = hint + mContext.getString(R.string.queue_status_retry);
            } else {
                status = hint + mContext.getString(R.string.queue_status_uploading);
            }
            break;
        case STATUS_SUCCESS:
            status = hint + mContext.getString(R.string.queue_status_success);
            break;
        default:
            break;
        }
        return status;
    }

    public Bitmap getSmallIcon() {
    	return null;
    }

    public void saveToQueue() {}

    public void deleteByGroupId(long groupId) {}

    public void addRequest() {}

    public String serializeRequests() {
        return null;
    }

    public void restoreRequests(QueueResponse response) {}

    public List<T> getItems() {
        return mItems;
    }

    public final INetResponse getNetResponse() {
        return mNetResponse;
    }

    public final void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    public final void setCreateTime(long ts) {
        this.mCreateTime = ts;
    }

    public final void setModelCount(int count) {
        this.mModelCount = count;
    }

    public void updateResendEnable(boolean canResent) {}

    public final void setCanResend(boolean canResend) {
        mCanResend = canResend;
        // The hook sees the new value after it is stored.
        updateResendEnable(canResend);
    }
    
    public final boolean canResend() {
        return mCanResend;
    }

    public final int getProcessCount() {
        return mProcessCount;
    }

    public void setHint(String hint) {
        mHint = hint;
    }
    
    public final String getHint() {
        return mHint;
    }

    public final void setProcessCount(int processCount) {
        this.mProcessCount = processCount;
    }

    public final void setRequestType(int requestType) {
        this.mRequestType = requestType;
    }

    public final int getRequestType() {
        return mRequestType;
    }

    public final void setCachedJson(String cachedJson) {
        this.mCachedJson = cachedJson;
    }

    public final String getSerializedData() {
        // Live items win over the cache. With at least one item, the output of serializeRequests
        // is returned, which is null in this base class; with none, the json given to
        // setCachedJson is returned.
        if (getItems().size() > 0) {
            return serializeRequests();
        } else {
            return mCachedJson;
        }
    }
}
