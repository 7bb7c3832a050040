package com.meltavex.camera.android.network.talk;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.CalendarSerializer;
import com.meltavex.camera.android.network.talk.db.module.ChatBackground;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.camera.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.NearbyGroup;
import com.meltavex.camera.android.network.talk.db.module.NearbyPoi;
import com.meltavex.camera.android.network.talk.db.module.NearbyPoiGroupRelation;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.module.RecommendChatBackground;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.module.SqlDateSerializer;
import com.meltavex.camera.android.network.talk.db.module.UtilDateSerializer;
import com.meltavex.camera.android.network.talk.db.module.XMPPNodeSerializer;
import com.meltavex.camera.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.serializer.TypeSerializer;
import com.meltavex.camera.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.camera.android.network.talk.messagecenter.ConnectionManager;
import com.meltavex.camera.android.network.talk.utils.Config;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.talk.QueryUnknownUserReceiver;

import java.util.Arrays;
import java.util.List;

/**
 * Entry point of the talk module: holds the app and user settings, opens the user's chat
 * database and starts and stops the connection to the chat server.
 */
public enum TalkManager {
    INSTANCE;

    /** Model classes whose tables make up the chat database. */
    @SuppressWarnings("unchecked")
    public static final List<Class<? extends Model>> MODELS = Arrays.<Class<? extends Model>>asList(
            MessageHistory.class, Contact.class, Room.class, RoomContactRelation.class, Session.class,
            PublicAccount.class, ChatBackground.class, RecommendChatBackground.class, GroupSysMsg.class,
            LBSGroupSystemMessageDao.class, NearbyGroup.class, NearbyPoi.class, NearbyPoiGroupRelation.class);

    /** Set once the connection has logged in; cleared when it is lost. */
    public static volatile boolean connected = false;

    /** Set by a login that must reconnect even when a connection exists. */
    public static volatile boolean ForceLoginFlag = false;

    private Context context;
    private int appId;
    private int fromId;
    private String versionName = "";
    private int protocolVersion;
    private String userName;
    private long userId;
    private String secretKey;
    private volatile boolean logout = true;

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void init(Context context, int appId, int fromId, String versionName, int protocolVersion) {
        init(context);
        this.appId = appId;
        this.fromId = fromId;
        this.versionName = versionName;
        this.protocolVersion = protocolVersion;
    }

    /**
     * Sets the current user and opens the chat database "talk_&lt;userId&gt;.db".
     */
    public synchronized void initUser(Context context, String userName, long userId, String secretKey) {
        init(context);
        if (this.userId != userId) {
            ActiveAndroid.dispose();
        }
        this.userName = userName;
        this.userId = userId;
        this.secretKey = secretKey;
        ActiveAndroid.initialize(this.context, "talk_" + userId + ".db", MODELS,
                Arrays.<TypeSerializer<?, ?>>asList(new CalendarSerializer(), new SqlDateSerializer(),
                        new UtilDateSerializer(), new XMPPNodeSerializer()));
    }

    public void startSession(Context context, String userName, long userId, String secretKey) {
        initUser(context, userName, userId, secretKey);
        connect();
    }

    public void connect(Context context, String userName, long userId, String secretKey) {
        startSession(context, userName, userId, secretKey);
    }

    public void login(Context context, String userName, long userId, String secretKey, boolean force) {
        ForceLoginFlag = force;
        if (force) {
            ConnectionManager.stop();
        }
        startSession(context, userName, userId, secretKey);
    }

    public void connect() {
        if (userId == 0) {
            return;
        }
        logout = false;
        if (!isConnected()) {
            ConnectionManager.start();
        }
    }

    public void checkConnection() {
        if (!logout) {
            connect();
        }
    }

    public void disconnect() {
        logout = true;
        ConnectionManager.stop();
    }

    /**
     * Logs the user out: stops the connection and closes the chat database.
     */
    public synchronized void destory() {
        disconnect();
        ActiveAndroid.dispose();
        userId = 0;
        userName = null;
        secretKey = null;
    }

    public boolean isConnected() {
        return ConnectionManager.isConnected();
    }

    public boolean isLogout() {
        return logout;
    }

    /**
     * Turns the talk debug log on or off.
     */
    public void setEnabled(boolean enabled) {
        Config.setDebugEnabled(enabled);
    }

    public void registerAction(Action<? extends XMPPNode> action) {
        if (!ActionEvent.pendingActions.contains(action)) {
            ActionEvent.pendingActions.add(action);
        }
    }

    /**
     * More than 20 messages of one session arrived within two seconds: the chat list is reloaded
     * once from the database.
     */
    public void handleMessageBurst(String sessionId, MessageSource source) {
        T.v("message burst in %s:%s", source.name(), sessionId);
        Session.reloadMessageHistory();
    }

    public Context getContext() {
        return context;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public int getAppId() {
        return appId;
    }

    public int getFromId() {
        return fromId;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Name part of the talk log files: the current user id.
     */
    public String getUserIdText() {
        return String.valueOf(userId);
    }

    public static String getString(int resId, Object... args) {
        return args.length == 0 ? INSTANCE.context.getString(resId) : INSTANCE.context.getString(resId, args);
    }

    /**
     * Asks QueryUnknownUserReceiver to load the profile of userId into the contact table.
     */
    public static void fetchContactInfo(String userId) {
        Intent intent = new Intent(INSTANCE.context, QueryUnknownUserReceiver.class);
        intent.putExtra("uids", userId);
        INSTANCE.context.sendBroadcast(intent);
    }

    public static void onContactCreated(String userId) {
        fetchContactInfo(userId);
    }

    /**
     * Missing messages of a session were stored: its screen reloads.
     */
    public static void onMessagesObtained(MessageSource source, long sessionId) {
        Session.reloadMessageHistory();
    }

    public static String encodeContent(String content) {
        return content == null ? null : Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Attributes of the login request: the connection parameters of the client.
     */
    public static String getLoginAttributes() {
        return com.meltavex.camera.android.network.talk.messagecenter.Connection.connectionParams;
    }
}
