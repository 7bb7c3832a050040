/*
 * Finishes a direct share. dbOperation saves and dispatches the share message in slot 0, then the
 * optional text message in slot 1, and returns the same array; onDbOperationFinish casts that
 * array back and picks a path from parent.dialog.dataModel. If the needed images already have
 * URLs, the messages are sent at once. Otherwise image bytes are read from disk and passed to
 * ServiceProvider.uploadPhotoOnly, with the models handed to MultiImageUploadResponse. The static
 * MultiImageUploadResponse counters are reset before every upload batch. The private helpers
 * saveMessages and sendMessages follow the same steps as the two overrides, branch for branch.
 */
package com.meltavex.camera.android.chat;

import android.text.TextUtils;

import com.meltavex.camera.android.chat.utils.ImageSendImpl;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

/**
 * Second stage of sendShareRequestDirect: saves and dispatches the messages, then sends or uploads
 * by share type. models[1] is null when there is no extra text.
 */
class CommonShareDialog$8$1 extends DBRequest<Object, Object> {
    /**
     * Kept only to reach parent.dialog. That dialog's dataModel is read when the messages are
     * sent, not when they are built, so a change to it in between changes the branch taken.
     */
    private CommonShareDialog$8 parent;
    /**
     * Two slots from CommonShareDialog$8.buildMessages: [0] is the share message and is never
     * null; [1] is the text message or null. Each place below that touches [1] checks it for null
     * first, except where it is wrapped in a callback.
     */
    private ChatMessageModel[] models;

    /**
     * The second constructor argument is ignored, and the base class gets null.
     */
    CommonShareDialog$8$1(CommonShareDialog$8 parent, Object object, ChatMessageModel[] models) {
        // The base request gets null, so the whole state of this stage is the parent and the
        // models array.
        super(null);
        this.parent = parent;
        this.models = models;
    }

    /**
     * Same steps in the same order as dbOperation: the share message is saved and dispatched
     * before the text message, so it comes first in the chat. The array it was given is returned
     * unchanged.
     */
    private ChatMessageModel[] saveMessages() {
        models[0].getMessageHistory().save();
        ChatMessageDispatcher.getInstance().dispatch(models[0].getMessageHistory());

        // No text message when the user left the box empty or typed only spaces, CR or LF, so only
        // the share message is stored.
        if (models[1] != null) {
            models[1].getMessageHistory().save();
            ChatMessageDispatcher.getInstance().dispatch(models[1].getMessageHistory());
        }

        // The array it was given, not a copy, so later changes to the models show through it.
        return models;
    }

    /**
     * 不同分享类型的发送
     */
    private void sendMessages(ChatMessageModel[] models) {
        // Chooses the send path by share type. A type without a case here leaves both messages
        // saved but not sent.
        switch (parent.dialog.dataModel.shareType) {
        // 根据不同类型，给出不同的反馈
        case ONLY_TEXT:
            // 根据配对的消息，发送不同的分享消息
            models[0].setMessagSendCallBack(null);
            // Text shares have no image, so they never upload and are sent at once.
            models[0].sendNodeMessage();
            // The text message always goes after the share message, and without a callback.
            if (models[1] != null) {
                models[1].setMessagSendCallBack(null);
                models[1].sendNodeMessage();
            }
            break;
        // Four cases by which of the two image URLs exist. For example, lowResUrl "" and
        // highResUrl set gives false and true, so only the low-res file is uploaded.
        case ONLY_PHOTO:
            // 判断图片的来源
            boolean hasLowResUrl = (!TextUtils.isEmpty(parent.dialog.dataModel.lowResUrl)) ? true : false;
            boolean hasHighResUrl = (!TextUtils.isEmpty(parent.dialog.dataModel.highResUrl)) ? true
                    : false;

            // 两种网络图片都有
            if (hasLowResUrl && hasHighResUrl) {
                // Both URLs exist, so nothing is uploaded. This callback wraps models[1], which is
                // null when there is no text message.
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[1]);
                models[0].setMessagSendCallBack(messageSendCallback);
                models[0].sendNodeMessage();
                if (models[1] != null) {
                    models[1].setMessagSendCallBack(null);
                    models[1].sendNodeMessage();
                }
            }

            // 只有低清网络图片，上传本地高清图片
            else if (hasLowResUrl) {
                // Only the high-res image is missing on the server, so highResLocalPath must point
                // to a readable file here.
                String filePath = parent.dialog.dataModel.highResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                // The callback is set before the upload starts, so it is in place when the upload
                // response uses models[0].
                models[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                // The counters are static, so a second share started before this one finishes
                // would reset them in the middle of this batch.
                MultiImageUploadResponse.successCount = 0;

                // The image is decoded within 2048 by 2048 and re-encoded, so the bytes sent are
                // not the file's own bytes.
                byte[] data = ImageUtil.bitmapToBytes(ImageUtil.decodeScaledBitmap(
                        filePath, 2048, 2048));

                // 也是走上传的逻辑
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                models[0], 1, 2, models[1]), data, null,
                        false, null);
            }

            // 只有高清网络图片，上传本地低清图片
            else if (hasHighResUrl) {
                // The high-res URL exists, so only the low-res file is sent, and lowResLocalPath
                // must be set.
                String filePath = parent.dialog.dataModel.lowResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                MultiImageUploadResponse.successCount = 0;

                // The low-res file is sent byte for byte, without scaling.
                byte[] data = Methods.readFileBytes(filePath);

                // One upload in this batch, marked as low-res, so the arguments are 1 and 1.
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                models[0], 1, 1, models[1]), data, null,
                        false, null);
            }

            // 都是本地图片的情况
            else {
                // Neither URL exists: both images come from disk and both local paths must be set.
                String lowResPath = parent.dialog.dataModel.lowResLocalPath;
                byte[] lowResData = Methods.readFileBytes(lowResPath);

                String highResPath = parent.dialog.dataModel.highResLocalPath;
                byte[] highResData = ImageUtil.bitmapToBytes(ImageUtil.decodeScaledBitmap(
                        highResPath, 2048, 2048));

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                // One callback object is shared by both uploads below.
                models[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                // Reset once before both uploads, so the two responses of this share count
                // together toward their total of 2.
                MultiImageUploadResponse.successCount = 0;

                // 上传高清图片
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                models[0], 2, 2, models[1]), highResData,
                        null, false, null);

                // 上传低清图片
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                models[0], 2, 1, models[1]), lowResData,
                        null, false, null);
            }

            break;
        // PHOTO_TEXT checks only the low-res URL and path; high-res fields play no part.
        case PHOTO_TEXT:
            // 有网络图片
            if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResUrl)) {
                // A low-res URL means the image is already on the server, so the messages are sent
                // at once.
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);
                models[0].sendNodeMessage();
                if (models[1] != null) {
                    models[1].setMessagSendCallBack(null);
                    models[1].sendNodeMessage();
                }
            }

            // 只有本地图片，需要上传
            else if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResLocalPath)) {
                // No URL but a local path: one upload, and sending is left to the upload response.
                String filePath = parent.dialog.dataModel.lowResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                MultiImageUploadResponse.successCount = 0;

                byte[] data = Methods.readFileBytes(filePath);

                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                models[0], 1, 1, models[1]), data, null,
                        false, null);
            }

            // 没有网络图片和本地图片
            else {
                // No URL and no local path: nothing can be uploaded, so the messages are sent at
                // once and the share goes without an image.
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);
                models[0].sendNodeMessage();
                if (models[1] != null) {
                    models[1].setMessagSendCallBack(null);
                    models[1].sendNodeMessage();
                }
            }
            break;
        // VOICE and VIDEO take the same three branches as PHOTO_TEXT, keyed only on lowResUrl and
        // lowResLocalPath.
        case VOICE:
            if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResUrl)) {
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);
                models[0].sendNodeMessage();
                if (models[1] != null) {
                    models[1].setMessagSendCallBack(null);
                    models[1].sendNodeMessage();
                }
            }

            // 只有本地图片，需要上传
            else if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResLocalPath)) {
                String filePath = parent.dialog.dataModel.lowResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                MultiImageUploadResponse.successCount = 0;

                // Read raw from the low-res path and passed straight to the upload.
                byte[] data = Methods.readFileBytes(filePath);
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                models[0], 1, 1, models[1]), data, null,
                        false, null);
            }

            // 没有网络图片和本地图片
            else {
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);
                models[0].sendNodeMessage();
                if (models[1] != null) {
                    models[1].setMessagSendCallBack(null);
                    models[1].sendNodeMessage();
                }
            }
            break;
        // VIDEO, like VOICE, uploads at most the low-res image.
        case VIDEO:
            if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResUrl)) {
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);
                models[0].sendNodeMessage();
                if (models[1] != null) {
                    models[1].setMessagSendCallBack(null);
                    models[1].sendNodeMessage();
                }
            }

            // 只有本地图片，需要上传
            else if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResLocalPath)) {
                String filePath = parent.dialog.dataModel.lowResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                MultiImageUploadResponse.successCount = 0;

                // Low-res bytes only. The counts 1 and 1 mark one upload in total, tagged as
                // low-res.
                byte[] data = Methods.readFileBytes(filePath);
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                models[0], 1, 1, models[1]), data, null,
                        false, null);
            }

            // 没有网络图片和本地图片
            else {
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        models[0]);
                models[0].setMessagSendCallBack(messageSendCallback);
                models[0].sendNodeMessage();
                if (models[1] != null) {
                    models[1].setMessagSendCallBack(null);
                    models[1].sendNodeMessage();
                }
            }
            // End of VIDEO; no default case follows.
            break;
        }

    }

    /**
     * Each message is saved before it is dispatched, the share message first.
     */
    @Override
    public Object dbOperation(Object paramObject) {
        // The share message is stored before the text message, so it keeps its place first in the
        // chat.
        models[0].getMessageHistory().save();
        ChatMessageDispatcher.getInstance().dispatch(models[0].getMessageHistory());
        // Slot 1 is null when no text message was built, so only one message is stored.
        if (models[1] != null) {
            models[1].getMessageHistory().save();
            ChatMessageDispatcher.getInstance().dispatch(models[1].getMessageHistory());
        }

        // The same array comes back as result in onDbOperationFinish, which casts it to
        // ChatMessageModel[].
        return models;
    }

    /**
     * Sends by share type. Where the image exists only on disk it is uploaded first and the
     * message is not sent here; both models are handed to MultiImageUploadResponse instead.
     */
    @Override
    public void onDbOperationFinish(Object paramObject, Object result) {
        // The cast holds because dbOperation always returns the models array.
        ChatMessageModel[] messages = (ChatMessageModel[]) result;
        // The type is read from the dialog at this moment. The branches follow the same order and
        // arguments as sendMessages.
        switch (parent.dialog.dataModel.shareType) {
        // 根据不同类型，给出不同的反馈
        case ONLY_TEXT:
            // 根据配对的消息，发送不同的分享消息
            messages[0].setMessagSendCallBack(null);
            // Text shares send both messages without callbacks.
            messages[0].sendNodeMessage();
            // The text message always follows the share message.
            if (messages[1] != null) {
                messages[1].setMessagSendCallBack(null);
                messages[1].sendNodeMessage();
            }
            break;
        // Example: both URLs set means no upload; only lowResUrl set uploads the scaled high-res
        // file; only highResUrl set uploads the raw low-res file; neither set uploads both.
        case ONLY_PHOTO:
            // 判断图片的来源
            boolean hasLowResUrl = (!TextUtils.isEmpty(parent.dialog.dataModel.lowResUrl)) ? true : false;
            boolean hasHighResUrl = (!TextUtils.isEmpty(parent.dialog.dataModel.highResUrl)) ? true
                    : false;

            // 两种网络图片都有
            if (hasLowResUrl && hasHighResUrl) {
                // With both URLs nothing is uploaded; only here is the callback built on
                // messages[1] rather than messages[0].
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[1]);
                // Both images are already on the server, so the share message goes out at once.
                messages[0].setMessagSendCallBack(messageSendCallback);
                messages[0].sendNodeMessage();
                if (messages[1] != null) {
                    messages[1].setMessagSendCallBack(null);
                    messages[1].sendNodeMessage();
                }
            }

            // 只有低清网络图片，上传本地高清图片
            else if (hasLowResUrl) {
                // The high-res image is read from disk, so highResLocalPath must be set whenever
                // only the low-res URL exists.
                String filePath = parent.dialog.dataModel.highResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                // Set before the upload starts.
                messages[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                // The counters are static and shared by every share in progress, so they are reset
                // right before this share's uploads start.
                MultiImageUploadResponse.successCount = 0;

                // High-res data goes through decodeScaledBitmap with bounds 2048 by 2048 and is
                // re-encoded; low-res data is read from its file unchanged. In the upload
                // response, the third argument is how many uploads this share starts, the fourth
                // is 2 for high-res data and 1 for low-res.
                byte[] data = ImageUtil.bitmapToBytes(ImageUtil.decodeScaledBitmap(
                        filePath, 2048, 2048));

                // 也是走上传的逻辑
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                messages[0], 1, 2, messages[1]), data, null,
                        false, null);
            }

            // 只有高清网络图片，上传本地低清图片
            else if (hasHighResUrl) {
                // With only the high-res URL, the low-res file is uploaded, so lowResLocalPath
                // must be set.
                String filePath = parent.dialog.dataModel.lowResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                // Set before the upload, as in the other upload branches.
                messages[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                MultiImageUploadResponse.successCount = 0;

                // Low-res bytes are read unchanged, not decoded and scaled like the high-res ones.
                byte[] data = Methods.readFileBytes(filePath);

                // One upload for this share, marked low-res, so the arguments are 1 and 1.
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                messages[0], 1, 1, messages[1]), data, null,
                        false, null);
            }

            // 都是本地图片的情况
            else {
                // Both images are local: two uploads share one callback and the counters, with a
                // total of 2; high-res is started first and marked 2, low-res marked 1.
                String lowResPath = parent.dialog.dataModel.lowResLocalPath;
                // Read before the high-res decode; both byte arrays exist before either upload
                // starts.
                byte[] lowResData = Methods.readFileBytes(lowResPath);

                String highResPath = parent.dialog.dataModel.highResLocalPath;
                // Decoded within 2048 by 2048 and re-encoded, as in the low-res-URL branch.
                byte[] highResData = ImageUtil.bitmapToBytes(ImageUtil.decodeScaledBitmap(
                        highResPath, 2048, 2048));

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                // One callback object for both uploads.
                messages[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                // Reset once for the pair, before either upload starts.
                MultiImageUploadResponse.successCount = 0;

                // 上传高清图片
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                messages[0], 2, 2, messages[1]), highResData,
                        null, false, null);

                // 上传低清图片
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                messages[0], 2, 1, messages[1]), lowResData,
                        null, false, null);
            }

            // No message is sent in this branch; both models are handed to the two upload
            // responses.
            break;
        case PHOTO_TEXT:
            // 有网络图片
            if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResUrl)) {
                // PHOTO_TEXT, VOICE and VIDEO use only the low-res image; the high-res fields are
                // ignored. With a URL the messages are sent at once.
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                // The share message goes before the text message.
                messages[0].setMessagSendCallBack(messageSendCallback);
                messages[0].sendNodeMessage();
                if (messages[1] != null) {
                    messages[1].setMessagSendCallBack(null);
                    messages[1].sendNodeMessage();
                }
            }

            // 只有本地图片，需要上传
            else if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResLocalPath)) {
                // Only a local file: one low-res upload, and the messages wait for it.
                String filePath = parent.dialog.dataModel.lowResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                // The callback is set before the upload is started.
                messages[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                MultiImageUploadResponse.successCount = 0;

                // Sent raw, with no scaling.
                byte[] data = Methods.readFileBytes(filePath);

                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                messages[0], 1, 1, messages[1]), data, null,
                        false, null);
            }

            // 没有网络图片和本地图片
            else {
                // With no image at all the share message is still sent, with the same kind of
                // callback.
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                // Same callback type as the URL branch, even though no image is attached.
                messages[0].setMessagSendCallBack(messageSendCallback);
                messages[0].sendNodeMessage();
                if (messages[1] != null) {
                    messages[1].setMessagSendCallBack(null);
                    messages[1].sendNodeMessage();
                }
            }
            break;
        // Same rule as PHOTO_TEXT: only the low-res fields decide the branch.
        case VOICE:
            // VOICE and VIDEO follow the same three branches as PHOTO_TEXT.
            if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResUrl)) {
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                messages[0].setMessagSendCallBack(messageSendCallback);
                messages[0].sendNodeMessage();
                if (messages[1] != null) {
                    messages[1].setMessagSendCallBack(null);
                    messages[1].sendNodeMessage();
                }
            }

            // 只有本地图片，需要上传
            else if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResLocalPath)) {
                // Must name a readable file, since its bytes are read next.
                String filePath = parent.dialog.dataModel.lowResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                messages[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                MultiImageUploadResponse.successCount = 0;

                // Raw bytes, one upload, counts 1 and 1.
                byte[] data = Methods.readFileBytes(filePath);
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                messages[0], 1, 1, messages[1]), data, null,
                        false, null);
            }

            // 没有网络图片和本地图片
            else {
                // Sent without any image, since neither a URL nor a local path exists.
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                messages[0].setMessagSendCallBack(messageSendCallback);
                messages[0].sendNodeMessage();
                if (messages[1] != null) {
                    messages[1].setMessagSendCallBack(null);
                    messages[1].sendNodeMessage();
                }
            }
            break;
        case VIDEO:
            // A low-res URL alone is enough to send at once; highResUrl is never read for VIDEO.
            if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResUrl)) {
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                messages[0].setMessagSendCallBack(messageSendCallback);
                messages[0].sendNodeMessage();
                if (messages[1] != null) {
                    messages[1].setMessagSendCallBack(null);
                    messages[1].sendNodeMessage();
                }
            }

            // 只有本地图片，需要上传
            else if (!TextUtils.isEmpty(parent.dialog.dataModel.lowResLocalPath)) {
                // The upload response receives both models and the callback.
                String filePath = parent.dialog.dataModel.lowResLocalPath;

                // 创建配对的消息处理器
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                messages[0].setMessagSendCallBack(messageSendCallback);

                // 重置上传控制量
                MultiImageUploadResponse.completedCount = 0;
                MultiImageUploadResponse.successCount = 0;

                // Read raw; one upload tagged low-res.
                byte[] data = Methods.readFileBytes(filePath);
                ServiceProvider.uploadPhotoOnly(
                        new MultiImageUploadResponse(messageSendCallback,
                                messages[0], 1, 1, messages[1]), data, null,
                        false, null);
            }

            // 没有网络图片和本地图片
            else {
                // With no image source, the share is sent with no upload.
                ImageSendImpl messageSendCallback = new ImageSendImpl(
                        messages[0]);
                messages[0].setMessagSendCallBack(messageSendCallback);
                messages[0].sendNodeMessage();
                if (messages[1] != null) {
                    messages[1].setMessagSendCallBack(null);
                    messages[1].sendNodeMessage();
                }
            }
            // After the last case; a share type with no case here leaves the saved messages
            // unsent.
            break;
        }

    }
}
