package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * One of the image uploads of an ONLY_PHOTO app message. imageKind 1 fills the low-res URL,
 * 2 the high-res URL. The message is sent, followed by its text message when there is one, once
 * all uploadCount uploads of the batch have succeeded; callers zero the two counters before a
 * batch.
 */
public class MultiImageUploadResponse extends ImageUploadResponse {
    public static int completedCount = 0;
    public static int successCount = 0;

    private final int uploadCount;
    private final int imageKind;
    private final ChatMessageModel textModel;

    public MultiImageUploadResponse(MessageSendCallBack callback, ChatMessageModel model, int uploadCount,
            int imageKind, ChatMessageModel textModel) {
        super(callback, model);
        this.uploadCount = uploadCount;
        this.imageKind = imageKind;
        this.textModel = textModel;
    }

    @Override
    public void onSuccess(INetRequest req, JsonObject response) {
        MessageHistory history = this.chatModel.getMessageHistory();
        String url = response.getString("img_large");
        synchronized (MultiImageUploadResponse.class) {
            if (imageKind == 1) {
                if (history.appMsg.resLowUrl == null) {
                    history.appMsg.resLowUrl = new XMPPNode("reslowurl");
                }
                history.appMsg.resLowUrl.setValue(url);
            } else {
                if (history.appMsg.resHighUrl == null) {
                    history.appMsg.resHighUrl = new XMPPNode("reshighurl");
                }
                history.appMsg.resHighUrl.setValue(url);
            }
            completedCount++;
            successCount++;
            if (successCount < uploadCount) {
                return;
            }
        }
        history.save();
        this.chatModel.sendNodeMessage();
        if (textModel != null) {
            textModel.setMessagSendCallBack(null);
            textModel.sendNodeMessage();
        }
    }
}
