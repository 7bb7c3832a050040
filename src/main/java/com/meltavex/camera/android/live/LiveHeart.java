/*
 * Polls the live room's state. run calls pollState and, while running is true, reschedules itself
 * on mHandler every pollIntervalMs. Each successful response is compared with version values saved
 * in SharedPreferences. Every changed value sets a matching LiveRoomState field to 1 and is saved,
 * and the state is then sent to mHandler. start launches a thread for the first poll, and later
 * polls run from the handler. stop clears the saved versions, so the next start reports them all
 * as changed.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.live.service.ILiveHeart;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 直播间心跳，开启线程轮询检测房间数据变化
 */
public class LiveHeart implements ILiveHeart, Runnable {

    Handler mHandler = null;
    private long liveId;
    private long userId;
    private long roomId;
    private int liveType;
    private String TAG;
    private boolean polling;
    /**
     * The default of 3000 ms is kept by the public constructor.
     */
    private int pollIntervalMs = 3000;
    private Thread pollThread = null;
    private Activity activity;
    private LiveRoomService roomService = new LiveRoomService();
    /* 版本号存储名 */
    private static String STATE_VERSION_KEY = "live_room_state_version";
    /* 版本号store */
    private SharedPreferences prefs;
    /**
     * Checked at every run, so after stop a run that is already queued returns without polling or
     * rescheduling.
     */
    private AtomicBoolean running = new AtomicBoolean(true);
    private static String NEW_GIFT_VERSION_KEY = "live_room_new_gift_version";

    private LiveHeart(Handler mHandler, int pollIntervalMs, Activity mActivity) {
        running.set(true);
        this.mHandler = mHandler;
        this.pollIntervalMs = pollIntervalMs;
        this.pollThread = new Thread(this);
        // The preferences file is named by STATE_VERSION_KEY, the same file clearPreferences and
        // stop wipe.
        this.prefs = mActivity.getSharedPreferences(STATE_VERSION_KEY, Context.MODE_PRIVATE);
    }

    public LiveHeart(Handler mHandler, Activity mActivity) {
        running.set(true);
        this.mHandler = mHandler;
        this.pollThread = new Thread(this);
        this.prefs = mActivity.getSharedPreferences(STATE_VERSION_KEY, Context.MODE_PRIVATE);
    }


    private void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    /**
     * Only sending the request is synchronized; the response is handled later in the callback.
     */
    private synchronized void pollState() {
        LiveRoomService.getRoomCondition(liveId, userId, roomId, liveType, false, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                Methods.logInfo("LiveRoomState-xing.hu", response.toString());
                JsonObject jObj = (JsonObject) response;
                if (LiveMethods.noError(request, jObj)) {
                    parseState(jObj);
                } else {
                    // Only session errors are reported, as a state with selectedIndex 4. Other
                    // errors are dropped, and the next poll tries again.
                    if (Methods.isSessionError(jObj)) {
                        LiveRoomState liveRoomState = new LiveRoomState();
                        liveRoomState.selectedIndex = 4;
                        Message msg = new Message();
                        msg.obj = liveRoomState;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    private void setRoomInfo(long guestUserId, long roomId, int type) {
        this.liveId = guestUserId;
        // userId comes from Variables.user_id, not from the caller.
        this.userId = Variables.user_id;
        this.roomId = roomId;
        this.liveType = type;
    }


    /**
     * 清除直播间的配置
     *
     */
    public static void clearPreferences(Context context) {
        // Static, so saved versions can be cleared without a LiveHeart instance.
        SharedPreferences preferences = context.getSharedPreferences(STATE_VERSION_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    private void setUserId(int userId) {
        this.userId = userId;
    }

    private void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * 更新房间信息
     */
    public final void updateLiveInfo(long guestUserId, int userId, long roomId, int liveType) {
        setLiveId(guestUserId);
        setUserId(userId);
        setRoomId(roomId);
        setLiveType(liveType);
    }

    public final void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * 解析房间状态Json对象
     */
    public final void parseState(JsonObject jObj) {
        // Copies raw fields straight into the state. gag_state defaults to -1 when absent.
        LiveRoomState liveRoomState = new LiveRoomState();
        //禁言状态
        liveRoomState.previousIndex = (int) jObj.getNum("gag_state", -1L);
        //禁言时间
        liveRoomState.onlineCount = (int) jObj.getNum("gag_duration");
        liveRoomState.startTime = jObj.getNum("starShineCount") ;
        //最新礼物记录Id
        liveRoomState.endTime = jObj.getNum("gift_newest_record_id");
        int guessingUserVersion = (int) jObj.getNum("guessingUserVersion");
        int wordVersion = (int) jObj.getNum("wordVersion");
        int gameVersion = (int) jObj.getNum("gameVersion");
        int followVersion = (int) jObj.getNum("followVersion");
        //人数
        int user_version = (int) jObj.getNum("user_version");
        //评论
        int comment_version = (int) jObj.getNum("comment_version");
        //点赞
        int like_version = (int) jObj.getNum("like_version");
        long versionInt = liveRoomState.endTime;
        long newHalloweenRecordId = jObj.getNum("newestHalloweenRecordId");
        //本地存储的版本号
        int localUserCount = prefs.getInt("user_version", Integer.MIN_VALUE);
        int localMessageCount = prefs.getInt("comment_version", Integer.MIN_VALUE);
        int localThumpCount = prefs.getInt("like_version", Integer.MIN_VALUE);
        // The newest gift record id is saved under the liveId string, so each live keeps its own
        // value.
        long giftMaxNum = prefs.getLong(String.valueOf(liveId), Long.MIN_VALUE);
        long localHalloweenGift = prefs.getLong("halloween_gift_version", Long.MIN_VALUE);
        int localGuessingUserVersion = prefs.getInt("guessingUserVersion", Integer.MIN_VALUE);
        int localWordVersion = prefs.getInt("wordVersion", Integer.MIN_VALUE);
        int localGameVersion = prefs.getInt("gameVersion", Integer.MIN_VALUE);
        int localFollowVersion = prefs.getInt("followVersion", Integer.MIN_VALUE);
        liveRoomState.status = (int) jObj.getNum("blackActivityState", 0L);
        liveRoomState.version = (int) jObj.getNum("halloweenState", 0L);
        // update local version info
        SharedPreferences.Editor editor = prefs.edit();
        Methods.logInfo("LiveHeart", "直播间房间信息变化走轮询（服务后台配置|未登录）");
        // Each changed version is committed on its own as soon as it is detected.
        if (localMessageCount != comment_version) {
            liveRoomState.viewerNum = 1;
            //替换掉老版本号
            editor.putInt("comment_version", comment_version);
            editor.commit();
        }
        //最新礼物记录变化
        if (giftMaxNum != versionInt) {
            liveRoomState.commentNum = 1;
            editor.putLong(String.valueOf(liveId), versionInt);
            editor.commit();
        }
        if (localFollowVersion != followVersion) {
            liveRoomState.micCount = 1;
            editor.putInt("followVersion", followVersion);
            editor.commit();
        }
        // room_state is copied on every poll, with no version comparison.
        liveRoomState.likeNum = (int) jObj.getNum("room_state");
        if (localHalloweenGift != newHalloweenRecordId) {
            liveRoomState.scoreNum = 1;
            editor.putLong("halloween_gift_version", newHalloweenRecordId);
            editor.commit();
        }
        if (localUserCount != user_version) {
            liveRoomState.giftNum = 1;
            editor.putInt("user_version", user_version);
            editor.commit();
        }
        if (localThumpCount != like_version) {
            liveRoomState.shareNum = 1;
            editor.putInt("like_version", like_version);
            editor.commit();
        }
        if (localGuessingUserVersion != guessingUserVersion) {
            liveRoomState.followNum = 1;
            editor.putInt("guessingUserVersion", guessingUserVersion);
            editor.commit();
        }
        if (localWordVersion != wordVersion) {
            liveRoomState.guestNum = 1;
            editor.putInt("wordVersion", wordVersion);
            editor.commit();
        }
        if (localGameVersion != gameVersion) {
            liveRoomState.rankNum = 1;
            editor.putInt("gameVersion", gameVersion);
            editor.commit();
        }
        // The message is sent after every successful parse, even when no version changed.
        Message msg = new Message();
        msg.obj = liveRoomState;
        mHandler.sendMessage(msg);
    }

    @Override
    public void run() {
        // The first call runs on pollThread. Later calls run on mHandler's thread through
        // postDelayed.
        if (running.get()) {
            pollState();
            assert mHandler != null;
            mHandler.postDelayed(this, pollIntervalMs);
        }
    }

    @Override
    public final synchronized void start() {
        running.set(true);
        // A new thread is made only if none is alive. Pending delayed runs are removed first, so
        // only one polling loop stays scheduled.
        if (pollThread == null || !pollThread.isAlive()) {
            mHandler.removeCallbacks(this);
            pollThread = new Thread(this);
            pollThread.start();
        }
    }

    @Override
    public final synchronized void stop() {
        // Clearing running stops the loop at its next run. Wiping prefs makes the next session
        // treat every version as new.
        running.set(false);
        pollThread = null;
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }
}
