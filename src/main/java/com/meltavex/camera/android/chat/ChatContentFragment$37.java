/*
 * Re-creates a stored chat message as a new message in the fragment's current session, starts
 * sending it, then shows it in the chat list. dbOperation calls createMessageModel, which switches
 * on the source history's type and builds a fresh MessageHistory with the fragment's sessionId and
 * sessionSource. It copies the type-specific data fields, usually saves the record, wraps it in a
 * ChatMessageModel and attaches a per-type send callback. Plain messages go out through
 * sendNodeMessage; media first goes through a ServiceProvider upload whose response object is
 * given the same callback and model. onDbOperationFinishInUI then appends the returned model to
 * the fragment's adapter, skipping null.
 */
package com.meltavex.camera.android.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.BusinessCardSendImpl;
import com.meltavex.camera.android.chat.utils.CoolEmotionSendImpl;
import com.meltavex.camera.android.chat.utils.ImageSendImpl;
import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.chat.utils.PoiSendImpl;
import com.meltavex.camera.android.chat.utils.TextSendImpl;
import com.meltavex.camera.android.chat.utils.VideoSendImpl;
import com.meltavex.camera.android.chat.utils.VoiceSendImpl;
import com.meltavex.camera.android.chat.utils.VoiceUploadResponse;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.chat.utils.CommonChatItemType;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * Holds the target fragment and the source history from construction. Both callbacks read them,
 * and the source history is only read, never written.
 */
class ChatContentFragment$37 extends DBInUiRequest {
    /**
     * Supplies the session id and source for the new record, the build and copy helpers, and the
     * chatAdapter that the result is appended to.
     */
    private ChatContentFragment chatFragment;
    /**
     * Source message: its type selects the branch in createMessageModel, and its data fields,
     * playTime, businessCard and so on are copied into the new record.
     */
    private MessageHistory history;

    /**
     * The Object argument is neither stored nor used, and the superclass receives null in its
     * place.
     */
    ChatContentFragment$37(ChatContentFragment chatContentFragment, Object obj, MessageHistory messageHistory) {
        super(null);
        this.chatFragment = chatContentFragment;
        this.history = messageHistory;
    }

    /**
     * Ignores its argument. The whole build, save and send start happens inside
     * createMessageModel, and that result, possibly null, is returned unchanged.
     */
    @Override
    public Object dbOperation(Object obj) {
        ChatMessageModel chatMessageModel = createMessageModel();
        return chatMessageModel;
    }

    /**
     * Casts the second argument to ChatMessageModel, the type dbOperation returns. A null there is
     * passed on and then skipped by appendModelToList.
     */
    @Override
    public void onDbOperationFinishInUI(Object obj, Object obj2) {
        appendModelToList((ChatMessageModel) obj2);
    }

    /**
     * Returns null when the source type matches no case, or for APPMSG when the app message or its
     * type value is missing; those paths save and send nothing. Every other case returns a model,
     * even where no callback was set and nothing was sent. That happens for IMAGE with data0/data1
     * and data2 empty, and for APPMSG with an unlisted share type, and such a model still reaches
     * the list.
     */
    private ChatMessageModel createMessageModel() {
        ChatMessageModel chatMessageModel = null;
        switch (this.history.type) {
            case TEXT: {
                // Only data0 is carried over, and 0 is passed as the time argument, where the
                // timed types pass playTime.intValue(). Here, as in every branch that calls
                // sendNodeMessage, save runs before the send.
                MessageHistory newHistory = this.chatFragment.buildMessageHistory(this.chatFragment.sessionId, this.history.data0, MessageType.TEXT, 0, this.chatFragment.sessionSource);
                newHistory.save();
                chatMessageModel = new ChatMessageModel(newHistory);
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
                chatMessageModel.sendNodeMessage();
                break;
            }
            case AUDIO: {
                // playTime must be non-null here, since intValue() is called on it; the same holds
                // in VIDEO and MUSIC_AUDIO.
                MessageHistory newHistory = this.chatFragment.buildMessageHistory(this.chatFragment.sessionId, this.history.data0, MessageType.AUDIO, this.history.playTime.intValue(), this.chatFragment.sessionSource);
                newHistory.data2 = this.history.data2;
                UploadVoiceModel uploadVoiceModel = new UploadVoiceModel();
                chatMessageModel = new ChatMessageModel(newHistory);
                // The video-call notice is sent as an "end" voice upload
                if (RenrenApplication.getContext().getString(R.string.chat_in_video_call_content).equals(this.history.data0)) {
                    uploadVoiceModel.fileName = newHistory.data2;
                    // The whole file named by data2 is read into memory and sent in a single
                    // uploadVoice call with uploadedCount 1. The user id and session id are both
                    // narrowed with int casts.
                    uploadVoiceModel.data = Methods.readFileBytes(uploadVoiceModel.fileName);
                    uploadVoiceModel.fromId = (int) Variables.user_id;
                    uploadVoiceModel.toId = (int) this.chatFragment.sessionId;
                    uploadVoiceModel.vid = "0";
                    // This totalCount is the one buildMessageHistory received as
                    // history.playTime.intValue().
                    uploadVoiceModel.totalCount = chatMessageModel.getMessageHistory().playTime;
                    uploadVoiceModel.uploadedCount = 1;
                    uploadVoiceModel.mode = "end";
                    newHistory.save();
                    ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                    // The same VoiceSendImpl instance is set as the model's callback and wrapped
                    // in VoiceUploadResponse, so upload replies and send events reach one callback
                    // object.
                    VoiceSendImpl voiceSendImpl = new VoiceSendImpl(chatMessageModel, chatAdapter);
                    chatMessageModel.setMessagSendCallBack(voiceSendImpl);
                    ServiceProvider.uploadVoice(uploadVoiceModel, new VoiceUploadResponse(voiceSendImpl, chatMessageModel));
                    break;
                }
                // Ordinary voice path: data2 (again) and data3 are copied, then the record is
                // saved and sent directly with no upload.
                newHistory.data2 = this.history.data2;
                newHistory.data3 = this.history.data3;
                newHistory.save();
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                chatMessageModel.setMessagSendCallBack(new VoiceSendImpl(chatMessageModel, chatAdapter));
                chatMessageModel.sendNodeMessage();
                break;
            }
            case BUSINESS_CARD: {
                // Only data0 and the businessCard field are taken from the source;
                // BusinessCardSendImpl handles the send.
                MessageHistory newHistory = this.chatFragment.buildMessageHistory(this.chatFragment.sessionId, this.history.data0, MessageType.BUSINESS_CARD, 0, this.chatFragment.sessionSource);
                newHistory.businessCard = this.history.businessCard;
                newHistory.save();
                chatMessageModel = new ChatMessageModel(newHistory);
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                chatMessageModel.setMessagSendCallBack(new BusinessCardSendImpl(chatMessageModel));
                chatMessageModel.sendNodeMessage();
                break;
            }
            case VIDEO: {
                MessageHistory newHistory = this.chatFragment.buildMessageHistory(this.chatFragment.sessionId, this.history.data0, MessageType.VIDEO, this.history.playTime.intValue(), this.chatFragment.sessionSource);
                newHistory.data1 = this.history.data1;
                newHistory.data2 = this.history.data2;
                newHistory.data3 = this.history.data3;
                chatMessageModel = new ChatMessageModel(newHistory);
                // Three outcomes, decided by data0 and data1 of the new record. With both set, it
                // sends at once. With only data1 set, the video file at data3 is uploaded. With
                // data1 empty, a thumbnail is uploaded first. For example, data0 "a" with data1 ""
                // takes the third path, while data0 "" with data1 "b" takes the second.
                if (!TextUtils.isEmpty(newHistory.data0) && !TextUtils.isEmpty(newHistory.data1)) {
                    ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                    chatMessageModel.setMessagSendCallBack(new VideoSendImpl(chatMessageModel, chatAdapter));
                    // sendMessage(true) is used here rather than sendNodeMessage, and no upload is
                    // started.
                    chatMessageModel.sendMessage(true);
                    break;
                }
                if (!TextUtils.isEmpty(newHistory.data1)) {
                    ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                    VideoSendImpl videoSendImpl = new VideoSendImpl(chatMessageModel, chatAdapter);
                    chatMessageModel.setMessagSendCallBack(videoSendImpl);
                    VideoUploadResponse videoUploadResponse = new VideoUploadResponse(videoSendImpl, chatMessageModel);
                    // The response goes into the static videoResponseCache, keyed by the record's
                    // localId, before uploadFile is called. The file at data3 is read fully into
                    // memory for the upload.
                    ChatContentFragment.videoResponseCache.put(chatMessageModel.getMessageHistory().localId, videoUploadResponse);
                    ServiceProvider.uploadFile(videoUploadResponse, Methods.readFileBytes(newHistory.data3), ChatContentFragment.access$7600(chatMessageModel));
                    break;
                }
                // No thumbnail yet: upload one first, falling back to the stored image
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                MessageSendCallBack sendCallBack = new VideoSendImpl(chatMessageModel, chatAdapter);
                chatMessageModel.setMessagSendCallBack(sendCallBack);
                String videoPath = chatMessageModel.getMessageHistory().data3;
                // createVideoThumbnail returns null when no frame can be taken from the file; the
                // image stored at data4 is then decoded instead.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                byte[] thumbnailBytes = ImageUtil.bitmapToBytes(thumbnail == null ? BitmapFactory.decodeFile(chatMessageModel.getMessageHistory().data4)
                        : thumbnail);
                // onSendStart is called directly before the thumbnail upload. The upload's
                // callback, ChatContentFragment$37$1, is given the model, the same callback and
                // videoPath.
                sendCallBack.onSendStart();
                ServiceProvider.uploadPhotoOnly(new ChatContentFragment$37$1(this, chatMessageModel, sendCallBack, videoPath), thumbnailBytes, "", false, null);
                break;
            }
            case GROUP_FEED: {
                // copyGroupFeed builds the record from the whole source history rather than from
                // data0; it goes out through TextSendImpl.
                MessageHistory newHistory = this.chatFragment.copyGroupFeed(this.history, this.chatFragment.sessionId, this.chatFragment.sessionSource);
                newHistory.save();
                chatMessageModel = new ChatMessageModel(newHistory);
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
                chatMessageModel.sendNodeMessage();
                break;
            }
            case BIG_EMJ: {
                // Only data0 is kept, and CoolEmotionSendImpl handles the send.
                MessageHistory newHistory = this.chatFragment.buildMessageHistory(this.chatFragment.sessionId, this.history.data0, MessageType.BIG_EMJ, 0, this.chatFragment.sessionSource);
                newHistory.save();
                chatMessageModel = new ChatMessageModel(newHistory);
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                chatMessageModel.setMessagSendCallBack(new CoolEmotionSendImpl(chatMessageModel));
                chatMessageModel.sendNodeMessage();
                break;
            }
            case IMAGE: {
                MessageHistory newHistory = this.chatFragment.buildMessageHistory(this.chatFragment.sessionId, this.history.data0, MessageType.IMAGE, 0, this.chatFragment.sessionSource);
                chatMessageModel = new ChatMessageModel(newHistory);
                // With data0 and data1 of the source both non-empty, all of data0 through data6
                // are copied, saved, and sent with no upload.
                if (!TextUtils.isEmpty(this.history.data0) && !TextUtils.isEmpty(this.history.data1)) {
                    newHistory.data0 = this.history.data0;
                    newHistory.data1 = this.history.data1;
                    newHistory.data2 = this.history.data2;
                    newHistory.data3 = this.history.data3;
                    newHistory.data4 = this.history.data4;
                    newHistory.data5 = this.history.data5;
                    newHistory.data6 = this.history.data6;
                    newHistory.save();
                    ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                    chatMessageModel.setMessagSendCallBack(new ImageSendImpl(chatMessageModel));
                    chatMessageModel.sendNodeMessage();
                    break;
                }
                // Otherwise data2 must name a local file: data0 to data5 are copied (not data6),
                // then the file is read and uploaded with data3 as the second argument. data4 goes
                // through Boolean.parseBoolean, so only "true" in any letter case turns the flag
                // on, and data5 is passed only then. For example, "TRUE" passes data5, while "yes"
                // or null pass false and null.
                if (!TextUtils.isEmpty(this.history.data2)) {
                    newHistory.data0 = this.history.data0;
                    newHistory.data1 = this.history.data1;
                    newHistory.data2 = this.history.data2;
                    newHistory.data3 = this.history.data3;
                    newHistory.data4 = this.history.data4;
                    newHistory.data5 = this.history.data5;
                    newHistory.save();
                    byte[] imageBytes = Methods.readFileBytes(this.history.data2);
                    ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                    ImageSendImpl imageSendImpl = new ImageSendImpl(chatMessageModel);
                    chatMessageModel.setMessagSendCallBack(imageSendImpl);
                    ImageUploadResponse imageUploadResponse = new ImageUploadResponse(imageSendImpl, chatMessageModel);
                    boolean parseBoolean = Boolean.parseBoolean(this.history.data4);
                    String extra = parseBoolean ? this.history.data5 : null;
                    ServiceProvider.uploadPhotoOnly(imageUploadResponse, imageBytes, this.history.data3, parseBoolean, extra);
                }
                // If data2 was empty as well, the unsaved model is returned with no callback and
                // no send.
                break;
            }
            case MUSIC_AUDIO: {
                // Copies data2 through data5 and sends with VoiceSendImpl and the adapter, the
                // same callback used for plain audio.
                MessageHistory newHistory = this.chatFragment.buildMessageHistory(this.chatFragment.sessionId, this.history.data0, MessageType.MUSIC_AUDIO, this.history.playTime.intValue(), this.chatFragment.sessionSource);
                newHistory.data2 = this.history.data2;
                newHistory.data3 = this.history.data3;
                newHistory.data4 = this.history.data4;
                newHistory.data5 = this.history.data5;
                newHistory.save();
                chatMessageModel = new ChatMessageModel(newHistory);
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                chatMessageModel.setMessagSendCallBack(new VoiceSendImpl(chatMessageModel, chatAdapter));
                chatMessageModel.sendNodeMessage();
                break;
            }
            case GROUP_FEED_COMMENT: {
                // copyGroupFeedComment builds from the whole source history; the record is saved
                // and sent through TextSendImpl.
                MessageHistory newHistory = this.chatFragment.copyGroupFeedComment(this.history, this.chatFragment.sessionId, this.chatFragment.sessionSource);
                newHistory.save();
                chatMessageModel = new ChatMessageModel(newHistory);
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
                chatMessageModel.sendNodeMessage();
                break;
            }
            case APPMSG: {
                MessageHistory newHistory = this.chatFragment.copyAppMsg(this.history, this.chatFragment.sessionId, this.chatFragment.sessionSource);
                // Without an appMsg, a type, or a non-empty type value, nothing is saved and
                // chatMessageModel stays null, so nothing is appended later.
                if (newHistory.appMsg != null && newHistory.appMsg.type != null
                        && !TextUtils.isEmpty(newHistory.appMsg.type.getValue())) {
                    newHistory.save();
                    chatMessageModel = new ChatMessageModel(newHistory);
                    // The saved type value must parse as an int, or Integer.parseInt throws
                    // NumberFormatException; the number is then mapped through
                    // CommonChatItemType.fromCode.
                    CommonChatItemType shareType = CommonChatItemType.fromCode(Integer.parseInt(newHistory.appMsg.type.getValue()));
                    switch (shareType) {
                        case ONLY_TEXT: {
                            ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                            chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
                            chatMessageModel.sendNodeMessage();
                            break;
                        }
                        case ONLY_PHOTO: {
                            // The two URL flags give four outcomes. Both set sends immediately;
                            // otherwise one or two uploadPhotoOnly calls start, each with its own
                            // MultiImageUploadResponse.
                            boolean hasLowUrl = !TextUtils.isEmpty(newHistory.appMsg.resLowUrl.getValue());
                            boolean hasHighUrl = !TextUtils.isEmpty(newHistory.appMsg.resHighUrl.getValue());
                            if (hasLowUrl && hasHighUrl) {
                                chatMessageModel.setMessagSendCallBack(new ImageSendImpl(chatMessageModel));
                                chatMessageModel.sendNodeMessage();
                                break;
                            }
                            if (hasLowUrl) {
                                ImageSendImpl imageSendImpl = new ImageSendImpl(chatMessageModel);
                                chatMessageModel.setMessagSendCallBack(imageSendImpl);
                                // completedCount and successCount are static, so every
                                // MultiImageUploadResponse shares them. They are zeroed before any
                                // upload of this send starts; otherwise counts left from an
                                // earlier send would carry over.
                                MultiImageUploadResponse.completedCount = 0;
                                MultiImageUploadResponse.successCount = 0;
                                // The third constructor argument equals the number of uploads
                                // started in that case: 1 in the single cases, 2 when both run.
                                // The fourth tags the bytes: 2 for the data2 image decoded with
                                // decodeScaledBitmap at 2048 by 2048, and 1 for the raw data1
                                // file. The same pairing appears in the two-upload case below.
                                byte[] imageBytes = ImageUtil.bitmapToBytes(ImageUtil.decodeScaledBitmap(newHistory.data2, 2048, 2048));
                                ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, chatMessageModel, 1, 2, null), imageBytes,
                                        null, false, null);
                                break;
                            }
                            if (hasHighUrl) {
                                ImageSendImpl imageSendImpl = new ImageSendImpl(chatMessageModel);
                                chatMessageModel.setMessagSendCallBack(imageSendImpl);
                                MultiImageUploadResponse.completedCount = 0;
                                MultiImageUploadResponse.successCount = 0;
                                byte[] imageBytes = Methods.readFileBytes(newHistory.data1);
                                ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, chatMessageModel, 1, 1, null), imageBytes,
                                        null, false, null);
                                break;
                            }
                            // Neither image uploaded yet: upload both
                            byte[] highBytes = Methods.readFileBytes(newHistory.data1);
                            byte[] lowBytes = ImageUtil.bitmapToBytes(ImageUtil.decodeScaledBitmap(newHistory.data2, 2048, 2048));
                            ImageSendImpl imageSendImpl = new ImageSendImpl(chatMessageModel);
                            chatMessageModel.setMessagSendCallBack(imageSendImpl);
                            MultiImageUploadResponse.completedCount = 0;
                            MultiImageUploadResponse.successCount = 0;
                            ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, chatMessageModel, 2, 2, null), lowBytes, null,
                                    false, null);
                            ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, chatMessageModel, 2, 1, null), highBytes, null,
                                    false, null);
                            break;
                        }
                        case PHOTO_TEXT: {
                            // Three outcomes, the same as in VOICE and VIDEO below. A non-empty
                            // resLowUrl sends directly, and an empty data1 also sends directly
                            // without any upload. Otherwise the data1 file is uploaded alone,
                            // built with 1 as both count and tag after the shared counters are
                            // zeroed.
                            if (newHistory.appMsg.resLowUrl != null
                                    && !TextUtils.isEmpty(newHistory.appMsg.resLowUrl.getValue())) {
                                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                                chatMessageModel.setMessagSendCallBack(new ImageSendImpl(chatMessageModel));
                                chatMessageModel.sendNodeMessage();
                                break;
                            }
                            if (TextUtils.isEmpty(newHistory.data1)) {
                                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                                chatMessageModel.setMessagSendCallBack(new ImageSendImpl(chatMessageModel));
                                chatMessageModel.sendNodeMessage();
                                break;
                            }
                            MultiImageUploadResponse.completedCount = 0;
                            MultiImageUploadResponse.successCount = 0;
                            ImageSendImpl imageSendImpl = new ImageSendImpl(chatMessageModel);
                            chatMessageModel.setMessagSendCallBack(imageSendImpl);
                            ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, chatMessageModel, 1, 1, null),
                                    Methods.readFileBytes(newHistory.data1), null, false, null);
                            break;
                        }
                        // All four game share types go out as text through TextSendImpl.
                        case APPGAME:
                        case NEWAPPGAME:
                        case INSETAPPGAME:
                        case NEWINSETAPPGAME: {
                            ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                            chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
                            chatMessageModel.sendNodeMessage();
                            break;
                        }
                        case VOICE: {
                            // Although this is a voice share, the callback is ImageSendImpl and
                            // the upload, when one happens, is of the data1 file, exactly as in
                            // PHOTO_TEXT.
                            if (newHistory.appMsg.resLowUrl != null
                                    && !TextUtils.isEmpty(newHistory.appMsg.resLowUrl.getValue())) {
                                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                                chatMessageModel.setMessagSendCallBack(new ImageSendImpl(chatMessageModel));
                                chatMessageModel.sendNodeMessage();
                                break;
                            }
                            if (TextUtils.isEmpty(newHistory.data1)) {
                                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                                chatMessageModel.setMessagSendCallBack(new ImageSendImpl(chatMessageModel));
                                chatMessageModel.sendNodeMessage();
                                break;
                            }
                            MultiImageUploadResponse.completedCount = 0;
                            MultiImageUploadResponse.successCount = 0;
                            ImageSendImpl imageSendImpl = new ImageSendImpl(chatMessageModel);
                            chatMessageModel.setMessagSendCallBack(imageSendImpl);
                            ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, chatMessageModel, 1, 1, null),
                                    Methods.readFileBytes(newHistory.data1), null, false, null);
                            break;
                        }
                        case VIDEO: {
                            // Identical to PHOTO_TEXT and VOICE, including the ImageSendImpl
                            // callback and the single data1 upload.
                            if (newHistory.appMsg.resLowUrl != null
                                    && !TextUtils.isEmpty(newHistory.appMsg.resLowUrl.getValue())) {
                                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                                chatMessageModel.setMessagSendCallBack(new ImageSendImpl(chatMessageModel));
                                chatMessageModel.sendNodeMessage();
                                break;
                            }
                            if (TextUtils.isEmpty(newHistory.data1)) {
                                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                                chatMessageModel.setMessagSendCallBack(new ImageSendImpl(chatMessageModel));
                                chatMessageModel.sendNodeMessage();
                                break;
                            }
                            MultiImageUploadResponse.completedCount = 0;
                            MultiImageUploadResponse.successCount = 0;
                            ImageSendImpl imageSendImpl = new ImageSendImpl(chatMessageModel);
                            chatMessageModel.setMessagSendCallBack(imageSendImpl);
                            ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, chatMessageModel, 1, 1, null),
                                    Methods.readFileBytes(newHistory.data1), null, false, null);
                            break;
                        }
                        // Sent as text through TextSendImpl with no upload.
                        case FEEDTOTALK: {
                            ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                            chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
                            chatMessageModel.sendNodeMessage();
                            break;
                        }
                        // An unlisted share type leaves the saved model without a callback and
                        // unsent, yet it is still returned and appended.
                        default:
                            break;
                    }
                }
                break;
            }
            case FEED_TO_TALK: {
                // copyFeedTalk builds from the whole source history; the record is saved and sent
                // as text.
                MessageHistory newHistory = this.chatFragment.copyFeedTalk(this.history, this.chatFragment.sessionId, this.chatFragment.sessionSource);
                newHistory.save();
                chatMessageModel = new ChatMessageModel(newHistory);
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
                chatMessageModel.sendNodeMessage();
                break;
            }
            case POI: {
                // Carries data0 through data3, and PoiSendImpl handles the send; no upload is
                // started.
                MessageHistory newHistory = this.chatFragment.buildMessageHistory(this.chatFragment.sessionId, this.history.data0, MessageType.POI, 0, this.chatFragment.sessionSource);
                newHistory.data1 = this.history.data1;
                newHistory.data2 = this.history.data2;
                newHistory.data3 = this.history.data3;
                newHistory.save();
                chatMessageModel = new ChatMessageModel(newHistory);
                ChatListAdapter chatAdapter = this.chatFragment.chatAdapter;
                chatMessageModel.setMessagSendCallBack(new PoiSendImpl(chatMessageModel));
                chatMessageModel.sendNodeMessage();
                break;
            }
            // Any other type returns null, so nothing is saved, sent or shown.
            default:
                break;
        }
        return chatMessageModel;
    }

    /**
     * Adds the model through addMessageToListView, passing true as the second argument. A null
     * model, from the outer default or a rejected APPMSG, is ignored.
     */
    private void appendModelToList(ChatMessageModel chatMessageModel) {
        if (chatMessageModel != null) {
            this.chatFragment.chatAdapter.addMessageToListView(chatMessageModel, true);
        }
    }
}
