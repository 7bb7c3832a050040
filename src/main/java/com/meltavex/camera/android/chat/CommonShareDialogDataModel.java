package com.meltavex.camera.android.chat;

import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.chat.utils.CommonChatItemType;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.AppInfo;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;

import java.util.ArrayList;

/**
 * What the share dialog shows and where it sends: the app message's type, texts and images, and
 * the target (one room, one session, or a list of contacts).
 */
public class CommonShareDialogDataModel {
    public CommonChatItemType shareType = CommonChatItemType.OTHERS;
    public String title;
    public String description;
    public String lowResUrl;
    public String highResUrl;
    public String lowResLocalPath;
    public String highResLocalPath;
    public String shortAppName;
    /** True when the message names the app it was shared from. */
    public boolean valid;
    public long targetId;
    public MessageSource source;
    public String sourceName;
    public Room room;
    public ArrayList<Contact> contacts;
    public boolean multiRecipient;

    private CommonShareDialogDataModel(MessageHistory message) {
        lowResLocalPath = message.data1;
        highResLocalPath = message.data2;
        AppMsg appMsg = message.appMsg;
        if (appMsg == null) {
            return;
        }
        if (appMsg.type != null && !TextUtils.isEmpty(appMsg.type.getValue())) {
            shareType = CommonChatItemType.fromCode(Integer.parseInt(appMsg.type.getValue()));
        }
        title = valueOf(appMsg.title);
        description = valueOf(appMsg.description);
        lowResUrl = valueOf(appMsg.resLowUrl);
        highResUrl = valueOf(appMsg.resHighUrl);
        if (appMsg.appInfo != null) {
            shortAppName = valueOf(appMsg.appInfo.appName);
        }
        valid = !TextUtils.isEmpty(shortAppName);
    }

    private static String valueOf(XMPPNode node) {
        return node == null ? null : node.getValue();
    }

    public static CommonShareDialogDataModel createFromRoom(MessageHistory message, Room room) {
        CommonShareDialogDataModel model = new CommonShareDialogDataModel(message);
        model.room = room;
        model.targetId = Long.parseLong(room.roomId);
        model.source = MessageSource.GROUP;
        model.sourceName = room.roomName;
        return model;
    }

    public static CommonShareDialogDataModel createFromSession(MessageHistory message, Session session) {
        CommonShareDialogDataModel model = new CommonShareDialogDataModel(message);
        model.targetId = Long.parseLong(session.sid);
        model.source = session.source;
        model.sourceName = session.name;
        return model;
    }

    /**
     * One contact is a single chat target; several are sent to one by one.
     */
    public static CommonShareDialogDataModel createFromContacts(MessageHistory message, ArrayList<Contact> contacts) {
        CommonShareDialogDataModel model = new CommonShareDialogDataModel(message);
        model.contacts = contacts;
        model.multiRecipient = contacts.size() > 1;
        model.source = MessageSource.SINGLE;
        if (contacts.size() == 1) {
            model.targetId = Long.parseLong(contacts.get(0).userId);
            model.sourceName = contacts.get(0).userName;
        }
        return model;
    }

    /**
     * The app message of a share from another app, from the bundle ThirdAppShare.buildShareBundle
     * makes: its "share_type" is the CommonChatItemType code, the local thumbnails go to data1
     * (low) and data2 (high).
     */
    public static MessageHistory getMessageHistoryFromBundle(Bundle bundle) {
        MessageHistory history = new MessageHistory();
        history.type = MessageType.APPMSG;
        AppMsg appMsg = new AppMsg();
        appMsg.appId = String.valueOf(bundle.getInt("share_app_id"));
        appMsg.sdkVer = bundle.getString("share_sdk_version");
        appMsg.type = node("type", String.valueOf(bundle.getInt("share_type")));
        appMsg.title = node("title", bundle.getString("share_title"));
        appMsg.description = node("des", bundle.getString("share_description"));
        appMsg.url = node("url", bundle.getString("share_url"));
        appMsg.content = node("content", bundle.getString("share_content"));
        appMsg.extInfo = node("extinfo", bundle.getString("share_ext_info"));
        appMsg.resLowUrl = node("reslowurl", bundle.getString("share_thumb_image_url"));
        appMsg.resHighUrl = node("reshighurl", bundle.getString("share_thumb_image_url"));
        AppInfo appInfo = new AppInfo();
        appInfo.appName = node("appname", bundle.getString("share_app_name"));
        appInfo.appUrl = node("appurl", bundle.getString("share_app_url"));
        appMsg.appInfo = appInfo;
        history.appMsg = appMsg;
        history.data1 = bundle.getString("share_thumb_local_path_low");
        history.data2 = bundle.getString("share_thumb_local_path");
        return history;
    }

    private static XMPPNode node(String name, String value) {
        XMPPNode node = new XMPPNode(name);
        node.setValue(value);
        return node;
    }
}
