/*
 * Receives the network callbacks for a chat image upload and applies them to the message held by a
 * ChatMessageModel. Progress, completion, success and error each post a setSendStatus call to the
 * application handler, with codes 12, 13, 14 and 14. On success the returned URLs are written into
 * the MessageHistory, which is saved before chatModel.sendNodeMessage is called. On error the
 * message is marked SEND_FAILED and saved, and the MessageSendCallBack, if set, is told through
 * the handler.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.CommonChatItemType;
import android.os.Handler;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseAdapter;
import com.meltavex.camera.net.INetUploadProgressResponse;
import com.meltavex.camera.utils.json.JsonObject;

public class ImageUploadResponse extends INetResponseAdapter implements
        INetUploadProgressResponse {
    /** 发送信息结果的回调接口 **/
    public MessageSendCallBack callBack = null;
    /** 消息适配器实例 **/
    public ChatMessageModel chatModel = null;

    /**
     * Application-wide handler; every chatModel status change and callback notification here is
     * posted through it rather than run on the thread that delivers the network callback.
     */
    private Handler mHandler;

    public ImageUploadResponse(final MessageSendCallBack callback,
            final ChatMessageModel temp) {
        mHandler = RenrenApplication.getApplicationHandler();

        this.callBack = callback;
        this.chatModel = temp;
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    public void onSuccess(final INetRequest req, final JsonObject response) {
        Methods.logTrace(null, "chat", "upload photo response ---"
                + response.toString());
        // Queued before the reply is parsed, so the status change is already posted even if a
        // later step throws.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageUploadResponse.this.chatModel.setSendStatus(14, 0);
            }
        });
        final String imgLarge = response.getString("img_large");
        final String imgHead = response.getString("img_head");
        final MessageHistory tempMH = this.chatModel.getMessageHistory();
        // App messages keep their URLs inside appMsg instead of data0/data1; the type value string
        // is parsed as an int to pick the item kind, and only PHOTO_TEXT is updated.
        if (tempMH.type == MessageType.APPMSG) {
            final CommonChatItemType commonShareDialogType = CommonChatItemType
                    .fromCode(Integer.parseInt(tempMH.appMsg.type.getValue()));
            switch (commonShareDialogType) {
                case PHOTO_TEXT:
                    // The low-resolution node may be absent, so it is created before both the low
                    // and high URLs receive the same img_large value.
                    if (tempMH.appMsg.resLowUrl == null) {
                        tempMH.appMsg.resLowUrl = new XMPPNode("reslowurl");
                    }
                    tempMH.appMsg.resLowUrl.setValue(imgLarge);
                    tempMH.appMsg.resHighUrl.setValue(imgLarge);
                    tempMH.data1 = null;
                    tempMH.save();
                    ChatMessageDispatcher.getInstance().dispatch(tempMH);
                    break;
                default:
                    break;
            }
        } else {
            // Plain messages store the thumbnail in data0 and the large image in data1, with the
            // large image's width and height cast from the JSON number to int.
            tempMH.data0 = imgHead;
            tempMH.data1 = imgLarge;
            tempMH.num0 = (int) response.getNum("img_large_width");
            tempMH.num1 = (int) response.getNum("img_large_height");
            tempMH.save();
        }
        // For non-VIP image messages, data3 holds a filter id as a decimal string and data6 holds
        // a stamp key; each one that is non-empty is marked used.
        if (tempMH.type == MessageType.IMAGE && !Variables.isVip) {
            if (null != tempMH.data3 && false == tempMH.data3.isEmpty()) {
                UploadImageUtil.setFilterUsed(
                        Integer.parseInt(tempMH.data3), true);
            }
            if (null != tempMH.data6 && false == tempMH.data6.isEmpty()) {
                UploadImageUtil.setStampUsed(tempMH.data6, true);
            }
        }
        // Runs for every message type, including app messages that are not PHOTO_TEXT and were
        // left unchanged.
        this.chatModel.sendNodeMessage();
    }

    @Override
    public final void onError(final JsonObject error) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageUploadResponse.this.chatModel.setSendStatus(14, 0);
            }
        });
        Methods.logTrace(null, "chat", "upload photo response ---"
                + error.toJsonString());
        final MessageHistory tempMH = this.chatModel.getMessageHistory();
        tempMH.status = MessageStatus.SEND_FAILED;
        T
                .v("UI: sendFailed CausedBy MCS:type=%s,status=%s,data(%s, %s), msgkey=%d, localid=%s",
                        tempMH.type, tempMH.status, tempMH.data0,
                        tempMH.data1, tempMH.msgKey, tempMH.localId);
        tempMH.save();

        // Read whether or not a callback is set; a code of 10 also shows error_msg as a toast
        // after onSendError(true).
        final int errorCode = (int) error.getNum("error_code");
        final String msgStr = error.getString("error_msg");
        if (callBack != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSendError(true);

                    if (errorCode == 10) {
                        Methods.showToast(msgStr, false);
                    }
                }
            });
        }
    }

    /**
     * 图片上传进度
     * 
     * @param percentage
     *            进度
     */
    @Override
    public void onUploadProgress(final int percentage) {
        this.mHandler.post(new Runnable() {

            @Override
            public void run() {
                // Forwards the raw percentage with status code 12; onUploadComplete does the same
                // with code 13.
                ImageUploadResponse.this.chatModel.setSendStatus(12, percentage);
            }
        });
    }

    /**
     * 图片上传完成
     */
    @Override
    public void onUploadComplete(final int percentage) {
        this.mHandler.post(new Runnable() {

            @Override
            public void run() {
                ImageUploadResponse.this.chatModel.setSendStatus(13, percentage);
            }
        });
    }
}
