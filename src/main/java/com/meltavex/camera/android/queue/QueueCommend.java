/*
 * Keeps the process-wide upload queue. Request models are keyed by group id, and each holds a list
 * of item requests that are sent one at a time through HttpProviderWrapper. handleResponse takes
 * each item's result, and handleRequestComplete drops that item. It then either sends the next
 * item or, once the list is empty, starts the follow-up call for the model's type or finishes the
 * model. notifyStatus reports every outcome to the registered listeners, and showNotification
 * shows it in a notification per group. requestMap and requestKeys change together under
 * queueLock, and recoverFromDAO reloads saved models so sendQueueRequests can resend them.
 */
package com.meltavex.camera.android.queue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogItem;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueAddBlogDAO;
import com.meltavex.camera.android.dao.QueueGroupDAO;
import com.meltavex.camera.android.dao.QueueShareDAO;
import com.meltavex.camera.android.dao.QueueShareLinkDAO;
import com.meltavex.camera.android.dao.QueueStatusForwardDAO;
import com.meltavex.camera.android.dao.QueueStatusSetDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.node.Album;
import com.meltavex.camera.android.network.talk.xmpp.node.Photo;
import com.meltavex.camera.android.network.talk.xmpp.node.Photos;
import com.meltavex.camera.android.newsfeed.ShareBarView;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueueCommend {
   
    /**
     * Tag for one log line in sendGroupRequest; the other log calls in this class pass the same
     * text as a literal.
     */
    private  static  String TAG = "QueueCommendLog";
    
    /**
     * Created eagerly when the class loads. getInstance returns this object, and the private
     * constructor keeps it the only one.
     */
    private static QueueCommend instance = new QueueCommend();
    /**
     * Static, so only the very first request sent after the class loads, by either
     * sendFirstRequest or sendNextRequest, gets markNoNetToastShown(true). The flag then stays
     * false for the rest of the process.
     */
    private static boolean firstRequest = true;
    /**
     * handleResponse rebuilds this as a one-entry array of main, large and origin URLs plus the
     * large size whenever a response has photo_total 0. Nothing in this class reads it back.
     */
    private JsonArray photoArray;

    
    /**
     * Decodes the file at imgPath into a small bitmap for a queue thumbnail, reading the file
     * twice: once for bounds only, then once with a sample size. A null path, a missing file or
     * any Throwable gives null; the Throwable is printed and logged, not thrown.
     */
    public final static Bitmap decodeThumbnail(Context context, String imgPath) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            if (imgPath != null) {
                File file = new File(imgPath);
                if (file.exists()) {
                    Uri uri = Uri.parse("file://" + imgPath);
                    is = context.getContentResolver().openInputStream(uri);

                    // First pass: with inJustDecodeBounds set, decodeStream only fills outWidth
                    // and outHeight. That stream is closed right after, and a fresh stream is
                    // opened for the real decode, because the first one has already been read.
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, option);
                    Methods.closeInputStream(is);

                    float scale = context.getResources().getDisplayMetrics().density;
                    // Target edge of 60dp in pixels, rounded to nearest. At density 2.0 this is
                    // (int)(120 + 0.5) = 120, and at density 1.5 it is (int)(90.5) = 90.
                    int bounds = (int) (60.0f * scale + 0.5f);

                    // Integer division per axis. A 1000x600 image with bounds 120 gives modulusX =
                    // 1000 / 120 = 8 and modulusY = 600 / 120 = 5.
                    int modulusX = (int) Math.ceil(option.outWidth / bounds);
                    int modulusY = (int) Math.ceil(option.outHeight / bounds);

                    // The larger factor wins, so the 1000x600 example decodes with inSampleSize 8
                    // to about 125x75. When both factors are 0 or 1, the option keeps its default
                    // and the image is decoded at full size.
                    if (modulusX > 1 || modulusY > 1) {
                        if (modulusX > modulusY) {
                            option.inSampleSize = modulusX;
                        } else {
                            option.inSampleSize = modulusY;
                        }
                    }
                    // Second-pass settings: decode the real pixels as ARGB_8888 without dithering.
                    option.inJustDecodeBounds = false;
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    option.inDither = false;
                    option.inPurgeable = true;
                    option.inInputShareable = true;

                    is = context.getContentResolver().openInputStream(uri);

                    // The Rect goes to decodeStream's padding argument; the size reduction comes
                    // from inSampleSize alone.
                    bitmap = BitmapFactory.decodeStream(is, new Rect(0, 0, bounds, bounds), option);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.printStackToLog(e);

        } finally {
            // Closes the stream opened for the second pass; the bounds-pass stream was already
            // closed above.
            if (is != null) {
                Methods.closeInputStream(is);
            }
        }
        return bitmap;
    }
    // Queue data


    boolean clearing = false;

    /**
     * Guards requestMap and requestKeys as a pair so the ordered key list and the map stay in
     * step. Writers take the write lock, and getQueueItems, sendQueueRequests and parts of
     * handleResponse take the read lock. A ReentrantReadWriteLock cannot be upgraded, so a thread
     * holding the read lock must not go on to request the write lock.
     */
    ReentrantReadWriteLock queueLock = new ReentrantReadWriteLock();
    /**
     * Queued models keyed by group id, in insertion order. A model whose id is already present is
     * not added again (see addModel).
     */
    Map<Long, BaseRequestModel> requestMap  = Collections.synchronizedMap(new LinkedHashMap<Long,BaseRequestModel>()) ;
    /**
     * Group ids in queue order. getQueueSize, getQueueItems, sendQueueRequests and clearAll go by
     * this list. Removals pass Long.valueOf so that remove(Object) is chosen, not remove(int
     * index), which would treat the id as a position.
     */
    ArrayList<Long> requestKeys = new ArrayList<Long>();
    /**
     * Built around the same map, so the responses it handles see the live queue; restoreModel
     * passes it to each restored model.
     */
    private QueueResponse queueResponse = new QueueResponse(requestMap);
    /**
     * Group ids, as decimal strings, of models started by sendGroupRequest. The finish, failure
     * and drop paths remove the entry again, checking contains first.
     */
    ArrayList<String> sendingIds = new ArrayList<String>();
    /**
     * Bound to the main looper, so the delayed cleanup in clearAllRelativeData runs on the UI
     * thread whichever thread schedules it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // Listeners
    private NewFeedStatusListener listener, groupListener, pendingListener;
    /**
     * notifyStatus calls listener for non-group models that are auto-send. groupListener and this
     * listener both get the models that isGroupType accepts.
     */
    private NewFeedStatusListener extraGroupListener;
    /**
     * shareLock and shareDialogShowing allow one share dialog at a time across the process.
     * sharePhotos waits on shareLock while the flag is true, and the dialog's cancel or dismiss
     * handling clears it and calls notifyAll.
     */
    public static Object shareLock = new Object();
    public static boolean shareDialogShowing = false;

    private QueueCommend() {
    }

    /**
     * Runs the call that follows a model's last uploaded item, chosen by request type. Type 24
     * calls sendPhotoFeed or sendFeedWithPrivacy, 28 calls sendMultiGroupPhoto, and 34 calls
     * sendGroupMultiCovPhoto; other types and unknown ids do nothing. The INetResponse callbacks
     * set the send status, notify listeners and remove finished models from the queue.
     */
    private  final void sendByModelType(final long groupId, final String albumId, long assUserId,
            boolean isPyqShow, int priority) {
        if (requestMap.containsKey(groupId)) {
            final BaseRequestModel model = requestMap.get(groupId);
            // The same model object is locked by handleRequestComplete and sendGroupRequest. The
            // lock is held while the call is started, not while its response is handled.
            synchronized (model) {
                if (model.getRequestType() == 24) {
                    final GroupRequestModel model1 = (GroupRequestModel) model;
                    // A cropX of 1 selects sendPhotoFeed with the model's crop values and the
                    // model's own assUserId, replacing the argument. Any other cropX uses
                    // sendFeedWithPrivacy with the passed assUserId, isPyqShow and priority.
                    if (model1.getCropX() == 1) {
                        int cropX = model1.getCropX();
                        int cropY = model1.getCropY();
                        assUserId = model1.getAssUserId();
                        ServiceProvider.sendPhotoFeed(albumId, groupId, cropX, cropY, assUserId,
                                new INetResponse() {

                                    @Override
                                    public void response(INetRequest req, JsonValue response) {
                                        if (response != null && response instanceof JsonObject) {
                                            JsonObject resp = (JsonObject) response;
                                            if (Methods.noError(req, resp)) {
                                                int result = (int) resp.getNum("result");
                                                // result 1 is success: status 3, stamps and filters
                                                // recorded, action 8, then the model leaves the
                                                // queue. Any other result or an error response sets
                                                // status 2 and action 9 but keeps the model queued
                                                // for a later resend.
                                                if (result == 1) {
                                                    model1.setSendStatus(3);
                                                    processVipStampAndFilterForGroup(model1);
                                                    notifyStatus(model1, 8);
                                                    removeAfterShare(model1);
                                                } else {
                                                    model1.setSendStatus(2);
                                                    notifyStatus(model1, 9);
                                                }
                                            } else {
                                                model1.setSendStatus(2);
                                                notifyStatus(model1, 9);
                                                Methods.showToast(resp.getString("error_msg"), true);
                                            }
                                        }
                                        // The notification shows whatever status was set above and
                                        // is skipped while clearAll runs. A null or non-object
                                        // response arrives here with the status unchanged.
                                        if (!clearing) {
                                            showNotification(model1);
                                        }
                                    }
                                });
                    } else {
                        ServiceProvider.sendFeedWithPrivacy(albumId, groupId, assUserId,
                                isPyqShow, priority, new INetResponse() {

                                    @Override
                                    public final void response(INetRequest req, JsonValue response) {

                                        if (response != null && response instanceof JsonObject) {
                                            JsonObject resp = (JsonObject) response;
                                            if (Methods.noError(req, resp)) {
                                                int result = (int) resp.getNum("result");
                                                // A positive photo_id is stored and persisted before
                                                // result is checked, so the remote id is kept even
                                                // when the post itself reports failure.
                                                long photoId = resp.getNum("photo_id");
                                                if (photoId > 0) {
                                                    model1.remotePhotoId = photoId;
                                                    model1.updateRemotePhoto();
                                                }
                                                if (result == 1) {
                                                    // onSendFeedSuccess then chooses between removing
                                                    // the model, opening the share dialog and leaving
                                                    // the model at status 4 for a later share.
                                                    onSendFeedSuccess(model1);
                                                } else {
                                                    model.setSendStatus(2);
                                                    notifyStatus(model, 9);
                                                }
                                            } else {
                                                model.setSendStatus(2);
                                                notifyStatus(model, 9);
                                                Methods.showToast(resp.getString("error_msg"), true);
                                            }
                                        }
                                        if (!clearing) {
                                            showNotification(model);
                                        }
                                    }
                                });
                    }
                } else if (model.getRequestType() == 28) {
                    // Status 1 is set before the call. sendGroupRequest skips models at status 1,
                    // and sendQueueRequests only starts status 0, status 2 or share-completed
                    // models, so this one is not started twice.
                    model.setSendStatus(1);
                    final GroupRequestModel model1 = (GroupRequestModel) model;
                    // albumId must be a decimal int string here; otherwise Integer.valueOf throws
                    // NumberFormatException before the call is made.
                    ServiceProvider.sendMultiGroupPhoto(model1.getPhotoId(),
                            Integer.valueOf(albumId), model1.getDescription(), groupId,
                            model1.getRetryCount(), new INetResponse() {

                                @Override
                                public final void response(INetRequest request, JsonValue response) {
                                    // A null response counts as failure: status 2 and action 9,
                                    // with no notification update.
                                    if (response == null) {
                                        model.setSendStatus(2);
                                        notifyStatus(model, 9);
                                        return;
                                    }
                                    response.toJsonString();
                                    if (response != null && response instanceof JsonObject) {
                                        JsonObject resp = (JsonObject) response;
                                        if (Methods.noError(request, resp)) {
                                            // Only a positive count finishes the model. A count of
                                            // 0, or a missing count through the 0 default, leaves
                                            // it queued at status 1 with no listener call.
                                            int count = (int) resp.getNum("count", 0L);
                                            if (count > 0) {
                                                // For auto-send models, the returned photos are
                                                // rebuilt into an Album and sent as an album feed to
                                                // the chat room named by the model's photo id.
                                                if (model.isAutoSend()) {
                                                    JsonArray groupPhotos = resp
                                                            .getJsonArray("group_photo_list");
                                                    Album album = new Album();
                                                    String albumName = "";
                                                    String photoId = "";
                                                    album.photos = new Photos();
                                                    for (int i = 0; i < groupPhotos.size(); i++) {
                                                        JsonObject groupPhoto = (JsonObject) groupPhotos
                                                                .get(i);
                                                        Photo photo = new Photo();
                                                        photo.id = String.valueOf(groupPhoto
                                                                .getNum("photo_id"));
                                                        photo.imgMainUrl = groupPhoto
                                                                .getString("main_url");
                                                        photo.imgLargeUrl = groupPhoto
                                                                .getString("large_url");
                                                        album.photos.photoList.add(photo);
                                                        // The first list entry supplies the album id, the
                                                        // album name (the default string resource when
                                                        // empty) and the action id used as the feed's photo
                                                        // id.
                                                        if (i == 0) {
                                                            album.id = String.valueOf(groupPhoto
                                                                    .getNum("album_id"));
                                                            albumName = groupPhoto
                                                                    .getString("album_name");
                                                            photoId = String.valueOf(groupPhoto
                                                                    .getNum("action_id"));
                                                            if (!TextUtils
                                                                    .isEmpty(albumName)) {
                                                                album.title = albumName;
                                                            } else {
                                                                album.title = RenrenApplication
                                                                        .getContext()
                                                                        .getString(
                                                                                R.string.album_popup_fragment_history_album);
                                                            }
                                                        }
                                                    }
                                                    // With exactly one photo, the feed points at that
                                                    // photo's own id instead of the action id. For
                                                    // example, a single entry with photo_id 55 sends
                                                    // "55".
                                                    if (groupPhotos.size() == 1) {
                                                        photoId = String
                                                                .valueOf(album.photos.photoList
                                                                        .get(0).id);
                                                    }
                                                    // 更新LBS相册信息
                                                    String dbFile = "lbs_album_info_"
                                                            + model1.getPhotoId();
                                                    // Per-group preferences file named lbs_album_info_
                                                    // plus the model's photo id. album.id must parse as
                                                    // an int, or Integer.valueOf throws; the two values
                                                    // are written by two separate commits.
                                                    SharedPreferences preference = RenrenApplication
                                                            .getContext().getSharedPreferences(
                                                                    dbFile,
                                                                    Context.MODE_PRIVATE);
                                                    preference
                                                            .edit()
                                                            .putInt("album_id",
                                                                    Integer.valueOf(album.id))
                                                            .commit();
                                                    boolean result = preference.edit()
                                                            .putString("album_name", album.title)
                                                            .commit();

                                                    ChatMessageModel.sendAlbumFeed(Room.getRoom(
                                                            String.valueOf(model1.getPhotoId()), ""), album,
                                                            photoId, model1.getDescription());
                                                }
                                                // Finishing order: stamps and filters, status 3,
                                                // notification, delayed data cleanup, removal from
                                                // map and keys under the write lock, then action 8
                                                // and the sendingIds entry. Listeners therefore see
                                                // the model already gone from the queue.
                                                processVipStampAndFilterForGroup(model1);
                                                model.setSendStatus(3);
                                                showNotification(model);
                                                clearAllRelativeData(model, true);
                                                queueLock.writeLock().lock();
                                                requestMap.remove(Long.valueOf(groupId));
                                                requestKeys.remove(Long.valueOf(groupId));
                                                queueLock.writeLock().unlock();
                                                notifyStatus(model, 8);
                                                if (sendingIds
                                                        .contains("" + model.getGroupId())) {
                                                    sendingIds.remove("" + model.getGroupId());
                                                }
                                            }
                                        } else {
                                            notifyStatus(model, 9);
                                            Methods.showToast(
                                                    resp.getString("error_msg"),true);
                                            // Action 9 has already gone out. Codes -97 and -99
                                            // leave the model queued with its current status so it
                                            // can be sent again. Any other code invalidates it and
                                            // removes it from the queue without an action 8.
                                            int code = (int) resp.getNum("error_code");
                                            Methods.logInfo("QueueCommendLog",
                                                    "error_code = " + code);

                                            if (code != -97 && code != -99) {
                                                model1.invalidate(false);
                                                showNotification(model);
                                                model.setSendStatus(3);
                                                clearAllRelativeData(model, true);
                                                queueLock.writeLock().lock();
                                                requestMap.remove(Long.valueOf(groupId));
                                                requestKeys.remove(Long.valueOf(groupId));
                                                queueLock.writeLock().unlock();
                                                if (sendingIds.contains("" + model.getGroupId())) {
                                                    sendingIds.remove("" + model.getGroupId());
                                                }
                                                return;
                                            }

                                        }
                                    }
                                }
                            });
                }else if (model.getRequestType() == 34) {
                    model.setSendStatus(1);
                    final GroupRequestModel modelCov = (GroupRequestModel) model;
                    ServiceProvider.sendGroupMultiCovPhoto(new INetResponse() {

                        @Override
                        public final void response(INetRequest request, JsonValue response) {
                            String responseStr = "";
                            // With a group_photo_list, every entry is parsed into a
                            // GroupCovPhotoModel, the model is finished like the other types, and
                            // the list is broadcast. A success without that key leaves the model
                            // queued and unchanged.
                            if (response != null && response instanceof JsonObject) {
                                JsonObject resp = (JsonObject) response;
                                if (Methods.noError(request, resp)) {
                                    List<GroupCovPhotoModel> covPhotoModels = new ArrayList<GroupCovPhotoModel>();
                                    if(resp.containsKey("group_photo_list")){
                                        JsonArray list = resp.getJsonArray("group_photo_list");
                                        JsonObject[] objects = new JsonObject[list.size()];
                                        list.copyInto(objects);
                                        for(JsonObject object:objects){
                                            // This local model shadows the outer one only inside
                                            // the loop; after the loop, model again means the
                                            // queued BaseRequestModel.
                                            GroupCovPhotoModel model = new GroupCovPhotoModel();
                                            model.fillFromJson(object);
                                            covPhotoModels.add(model);
                                        }
                                        model.setSendStatus(3);
                                        showNotification(model);
                                        processVipStampAndFilterForGroup(modelCov);
                                        clearAllRelativeData(model, true);
                                        queueLock.writeLock().lock();
                                        requestMap.remove(Long.valueOf(groupId));
                                        requestKeys.remove(Long.valueOf(groupId));
                                        queueLock.writeLock().unlock();
                                        notifyStatus(model, 8);
                                        // the group's editor takes the new covers (LbsGroupInfoEditFragment reads them)
                                        Intent covers = new Intent("LbsGroupProfileFragment_refresh_action_tag");
                                        // putExtra takes the ArrayList as a Serializable, so
                                        // GroupCovPhotoModel must be serializable when the intent
                                        // is parcelled for the broadcast.
                                        covers.putExtra("new_cover_photos", new ArrayList<GroupCovPhotoModel>(covPhotoModels));
                                        RenrenApplication.getContext().sendBroadcast(covers);
                                        if (sendingIds
                                                .contains("" + model.getGroupId())) {
                                            sendingIds.remove("" + model.getGroupId());
                                        }
                                    }
                               } else {
                                    // A session error drops the model from the queue with a
                                    // relogin toast but no action 8 or 9. Any other error only
                                    // shows error_msg and leaves the model queued at status 1.
                                    if(Methods.isSessionError(resp)){
                                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.session_error_relogin), false);
                                        showNotification(model);
                                        model.setSendStatus(3);
                                        clearAllRelativeData(model, true);
                                        queueLock.writeLock().lock();
                                        requestMap.remove(Long.valueOf(groupId));
                                        requestKeys.remove(Long.valueOf(groupId));
                                        queueLock.writeLock().unlock();
                                        if (sendingIds.contains("" + model.getGroupId())) {
                                            sendingIds.remove("" + model.getGroupId());
                                        }
                                    }else{
                                        responseStr =resp.getString("error_msg");
                                        Methods.showToast(responseStr, true);
                                    }
                                }   
                            }
                        }
                    }, modelCov.getPhotoId(), groupId, modelCov.getRetryCount(), false);
                }
            }
        }
    }
    
    /**
     * Routes an action code to listener callbacks: 6 to onAdded, 7 to onStarted, 8 to onSucceeded,
     * 9 to onFailed and 16 to onDropped; other codes call none. Types accepted by isGroupType go
     * to groupListener and extraGroupListener. Every other type goes to listener, and only when
     * the model is auto-send. QueueDataHelper is refreshed afterwards, whatever the code.
     */
    private void notifyStatus(BaseRequestModel<?> model, int action) {
        switch (action) {
            case 6:// add
                // For action 6 only, a model whose canResend is false gets no callback at all.
                if (isGroupType(model)) {
                    if (groupListener != null && model.canResend()) {
                        groupListener.onAdded(model);
                    }
                    if (extraGroupListener != null && model.canResend()) {
                        extraGroupListener.onAdded(model);
                    }
                } else {
                    if (model.isAutoSend() && listener != null && model.canResend()) {
                        listener.onAdded(model);
                    }
                }
                break;
            case 7:// start
                if (isGroupType(model)) {
                    if (groupListener != null) {
                        groupListener.onStarted(model);
                    }
                    if (extraGroupListener != null) {
                        extraGroupListener.onStarted(model);
                    }
                } else {
                    if (model.isAutoSend() && listener != null) {
                        listener.onStarted(model);
                    }
                }
                break;
            case 9:// failed
                if (isGroupType(model)) {
                    if (groupListener != null) {
                        groupListener.onFailed(model);
                    }
                    if (extraGroupListener != null) {
                        extraGroupListener.onFailed(model);
                    }
                } else {
                    if (model.isAutoSend() && listener != null) {
                        listener.onFailed(model);
                    }
                }
                break;
            case 8:// completed
                if (isGroupType(model)) {
                    if (groupListener != null) {
                        groupListener.onSucceeded(model);
                    }
                    if (extraGroupListener != null) {

                        extraGroupListener.onSucceeded(model);
                    }
                } else {
                    if (model.isAutoSend() && listener != null) {
                        listener.onSucceeded(model);
                    }
                }
                break;
            case 16:// dropped
                if (isGroupType(model)) {
                    if (groupListener != null) {
                        groupListener.onDropped(model);
                    }
                    if (extraGroupListener != null) {
                        extraGroupListener.onDropped(model);
                    }
                } else {
                    if (model.isAutoSend() && listener != null) {
                        listener.onDropped(model);
                    }
                }
                break;
        }
        QueueDataHelper.getInstance().refreshData();

    }
    
    /**
     * Finishes a model that succeeded: updates its notification, schedules data cleanup, removes
     * it from the queue under the write lock, sends action 8 and drops its sendingIds entry. Both
     * blog success paths use it.
     */
    private void removeModel(BaseRequestModel<?> model, long groupId) {
        showNotification(model);
        clearAllRelativeData(model, true);

        queueLock.writeLock().lock();
        requestMap.remove(Long.valueOf(groupId));
        requestKeys.remove(Long.valueOf(groupId));
        queueLock.writeLock().unlock();

        notifyStatus(model, 8);
        if (sendingIds.contains("" + model.getGroupId())) {
            sendingIds.remove("" + model.getGroupId());
        }
        return;
    }
    
    /**
     * Posts the blog built from a model's uploaded items. Status 3 is set before the call, and
     * sendGroupRequest's blog branch skips status 3, so the post is not started twice while this
     * call runs. On failure, the callback resets the status to 2.
     */
    private void sendBlogRequest(final BlogRequestModel model, final long groupId) {
        model.setSendStatus(3);
        int priority = 0;
        // The priority-upload setting sends the blog with priority 99; otherwise 0 is used.
        if (SettingManager.getInstance().isPriorityUpload()) {
            priority = 99;
        }
        ServiceProvider.addBlog(model, priority, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response != null && response instanceof JsonObject) {
                    JsonObject root = (JsonObject) response;
                    if (Methods.noError(request, root)) {
                        model.setSendStatus(3);
                        processVipStampAndFilter(model);
                        removeModel(model, groupId);

                        // After success, the cached user info is cleared when its first entry's
                        // userId is the current user. It is also cleared when it cannot be parsed
                        // as a JSON array of objects.
                        String cachedUserName = SettingManager.getInstance().getCachedUserInfo();
                        if (!TextUtils.isEmpty(cachedUserName)) {
                            JSONArray cachedUserArray;
                            try {
                                cachedUserArray = new JSONArray(
                                        cachedUserName);
                                JSONObject cachedUserObject = cachedUserArray.getJSONObject(0);
                                if (Variables.user_id == cachedUserObject.getLong("userId")) {
                                    SettingManager.getInstance().setCachedUserInfo(null);
                                }
                            } catch (JSONException e) {
                                SettingManager.getInstance().setCachedUserInfo(null);
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    
                    // Reached for any error response; the message comes from msg and the code from
                    // code. Codes 31115 and 10 stop further resends, and the model stays queued
                    // with status 2. A response that is null or not an object changes nothing.
                    model.setSendStatus(2);
                    notifyStatus(model, 9);
                    showNotification(model);
                    Methods.showToast(root.getString("msg"), true);
                    int errorCode = (int) root.getNum("code");
                    if(errorCode == 31115 || errorCode == 10) {
                        model.setCanResend(false);
                    }
                }
            }
        });
    }
    

    /**
     * Opens WXEntryActivity on the fallback activity with a Bundle describing the uploaded photos
     * for the given share_to value. Nothing happens when the model has no photoUrl. More than one
     * photo sends type mphotos from otfb; a single photo sends photo from dtfb.
     */
    private static void shareGroupPhoto(final GroupRequestModel model,String shareType) {

        if (!TextUtils.isEmpty(model.photoUrl)) {
            String imgUrl = model.photoUrl;

            String description = model.getDescription();
            Bundle b = new Bundle();
            if(model.getModelCount()>1){
                b.putString("type", "mphotos");
                b.putString("from", "otfb");
            }else{
                b.putString("type", "photo");
                b.putString("from", "dtfb");
            }
            b.putString("share_to",shareType );
            b.putInt("share_type", 8);
            b.putString("title", description);
            b.putString("photo_tag", model.targetNames);
            b.putString("img_url", imgUrl);
            b.putLong("photo_id", model.remotePhotoId);
            b.putLong("source_id", model.remotePhotoId);
            b.putLong("onwerid", Variables.user_id);

            WXEntryActivity.show(VarComponent.getFallbackActivity(), b);

        }

    }

    /**
     * Does the same as the cropX == 1 branch of sendByModelType, but always sends cropX as 1 and
     * takes cropY and assUserId from the model.
     */
    private void sendGroupPhotoRequest(String albumId,long groupId,final GroupRequestModel model){
        int cropY = model.getCropY();
        long assUserId = model.getAssUserId();
        
        
        ServiceProvider.sendPhotoFeed(albumId, groupId, 1, cropY, assUserId,
                new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue response) {
                        if (response != null && response instanceof JsonObject) {
                            JsonObject resp = (JsonObject) response;
                            if (Methods.noError(req, resp)) {
                                int result = (int) resp.getNum("result");
                                if (result == 1) {
                                    model.setSendStatus(3);
                                    processVipStampAndFilterForGroup(model);
                                    notifyStatus(model, 8);
                                    removeAfterShare(model);
                                } else {
                                    model.setSendStatus(2);
                                    notifyStatus(model, 9);
                                }
                            } else {
                                model.setSendStatus(2);
                                notifyStatus(model, 9);
                                Methods.showToast(resp.getString("error_msg"), true);
                            }
                        }
                        if (!clearing) {
                            showNotification(model);
                        }
                    }
                });
    }
    
    public static final QueueCommend getInstance() {
        return instance;
    }

    /**
     * Broadcasts ShareBarView.SHARE_ACTION with no extras. onSendFeedSuccess saves the share data
     * to settings right before calling this.
     */
    private static void sendShareBroadcast() {
        Intent intent = new Intent(ShareBarView.SHARE_ACTION);
        RenrenApplication.getContext().sendBroadcast(intent);

        
    }
   
    private static void clearShareState() {
    }

    /**
     * Sends only the head item of the model. If preprocess returns null, the model is marked
     * failed (status 2) and leaves sendingIds. A request with no data marks the model failed (status 2) and
     * shows a toast. Otherwise the request is handed to HttpProviderWrapper.
     */
    private void sendFirstRequest(BaseRequestModel<?> model, boolean shouldLoadBitmap) {
        // A null model, a null item list or an empty list gives nothing to send.
        if (model == null || model.getItems() == null || model.getItems().size() <= 0) {
            return;
        }
        BaseRequest request = (BaseRequest) model.getItems().get(0);
        if (firstRequest == true) {
            firstRequest = false;
            request.markNoNetToastShown(true);
        }
        // This check comes after the first-request flag is used, so a request skipped during
        // clearAll still uses up that one-time mark.
        if (clearing) {
            return;
        }
        // preprocess builds the request that is actually sent, loading its bitmap when
        // shouldLoadBitmap is true. sendGroupRequest passes its needLoadBitmap, and
        // handleRequestComplete passes false.
        BaseRequest newRequest = model.preprocess(request, shouldLoadBitmap);
        if (newRequest == null) {
            Methods.logInfo("QueueCommendLog", ">>>sendFirstRequest()  newRequest 为空");
            model.setSendStatus(2);
            sendingIds.remove("" + model.getGroupId());
            notifyStatus(model, 9);
        } else if (newRequest.getData() == null) {
            // Unlike the null case, a request with no data keeps its sendingIds entry and also
            // calls onSendStatusChanged(2).
            Methods.logInfo("QueueCommendLog",">>>sendFirstRequest() newRequest.getData() 为空");
            Methods.showToast("图片读取失败", false);
            model.setSendStatus(2);
            model.onSendStatusChanged(2);
            notifyStatus(model, 9);
            
        } else {
            Methods.logInfo("QueueCommendLog", "ThreadId : " + Thread.currentThread().getId() + "    send request id = "+request.getRequestId());
            HttpProviderWrapper.getInstance().addRequest(newRequest);
        }
    }
    
    /**
     * For non-VIP users only, marks as used every comma-separated stamp id in mContentText and
     * every filter id in mExtraInfo. Filter ids go through Integer.valueOf, so an entry such as "
     * 3" throws NumberFormatException. For example, mExtraInfo "3,7" marks filters 3 and 7.
     */
    private static void processVipStampAndFilter(BlogRequestModel model) {
        Methods.logInfo("QueueCommendLog", ">> processVipStampAndFilter");
        if (!Variables.isVip) {
            if(model.mContentText!=null && model.mContentText.length()>0){
                String[] temp = model.mContentText.split(",");
                if (temp != null && temp.length > 0) {
                    for (String id : temp) {
                        UploadImageUtil.setStampUsed(id, true);
                        Methods.logInfo("QueueCommendLog",
                                "UploadImageUtil.setVipStampUsed(" + id + ", true)");
                    }
                }
            }else{
                Methods.logInfo("QueueCommendLog","model.mVipStampIds 为空");
            }
            if(model.mExtraInfo!=null && model.mExtraInfo.length()>0){
                String[] temp = model.mExtraInfo.split(",");
                if (temp != null && temp.length > 0) {
                    for (String filterId : temp) {
                        UploadImageUtil.setFilterUsed(Integer.valueOf(filterId), true);
                        Methods.logInfo("QueueCommendLog",
                                "UploadImageUtil.setVipFilterUsed  filterId = "
                                        + Integer.valueOf(filterId));
                    }
                }
            }
            
        }
    }

    /**
     * Builds the same Bundle as shareGroupPhoto plus share_wx_url from the model's extraInfo.
     * sharePhotos uses it for every target combination that includes wx.
     */
    private static void shareGroupPhotoWithWxUrl(final GroupRequestModel model,String shareType) {

        if (!TextUtils.isEmpty(model.photoUrl)) {
            String imgUrl = model.photoUrl;

            String description = model.getDescription();
  
            Bundle b = new Bundle();
            if(model.getModelCount()>1){
                b.putString("type", "mphotos");
                b.putString("from", "otfb");
            }else{
                b.putString("type", "photo");
                b.putString("from", "dtfb");
            }
            b.putString("share_to",shareType );
            b.putInt("share_type", 8);
            b.putString("title", description);
            b.putString("photo_tag", model.targetNames);
            b.putString("img_url", imgUrl);
            b.putLong("photo_id", model.remotePhotoId);
            b.putLong("source_id", model.remotePhotoId);
            b.putLong("onwerid", Variables.user_id);
            b.putString("share_wx_url",model.extraInfo);
            WXEntryActivity.show(VarComponent.getFallbackActivity(),b);

        }

    }
    
    /**
     * Called after a successful item response. Removes that item from its model, then either sends
     * the next item or, once none are left, runs the finishing step for the model's type. The
     * method is synchronized on the queue object and also locks the model, so completions are
     * handled one at a time.
     */
    private synchronized void handleRequestComplete(BaseRequest request) {
        long groupId = request.getGroupId();

        if (requestMap.containsKey(groupId)) {
            BaseRequestModel model = requestMap.get(groupId);
            synchronized (model) {
                model.onRequestStart(request);
                // The item is removed by id and then by object. serializeRequests() of the
                // shortened list is then passed to onErrorMessage, so the stored state matches
                // what is left.
                model.onItemRemoved(request.getRequestId());
                model.getItems().remove(request);
                model.onErrorMessage(model.serializeRequests());
                if (model.getItems().size() == 0) {
                    // Type 24 passes isPyqShow true and the model's priority. Types 28 and 34 pass
                    // false and 0, which only type 24's sendFeedWithPrivacy branch would use.
                    if (model.getRequestType() == 24) {
                        final GroupRequestModel model1 = (GroupRequestModel) model;
                        sendByModelType(groupId,model1.getAlbumId(),
                                model1.getAssUserId(), true,model1.getPriority());
                        
                    }else if(model.getRequestType() == 28 ||
                            model.getRequestType() == 34){
                        final GroupRequestModel model1 = (GroupRequestModel) model;
                        sendByModelType(groupId,model1.getAlbumId(),
                                model1.getAssUserId(), false,0);
                    } else if (model.getRequestType() == 11) {
                        if (requestMap.containsKey(groupId)) {
                            BaseRequestModel model1 = requestMap.get(groupId);
                            synchronized (model1) {
                                if(model1.getRequestType() == 11) {
                                    sendBlogRequest((BlogRequestModel) model1, groupId);
                                }
                            }
                        }
                    } else {
                        if (requestMap.containsKey(groupId)) {
                            // Any other type is done once its items are sent: status 3, removal
                            // from the queue, database rows deleted at once and action 8.
                            BaseRequestModel model1 = requestMap.get(groupId);
                            synchronized (model1) {
                                model1.setSendStatus(3);
                                model1.getItems().clear();
                                queueLock.writeLock().lock();
                                requestMap.remove(Long.valueOf(groupId));
                                requestKeys.remove(Long.valueOf(groupId));
                                queueLock.writeLock().unlock();
                                model1.deleteByGroupId(groupId);
                                notifyStatus(model, 8);
                                if (!clearing) {
                                    showNotification(model1);
                                }
                                if (sendingIds.contains(""+ model1.getGroupId())) {
                                    sendingIds.remove("" + model1.getGroupId());
                                }
                            }
                        }
                    }
                } else {
                    // With items left, the model fails once getProcessCount() reaches the number
                    // still queued. For example, a count of 2 with 2 items left sets status 2 and
                    // action 9 and stops sending.
                    if (model.getProcessCount() >= model.getItems().size()) {
                        if(sendingIds.contains(""+groupId)) {
                            sendingIds.remove("" + groupId);
                        }
                        model.setSendStatus(2);
                        notifyStatus(model, 9);
                        if(!clearing) {
                            showNotification(model);
                        }
                        return;
                    }
                    // Types 11 and 12 go through sendNextRequest; the others go through
                    // sendFirstRequest without loading a bitmap.
                    if(model.getRequestType() == 11 ||
                            model.getRequestType() == 12){
                        sendNextRequest(model);
                    }else{
                        sendFirstRequest(model, false);
                    }
                    QueueDataHelper.getInstance().refreshData();
                    
                    showNotification(model);
                }
            }
        }
    }
    
    /**
     * Shows the share dialog for a finished group upload, and returns at once when there is no
     * fallback activity. Otherwise it blocks the calling thread on shareLock until no other share
     * dialog is showing, then posts the dialog to the UI thread. shareDialogShowing stays true
     * until this dialog is cancelled, or until 10 seconds after it is dismissed.
     */
    private void sharePhotos(final GroupRequestModel model) {
                if (VarComponent.getFallbackActivity() == null) {
                    Methods.log("VarComponent.getCurrentActivity() 为空");
                    return;
                }
                Methods.log("sharePhotos threadId = " + Thread.currentThread().getId());
                synchronized (shareLock) {
                    // wait until the previous share dialog releases the lock
                    while (shareDialogShowing) {
                        try {
                            shareLock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt clears the flag, so the loop ends and this dialog is
                            // shown anyway.
                            e.printStackTrace();
                            shareDialogShowing = false;
                        }
                    }
                    shareDialogShowing = true;
                    VarComponent.getFallbackActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A one-element array lets the cancel and dismiss listeners, both
                            // anonymous classes, share a flag they can write.
                            final boolean[] cancelled = new boolean[1];
                            final ThirdSharePhotoDialog thirdSharePhotoDialog = new ThirdSharePhotoDialog(
                                    VarComponent.getFallbackActivity(),
                                    R.style.dialog_transparent);
                            
                            thirdSharePhotoDialog
                                    .setShareClickListener(new ThirdSharePhotoDialog$ShareClickListener() {
                                        @Override
                                        public final void onTimeout() {
                                            Methods.log("onShareClick model.sharedToWx = "
                                                    + model.sharedToWx + " model.sharedToWb = "
                                                    + model.sharedToWb);
                                            // The three-target case must be tested before the
                                            // two-target ones, because it also satisfies them.
                                            // Combinations that include sharedToWx carry extraInfo
                                            // as share_wx_url, and the others don't.
                                            if (model.sharedToQq && model.sharedToWb && model.sharedToWx) {
                                                shareGroupPhotoWithWxUrl(model, "wx_wb_qq");
                                            }else if (model.sharedToWx && model.sharedToWb) {
                                                shareGroupPhotoWithWxUrl(model, "wx_wb");
                                            } else if (model.sharedToWx && model.sharedToQq) {
                                                shareGroupPhotoWithWxUrl(model, "wx_qq");
                                            } else if (model.sharedToQq && model.sharedToWb) {
                                                shareGroupPhoto(model, "qq_wb");
                                            } else if (model.sharedToWb) {
                                                shareGroupPhoto(model, "wb_web");
                                            } else if (model.sharedToWx) {
                                                // share wx
                                                shareWxForeground(model);
                                            } else if (model.sharedToQq) {
                                                // A single qq flag shares with share_to qq. A single
                                                // wx flag goes through shareWxForeground, which
                                                // sends share_to pyq, and with no flag set nothing
                                                // is shared.
                                                shareGroupPhoto(model, "qq");
                                            }

                                        }
                                    });
                            thirdSharePhotoDialog
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            ((ThirdSharePhotoDialog) dialog).stopTimer();
                                            // Dialog.cancel() also dismisses, so onDismiss runs
                                            // after this as well. The model is removed twice, and
                                            // the lock is released now only.
                                            cancelled[0] = true;
                                            removeGroupModel(model);

                                            QueueDataHelper.getInstance().refreshData();
                                            shareDialogShowing = false;
                                            synchronized (shareLock) {
                                                shareLock.notifyAll();
                                            }
                                        }
                                    });
                            thirdSharePhotoDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            ((ThirdSharePhotoDialog) dialog).stopTimer();
                                            removeGroupModel(model);

                                            // new Handler() binds to the looper of the thread
                                            // running onDismiss, so the delayed release runs on
                                            // that thread.
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    // A cancel has already released the lock. Skipping
                                                    // here keeps this delayed release from clearing the
                                                    // flag for a dialog that opened in the meantime.
                                                    if (cancelled[0]) {
                                                        return;
                                                    }
                                                    Methods.log("onDismiss 释放锁");
                                                    shareDialogShowing = false;
                                                    synchronized (shareLock) {
                                                        shareLock.notifyAll();
                                                    }
                                                }

                                            }, 10 * 1000);
                                            QueueDataHelper.getInstance().refreshData();
                                        }
                                    });
                            // Touches outside the dialog do not cancel it.
                            thirdSharePhotoDialog.setCanceledOnTouchOutside(false);
                            thirdSharePhotoDialog.show();
                            Display display = VarComponent.getFallbackActivity().getWindowManager()
                                    .getDefaultDisplay();
                            // Gets the current window attributes.
                            WindowManager.LayoutParams lp = thirdSharePhotoDialog.getWindow()
                                    .getAttributes();
                            // The width is set to the display width after show(), once the
                            // dialog's window has been created.
                            lp.width = display.getWidth();
                            thirdSharePhotoDialog.getWindow().setAttributes(lp);

                        }
                    });
                }
    }
    
    /**
     * Removes the model from map, key list and sendingIds at once, and hands data cleanup to
     * QueueManager's executor. That cleanup goes through clearAllRelativeData, which posts it to
     * the main thread one second later.
     */
    private void removeGroupModel(final GroupRequestModel model) {
        // 移除队列，同时在工作线程清除数据库
        requestMap.remove(Long.valueOf(model.getGroupId()));
        requestKeys.remove(Long.valueOf(model.getGroupId()));
        
        if (sendingIds.contains(""+ model.getGroupId())) {
            sendingIds.remove("" + model.getGroupId());
        }
        
        
        QueueManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Methods.log(" onWXShareDone removeModelData threadId = "
                        + Thread.currentThread().getId());
                // remove record
                clearAllRelativeData(model, true);

            }
        });
    }
    
    /**
     * Stops a queued model at once: items are cleared, it leaves the queue, and its database rows
     * are deleted synchronously. Listeners get action 8, the same as a normal finish; unknown ids
     * are ignored.
     */
    final void cancelRequest(long id) {
        if (requestMap.containsKey(id)) {
            BaseRequestModel model = requestMap.get(id);
            synchronized (model) {
                model.setSendStatus(3);
                model.getItems().clear();
                queueLock.writeLock().lock();
                requestMap.remove(Long.valueOf(id));
                requestKeys.remove(Long.valueOf(id));
                queueLock.writeLock().unlock();
                model.deleteByGroupId(id);
                
                notifyStatus(model, 8);
                if (!clearing) {
                    showNotification(model);
                }
                if (sendingIds.contains(""+model.getGroupId())) {
                    sendingIds.remove(model.getGroupId()+"");
                }
            }
        }
    }

    /**
     * Copies a JSONArray into a list of strings, keeping their order; an empty array gives an
     * empty list.
     */
    private static ArrayList<String> parseStringArray(JSONArray array) throws JSONException {
        ArrayList<String> data = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            data.add(array.getString(i));
        }
        return data;
    }

    /**
     * Schedules the model's cleanup one second later on the main thread. The item list is always
     * cleared there; with isClearDAO, the notification is also cancelled later, onDetached runs
     * and the group's database rows are deleted. Callers remove the model from the queue right
     * after scheduling this, so the removal is visible before the cleanup runs.
     */
    final void clearAllRelativeData(final BaseRequestModel model, final boolean isClearDAO) {
        Methods.logInfo("QueueCommendLog", "ThreadId : " + Thread.currentThread().getId() + "    >> clearAllRelativeData() isClearDAO = "+isClearDAO);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                model.getItems().clear();
                if (isClearDAO) {
                    model.cancelNotificationLater();
                    model.onDetached();
                    model.deleteByGroupId(model.getGroupId());
                }
            }
        },1000);
    }

    /**
     * Builds the same Bundle as shareGroupPhotoWithWxUrl with share_to fixed to pyq, and only logs
     * when photoUrl is empty.
     */
    private static void shareWxForeground(final GroupRequestModel model) {
        Methods.log("shareWXForeground");
        if (!TextUtils.isEmpty(model.photoUrl)) {
            String imgUrl = model.photoUrl;
            String description = model.getDescription();
            Methods.log("shareWXForeground photoId = " + model.remotePhotoId + " imgUrl = " + imgUrl
                    + "  description = " + description + "photo_tag = " + model.targetNames);
            Bundle b = new Bundle();
            if(model.getModelCount()>1){
                b.putString("type", "mphotos");
                b.putString("from", "otfb");
            }else{
                b.putString("type", "photo");
                b.putString("from", "dtfb");
            }

            b.putString("share_to", "pyq");
            b.putInt("share_type", 8);
            
            b.putString("title", description);
            b.putString("photo_tag", model.targetNames);
            b.putString("img_url", imgUrl);
            b.putLong("photo_id", model.remotePhotoId);
            b.putLong("source_id", model.remotePhotoId);
            b.putLong("onwerid", Variables.user_id);
            b.putString("share_wx_url", model.extraInfo);
            WXEntryActivity.show(VarComponent.getFallbackActivity(), b);
        }else{
            Methods.log("imgUrl 为空");
        }
    }
    
    
    /**
     * Posts the blog for a queued type-11 model; any other type or an unknown id does nothing.
     */
    private void sendBlogIfNeeded(long groupId) {
        if (requestMap.containsKey(groupId)) {
            BaseRequestModel model = requestMap.get(groupId);
            synchronized (model) {
                int sendType = model.getRequestType();
                if(sendType == 11) {
                    BlogRequestModel model1 = (BlogRequestModel)model;
                    sendBlogRequest(model1, groupId);
                }else{
                    return;
                }
            }
        }
    }

    /**
     * Drops a group model after its post: data cleanup is scheduled, and the model leaves map and
     * keys under the write lock and then sendingIds. No listener action is sent here; the callers
     * send action 8 first.
     */
    private void removeAfterShare(final GroupRequestModel model) {
        clearAllRelativeData(model, true);

        queueLock.writeLock().lock();
        requestMap.remove(Long.valueOf(model.getGroupId()));
        requestKeys.remove(Long.valueOf(model.getGroupId()));
        queueLock.writeLock().unlock();

        if (sendingIds.contains(""+ model.getGroupId())) {
            sendingIds.remove("" + model.getGroupId());
        }
    }

    /**
     * Applies the same check as the non-group branch of notifyStatus(6), but does not refresh
     * QueueDataHelper and never calls the group listeners.
     */
    private void notifyAdded(BaseRequestModel<?> model) {
        if (model.isAutoSend() && listener != null && model.canResend()) {
            listener.onAdded(model);
        }
    }
    /**
     * Handles a successful feed post. A model without retry support is finished here, and with
     * priority 99 its share data is first saved to settings as JSON and ShareBarView is broadcast.
     * A retry-supporting model opens the share dialog when the app is in the foreground. Otherwise
     * it is left for sendGroupRequest to share later.
     */
    private void onSendFeedSuccess(final GroupRequestModel model) {
        Methods.log("onSendFeedSuccess()");
        model.setSendStatus(3);
        notifyStatus(model, 8);
        processVipStampAndFilterForGroup(model);
        Methods.logInfo("QueueCommendLog", " hasShareTask(model) = " + model.supportsRetry() + "isAppOnForceground = " + Methods.isAppInForeground(RenrenApplication.getContext()));
        if (!(model.supportsRetry())) {
            if (model.getPriority() == 99) {
                SettingManager settingManager = SettingManager.getInstance();
                JsonObject shareDataJsonObj = new JsonObject();
                shareDataJsonObj.put("img_url", model.photoUrl);
                shareDataJsonObj.put("total_count", model.getModelCount());
                shareDataJsonObj.put("title", model.getDescription());
                shareDataJsonObj.put("photo_tag", model.targetNames);
                shareDataJsonObj.put("photo_id", model.remotePhotoId);

                Methods.log("shareData = " + shareDataJsonObj.toJsonString());
                // 保存分享数据
                settingManager.saveShareData(shareDataJsonObj.toJsonString());
                sendShareBroadcast();
            }
            removeAfterShare(model);
        }
        else if (Methods.isAppInForeground(RenrenApplication.getContext())) {
            sharePhotos(model);
        } else {
            // background upload is over
            if (model.supportsRetry() && !Methods.isAppInForeground(RenrenApplication.getContext())) {
                // Status 4 with no items left is one of the states isShareCompleted accepts. A
                // later sendQueueRequests or sendGroupRequest then opens the dialog once the app
                // is in the foreground.
                model.setSendStatus(4);
                model.onSendStatusChanged(4);
            }
        }
        QueueDataHelper.getInstance().refreshData();
    }
    
    /**
     * Builds the same JSON that onSendFeedSuccess saves: img_url, total_count, title, photo_tag
     * and photo_id from the model.
     */
    private static String buildShareDataJson(GroupRequestModel model){
        JsonObject shareDataJsonObj = new JsonObject();
        shareDataJsonObj.put("img_url", model.photoUrl);
        shareDataJsonObj.put("total_count", model.getModelCount());
        shareDataJsonObj.put("title", model.getDescription());
        shareDataJsonObj.put("photo_tag", model.targetNames);
        shareDataJsonObj.put("photo_id", model.remotePhotoId);
        
        Methods.log("shareData = " + shareDataJsonObj.toJsonString());
        
        return shareDataJsonObj.toJsonString();
    }
    
    /**
     * True only for a retry-supporting model with no items left and status 3 or 4. For example,
     * status 4 with 0 items gives true, while status 4 with 1 item gives false, as does status 2.
     * A model without retry support always gives false.
     */
    private static boolean isShareCompleted(BaseRequestModel model) {
        if(model.supportsRetry()) {
            if(model.getItems().size() > 0) {
                return false;
            }
            
            switch (model.getSendStatus()) {
                case 3:
                case 4:{
                    return true;
                }
                default: {
                    return false;
                }
            }
        }
        
        return false;
    }

    /**
     * Used for types 11 and 12. Type 11 loads the head item's data, and type 12 sends the item as
     * is. For any other type, newRequest stays an empty BaseRequest. On enqueue, listeners get
     * action 7.
     */
    private void sendNextRequest(BaseRequestModel<?> model) {
        // Same guards as sendFirstRequest, but clearing is checked before the first-request flag,
        // so nothing is marked while clearAll runs.
        if (model == null || model.getItems() == null || model.getItems().size() <= 0) {
            return;
        }
        if (clearing) {
            return;
        }
        BaseRequest request = (BaseRequest) model.getItems().get(0);
        if (firstRequest == true) {
            firstRequest = false;
            request.markNoNetToastShown(true);
        }
        BaseRequest newRequest = new BaseRequest();
        if (request.getRequestType() == 11) {
            newRequest = model.loadRequestData(request);
        } else if (request.getRequestType() == 12) {
            newRequest = request;
        }

        // A null result only sends action 9; unlike sendFirstRequest, the status and sendingIds
        // are left as they were.
        if (newRequest == null) {
            Methods.logInfo("QueueCommendLog", ">>>sendFirstRequest()  newRequest 为空");
            notifyStatus(model, 9);
        } else if (newRequest.getData() == null) {
            Methods.logInfo("QueueCommendLog", ">>>sendFirstRequest() newRequest.initData() 为空");
            Methods.showToast("图片读取失败", false);
            model.setSendStatus(2);
            model.onSendStatusChanged(2);
            notifyStatus(model, 9);
        } else {
            Methods.logInfo("QueueCommendLog", "ThreadId : " + Thread.currentThread().getId() + "    send request id = " + request.getRequestId());
            HttpProviderWrapper.getInstance().addRequest(newRequest);
            notifyStatus(model, 7);
        }
    }


    /**
     * Removes the model from map, key list and sendingIds only. There is no data cleanup,
     * notification or listener call.
     */
    private void removeFromQueue(final GroupRequestModel model) {
        requestMap.remove(Long.valueOf(model.getGroupId()));
        requestKeys.remove(Long.valueOf(model.getGroupId()));
        if (sendingIds.contains("" + model.getGroupId())) {
            sendingIds.remove("" + model.getGroupId());
        }
    }

    /**
     * Posts the feed for a type-24 model whose items are all uploaded, always with isPyqShow true;
     * sendGroupRequest calls it. A positive photo_id is kept before result is checked, and result
     * 1 goes on to onSendFeedSuccess.
     */
    private void uploadGroupPhoto(BaseRequestModel<?> item) {
        final GroupRequestModel model = (GroupRequestModel) item;
        ServiceProvider.sendFeedWithPrivacy(model.getAlbumId(), model.getGroupId(),
                model.getAssUserId(), true, model.getPriority(), new INetResponse() {

                    @Override
                    public final void response(INetRequest req, JsonValue response) {
                        if (response != null && response instanceof JsonObject) {
                            JsonObject resp = (JsonObject) response;
                            if (Methods.noError(req, resp)) {
                                int result = (int) resp.getNum("result");
                                long photoId = resp.getNum("photo_id");
                                if (photoId > 0) {
                                    model.remotePhotoId = photoId;
                                    model.updateRemotePhoto();
                                }
                                if (result == 1) {
                                    onSendFeedSuccess(model);
                                } else {
                                    model.setSendStatus(2);
                                    notifyStatus(model, 9);
                                }
                            } else {
                                Methods.logInfo("QueueCommendLog",
                                        "error_msg : " + resp.getString("error_msg"));
                                model.setSendStatus(2);
                                notifyStatus(model, 9);
                                Methods.showToast(resp.getString("error_msg"), true);
                            }
                        }

                        // Runs even while clearAll is in progress, unlike the matching callbacks
                        // in sendByModelType.
                        showNotification(model);
                    }

                });
    }


    
    /**
     * Group form of processVipStampAndFilter, for non-VIP users only: stamp ids come from
     * shareTitle and filter ids from shareDesc, comma-separated. A non-numeric filter id throws
     * NumberFormatException.
     */
    private static void processVipStampAndFilterForGroup(GroupRequestModel model) {
        Methods.logInfo("QueueCommendLog", ">> processVipStampAndFilter");
        if (!Variables.isVip) {
            if (model.shareTitle != null && model.shareTitle.length() > 0) {
                String[] temp = model.shareTitle.split(",");
                if (temp != null && temp.length > 0) {
                    for (String id : temp) {
                        UploadImageUtil.setStampUsed(id, true);
                        Methods.logInfo("QueueCommendLog",
                                "UploadImageUtil.setVipStampUsed(" + id + ", true)");
                    }
                }
            } else {
                Methods.logInfo("QueueCommendLog", "model.mVipStampIds 为空");
            }
            if (model.shareDesc != null && model.shareDesc.length() > 0) {
                String[] temp = model.shareDesc.split(",");
                if (temp != null && temp.length > 0) {
                    for (String filterId : temp) {

                        UploadImageUtil.setFilterUsed(Integer.valueOf(filterId), true);
                        Methods.logInfo("QueueCommendLog",
                                "UploadImageUtil.setVipFilterUsed  filterId = "
                                        + Integer.valueOf(filterId));

                    }
                }
            }
        }
    }
    

    /**
     * Rebuilds and posts the model's own notification from its status text, small icon and the
     * current time, with a click intent to QueueBroadcastReceiver. Null models are ignored. The
     * notification id is the group id narrowed to int, so repeated calls for one group update the
     * same notification.
     */
    static void showNotification(BaseRequestModel<?> model) {
        if (model == null) {
            return;
        }

        final Context context = RenrenApplication.getContext();
        int notificationId = (int) model.getGroupId();
        String value = model.getStatusText();
        int sendStatus = model.getSendStatus();
        Methods.logInfo("QueueCommendLog", ">>showNotification() " + value+"send status : "+model.getSendStatus());
        Bitmap smallIcon = model.getSmallIcon();

        // create intent for notify clicking
        Intent intent = new Intent(context, QueueBroadcastReceiver.class);
        // isSendSuccess is true for status 3 on a model without retry support, or for status 5. A
        // retry-supporting model at status 3 gets false.
        if((model.getSendStatus() == 3 && !model.supportsRetry()) || model.getSendStatus() == 5){
            intent.putExtra("isSendSuccess", true);
        }else{
            intent.putExtra("isSendSuccess", false);
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
        String duration = dateFormat.format(now);

        NotificationManager mgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // get updated content view, display etc.
        RemoteViews contentView = model.getContentView();
        // Both the RemoteViews and the Notification come from the model, so the changes below edit
        // the model's own objects before notify.
        Notification n = model.getNotification();

        // update bitmap, text,duration in vision
        if(smallIcon != null){
            contentView.setImageViewBitmap(R.id.iv_queue_notify_image, smallIcon);
        }else{
            // Without a small icon, status 2 shows the failure drawable and every other status
            // shows the default one.
            if(sendStatus == 2) {
                contentView.setImageViewResource(R.id.iv_queue_notify_image, R.drawable.icon_queue_upload_fail);
            }else{
                contentView.setImageViewResource(R.id.iv_queue_notify_image, R.drawable.icon_queue_upload_default);
            }
        }
        
        contentView.setTextViewText(R.id.tv_queue_notify_text, value);
        contentView.setTextViewText(R.id.tv_queue_notify_duration, duration);
        n.tickerText = value;
        intent.putExtra("id", notificationId);
        intent.setAction("com.meltavex.android.QUEUE_NOTIFICATION");
        intent.setFlags(0);
        // Each queue notification uses its notification id as request code, so each group has its
        // own PendingIntent. With FLAG_UPDATE_CURRENT, the extras of the latest call for that
        // group (id, isSendSuccess) replace the earlier ones.
        n.contentIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // notify
        try {
            // Failures from NotificationManager are printed and logged, not thrown, so the status
            // changes the caller made around this call stay in place.
            mgr.notify(notificationId, n);
        } catch (Exception e) {
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
        // Finished states have their notification removed later: status 3 or 4 without retry
        // support, or status 5. A retry-supporting model keeps its notification.
        if((model.getSendStatus() == 3 && !(model.supportsRetry()))  || model.getSendStatus() == 5 || (model.getSendStatus() == 4 && !
                (model.supportsRetry()))){
            model.cancelNotificationLater();
        }
    }

    /**
     * Reattaches a model loaded from the database: its saved requests are rebuilt against
     * queueResponse. A status 1 left from an earlier run becomes 2, which sendQueueRequests will
     * start again. The model is queued without sending; a status-3 model is queued only when
     * supportsRetry is true.
     */
    private void restoreModel(BaseRequestModel<?> model) {
        if (model != null) {
            model.restoreRequests(queueResponse);
        }

        if (model.getSendStatus() == 1) {
            model.setSendStatus(2);
        }

        if (model.getItems() != null
                && (model.getSendStatus() != 3 || (model.getSendStatus() == 3 && model
                        .supportsRetry()))) {
            addModel(model, true);
        }
    }

    /**
     * Types 28, 29, 31, 32, 33 and 34 count as group types for listener routing. Type 24 does not,
     * so type-24 models reach only listener.
     */
    private static boolean isGroupType(BaseRequestModel<?> model) {
        if (28 == model.getRequestType()
                || 34 == model.getRequestType()
                || 29 == model.getRequestType()
                || 31 == model.getRequestType()
                || 32 == model.getRequestType()
                || 33 == model.getRequestType()) {
            return true;
        }

        return false;
    }

    /**
     * Calls addRp while the day's counter for this user is 0. The counter lives in the campus
     * preferences file under the user id, the date as yyyyMMdd and send_post_count joined by
     * underscores; for example, user 123 gets 123_<yyyyMMdd>_send_post_count. The counter is
     * raised only after a successful response, so a failed call leaves it at 0 and the next call
     * tries again.
     */
    private void checkDailyPostReward(int userId) {
        SharedPreferences sp = RenrenApplication.getContext()
                .getSharedPreferences("campus", Context.MODE_PRIVATE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        final String cacheKey = userId + "_" + sdf.format(new Date()) + "_send_post_count";

        final int sendPostCount = sp.getInt(cacheKey, 0);
        if (sendPostCount <= 0) {
            ServiceProvider.addRp("1.0", false, userId, 0, new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject)) {
                        Methods.logInfo("rpqbb", jsonObject.toJsonString());
                        int rp = (int) jsonObject.getNum("rp");
                        // The toast shows only for a non-zero rp while the app is in the
                        // foreground; the counter is stored either way.
                        if (rp != 0) {
                            if (Methods.isAppInForeground(RenrenApplication.getContext())) {
                                Methods.showToast(
                                        "发布成功，人品值+" + rp,
                                        false);
                            }
                        }
                        int count = sendPostCount + 1;
                        SharedPreferences sp = RenrenApplication.getContext()
                                .getSharedPreferences("campus", Context.MODE_PRIVATE);
                        sp.edit().putInt(cacheKey, count).commit();
                    }
                }
            });
        }
    }

    public final void setListener(NewFeedStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Counts requestKeys without taking queueLock.
     */
    public final int getQueueSize() {
        return requestKeys.size();
    }

    /**
     * Returns a new Vector in queue order, filled under the read lock, so callers can iterate it
     * while the queue changes. The models themselves are shared with the queue.
     */
    public final Vector<BaseRequestModel> getQueueItems() {
        Vector<BaseRequestModel> data = new Vector<BaseRequestModel>();

        BaseRequestModel model = new BaseRequestModel();
        queueLock.readLock().lock();
        if (requestKeys != null) {
            for (int i = 0; i < requestKeys.size(); i++) {
                data.add(requestMap.get(requestKeys.get(i)));
            }
        }
        queueLock.readLock().unlock();

        return data;
    }

    /**
     * Walks the queue in order under the read lock and starts each model that can be resent and
     * has status 0, status 2 or passes isShareCompleted. A missing model, or clearing being set,
     * ends the whole walk early, and the lock is released before each early return.
     */
    final void sendQueueRequests() {
        Methods.logInfo("QueueCommendLog", ">> sendQueueRequests()");
        queueLock.readLock().lock();
        for (int i = 0; i < requestKeys.size(); i++) {
            long id = requestKeys.get(i);
            BaseRequestModel model = requestMap.get(id);
            if(model == null) {
                queueLock.readLock().unlock();
                return;
            }
            
            if (clearing) {
                queueLock.readLock().unlock();
                return;
            }
            
            if(model.canResend()) {
                if (model.getSendStatus() == 0 || 
                        model.getSendStatus() == 2 ||
                        isShareCompleted(model)) {
                    sendGroupRequest(id, true);
                }
            }
        }
        queueLock.readLock().unlock();
    }

    final QueueResponse getQueueResponse() {
        return queueResponse;
    }

    /**
     * Rebuilds the queue from the database, and only when the queue is empty; otherwise it does
     * nothing. The six DAO kinds load in a fixed order (status set, status forward, share, share
     * link, group, blog), which becomes the queue order and so the send order. A missing DAO is
     * printed and skipped, and restored models are queued without being sent.
     */
    public final void recoverFromDAO() {
        Methods.logInfo("QueueTest", "-----------------recoverFromDAO()----------");
        Application context = RenrenApplication.getContext();
        int size = getQueueSize();
        if (size <= 0) {
            queueLock.writeLock().lock();
            requestMap.clear();
            requestKeys.clear();
            queueLock.writeLock().unlock();
            Vector<StatusSetRequestModel> statusSetModels = new Vector<StatusSetRequestModel>();
            try {
                statusSetModels = ((QueueStatusSetDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.QUEUE_STATUS_SET)).getRequestStatusSetItems(context);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            // A null list from a DAO is skipped; each kind below follows the same pattern.
            if (statusSetModels != null) {
                for (StatusSetRequestModel model : statusSetModels) {
                    restoreModel(model);
                }
            }

            Vector<StatusForwardRequestModel> statusForwardModels = new Vector<StatusForwardRequestModel>();
            try {
                statusForwardModels = ((QueueStatusForwardDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.QUEUE_STATUS_FORWARD))
                        .getQueueStatusForwardItems(context);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            if (statusForwardModels != null) {
                for (StatusForwardRequestModel model : statusForwardModels) {
                    restoreModel(model);
                }
            }

            Vector<ShareRequestModel> shareModels = new Vector<ShareRequestModel>();
            try {
                shareModels = ((QueueShareDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.QUEUE_SHARE)).getQueueShareItems(context);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            if (shareModels != null) {
                for (ShareRequestModel model : shareModels) {
                    restoreModel(model);
                }
            }
            
            Vector<ShareLinkRequestModel> shareLinkModels = new Vector<ShareLinkRequestModel>();
            try {
                shareLinkModels = ((QueueShareLinkDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.QUEUE_SHARE_LINK)).getQueueShareLinkItems(context);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            if (shareLinkModels != null) {
                for (ShareLinkRequestModel model : shareLinkModels) {
                    restoreModel(model);
                }
            }

            Vector<GroupRequestModel> groupModels = new Vector<GroupRequestModel>();
            try {
                groupModels = ((QueueGroupDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.QUEUE_GROUP)).getQueueGroupItems(context);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            if (groupModels != null) {
                for (GroupRequestModel model : groupModels) {
                    restoreModel(model);
                }
            }
            Vector<AddBlogRequestModel> blogModels = new Vector<AddBlogRequestModel>();
            try {
                blogModels = ((QueueAddBlogDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.QUEUE_ADD_BLOG)).getAddBlogModels(context);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            if (blogModels != null) {
                for (AddBlogRequestModel model : blogModels) {
                    restoreModel(model);
                }
            }
        }

    }
    /**
     * Handles the server response for one item. The model's own response listener sees every
     * response first. Error responses fail or drop the model. Successful ones record the returned
     * URLs by request type, set the request result to "1" and pass the request to
     * handleRequestComplete for the next step.
     */
    final void handleResponse(BaseRequest request, JsonObject response){
        long groupId = request.getGroupId();
        // A photo_total of 0 keeps this response's image URLs and large size as a one-entry
        // photoArray.
        if(response.getNum("photo_total") == 0){
            photoArray = new JsonArray();
            JsonObject jObject = new JsonObject();
            jObject.put("main_url", response.getString("img_main"));
            jObject.put("large_url", response.getString("img_large"));
            jObject.put("origin_url", response.getString("img_xlarge"));
            jObject.put("large_width", response.getNum("img_large_width"));
            jObject.put("large_height", response.getNum("img_large_height"));
            
            photoArray.add(jObject);
            Methods.logInfo("fbdl", "jArray: " + photoArray.toJsonString());
        }
        if (requestMap.containsKey(groupId)) {
            BaseRequestModel model = requestMap.get(groupId);
            if(model.getResponseListener() != null) {
                model.getResponseListener().onResponse(request,response,model);
            }
        }
        
        if (!Methods.noError(request, response)) {
            long id = request.getGroupId();
            if (requestMap.containsKey(id)) {
                final BaseRequestModel model = requestMap.get(id);
                synchronized (model) {
                    int code = (int) response.getNum("error_code");
                    Methods.logInfo("QueueCommendLog",
                            "error_code = " + code);
                    // The result is "2:code" for -97 and -99, which keep the model resendable, and
                    // "4:code" for any other code, which stops resends. For example, error_code
                    // 500 gives "4:500" and action 16.
                    if(code == -97 || code == -99){
                        request.setResult("2:" + code);
                    }else{
                        model.setCanResend(false);
                        request.setResult("4:" + code);
                    }
                    model.onProcessed(false);
        
                    if (sendingIds.contains("" + id)) {
                        sendingIds.remove("" + id);
                    }
                    model.setSendStatus(2);
                    // A model that cannot be resent is reported as dropped (16) and cancelled.
                    // Otherwise it is reported as failed (9) and left for a later resend.
                    if (!(model.canResend())) {
                        notifyStatus(model, 16);
                        model.onCancelled();
                    } else {
                        notifyStatus(model, 9);
                    }
                    
                   
                    if (!clearing) {
                        showNotification(model);
                        
                    }

                    // Type 12 also reports through the msg and code keys; codes 31115 and 10 stop
                    // resends here too.
                    if (model.getRequestType() == 12) {
                        BlogRequestModel blogRequestModel = (BlogRequestModel) model;
                        blogRequestModel.setSendStatus(2);
                        notifyStatus(blogRequestModel, 9);
                        showNotification(blogRequestModel);
                        Methods.showToast(response.getString("msg"), true);
                        int errorCode = (int) response.getNum("code");
                        if(errorCode == 31115 || errorCode == 10) {
                            blogRequestModel.setCanResend(false);
                        }
                    }
                }
            }
        }else{
            // For type 24, each uploaded item appends its large URL. The first response handled
            // while remotePhotoId is still -1 sets remotePhotoId and photoUrl. The local file is
            // then copied into the image cache under the large URL.
            if (request != null && request.getRequestType() == 24) {
                //原图大图缩略图的参数的url
                String imgLarge = null, imgMain = null;
                long photoId = 0;
                if (response.containsKey("img_large"))
                    imgLarge = response.getString("img_large");
                if (response.containsKey("img_main"))
                    imgMain = response.getString("img_main");
                if (response.containsKey("photo_id"))
                    photoId = response.getNum("photo_id");
                if (!TextUtils.isEmpty(imgLarge)) {
                    long requestId = request.getGroupId();
                    if (requestMap.containsKey(requestId)) {
                        GroupRequestModel model = (GroupRequestModel) requestMap.get(requestId);
                        model.appendImageUrl(imgLarge);
                        if(model.remotePhotoId == -1){
                            model.remotePhotoId = photoId;
                            model.photoUrl = imgMain;
                            model.updateRemotePhoto();
                        }
                        RecyclingUtils.copyOuterImageToCache(((GroupRequest)request).getPath(), imgLarge);
                    }
                }
            }
            // For type 11, the URLs and large size go to the first blog item with source type 1
            // that is not yet selected. That item is then marked selected, so the next response
            // fills the next one. Width is stored in mTypeCode and height in mStatus.
            if (request != null && request.getRequestType() == 11) {
                //原图大图缩略图的参数的url
                String imgLarge = null, imgMain = null;
                int xLarge = 0, yLarge = 0;
                if (response.containsKey("img_large")){
                    imgLarge = response.getString("img_large");
                    
                }
                if (response.containsKey("img_main"))
                    imgMain = response.getString("img_main");
                if (response.containsKey("img_large_width"))
                    xLarge = (int) response.getNum("img_large_width");
                if (response.containsKey("img_large_height"))
                    yLarge = (int)response.getNum("img_large_height");
                if (!TextUtils.isEmpty(imgLarge)) {
                    BlogRequestModel model = (BlogRequestModel) requestMap.get(request.getGroupId());
                    for (int i = 0; model != null && i < model.mBlogItems.size(); i++) {
                        BlogItem item = model.mBlogItems.get(i);
                        if (item.mSourceType == 1 && !item.mSelected) {
                            item.mImageUrl = imgLarge;
                            item.mThumbUrl = imgMain;
                            item.mTypeCode = xLarge;
                            item.mStatus = yLarge;
                            item.mSelected = true;
                            break;
                        }
                    }
                }
            }
            // Type 12 is finished by this response alone: status 3 and removeModel, then the same
            // cached user info check as sendBlogRequest.
            if (request != null && request.getRequestType() == 12) {
                long requestId = request.getGroupId();
                if (requestMap.containsKey(requestId)) {
                    BlogRequestModel model = (BlogRequestModel)requestMap.get(requestId);
                    model.setSendStatus(3);
                    removeModel(model,requestId);
                    String cachedUserName = SettingManager.getInstance().getCachedUserInfo();
                    if (!TextUtils.isEmpty(cachedUserName)) {
                        JSONArray cachedUserArray;
                        try {
                            cachedUserArray = new JSONArray(
                                    cachedUserName);
                            JSONObject cachedUserObject = cachedUserArray.getJSONObject(0);
                            if (Variables.user_id == cachedUserObject.getLong("userId")) {
                                SettingManager.getInstance().setCachedUserInfo(null);
                            }
                        } catch (JSONException e) {
                            SettingManager.getInstance().setCachedUserInfo(null);
                            e.printStackTrace();
                        }
                    }
                }
            }

            // When this request has the no-net flag, the head item of the first model at status 1
            // gets markNoNetToastShown(true), and the search stops there.
            if (request.isShowNoNetToast()) {
                queueLock.readLock().lock();
                for (int i = 0; i < requestMap.size(); i++) {
                    BaseRequestModel model = requestMap
                            .get(requestKeys.get(i));

                    synchronized (model) {
                        if (model.getSendStatus() == 1) {
                            if (model.getItems().size() > 0) {
                                ((BaseRequest) model.getItems().get(0)).markNoNetToastShown(true);
                            }
                            break;
                        }
                    }
                }
                queueLock.readLock().unlock();
            }
            // onFinished runs under the read lock, before handleRequestComplete removes the item.
            long finishedGroupId = request.getGroupId();
            queueLock.readLock().lock();
            if (requestMap.containsKey(finishedGroupId)) {
                requestMap.get(finishedGroupId).onFinished();
            }
            queueLock.readLock().unlock();
            request.setResult("1");
            Methods.logInfo("QueueCommendLog", "result = " + 1);

            handleRequestComplete(request);
        }
    }
    
    public final void setGroupListener(NewFeedStatusListener listener) {
        this.groupListener = listener;
    }
    

    /**
     * Appends a model to the queue unless its group id is already there; listeners get action 6
     * either way. When not restoring, sendQueueRequests then starts every eligible model, not just
     * this one.
     */
    final void addModel(BaseRequestModel<?> model, boolean restoreQueueFromDAO) {
        long id = model.getGroupId();
        queueLock.writeLock().lock();
        if (!requestMap.containsKey(id)) {
            requestMap.put(id, model);
            requestKeys.add(id);
        }
        queueLock.writeLock().unlock();

        notifyStatus(model, 6);
        if(!restoreQueueFromDAO) {
            sendQueueRequests();
        }
    }

    public final void setPendingListener(NewFeedStatusListener listener) {
        this.pendingListener = null;
    }

    public final BaseRequestModel<?> getModel(long groupId) {
        return requestMap.get(groupId);
    }

    public final void setExtraGroupListener(NewFeedStatusListener listener) {
        this.extraGroupListener = listener;
    }
    
    /**
     * Starts or advances one queued model. A model not at status 1 that has items is set to status
     * 1, attached, added to sendingIds and reported with action 7, and its head item is sent.
     * Separately, a type 24 or 11 model with no items, not at status 3 and without retry support
     * posts its feed or blog. Last, a share-completed model opens the dialog in the foreground;
     * otherwise the notification is refreshed.
     */
    final void sendGroupRequest(long groupId, boolean needLoadBitmap) {
        if(clearing) {
            return;
        }
        
        if (requestMap.containsKey(groupId)) {
            
            BaseRequestModel model = requestMap.get(groupId);
            
            synchronized (model) {
                Methods.logInfo("QueueCommendLog", " sendGroupRequest: requestList.size() = "
                        + model.getItems().size() + " sendStatus = " +model.getSendStatus());
                if (model.getSendStatus() != 1) {
                    if (model.getItems().size() > 0) {
                        model.setSendStatus(1);
                        model.onAttached();
                        if (!sendingIds.contains("" + model.getGroupId())) {
                            sendingIds.add("" + model.getGroupId());
                        }
                        if(model.getRequestType() == 11 || model.getRequestType() == 12) {
                            sendNextRequest(model);
                        }else{
                            sendFirstRequest(model, needLoadBitmap);
                        }
                        
                        notifyStatus(model, 7);
                    }
                }
                
                // For example, a restored type-24 model whose photos have all uploaded (0 items,
                // status 2) skips the first block and goes straight to uploadGroupPhoto.
                if ((model.getRequestType() == 24 || model.getRequestType() == 11) 
                        && model.getItems().size() == 0 && 
                        model.getSendStatus() != 3 && !(model.supportsRetry())) {
                    model.setSendStatus(1);
                    if(model.getRequestType() == 24) {
                        uploadGroupPhoto(model);
                    }else{
                        sendBlogRequest((BlogRequestModel) model, groupId);
                    }
                }
                if (isShareCompleted(model) && Methods.isAppInForeground(RenrenApplication.getContext())) {
                    Methods.logInfo(TAG, "needShowShareDialog");
                    // isShareCompleted requires supportsRetry, and this cast expects such models
                    // to be GroupRequestModel.
                    sharePhotos((GroupRequestModel) model);
                } else {
                    if (!clearing) {
                        showNotification(model);
                    }
                }
            }
        }
    }
   

    /**
     * Removes one model without any finishing call. Cleanup is scheduled (with database rows when
     * isClearDAO is set) and the notification is cancelled. The sendingIds entry is removed only
     * when the model was at status 1. The model then leaves the queue under the write lock,
     * followed by action 16; unknown ids are ignored.
     */
    final void dropOneGroupRequest(long groupId, boolean isClearDAO) {
        Methods.logInfo("QueueCommendLog", ">>>>dropOneGroupRequest");
        if (requestMap.containsKey(groupId)) {
            BaseRequestModel model = requestMap.get(groupId);
            synchronized (model) {
                clearAllRelativeData(model, isClearDAO);
                cancelNotification((int)groupId);
                if (model.getSendStatus() == 1) {
                    sendingIds.remove("" + groupId);
                }
            }
            queueLock.writeLock().lock();
            requestMap.remove(Long.valueOf(groupId));
            requestKeys.remove(Long.valueOf(groupId));
            Methods.logInfo("QueueCommendLog", "ThreadId : " + Thread.currentThread().getId()+"  >>>>dropOneGroupRequest ok, rest: " + requestKeys.size());
            queueLock.writeLock().unlock();
            notifyStatus(model, 16);
        }
    }
    /**
     * Empties the whole queue by dropping the head key until none are left. The clearing flag is
     * set meanwhile, so the send methods return early and several paths skip notifications. Any
     * Throwable is printed and logged and ends the loop, and clearing is reset afterwards in every
     * case.
     */
    final void clearAll(boolean isClearDAO) {
        clearing = true;
        try {
            if (requestMap != null && requestKeys.size() > 0) {
                do {
                    BaseRequestModel model = requestMap.get(requestKeys.get(0));
                    long groupId;
                    synchronized (model) {
                        groupId = model.getGroupId();
                        Methods.logInfo("QueueCommendLog", "ThreadId : " + Thread.currentThread().getId() + "    remove the model groupId"+groupId);
                        cancelNotification((int)groupId);
                    }
                    // Outside the model's lock: dropOneGroupRequest takes queueLock's write lock,
                    // and a response holds the read lock while it waits for the model.
                    dropOneGroupRequest(groupId, isClearDAO);
                    
                } while (requestKeys.size() > 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
        
        clearing = false;
    }


    /**
     * Cancels one group's notification, or with null every notification for the keys currently
     * queued. Each key is narrowed to int the same way showNotification does, so the ids match.
     */
    public final void cancelNotification(final Integer groupId) {
        final NotificationManager mgr = (NotificationManager) RenrenApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (groupId != null) {
            mgr.cancel(groupId);
        }else if (requestKeys.size() > 0){
                for(long key: requestKeys) {
                    mgr.cancel((int)key);
                }
            }
    }

    /**
     * Callbacks for notifyStatus's action codes: onAdded for 6, onStarted for 7, onSucceeded for
     * 8, onFailed for 9 and onDropped for 16. They run on whatever thread calls notifyStatus.
     */
    public interface NewFeedStatusListener {
        public void onAdded(BaseRequestModel<?> model);

        public void onStarted(BaseRequestModel<?> model);

        public void onSucceeded(BaseRequestModel<?> model);

        public void onFailed(BaseRequestModel<?> model);
        
        public void onDropped(BaseRequestModel<?> model);

    }

    /**
     * Set per model, and called from handleResponse for every item response, success or error,
     * before the queue acts on it.
     */
    public interface OnResponseListener {
        public void onResponse(BaseRequest requset, JsonValue response, BaseRequestModel<?> model);
    }
}
