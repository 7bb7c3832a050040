/*
 * Keeps a queue of voice and photo-with-voice uploads, stores it through QueueSoundPhotoDAO and
 * moves each entry through queued, sending, success, failure, cancel or share-pending. Entries
 * live in requestMap keyed by their startTime, with requestIds holding the order, and lock guards
 * changes to the map. buildRequest turns a Sound_Pic_Data into a signed multipart form,
 * sendRequest hands it to Net_TaskManager with this helper as the callback object, and onResponse
 * parses the JSON reply. Sending, success and failure all go through showNotification, which
 * writes the status to the database, replaces the status-bar notification and calls
 * notifyListener. A successful upload with share choices opens ThirdSharePhotoDialog, or becomes
 * share-pending until a later retryPendingRequests pass opens it.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueSoundPhotoDAO;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.queue.QueueBroadcastReceiver;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueDataHelper;
import com.meltavex.camera.android.queue.ThirdSharePhotoDialog;
import com.meltavex.camera.android.queue.ThirdSharePhotoDialog$ShareClickListener;
import com.meltavex.camera.android.service.GetVoiceIdReceiver;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.FileTools;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SoundQueueHelper implements NetMessageUpdata
{
    private static final String TAG = "SoundQueueHelperLog";
    /**
     * Guards changes to requestMap and the multi-step reads of it. requestIds is changed under
     * this lock only in cancelRequest and clearAllRequests. sendRequest releases the write lock
     * before it posts the notification and creates the network task.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    
    /**
     * Fetched lazily in sendRequest. createTask receives this helper, which implements onResponse,
     * together with the request data.
     */
    private Net_TaskManager taskManager;
    
    private int pendingCount;
    
    /**
     * Single observer. notifyListener checks it for null before each callback, so leaving it unset
     * skips only the callbacks, not the QueueDataHelper refresh.
     */
    private SoundFateFeedListener feedListener = null;
    
    /**
     * Set to true here, so every error reply handled by onResponse or parseSoundResponse is also
     * shown on the main thread as a long toast of the raw JSON.
     */
    private boolean isDebug = true;
    
    /**
     * Bound to the main looper. postCancelNotification uses it to clear a success notification
     * five seconds after it is posted.
     */
    private Handler mHandler;
    
    private Context mContext;
    
    /**
     * Receives queue events from notifyListener: type 6 calls onQueued, 7 onSending, 8
     * onSucceeded, 9 onFailed and 16 onCancelled. Any other type calls none of them.
     */
    public static interface SoundFateFeedListener
    {
        public void onQueued(Http_RequestData sounddata);
        
        public void onSending(Http_RequestData sounddata);
        
        public void onSucceeded(Http_RequestData sounddata);
        
        public void onFailed(Http_RequestData sounddata);
        
        public void onCancelled(Http_RequestData sounddata);
    }
    
    /**
     * Send states, kept on each Http_RequestData and in the database row. retryPendingRequests
     * resends IDLE and FAILED entries, sendRequest skips SENDING ones, and showNotification picks
     * the ticker text and icons from the state.
     */
    private static final int STATUS_IDLE = 0x00000001;
    
    private static final int STATUS_SENDING = 0x00000002;
    
    private static final int STATUS_SUCCESS = 0x00000003;
    
    private static final int STATUS_FAILED = 0x00000004;
    
    private static final int STATUS_CANCELLED = 0x00000005;
    /**
     * Set by onResponse when an upload succeeded with share choices while the app was in the
     * background. retryPendingRequests matches it by the literal 6 and then opens the share
     * dialog.
     */
    private static final int STATUS_SHARE_PENDING = 0x00000006;
    /**
     * showNotification gives this state the retry ticker text for photo uploads, together with the
     * success icons.
     */
    private static final int STATUS_RETRY = 0x00000007;
    
    private static SoundQueueHelper instance = null;
    
    /**
     * Synchronized LinkedHashMap from request id, which is the request's startTime, to its
     * request. Iteration follows the order of the addRequest inserts.
     */
    private Map<Long, Http_RequestData> requestMap;
    
    /**
     * Queue order, read by retryPendingRequests, getRequestList, getQueueSize and
     * cancelNotification. cancelRequest and clearAllRequests remove ids, but removeSoundRequest
     * drops only the map entry, so the loops here skip ids whose map entry is null.
     */
    private ArrayList<Long> requestIds;
    /**
     * Ids, as decimal strings, that sendRequest has marked as sending. cancelRequest drops the id
     * when it cancels an entry whose status is 2.
     */
    private ArrayList<String> sendingIds;
    // Ids whose share dialog was asked for, so each request shows it once; guarded by QueueCommend.shareLock.
    private ArrayList<Long> shareIds = new ArrayList<Long>();
    /**
     * Takes the application context once. Every later DAO, resource and notification call uses
     * this stored context, and mHandler always posts to the main thread.
     */
    private SoundQueueHelper()
    {
        requestMap = Collections.synchronizedMap(new LinkedHashMap<Long, Http_RequestData>());
        requestIds = new ArrayList<Long>();
        sendingIds= new ArrayList<String>();
        mContext = RenrenApplication.getContext();
        mHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public final static SoundQueueHelper getInstance()
    {
        if (instance == null)
        {
            instance = new SoundQueueHelper();
        }
        return instance;
    }
    
    private String cachedCallId;
    private String cachedSessionKey;
    private int retryCount;
    private int maxRetries;
    private int sendCounter;
    
    /**
     * Replaces any previous listener. Passing null turns the callbacks off but keeps the refresh.
     */
    public final void setFeedListener(SoundFateFeedListener listener)
    {
        feedListener = listener;
    }
    
    /**
     * Returns the live list, not a copy, so a caller that changes it also changes the queue order
     * seen by every loop here.
     */
    public final ArrayList<Long> getRequestIds()
    {
        return requestIds;
    }
    
    /**
     * 重试pending tasks
     */
    public final void retryPendingRequests()
    {
        // Walks the queue in order. addRequest runs this after every insert, so loading n stored
        // rows runs n passes; entries that are already sending are ignored by sendRequest, and
        // repeat dialogs are stopped by shareIds.
        for (int index = 0; index < requestIds.size(); index++)
        {
            long requestId = requestIds.get(index);
            lock.readLock().lock();
            Http_RequestData sounddata = requestMap.get(requestId);
            lock.readLock().unlock();
            
            if (sounddata == null)
            {
                continue;
            }
            // Example: a restored entry with status FAILED (4) and isValid() true is resent. An
            // entry with status SENDING (2) or CANCELLED (5) matches neither branch and is left
            // alone.
            if ((sounddata.isValid()) && ((sounddata.getSendStatus() == STATUS_IDLE) || sounddata.getSendStatus() == STATUS_FAILED))
            {
                sendRequest(requestId);
            }
            else if ((sounddata.getSendStatus() == STATUS_SUCCESS && ((Sound_Pic_Data) sounddata.getSoundPicData()).hasShareTypes()) || sounddata.getSendStatus() == 6)
            {
                // For a share-pending entry, this is where the dialog from a background success
                // finally appears.
                showShareDialog(requestId, sounddata.getSoundPicData());
            }
        }
    }
    
    /**
     * A non-empty imagePath selects the photo upload, marked with Message.what 10, which has a
     * data image part and an optional voice part. Otherwise the voice-only status upload is built,
     * marked with what 20, and its voice part is required. call_id is the current time in
     * milliseconds, so every build, including the rebuilds in loadQueueFromDb, gets a new call_id
     * and signature.
     */
    private Http_RequestData buildRequest(Sound_Pic_Data sounddata, long requestId)
    {
        Http_RequestData ret = new Http_RequestData();
        String apikey = ServiceProvider.apiKey;
        String secret = ServiceProvider.signSecret;
        String sessionkey = ServiceProvider.sessionKey;
        boolean isUploadImg = false;
        // A null imagePath and an empty one both count as no image.
        if (!TextUtils.isEmpty(sounddata.imagePath))
        {
            isUploadImg = true;
        }
        else
        {
            isUploadImg = false;
        }
        String url = null;
        if (isUploadImg)
        {
            url = ServiceProvider.apiUrl + "/photos/uploadbin";
            String content = sounddata.textContent == null ? "" : sounddata.textContent;
            String soundPath = sounddata.getSoundFilePath();
            // Stays -1, and is sent as voice_size, when there is no sound path. File.length()
            // gives 0 for a path that does not exist.
            long dataLength = -1;
            if (soundPath != null)
            {
                File file = new File(soundPath);
                dataLength = file.length();
            }
            // The first element names an extra parameter and the second is its value. Both sit at
            // the same index in keys and values: 8 in this branch and 5 in the voice-only branch.
            Pair<String, String> pair = ServiceProvider.getExtraParam();
            String p = pair.first;
            String location = pair.second;
            // keys and values are parallel arrays of 18 entries. The last pair is sig, whose value
            // is filled only after signing.
            String[] keys =
            {
                    "api_key", "call_id", "session_key", "format", "aid", "caption", "upload_type", "v", p, "misc",
                    "place_data", "default_album_switch", "voice_length", "voice_size", "voice_rate", "htf",
                    "watermarkinfo", "sig"
            };
            // misc carries buildSoundParam(picType, soundTime, true), voice_length the sound time,
            // voice_size the file length, htf the picture type and watermarkinfo the soundTag. A
            // null caption or soundTag is sent as an empty string.
            String[] values =
            {
                    apikey, String.valueOf(System.currentTimeMillis()), sessionkey, "JSON", "", content, "1", "1.0",
                    location, buildSoundParam(sounddata.picType, sounddata.soundTime, true), "", "2",
                    sounddata.soundTime + "", dataLength + "", sounddata.voiceRate + "", sounddata.picType + "",
                    sounddata.soundTag == null ? "" : sounddata.soundTag, ""
            };
            // every parameter except the signature itself is signed
            String[] tmp = new String[keys.length - 1];
            // Each pair is signed as key=value with the value cut to its first 50 characters,
            // while the form still carries the full value. Example: an 80-character caption is
            // signed as caption= plus its first 50 characters. A null value is signed as the text
            // null by string concatenation.
            for (int i = 0; i < tmp.length; i++)
            {
                String v = values[i];
                if (v != null && v.length() > 50)
                {
                    v = values[i].substring(0, 50);
                }
                tmp[i] = keys[i] + "=" + v;
            }
            String sig = ServiceProvider.signParams(tmp, secret);
            // Index 17 is the sig slot, the last of the 18 keys. The loop below then adds every
            // field, sig included, in key order.
            values[17] = sig;
            Multipart_Form form = Multipart_Form.newInstance("UTF-8", mContext);
            for (int i = 0; i < keys.length; i++)
            {
                form.addField(keys[i], values[i]);
            }
            form.addFile("data", sounddata.imagePath, "image/jpg", null);
            
            if (sounddata.getSoundFilePath() != null)
            {
                form.addFile("voicedata", sounddata.getSoundFilePath(), "audio/mpeg", ".mp3");
            }
            // finish() comes after the last file part and before configure hands the form on.
            form.finish();
            // The Message only carries data to onResponse: what tells which upload it was, and obj
            // holds the Sound_Pic_Data that onResponse reads back.
            Message msg = Message.obtain();
            msg.what = 10;
            msg.obj = sounddata;
            // Only a positive id overrides startTime, so rebuilt database rows keep their stored
            // id. A non-positive id leaves startTime as the new object set it.
            if (requestId > 0)
            {
                ret.startTime = requestId;
            }
            ret.configure(url, form, 1, msg, sounddata);
        }
        else
        {
            url = ServiceProvider.apiUrl + "/status/createVoice";
            // This branch needs a sound file. new File(null) throws NullPointerException, so a
            // request with neither an image path nor a sound path fails here.
            String soundPath = sounddata.getSoundFilePath();
            File file = new File(soundPath);
            long dataLength = file.length();
            Pair<String, String> pair = ServiceProvider.getExtraParam();
            String p = pair.first;
            String location = pair.second;
            // There are 14 parallel keys and values, with sig last at index 13. content carries
            // the text, and a null text is sent as an empty string.
            String[] keys =
            {
                    "api_key", "call_id", "session_key", "format", "v", p, "misc", "place_data", "voice_length",
                    "voice_size", "voice_rate", "content", "htf", "sig"
            };
            String[] values =
            {
                    ServiceProvider.apiKey, String.valueOf(System.currentTimeMillis()), ServiceProvider.sessionKey,
                    "JSON", "1.0", location, buildSoundParam(sounddata.picType, sounddata.soundTime, true), "", sounddata.soundTime + "",
                    dataLength + "", sounddata.voiceRate + "", sounddata.textContent == null ? "" : sounddata.textContent,
                    sounddata.picType + "", ""
            };
            // Signed the same way as the photo branch: every pair except sig, with values cut to
            // 50 characters.
            String[] tmp = new String[keys.length - 1];
            for (int i = 0; i < tmp.length; i++)
            {
                String v = values[i];
                if (v != null && v.length() > 50)
                {
                    v = values[i].substring(0, 50);
                }
                tmp[i] = keys[i] + "=" + v;
            }
            String sig = ServiceProvider.signParams(tmp, secret);
            values[13] = sig;
            Multipart_Form form = Multipart_Form.newInstance("UTF-8", mContext);
            for (int i = 0; i < keys.length; i++)
            {
                form.addField(keys[i], values[i]);
            }
            
            form.addFile("voicedata", sounddata.getSoundFilePath(), "audio/mpeg", ".mp3");
            form.finish();
            Message msg = Message.obtain();
            msg.what = 20;
            msg.obj = sounddata;
            if (requestId > 0)
            {
                ret.startTime = requestId;
            }
            ret.configure(url, form, 1, msg, sounddata);
        }
        return ret;
    }
    
    /**
     * Returns at once when there is no fallback activity, because the dialog is owned by that
     * activity and is posted through its runOnUiThread.
     */
    private void showShareDialog(final long requestId, final Sound_Pic_Data data)
    {
        if (VarComponent.getFallbackActivity() == null)
        {
            return;
        }
        // If a share dialog is already up, a background thread blocks on shareDialogLock; on the
        // UI thread the request is left for a later pass. It wakes when a
        // cancel calls notifyAll, or 10 seconds after a dismiss. The dialog itself is always built
        // on the UI thread through runOnUiThread.
        synchronized (QueueCommend.shareLock)
        {
            // On the main thread a wait() would freeze the UI, and the dialog being waited for can
            // only close on that same thread. The main thread therefore gives up here instead of
            // waiting.
            if (QueueCommend.shareDialogShowing && Looper.myLooper() == Looper.getMainLooper())
            {
                return;
            }
            // The id is added before any waiting starts. A second call for the same id, from a
            // retry pass or from onResponse, therefore returns here even while the first call is
            // still blocked. Ids are never removed, so each request gets at most one dialog while
            // this instance lives.
            if (shareIds.contains(requestId))
            {
                return;
            }
            shareIds.add(requestId);
            // Uses a loop rather than a single wait, because notifyAll wakes every waiter and only
            // the first one to take the lock back may show its dialog. The others find the flag
            // set again and keep waiting. An interrupt is printed and the wait resumes.
            while (QueueCommend.shareDialogShowing)
            {
                try
                {
                    QueueCommend.shareLock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            // The flag is set while the lock is still held, so no other thread can pass the loop
            // before this dialog is posted.
            QueueCommend.shareDialogShowing = true;
            VarComponent.getFallbackActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // This runs later on the UI thread, so the fallback activity is read again
                    // here rather than reused from the check on entry.
                    ThirdSharePhotoDialog dialog = new ThirdSharePhotoDialog(VarComponent.getFallbackActivity(), R.style.dialog);
                    dialog.setShareClickListener(new ThirdSharePhotoDialog$ShareClickListener()
                    {
                        @Override
                        public final void onTimeout()
                        {
                            new StringBuilder("model").append(data.shareWx).append(data.shareWb).append(data.shareQq);
                            // The share target is chosen from the three flags, with the most flags
                            // tested first. Example: shareWx and shareQq set with shareWb clear
                            // skips the first two tests and calls shareWithSite with wx_qq. With
                            // no flag set nothing is shared, and each share method does nothing
                            // when imageUrl is empty.
                            if (data.shareWx && data.shareWb && data.shareQq)
                            {
                                shareWithSite(data, "wx_wb_qq");
                            }
                            else if (data.shareWx && data.shareWb)
                            {
                                shareToWeixinWeibo(data);
                            }
                            else if (data.shareWx && data.shareQq)
                            {
                                shareWithSite(data, "wx_qq");
                            }
                            else if (data.shareWb && data.shareQq)
                            {
                                shareWithSite(data, "qq_wb");
                            }
                            else if (data.shareWb)
                            {
                                shareToWeiboWeb(data);
                            }
                            else if (data.shareWx)
                            {
                                shareToMoments(data);
                            }
                            else if (data.shareQq)
                            {
                                shareWithSite(data, "qq");
                            }
                        }
                    });
                    
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            ((ThirdSharePhotoDialog) dialog).stopTimer();
                            // Cancel removes the entry from the map and, because fromDb is true,
                            // also its row and files. It then frees the dialog slot at once and
                            // wakes the waiting threads.
                            removeSoundRequest(requestId, true);
                            QueueDataHelper.getInstance().refreshData();
                            QueueCommend.shareDialogShowing = false;
                            synchronized (QueueCommend.shareLock)
                            {
                                QueueCommend.shareLock.notifyAll();
                            }
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        public void onDismiss(DialogInterface dialog)
                        {
                            ((ThirdSharePhotoDialog) dialog).stopTimer();
                            removeSoundRequest(requestId, true);
                            QueueDataHelper.getInstance().refreshData();
                            // Dismissal frees the slot only after ten seconds. This Handler uses
                            // the looper of the thread running onDismiss. Both listeners call
                            // removeSoundRequest, which does nothing for an id that is already
                            // removed.
                            new Handler().postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    QueueCommend.shareDialogShowing = false;
                                    synchronized (QueueCommend.shareLock)
                                    {
                                        QueueCommend.shareLock.notifyAll();
                                    }
                                }
                            }, 10 * 1000);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // The width is set after show(), once the window exists, so the dialog spans
                    // the full width of the display.
                    Display d = VarComponent.getFallbackActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                    p.width = d.getWidth();
                    dialog.getWindow().setAttributes(p);
                }
            });
        }
    }
    
    /**
     * Each stored row's Sound_Pic_Data goes through buildRequest with the row's startTime as its
     * id, so the form and signature are built fresh. addRequest then inserts it unless that id is
     * already queued. If the DAO lookup throws NotFoundDAOException the list stays empty, and null
     * rows are skipped.
     */
    public final void loadQueueFromDb()
    {
        Vector<Http_RequestData> list = new Vector<Http_RequestData>();
        try
        {
            QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            list = queueSoundPhotoCacheDAO.getQueueSoundPhotoItems(mContext);
        }
        catch (NotFoundDAOException e)
        {
            e.printStackTrace();
        }
        if (list != null)
        {
            for (Http_RequestData http_RequestData : list)
            {
                if (http_RequestData == null)
                {
                    continue;
                }
                Http_RequestData requestData = buildRequest((Sound_Pic_Data) http_RequestData.getSoundPicData(),
                        http_RequestData.startTime);
                addRequest(requestData);
            }
        }
    }
    
    /**
     * Writes the returned image URL and the photo id to the row for this request. A missing DAO is
     * only printed.
     */
    private void updateImageUrlInDb(long requestId, String url, long timestamp)
    {
        try
        {
            QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            queueSoundPhotoCacheDAO.updateImageUrlByRequestId(mContext, requestId, url, timestamp);
        }
        catch (NotFoundDAOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets soundUrl on the task's data and writes it to the row keyed by that request's startTime.
     * Nothing happens when the task, its request data or its Sound_Pic_Data is null, or when the
     * URL is empty.
     */
    private void updateSoundUrl(NetTask task, String soundUrl)
    {
        if (task != null
                && task.getRequestData() != null
                && task.getRequestData().getSoundPicData() != null
                && !TextUtils.isEmpty(soundUrl))
        {
            task.getRequestData().getSoundPicData().soundUrl = soundUrl;
            long requestId = task.getRequestData().startTime;
            try
            {
                QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
                queueSoundPhotoCacheDAO.updateSoundUrlByRequestId(mContext, requestId, soundUrl);
            }
            catch (NotFoundDAOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Works like updateSoundUrl but for the image, and also passes the local imagePath and the new
     * URL to RecyclingUtils.copyOuterImageToCache before the row update.
     */
    private void updateImageUrl(NetTask task, String imageUrl, long photoId)
    {
        if (task != null
                && task.getRequestData() != null
                && task.getRequestData().getSoundPicData() != null
                && !TextUtils.isEmpty(imageUrl))
        {
            task.getRequestData().getSoundPicData().imageUrl = imageUrl;
            RecyclingUtils.copyOuterImageToCache(task.getRequestData().getSoundPicData().imagePath, imageUrl);
            long requestId = task.getRequestData().startTime;
            try
            {
                QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
                queueSoundPhotoCacheDAO.updateImageUrlByRequestId(mContext, requestId, imageUrl, photoId);
            }
            catch (NotFoundDAOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Counts requestIds, which can still hold ids whose map entry removeSoundRequest already
     * dropped, so the result can be larger than getRequestList().size().
     */
    public final int getQueueSize()
    {
        return requestIds.size();
    }
    
    /**
     * Builds a snapshot in queue order under the read lock, skipping ids that have no map entry.
     * The Vector is new, but its elements are the live request objects.
     */
    public final Vector<Http_RequestData> getRequestList()
    {
        Vector<Http_RequestData> ret = new Vector<Http_RequestData>();
        lock.readLock().lock();
        for (int index = 0; index < requestIds.size(); index++)
        {
            long requestId = requestIds.get(index);
            Http_RequestData data = requestMap.get(requestId);
            if (data != null)
            {
                ret.add(data);
            }
        }
        lock.readLock().unlock();
        return ret;
    }
    
    /**
     * Returns null unless the id is both in requestIds and still in the map.
     */
    public final Http_RequestData getRequest(long requestId)
    {
        Http_RequestData ret = null;
        lock.readLock().lock();
        if (requestIds.contains(requestId))
        {
            ret = requestMap.get(requestId);
        }
        lock.readLock().unlock();
        return ret;
    }
    
    /**
     * Marks the entry as sending under the write lock, then posts the notification and creates the
     * network task after the lock is released. An unknown id, or one that is already SENDING,
     * leaves data null and nothing is sent. This keeps repeated retry passes from starting a
     * second task for the same upload.
     */
    public final void sendRequest(long requestId)
    {
        if (taskManager == null)
        {
            taskManager = Net_TaskManager.getInstance(mContext);
        }
        lock.writeLock().lock();
        Http_RequestData data;
        if (requestMap.containsKey(requestId)
                && (data = requestMap.get(requestId)).getSendStatus() != STATUS_SENDING)
        {
            // 2 is STATUS_SENDING. Setting it while holding the write lock makes the check and the
            // set a single step against another sendRequest call.
            data.setSendStatus(2);
            if (!sendingIds.contains(requestId+""))
            {
                sendingIds.add(requestId+"");
            }
            Methods.logInfo(TAG, " send PicPath = " + getPicPath(data));
        }
        else
        {
            data = null;
        }
        lock.writeLock().unlock();
        if (data != null)
        {
            // showNotification sets SENDING again, writes it to the database and fires onSending
            // through notifyListener type 7.
            showNotification(data, STATUS_SENDING, requestId);
            if (taskManager == null)
                taskManager = Net_TaskManager.getInstance(RenrenApplication.getContext());
            taskManager.createTask(this, data);
        }
    }
    
    /**
     * A queued entry is marked CANCELLED, removed from the map and the order list, stored as
     * cancelled and reported through onCancelled; then its row and files are deleted. An id that
     * is not in memory only has its stored row marked and deleted. No notification is touched
     * here.
     */
    public final void cancelRequest(long requestId)
    {
        if (requestMap == null)
        {
            return;
        }
        else if (requestMap.containsKey(requestId))
        {
            Http_RequestData data = requestMap.get(requestId);
            if (data.getSendStatus() == 2){
            	sendingIds.remove(requestId+"");
            }
            // The status is set before the entry leaves the map, so the onCancelled callback sees
            // CANCELLED.
            data.setSendStatus(STATUS_CANCELLED);
            lock.writeLock().lock();
            requestMap.remove(requestId);
            requestIds.remove(requestId);
            lock.writeLock().unlock();
            updateSendStatusInDb(requestId, STATUS_CANCELLED);
            notifyListener(data, 16);
            deleteRequestFromDb(requestId);
            deleteSoundFiles(data);
        }
        else
        {
            updateSendStatusInDb(requestId, STATUS_CANCELLED);
            deleteRequestFromDb(requestId);
        }
    }
    
    /**
     * Runs deleteTempFiles and then deletes the local image file named by imagePath, if there is
     * one. A null request does nothing.
     */
    private static void deleteSoundFiles(Http_RequestData data)
    {
        if (data != null)
        {
            data.getSoundPicData().deleteTempFiles();
            if (data.getSoundPicData() != null && !TextUtils.isEmpty(data.getSoundPicData().imagePath))
            {
                String path = data.getSoundPicData().imagePath;
                FileTools.getInstance(RenrenApplication.getContext()).deletePath(path);
            }
        }
    }
    
    /**
     * Queues a request keyed by its startTime and fires onQueued (type 6). A duplicate id is
     * ignored but still triggers a retry pass, so every call ends by sending or sharing whatever
     * is ready.
     */
    public final void addRequest(Http_RequestData requestData)
    {
        long requestId = requestData.startTime;
        if (!requestMap.containsKey(requestId))
        {
            lock.writeLock().lock();
            requestMap.put(requestId, requestData);
            lock.writeLock().unlock();
            requestIds.add(requestId);
            notifyListener(requestData, 6);
            Methods.logInfo(TAG, "add PicPath = " + getPicPath(requestData));
        }
        retryPendingRequests();
        
    }
    
    /**
     * For each queued entry: its notification is cleared, its status is set and stored as
     * CANCELLED, onCancelled fires, and removeSoundRequest drops it, along with its row and files
     * when fromDb is true; then its temp files are deleted. Afterwards the map and the order list
     * are cleared under the write lock, and with fromDb the whole stored queue is cleared as well.
     */
    public final void clearAllRequests(boolean fromDb)
    {
        try
        {
            if (requestMap != null)
            {
                for (int index = 0; index < requestIds.size(); index++)
                {
                    long requestId = requestIds.get(index);
                    Http_RequestData data = requestMap.get(requestId);
                    if (data != null)
                    {
                        long startTime = data.startTime;
                        // The notification id is the int cast of startTime, the same id that
                        // showNotification posts under.
                        cancelNotification((int) startTime);
                        data.setSendStatus(STATUS_CANCELLED);
                        updateSendStatusInDb(startTime, STATUS_CANCELLED);
                        notifyListener(data, 16);
                        removeSoundRequest(startTime, fromDb);
                        data.getSoundPicData().deleteTempFiles();
                    }
                }
                lock.writeLock().lock();
                requestMap.clear();
                requestIds.clear();
                lock.writeLock().unlock();
                if (fromDb) {
                    long userId = Variables.user_id;
                    clearQueueFromDb();
                }
            }
            else if (fromDb)
            {
                // Reached only when requestMap is null. The stored rows are marked cancelled
                // before the table is cleared.
                try
                {
                    QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                            DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
                    queueSoundPhotoCacheDAO.updateSendStatusByUserId(mContext, STATUS_CANCELLED);
                }
                catch (NotFoundDAOException e)
                {
                    e.printStackTrace();
                }
                long userId = Variables.user_id;
                clearQueueFromDb();
            }
            // -1 matches no case in notifyListener, so this call only refreshes QueueDataHelper.
            notifyListener(null, -1);
        }
        catch (Throwable e)
        {
            // Any Throwable is printed and logged, so clearing never throws to the caller.
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
    }
    
    private void clearQueueFromDb()
    {
        try
        {
            QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            queueSoundPhotoCacheDAO.clearQueueSoundPhotoItemList(mContext);
        }
        catch (NotFoundDAOException e)
        {
            e.printStackTrace();
        }
    }
    
    private void updateSendStatusInDb(long requestId, int sendStatus)
    {
        try
        {
            QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            queueSoundPhotoCacheDAO.updateSendStatusByRequestId(mContext, requestId, sendStatus);
        }
        catch (NotFoundDAOException e)
        {
            e.printStackTrace();
        }
    }
    
    private void markUserRequestsCancelled(int userId)
    {
        try
        {
        	QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            queueSoundPhotoCacheDAO.updateSendStatusByUserId(mContext, STATUS_CANCELLED);
        }
        catch (NotFoundDAOException e)
        {
            e.printStackTrace();
        }
        
    }
    
    private void updateSoundUrlInDb(long requestId, String soundUrl)
    {
        try
        {
        	QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            queueSoundPhotoCacheDAO.updateSoundUrlByRequestId(mContext, requestId, soundUrl);
        }
        catch (NotFoundDAOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Drops the entry from the map only, leaving its id in requestIds, and refreshes
     * QueueDataHelper. With fromDb it also deletes the stored row and the entry's files. An id
     * that is not in the map does nothing, so the share dialog's cancel and dismiss listeners can
     * both call it.
     */
    final void removeSoundRequest(long requestId, boolean fromDb)
    {
        Methods.logInfo(TAG, ">> removeSoundRequest 发送成功后删除任务 request Id = "+requestId);
        if (requestMap.containsKey(requestId))
        {
        	Http_RequestData sounddata = requestMap.get(requestId);
            lock.writeLock().lock();
            requestMap.remove(requestId);
            lock.writeLock().unlock();
            QueueDataHelper.getInstance().refreshData();
            if (fromDb)
            {
            	deleteRequestFromDb(requestId);
            	deleteSoundFiles(sounddata);
            }
        }
    }
    
    private void deleteRequestFromDb(long requestId)
    {
        Methods.logInfo(TAG, ">>>>remove from DAO");
        try
        {
            QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            queueSoundPhotoCacheDAO.deleteHttpRequestDataByRequestId(mContext, requestId);
        }
        catch (NotFoundDAOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes the request to the stored queue only and does not touch requestMap. An entry reaches
     * the in-memory queue through addRequest or loadQueueFromDb.
     */
    public final void saveRequestToDb(Http_RequestData data)
    {
        try
        {
            QueueSoundPhotoDAO queueSoundPhotoCacheDAO = (QueueSoundPhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            queueSoundPhotoCacheDAO.insertQueue(data, mContext);
        }
        catch (NotFoundDAOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * The callback runs on the caller's thread. Every call ends with
     * QueueDataHelper.refreshData(), even when there is no listener or the type is unknown.
     */
    private void notifyListener(Http_RequestData data, int type)
    {
        switch (type)
        {
            case 8:
                if (feedListener != null)
                {
                    feedListener.onSucceeded(data);
                }
                break;
            case 9:
                if (feedListener != null)
                {
                    feedListener.onFailed(data);
                }
                break;
            case 16:
                if (feedListener != null)
                {
                    feedListener.onCancelled(data);
                }
                break;
            case 6:
                if (feedListener != null)
                {
                    feedListener.onQueued(data);
                }
                break;
            case 7:
                if (feedListener != null)
                {
                    feedListener.onSending(data);
                }
                break;
            default:
                break;
        }
        
        QueueDataHelper.getInstance().refreshData();
    }
    
    /**
     * A null object counts as an error. A reply counts as good only when error_code reads 0 and
     * error_msg is absent. Any other error code except 102 is passed to Methods.noError.
     */
    private boolean isResponseError(JsonObject json)
    {
        boolean ret = true;
        if (json != null)
        {
            final Application context = RenrenApplication.getContext();
            int respCode = (int) json.getNum("error_code");
            String respMsg = json.getString("error_msg");
            if (respCode == 0 && respMsg == null)
            {
                ret = false;
            }
            else
            {
                // invalid session key: send the user back to the desktop
                if (respCode == 102)
                {
                    // The desktop activity is started through the main looper.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context rather than from an activity.
                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Intent intent = new Intent(context, NewDesktopActivity.class);
                            intent.putExtra("is_session_key_failure", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }
                else
                {
                    Methods.noError(json);
                }
            }
        }
        return ret;
    }
    
    /**
     * Builds misc from the reverb id, a network flag, a public flag and 1: followed by the length.
     * Examples for reverbid 3 and length 12: on Wi-Fi "3,0,1,1:12", on mobile data "3,0,2,1:12",
     * and with no active network "3,1,1,1:12", because isNotMobileNetwork treats no network as
     * Wi-Fi.
     */
    private String buildSoundParam(int reverbid, int soundLength, boolean isPublic)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(reverbid).append(",");
        if (isNetworkAvailable())
        {
            sb.append("0,");
        }
        else
        {
            sb.append("1,");
        }
        boolean canPublic = isNotMobileNetwork() ? true : false;
        if (canPublic)
        {
            sb.append("1,");
        }
        else
        {
            sb.append("2,");
        }
        sb.append("1:").append(soundLength);
        return sb.toString();
    }
    
    /**
     * Returns false when the service is missing, when there is no active network, or when the call
     * throws. Otherwise it returns NetworkInfo.isAvailable().
     */
    private boolean isNetworkAvailable()
    {
        boolean ret = false;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.mContext
                    .getSystemService("connectivity");
            if (connectivityManager == null)
                ret = false;
            else
            {
                if (connectivityManager.getActiveNetworkInfo() == null)
                {
                    ret = false;
                }
                else
                {
                    ret = connectivityManager.getActiveNetworkInfo().isAvailable();
                }
            }
        }
        catch (Exception e)
        {
        	ret = false;
        }
        return ret;
    }
    
    /**
     * Returns true for Wi-Fi and also when there is no active network. Any other network type,
     * such as mobile, gives false.
     */
    private boolean isNotMobileNetwork()
    {
        boolean isWifi = true;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            isWifi = true;
        }
        else
        {
            isWifi = false;
        }
        return isWifi;
    }
    
    /**
     * userdata is the Message from buildRequest: its obj is the Sound_Pic_Data and its what marks
     * the kind of upload. Only responseCode 3 leads to parsing; every other code ends in a failure
     * notification.
     */
    @Override
    public final void onResponse(Http_ResponseData data, NetTask task, Object userdata)
    {
        Message msg = (Message) userdata;
        byte[] bytes = null;
        Sound_Pic_Data sounddata = (Sound_Pic_Data) msg.obj;
        String message = null;
        long requestId = data.startTime;
        // Codes 1 to 5 pass through unchanged, 6 sets a message, and any other code becomes 5.
        // Since only 3 without a message is parsed, code 6 and every unknown code reach the
        // failure branch at the end.
        switch (data.responseCode)
        {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                message = "已经cancel";
                break;
            default:
                data.responseCode = 5;
        }
        if (message == null && data.responseCode == 3)
        {
            // If GZIP.decompress throws, the error is ignored and bytes keeps the raw payload, so
            // an uncompressed reply is read as it is.
            bytes = (byte[]) data.payload;
            try
            {
                bytes = GZIP.decompress(bytes);
            }
            catch (Exception ee)
            {
            }
            
            String strResponse = null;
            try
            {
                // If building the string runs out of memory, the temp files are deleted and the
                // upload is marked failed without any parsing.
                strResponse = new String(bytes, "UTF-8");
            }
            catch (UnsupportedEncodingException ee)
            {
                strResponse = new String(bytes);
            }
            catch (OutOfMemoryError e)
            {
            	sounddata.deleteTempFiles();
                showNotification(task.getRequestData(), STATUS_FAILED, requestId);
                return;
            }
            Methods.log(strResponse);
            JsonValue jv = JsonParser.parse(strResponse);
            int soundpublisher = 0;
            // bind, and with it sending the voice id on, holds for the two uploads that buildRequest
            // and SoundBindService mark: what 10 (a photo with voice) and 20 (a voice-only status).
            if (msg.what == 10
                    || msg.what == 20)
            {
                soundpublisher = 1;
            }
            
            boolean isError = true;
            boolean bind = soundpublisher == 1 ? true : false;
            // The cast expects a JSON object. A null parse result goes on to isResponseError,
            // which treats null as an error.
            JsonObject json = (JsonObject) jv;
            long reqeustId = requestId;
            Sound_Pic_Data sounditem = sounddata;
            final Application context = RenrenApplication.getContext();
            isError = isResponseError(json);
			if (isDebug && isError)
			{
				final String errorText = String.valueOf(json);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, errorText, Toast.LENGTH_LONG).show();
					}
				});
			}
            if (isError)
            {
                showNotification(task.getRequestData(), STATUS_FAILED, requestId);
            }
            else
            {
                String imgUrl = "";
                String voiceUrl = "";
                long voiceId = 0l;
                Methods.logInfo(TAG, "parseJson obj = "+jv);
                // A photo reply carries img_large. The voice URL and id come from a nested voice
                // object when there is one, and otherwise from top-level fields.
                if (json.containsKey("img_large")) {
                    imgUrl = json.getString("img_large");
                }
                if (json.containsKey("voice")) {
                    JsonObject jo = json.getJsonObject("voice");
                    voiceUrl = jo.getString("voice_url");
                    voiceId = jo.getNum("voice_id");
                }
                else 
                {
                    voiceUrl = json.getString("voice_url");
                    voiceId = json.getNum("voice_id");
                }
                // photo_id replaces timestamp on the Sound_Pic_Data. It is then stored with the
                // image URL, and the share methods send it as both photo_id and source_id.
                if (json.containsKey("photo_id")) {
                    sounditem.timestamp = json.getNum("photo_id");
                }
                // A non-empty h5Key also sends the image URL, voice URL, text and sound time
                // through ServiceProvider.saveBrandAdvertise.
                if (!TextUtils.isEmpty(sounditem.h5Key)) {
                	new StringBuilder("sounddata.soundTime =").append(sounditem.soundTime);
                	new StringBuilder("soundUrl =").append(voiceUrl);
                	new StringBuilder("img_large =").append(imgUrl);
                    ServiceProvider.saveBrandAdvertise(new INetResponse() {
                        @Override
                        public void response(INetRequest arg0, JsonValue data) {
                            // the result of saving the advertise info is not used
                        }
                    }, Variables.user_id, sounditem.h5Key, imgUrl, voiceUrl,sounditem.textContent, Long.valueOf(sounditem.soundTime));
                }
                long photo_id = sounditem.timestamp;
                // Each URL is stored only when it is non-empty. It goes onto the task's own
                // request data and into the row keyed by that request's startTime.
                if (task != null 
                		&& task.getRequestData() != null
                		&& task.getRequestData().getSoundPicData() != null
                		&& !TextUtils.isEmpty(imgUrl))
                {
                	task.getRequestData().getSoundPicData().imageUrl = imgUrl;
                	RecyclingUtils.copyOuterImageToCache(task.getRequestData().getSoundPicData().imagePath, imgUrl);
                    updateImageUrlInDb(task.getRequestData().startTime, imgUrl,photo_id);
                }
                if (task != null 
                		&& task.getRequestData() != null
                		&& task.getRequestData().getSoundPicData() != null
                		&& !TextUtils.isEmpty(voiceUrl))
                {
                	task.getRequestData().getSoundPicData().soundUrl = voiceUrl;
                    updateSoundUrlInDb(task.getRequestData().startTime, voiceUrl);
                }
                // The success notification is posted before the share decision, and
                // postCancelNotification clears it five seconds later.
                showNotification(task.getRequestData(), STATUS_SUCCESS, reqeustId);

                Methods.logInfo(TAG, "sounddata.hasShareTask() = "+sounditem.hasShareTypes());
                // With no share choices, the request is removed along with its row and files. In
                // the foreground, showShareDialog runs on this thread and, when this is not the
                // main thread, can wait here until an earlier dialog is freed. In the background,
                // the entry becomes share-pending (6) in memory and in the database, for
                // retryPendingRequests to pick up.
                if (!sounditem.hasShareTypes())
                {
                	removeSoundRequest(task.getRequestData().startTime, true);
                }
                else if (Methods.isAppInForeground(RenrenApplication.getContext()))
                {
                	showShareDialog(task.getRequestData().startTime, sounditem);
                }
                else if (sounditem.hasShareTypes() && !Methods.isAppInForeground(RenrenApplication.getContext()))
                {
                	task.getRequestData().setSendStatus(STATUS_SHARE_PENDING);
                    updateSendStatusInDb(reqeustId, STATUS_SHARE_PENDING);
                }
                // bind is true for what 10 and 20. A voice id of 0, the starting value when none
                // is parsed, skips the call to GetVoiceIdReceiver.sendVoiceId.
                if (bind && voiceId > 0)
                {
                    GetVoiceIdReceiver.sendVoiceId(context, voiceId);
                }
            }
        }
        else
        {
            showNotification(task.getRequestData(), STATUS_FAILED, data.startTime);
        }
    }
    /**
     * Returns a single space when no image path is known, so log lines never print null.
     */
    private String getPicPath(Http_RequestData data)
    {
    	String path = " ";
	    if (data != null)
	    {
	    	Sound_Pic_Data sounddata = (Sound_Pic_Data) data.getSoundPicData();
	    	if (sounddata != null)
	    	{
	    		if (sounddata.imagePath != null)
	    		{
	    			path = sounddata.imagePath;
	    		}
	    	}
	    }
	    return path;
    }
    
    /**
     * Sets the status on the request, writes it to the database, cancels the old notification with
     * the same id and posts a new one with the text and icons for that status. SENDING, FAILED and
     * SUCCESS also notify the listener with types 7, 9 and 8, and CANCELLED with type 16. data
     * must be non-null, because the status is set on it whatever the checks below find.
     */
    private void showNotification(Http_RequestData data, int status, long requestId)
    {
    	Methods.logInfo(TAG, ">> userNotification PicPath = "+getPicPath(data));
        boolean isImg = false;
        // isImg selects the photo or voice-only wording. A null or empty imagePath counts as
        // voice-only.
        if (data != null)
        {
        	Sound_Pic_Data sounddata = (Sound_Pic_Data) data.getSoundPicData();
			if (sounddata != null
					&& sounddata.imagePath != null)
			{
				if (!TextUtils.isEmpty(sounddata.imagePath))
				{
					isImg = true;
				}
				else
				{
					isImg = false;
				}
			}
        }
        data.setSendStatus(status);
        // The notification id is the low 32 bits of startTime. cancelNotification and
        // clearAllRequests use the same cast to reach this notification.
        int notifyId = (int) data.startTime;
        
        updateSendStatusInDb(requestId, status);
        
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first means each request shows only its newest state.
        nm.cancel(notifyId);
        
        if (status == STATUS_SUCCESS)
        {
        	postCancelNotification(true, notifyId);
        }
        String tickerText = null;
        Bitmap bitmap = null;
        int iconId = 0;
        switch (status)
        {
            case STATUS_IDLE:
            	break;
            case STATUS_SENDING:
                if (isImg)
                {
                    tickerText = mContext.getResources().getString(R.string.sound_dialog_send_ing_msg_pic);
                }
                else
                {
                    tickerText = mContext.getResources().getString(R.string.sound_dialog_send_ing_msg_sound);
                }
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sound_notify_large_icon);
                iconId = R.drawable.sound_notify_small_icon;
                notifyListener(data, 7);
                break;
            case STATUS_FAILED:
                if (isImg)
                {
                    tickerText = mContext.getResources().getString(R.string.sound_dialog_send_fail_msg_pic);
                }
                else
                {
                    tickerText = mContext.getResources().getString(R.string.sound_dialog_send_fail_msg_sound);
                }
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sound_notify_large_icon_fail);
                iconId = R.drawable.sound_notify_small_icon_fail;
                notifyListener(data, 9);
                break;
            case STATUS_SUCCESS:
                if (isImg)
                {
                    tickerText = mContext.getResources().getString(R.string.sound_dialog_send_end_msg_pic);
                }
                else
                {
                    tickerText = mContext.getResources().getString(R.string.sound_dialog_send_end_msg_sound);
                }
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sound_notify_large_icon_success);
                iconId = R.drawable.sound_notify_small_icon_success;
                notifyListener(data, 8);
                break;
            // Share-pending and retry give text only for photo uploads. Voice-only uploads get a
            // null ticker and content text.
            case STATUS_SHARE_PENDING:
                if (isImg)
                {
                    tickerText = mContext.getResources().getString(R.string.sound_dialog_send_share_pending_pic);
                }
                else
                {
                    tickerText = null;
                }
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sound_notify_large_icon_fail);
                iconId = R.drawable.sound_notify_small_icon_fail;
                break;
            case STATUS_RETRY:
                if (isImg)
                {
                    tickerText = mContext.getResources().getString(R.string.sound_dialog_send_fail_msg_pic_retry);
                }
                else
                {
                    tickerText = null;
                }
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sound_notify_large_icon_success);
                iconId = R.drawable.sound_notify_small_icon_success;
                break;
            case STATUS_CANCELLED:
                cancelNotification((int) requestId);
                notifyListener(data, 16);
                break;
            default:
                break;
        }
        
        long when = System.currentTimeMillis();
        
        Intent notificationIntent = new Intent(mContext, QueueBroadcastReceiver.class);
        if (status == STATUS_SUCCESS){
        	notificationIntent.putExtra("isSendSuccess", true);
        }
        else{
        	notificationIntent.putExtra("isSendSuccess", false);
        }
        // The notification id is the request code, so each request has its own PendingIntent and
        // "isSendSuccess" is that of the notification tapped.
        PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, notifyId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext).setSmallIcon(iconId).setTicker(tickerText)
                .setWhen(when).setAutoCancel(true).setContentIntent(contentIntent)
                .setContentTitle(mContext.getResources().getString(R.string.sound_dialog_notify_title))
                .setContentText(tickerText);
        if (bitmap != null)
        {
            builder.setLargeIcon(bitmap);
        }
        // getNotification() builds the Notification, and setAutoCancel removes it from the status
        // bar once it is tapped.
        nm.notify(notifyId, builder.getNotification());
        
    }

	/**
	 * When canCancel is true, clears the notification five seconds later on the main looper.
	 * showNotification calls this with true on success.
	 */
	private void postCancelNotification(boolean canCancel, final int notifyId) {
		if (canCancel)
		{
			mHandler.postDelayed(new Runnable() {
			    public void run() {
			    	NotificationManager nm = (NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			    	nm.cancel(notifyId);
			    }
			}, 5000L);
		}
	}
    
    /**
     * Does the same success and failure handling as the parsing part of onResponse, but for a
     * reply already parsed into a JsonObject. It runs the error check, stores the URLs and photo
     * id, posts the success notification, makes the share decision and hands off the voice id.
     */
    private void parseSoundResponse(final NetTask task, final JsonObject json, final Sound_Pic_Data sounditem, boolean bind,
            long requestId)
    {
        final Application context = RenrenApplication.getContext();
        boolean isError = true;
        isError = isResponseError(json);
		if (isDebug && isError)
		{
			final String errorText = String.valueOf(json);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, errorText, Toast.LENGTH_LONG).show();
				}
			});
		}
        if (isError)
        {
            showNotification(task.getRequestData(), STATUS_FAILED, requestId);
        }
        else
        {
            String imgUrl = "";
            String voiceUrl = "";
            long voiceId = 0l;
            Methods.logInfo(TAG, "parseJson obj = "+json);
            if (json.containsKey("img_large")) {
                imgUrl = json.getString("img_large");
            }
            if (json.containsKey("voice")) {
                JsonObject jo = json.getJsonObject("voice");
                voiceUrl = jo.getString("voice_url");
                voiceId = jo.getNum("voice_id");
            }
            else 
            {
                voiceUrl = json.getString("voice_url");
                voiceId = json.getNum("voice_id");
            }
            if (json.containsKey("photo_id")) {
                sounditem.timestamp = json.getNum("photo_id");
            }
            if (!TextUtils.isEmpty(sounditem.h5Key)) {
            	new StringBuilder("sounddata.soundTime =").append(sounditem.soundTime);
            	new StringBuilder("soundUrl =").append(voiceUrl);
            	new StringBuilder("img_large =").append(imgUrl);
                ServiceProvider.saveBrandAdvertise(new INetResponse() {
                    @Override
                    public void response(INetRequest arg0, JsonValue data) {
                        // the result of saving the advertise info is not used
                    }
                }, Variables.user_id, sounditem.h5Key, imgUrl, voiceUrl,sounditem.textContent, Long.valueOf(sounditem.soundTime));
            }
            long photo_id = sounditem.timestamp;
            if (task != null 
            		&& task.getRequestData() != null
            		&& task.getRequestData().getSoundPicData() != null
            		&& !TextUtils.isEmpty(imgUrl))
            {
            	task.getRequestData().getSoundPicData().imageUrl = imgUrl;
            	RecyclingUtils.copyOuterImageToCache(task.getRequestData().getSoundPicData().imagePath, imgUrl);
                updateImageUrlInDb(task.getRequestData().startTime, imgUrl,photo_id);
            }
            if (task != null 
            		&& task.getRequestData() != null
            		&& task.getRequestData().getSoundPicData() != null
            		&& !TextUtils.isEmpty(voiceUrl))
            {
            	task.getRequestData().getSoundPicData().soundUrl = voiceUrl;
                updateSoundUrlInDb(task.getRequestData().startTime, voiceUrl);
            }
            showNotification(task.getRequestData(), STATUS_SUCCESS, requestId);

            Methods.logInfo(TAG, "sounddata.hasShareTask() = "+sounditem.hasShareTypes());
            if (!sounditem.hasShareTypes())
            {
            	removeSoundRequest(task.getRequestData().startTime, true);
            }
            else if (Methods.isAppInForeground(RenrenApplication.getContext()))
            {
            	showShareDialog(task.getRequestData().startTime, sounditem);
            }
            else if (sounditem.hasShareTypes() && !Methods.isAppInForeground(RenrenApplication.getContext()))
            {
            	task.getRequestData().setSendStatus(STATUS_SHARE_PENDING);
                updateSendStatusInDb(requestId, STATUS_SHARE_PENDING);
            }
            if (bind && voiceId > 0)
            {
                GetVoiceIdReceiver.sendVoiceId(context, voiceId);
            }
        }
    }
    
    /**
     * Clear notification from status bar.
     * @param notifyId
     */
    public final void cancelNotification(Integer notifyId)
    {
        // A null id cancels the notification for every id still in requestIds, using the same int
        // cast as showNotification.
        NotificationManager nm = (NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyId != null)
        {
            nm.cancel(notifyId);
        }
        else
        {
            if (requestIds.size()>0){
                for (long id:requestIds){
                    nm.cancel((int) id);
                }
            }
        }
        
    }
    
    /**
     * All four share methods build the same photo bundle: share_type 8, the text as title, the
     * photo id as both photo_id and source_id, the user id under onwerid and from dtfb. They
     * differ only in share_to, which is pyq here. Each hands the bundle to WXEntryActivity.show
     * with the fallback activity, and does nothing until onResponse has stored an image URL.
     */
    private static void shareToMoments(Sound_Pic_Data data)
    {
        if (!TextUtils.isEmpty(data.imageUrl))
        {
            String imgurl = data.imageUrl;
            String title = data.textContent;
            Bundle bundle = new Bundle();
            bundle.putString("type", "photo");
            bundle.putString("share_to", "pyq");
            bundle.putInt("share_type", 8);
            bundle.putString("title", title);
            bundle.putString("img_url", imgurl);
            bundle.putLong("photo_id", data.timestamp);
            bundle.putLong("source_id", data.timestamp);
            bundle.putLong("onwerid", Variables.user_id);
            bundle.putString("from", "dtfb");
            WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
        }
    }
    
    /**
     * Uses the wb_web share target. The bundle and the empty-URL rule are the same as in
     * shareToMoments.
     */
    private static void shareToWeiboWeb(Sound_Pic_Data data)
    {
        if (!TextUtils.isEmpty(data.imageUrl))
        {
            String imgurl = data.imageUrl;
            String title = data.textContent;
            Bundle bundle = new Bundle();
            bundle.putString("type", "photo");
            bundle.putString("from", "dtfb");
            bundle.putString("share_to", "wb_web");
            bundle.putInt("share_type", 8);
            bundle.putString("title", title);
            bundle.putString("img_url", imgurl);
            bundle.putLong("photo_id", data.timestamp);
            bundle.putLong("source_id", data.timestamp);
            bundle.putLong("onwerid", Variables.user_id);
            WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
        }
    }
    
    /**
     * share_to is the site code chosen in the dialog's onTimeout, for example wx_qq or wx_wb_qq.
     */
    private static void shareWithSite(Sound_Pic_Data data, String site)
    {
        if (!TextUtils.isEmpty(data.imageUrl))
        {
            String imgurl = data.imageUrl;
            String title = data.textContent;
            Bundle bundle = new Bundle();
            bundle.putString("type", "photo");
            bundle.putString("share_to", site);
            bundle.putInt("share_type", 8);
            bundle.putString("title", title);
            bundle.putString("img_url", imgurl);
            bundle.putLong("photo_id", data.timestamp);
            bundle.putLong("source_id", data.timestamp);
            bundle.putLong("onwerid", Variables.user_id);
            bundle.putString("from", "dtfb");
            WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
        }
    }
    
    /**
     * Uses the wx_wb share target, which the dialog picks when exactly shareWx and shareWb are
     * set.
     */
    private static void shareToWeixinWeibo(Sound_Pic_Data data)
    {
        if (!TextUtils.isEmpty(data.imageUrl))
        {
            String imgurl = data.imageUrl;
            String title = data.textContent;
            Bundle bundle = new Bundle();
            bundle.putString("type", "photo");
            bundle.putString("share_to", "wx_wb");
            bundle.putInt("share_type", 8);
            bundle.putString("title", title);
            bundle.putString("img_url", imgurl);
            bundle.putLong("photo_id", data.timestamp);
            bundle.putLong("source_id", data.timestamp);
            bundle.putLong("onwerid", Variables.user_id);
            bundle.putString("from", "dtfb");
            WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
        }
    }
    
}
