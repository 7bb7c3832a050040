/*
 * Coordinates the live-room gift display. Gifts from server lists or pushed messages become
 * LiveGiftShowData entries and are split across three lists: giftQueue for slot animations,
 * levelQueue for level and multi-count banners, and barrageQueue for barrage banners. Matching
 * comments go to the comment manager. A java.util.Timer starts 100 ms after construction and fires
 * every 500 ms. Its task hands single gifts to the animation manager on the timer thread, then
 * posts UI work that fills the slots and banner rows and drives the gift-pack countdown. Only
 * stopTimer ends the ticks; destroy only releases the barrage pool.
 */
package com.meltavex.camera.android.live.giftShow;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.live.LiveCommentData;
import com.meltavex.camera.android.live.LiveCommentManager;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.giftPack.GiftPackManager;
import com.meltavex.camera.android.live.giftPack.GiftPackProductInfo;
import com.meltavex.camera.android.live.giftanim.GiftAnim;
import com.meltavex.camera.android.live.giftanim.GiftAnimItem;
import com.meltavex.camera.android.live.model.ConfigNumDataInfo;
import com.meltavex.camera.android.live.util.DDHArrayList;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonString;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveGiftShowManager {

	/**
	 * The three slot holders are passed to LiveGiftShowAnimManager in this order, and init sets
	 * the combo font on each one.
	 */
	private LiveGiftShowViewHolder firstHolder;
	private LiveGiftShowViewHolder secondHolder;
	private LiveGiftShowViewHolder thirdHolder;
    BaseActivity activity;
    private LiveRoomInfo roomInfo;
    GiftBarrageView barrageView;
    String TAG = "LiveGiftShowManager";
    /**
     * The id check in isGiftQueued is applied when parsing server lists but not in addGift.
     */
    List<LiveGiftShowData> giftQueue;//礼物队列
    List<LiveGiftShowData> levelQueue;//等级队列
    private Timer timer;
    /**
     * Filled by addGiftBarrage (path "1") and addSimpleGiftMessage; the tick shows at most one
     * entry per run.
     */
    List<LiveGiftShowData> barrageQueue;
    private LiveCommentManager commentManager;//弹幕
    /**
     * requestGiftList asks for records starting at this value plus one. A reply without the key
     * yields 0, which keeps the old value.
     */
    private long maxGiftRecordId;//最大的礼物id
	private Typeface typeface;
	/**
	 * 播放礼物动画对象
	 */
	LiveGiftShowAnimManager animManager;

    /**
	 * 以次数计的时间戳.
	 */
	long tickCount;
	
	/**
	 *礼包是否已经显示
	 */
	boolean giftPackStarted;
	
	/**
	 * 定时器对象.
	 */
	private  TimerTask timerTask;
	
	/**
	 * Count-to-duration table read by getGiftDuration. The setter replaces the whole reference; a
	 * null list just disables the lookup.
	 */
	public ArrayList<ConfigNumDataInfo> configNumDataList;
	/**显示礼包*/
	GiftPackManager giftPackManager;
	/**是否有礼包*/
	boolean hasGiftPack;
	/**礼包等待时长，单位为秒*/
	int stayTime;
	/**礼包倒计时 秒*/
	int countDown;
	/**礼包商品信息*/
	GiftPackProductInfo giftPackProduct;
	/**暂停时定时器不处理礼物*/
	boolean paused;

	/**
	 * 初始化.
	 *
	 */
	private void init(){
		// The constructors call this last, after the holders, activity and roomInfo are set. The
		// task first runs 100 ms later and then every 500 ms, and the tick-based timings (banner
		// cycle, stayTime) assume that period.
		animManager = new LiveGiftShowAnimManager(activity,firstHolder, secondHolder, thirdHolder, roomInfo);
		timer.schedule(timerTask, 100, 500);
		
		// Both constructors already load the font, so this load only happens if the field is still
		// null.
		if(typeface == null)
			typeface = Typeface.createFromAsset(activity.getAssets(), "arial_bold_italic.ttf"); 
		firstHolder.comboView.setTypeface(typeface);
		secondHolder.comboView.setTypeface(typeface);
		thirdHolder.comboView.setTypeface(typeface);
	}
	/**把礼物队列中数量为1的礼物交给动画管理处理*/
    void playQueuedGifts() {
    	if(giftQueue == null)
    		return;
    	// The loop runs once per original element, using a manual index. After a removal the next
    	// entry shifts into the same index, so index advances only in the else branch. Example
    	// with [A (qualifies), B (does not)] and length 2: i=0 takes A at index 0 and removes it;
    	// i=1 reads B at index 0 and moves index to 1.
    	int length = giftQueue.size();
    	int index = 0;
        LiveGiftShowData data;
    	for(int i=0; i<length; i++){
    		// If the list has shrunk below index, get throws; the step then continues with a null
    		// entry.
    		try {
				data = giftQueue.get(index);
			} catch (Exception e) {
				data = null;
				e.printStackTrace();
				Methods.logInfo(TAG, "java.lang.IndexOutOfBoundsException");
			}
    		// Only entries with giftCount 1 that pass slot check 0 are handled. A combo-1 gift
    		// matching slot 1, 2 or 3 just marks that slot done and stays queued. Any other such
    		// gift is handed to queueGift and removed from giftQueue.
    		if(data != null && animManager.isSlotMatch(data, 0)  && data.giftCount ==1){
    			if(data.combo == 1){
    				 if(animManager.isSlotMatch(data, 1)){
    					 animManager.markSlotDone(1);
    				 }else if(animManager.isSlotMatch(data, 2)){
    					 animManager.markSlotDone(2);
    				 }else if(animManager.isSlotMatch(data, 3)){
    					 animManager.markSlotDone(3);
    				 }else{
    					 animManager.queueGift(data);
    					 giftQueue.remove(data);
    				 }
    			}else{
    				animManager.queueGift(data);
    				giftQueue.remove(data);
    			}
    		}
    		else{
    			// 留在队列中，检查下一个
    			index++;
    		}
    	}
    }

    final void parseGiftList(JsonObject jsonObj, int giftMode, boolean onlyRefresh) {
        jsonObj.toJsonString();
        // The cursor update happens even for refresh-only calls. That is how requestGiftList(slot,
        // true) moves maxGiftRecordId past existing records without showing them.
        long i = jsonObj.getNum("maxGiftRecoreId", 0);
        if (i > 0) this.maxGiftRecordId = i;
        JsonArray giftList = jsonObj.getJsonArray("giftList");

        if (onlyRefresh || giftList == null) return;

        final int size = giftList.size();
        List<LiveGiftShowData> arrayList = new ArrayList<LiveGiftShowData>();
        DDHArrayList<LiveCommentData> arrayList2 = new DDHArrayList<LiveCommentData>();

        // 模式0和2时倒序处理，并跳过自己送出的礼物
        if (giftMode == 0 || giftMode == 2) {

            // Reverse walk from size-1 down to 0; a list of 3 is processed as entries 2, 1, 0, and
            // comments are collected in that order too.
            int n = size - 1;

            while (n >= 0) {
                final LiveGiftShowData giftData = LiveGiftShowData.fromJson((JsonObject) giftList.get(n));
                final LiveCommentData action = new LiveCommentData();
                action.applyGift(giftData);

                // In these modes, gifts from the current user get no slot, no banner and no
                // comment.
                if (giftData.fromUserId != Variables.user_id) {
                    giftData.playerName = roomInfo.playerName;
                    giftData.guardTime = roomInfo.playerId;
                    giftData.playerHeadUrl = roomInfo.headUrl;

                    // The id check sees giftQueue as it was before this call, because new entries
                    // collect in arrayList and are appended only at the end. Comments are
                    // de-duplicated separately by commentId.
                    if(!isGiftQueued(giftData,1))
                    {
	                    arrayList.add(giftData);
	                    arrayList2.addUnique(action, action.commentId);
                    }
                    // A multi-count gift also becomes a type-4 level banner, with its time taken
                    // from the count table: giftCount 99 with a table entry for 99 uses that
                    // entry's duration. The same object can sit in both queues. levelQueue is
                    // added to right away, so later entries in this reply are checked against it.
                    if (giftData.giftCount > 1 && !isGiftQueued(giftData,2)){
                        giftData.type = 4;
                        giftData.mulShowSecond = getGiftDuration(giftData.giftCount, giftData.mulShowSecond);
                        levelQueue.add(giftData);
                    }
                }
                n--;
            }

            // All comments from the reply go to the comment manager in one batch.
            commentManager.addAllComments(arrayList2);

        } else {
        	
            // Other modes keep reply order and include the current user's gifts.
            for (int n = 0; n < size; n++) {

                final LiveGiftShowData giftData = LiveGiftShowData.fromJson((JsonObject) giftList.get(n));
                final LiveCommentData action = new LiveCommentData();
                action.applyGift(giftData);
                giftData.playerName = roomInfo.playerName;
                giftData.guardTime = roomInfo.playerId;
                giftData.playerHeadUrl = roomInfo.headUrl;
               if(!isGiftQueued(giftData,1))
               {
                arrayList.add(giftData);

                arrayList2.addUnique(action, action.commentId);
               }
				if (giftData.giftCount > 1 && !isGiftQueued(giftData,2)) {
					giftData.type = 4;
					giftData.mulShowSecond = getGiftDuration(giftData.giftCount, giftData.mulShowSecond);
					levelQueue.add(giftData);
				}
            }
            
            commentManager.addAllComments(arrayList2);
        }

        // New gifts join giftQueue only here, after every duplicate check has run.
        if (arrayList.size() > 0) {
            this.giftQueue.addAll(arrayList);
        }
    }
    /**请求礼包信息*/
    private void fetchGiftPackInfo() {
        // The reply handler fills hasGiftPack, stayTime, countDown and giftPackProduct, which the
        // tick runnable reads.
        ServiceProvider.getUserGiftPackInfo(new LiveGiftShowManager$4(this), false, Variables.user_id);
    }
    /**判断礼物是否重复，重复不能放入队列 1代表礼物 2代表等级*/
    private boolean isGiftQueued(LiveGiftShowData giftData,int type) {
    	// Linear scan by id. Type 1 checks giftQueue and any other value checks levelQueue; an
    	// empty list returns false.
    	if(type == 1){
    		if(giftQueue.size() > 0){
	    		for(LiveGiftShowData data:giftQueue){
	    			if(giftData.id==data.id){
	    				return true;
	    			}
	    		}
    		}
    	}else{
    		if(levelQueue.size() > 0){
	    		for(LiveGiftShowData data:levelQueue){
	    			if(giftData.id==data.id){
	    				return true;
	    			}
	    		}
    		}
    	}
		return false;
	}
    /**
     * Parses a full list without the refresh-only shortcut, so the gifts themselves are queued.
     */
    private void handleGiftListResponse(JsonObject jsonObj, int giftMode) {
    	parseGiftList(jsonObj, giftMode, false);
    }
    /**
     * Every list is allocated before init, because init schedules the task that reads them. With
     * this constructor giftPackManager stays null and no pack request is sent.
     */
    public LiveGiftShowManager(LiveGiftShowViewHolder slot1Holder, LiveGiftShowViewHolder slot2Holder, LiveGiftShowViewHolder slot3Holder, BaseActivity activity, LiveRoomInfo roomInfo, GiftBarrageView barrageView) {
        super();
        this.giftQueue = new ArrayList<LiveGiftShowData>();
        this.levelQueue = new ArrayList<LiveGiftShowData>();
        this.timer = new Timer();
        this.barrageQueue = new ArrayList<LiveGiftShowData>();
        this.maxGiftRecordId = 0;
        this.tickCount = 0;
        this.giftPackStarted = false;
        this.timerTask = new LiveGiftShowManager$3(this);
        this.configNumDataList = new ArrayList<ConfigNumDataInfo>();
        this.hasGiftPack = false;
        // stayTime -1 keeps the timed pack fetch off until a server reply sets a positive value.
        this.stayTime = -1;
        this.countDown = 0;
        this.giftPackProduct = new GiftPackProductInfo();
        this.activity = activity;
        this.roomInfo = roomInfo;
        this.firstHolder = slot1Holder;
        this.secondHolder = slot2Holder;
        this.thirdHolder = slot3Holder;
        this.barrageView = barrageView;
		typeface = Typeface.createFromAsset(activity.getAssets(), "arial_bold_italic.ttf"); 
        init();
    }

    /**
     * Same setup plus a gift-pack view manager. The pack request is sent only when the setting
     * flag is on, and it is issued before init starts the timer.
     */
    public LiveGiftShowManager(LiveGiftShowViewHolder slot1Holder, LiveGiftShowViewHolder slot2Holder, LiveGiftShowViewHolder slot3Holder, BaseActivity activity, LiveRoomInfo roomInfo, GiftBarrageView barrageView, TextView giftPackCountDownTxt, FrameLayout giftPackLayout) {
        super();
        this.giftQueue = new ArrayList<LiveGiftShowData>();
        this.levelQueue = new ArrayList<LiveGiftShowData>();
        this.timer = new Timer();
        this.barrageQueue = new ArrayList<LiveGiftShowData>();
        this.maxGiftRecordId = 0;
        this.tickCount = 0;
        this.giftPackStarted = false;
        this.timerTask = new LiveGiftShowManager$3(this);
        this.configNumDataList = new ArrayList<ConfigNumDataInfo>();
        this.hasGiftPack = false;
        this.stayTime = -1;
        this.countDown = 0;
        this.giftPackProduct = new GiftPackProductInfo();
        this.activity = activity;
        this.roomInfo = roomInfo;
        this.firstHolder = slot1Holder;
        this.secondHolder = slot2Holder;
        this.thirdHolder = slot3Holder;
        this.barrageView = barrageView;
        this.giftPackManager = new GiftPackManager(giftPackCountDownTxt, giftPackLayout, activity);
        if (SettingManager.getInstance().isUserFlag2Set()) {
            // 查询大礼包，该接口只在开关打开后才请求。
            fetchGiftPackInfo();
        }
		typeface = Typeface.createFromAsset(activity.getAssets(), "arial_bold_italic.ttf"); 
        init();
    }

    /**
     * Returns the duration of the first entry whose count equals count exactly. It returns duration
     * when nothing matches or the list is null. With entries {10→3, 99→5}, 99 gives 5 and 50 gives
     * duration.
     */
    private int getGiftDuration(int count, int duration) {
        if (configNumDataList != null) {
            for (int i = 0; i < configNumDataList.size(); i++) {
                ConfigNumDataInfo configNumDataInfo = configNumDataList.get(i);
                if (configNumDataInfo.count == count)
                    return configNumDataInfo.duration;
            }
        }
        return duration;
    }


    /**
     * @param configNumDataList the configNumDataList to set
     */
    public final void setConfigNumDataList(ArrayList<ConfigNumDataInfo> configNumDataList) {
        // The reference is stored as given, so later changes the caller makes to the list are seen
        // by getGiftDuration.
        this.configNumDataList = configNumDataList;
    }

    public final boolean isGiftPackReady() {
        // Reflects the pack countdown state; it is false for managers built without pack views.
        if (this.giftPackManager != null) return this.giftPackManager.isTimerRunning();
        return false;
    }

    public final GiftAnim getGiftAnim() {
		if (animManager == null) return null;
        return this.animManager.getGiftAnim();
    }

    /**取出队列头部的礼物交给动画管理，
     * 弹幕类型的礼物直接返回，
     * 其余的从队列中移除
     *  ***/
    public final LiveGiftShowData pollReadyGift() {
        // Each non-barrage head is passed to playGiftRepeated and then removed. The loop stops at
        // the first barrage gift, which stays at the head and is returned so the caller decides
        // whether to remove it. For [plain, plain, barrage], both plain gifts are handed on and
        // dropped and the barrage one is returned. A null head, or an empty queue, gives null.
        while (giftQueue.size() > 0) {
            LiveGiftShowData giftData = giftQueue.get(0);
            if (giftData == null) {
                break;
            }
            animManager.playGiftRepeated(giftData);
            if (giftData.barrage) {
                return giftData;
            }
            //不能播的移除
            giftQueue.remove(giftData);
        }
        return null;
    }

    public final void refreshGiftPack(boolean resetTick) {
        // Resetting tickCount restarts the stayTime wait, since the tick fetches when tickCount
        // again equals 2 × stayTime. It also restarts the banner cycle at row 1.
        if (resetTick) {
            tickCount = 0;
        }
        fetchGiftPackInfo();
    }

    /**
     * Only the barrage item pool is released here. The timer is stopped by stopTimer.
     */
    public final void destroy() {
        if (this.barrageView != null) {
            GiftBarrageView barrageView = this.barrageView;
            if (barrageView.itemPool != null) {
                barrageView.itemPool.destroy();
            }
        }
    }
    /**
	 * 根据礼物ID 显示礼物名称
	 * 
	 * @param id
	 * @param positon
	 *            显示在哪一条槽里面
	 */
    public final void showGiftAnim(long id, int positon){
    	animManager.putGiftMode(id, positon);
    }

    public final void setCommentManager(LiveCommentManager mgr) {
        this.commentManager = mgr;
    }

    /***
     * 插入到礼物队列中，然后有地方调用pollReadyGift取出
     */
    public final void addGift(LiveGiftShowData data) {
        // No duplicate check here: the gift is always queued, and with giftCount > 1 it is also
        // queued as a type-4 banner. commentManager must be set before this is called.
        this.giftQueue.add(data);
        data.playerName = roomInfo.playerName;
        data.guardTime = roomInfo.playerId;
        data.playerHeadUrl = roomInfo.headUrl;
        if (data.giftCount > 1) {
            data.mulShowSecond = getGiftDuration(data.giftCount, data.mulShowSecond);
            data.type = 4;

            levelQueue.add(data);
        }


        LiveCommentData action = new LiveCommentData();
        action.applyGift(data);

        this.commentManager.addComment(action);
    }

    /**
     * 等级弹幕
     *
     * @param jsonStr
     */
    public final void addGiftBarrage(String jsonStr) {
        // Builds a type-3 banner from a pushed message. Path "1" routes it to barrageQueue; any
        // other path, including empty, goes to levelQueue.
        JsonObject object = (JsonObject) JsonParser.parse(jsonStr);
        LiveGiftShowData giftData = new LiveGiftShowData();
        giftData.playerName = object.getString("name2");
        giftData.user_name = object.getString("name1");
        giftData.prefixText = object.getString("headContent");
        giftData.middleText = object.getString("middleContent");
        giftData.suffixText = object.getString("endContent");
        giftData.highlightColor = object.getString("nameColor");
        giftData.normalColor = object.getString("otherColor");
        giftData.path = object.getString("path");
        giftData.mulShowSecond = (int) object.getNum("duration", 0);

        String playerId = object.getString("playerId"); // 房主ID
        String fromUserId = object.getString("fromId");


        String roomId = object.getString("roomId");

        String other = "other";
        // other.giftRecord holds a JSON string nested in the message, so it is parsed a second
        // time. A non-string value or a non-object result is ignored.
        JsonObject otherObject = object.getJsonObject(other);
        if (otherObject != null) {
            String giftRecord = "giftRecord";
            JsonValue jsonValue = otherObject.getJsonValue(giftRecord);
            if (jsonValue != null && jsonValue instanceof JsonString) {
                JsonString jsonString = (JsonString) jsonValue;
                JsonValue giftRecordObject = JsonParser.parse(jsonString.getValue());
                if (giftRecordObject != null && giftRecordObject instanceof JsonObject) {
                    JsonObject giftRecordJsonObject = (JsonObject) giftRecordObject;

                    giftData.giftActUrl = giftRecordJsonObject.getString("giftActUrl");
                    giftData.hasBackground = (int) giftRecordJsonObject.getNum("hasBackground") != 0 ? true : false;
                }
            }

        }

        // Ids arrive as strings and are parsed in order. A malformed one ends the block: a bad
        // playerId also leaves fromId and roomId unset, while a bad roomId keeps the two ids
        // parsed before it.
        try {
            if (!TextUtils.isEmpty(playerId)) {

                giftData.guardTime = Integer.parseInt(playerId);
            }
            if (!TextUtils.isEmpty(fromUserId)) {
                giftData.fromUserId = Integer.parseInt(fromUserId);

            }
            if (!TextUtils.isEmpty(roomId)) {
                giftData.roomId = Integer.parseInt(roomId);
            }
        } catch (Exception e) {
        }
        giftData.type = 3;

        if (!TextUtils.isEmpty(giftData.path) && giftData.path.equals("1")) {
            this.barrageQueue.add(giftData);
        } else {
            this.levelQueue.add(giftData);
        }
    }

    /***
     * 送礼物弹幕
     */
    public final void addSimpleGiftMessage(String message) {
        JsonObject object = (JsonObject) JsonParser.parse(message);
        LiveGiftShowData giftData = new LiveGiftShowData();
        giftData.playerName = object.getString("playerName");
        giftData.guardTime = object.getNum("playerId");
        giftData.user_name = object.getString("fromUserName");
        giftData.fromUserId = object.getNum("fromUserId");
        giftData.playerHeadUrl = object.getString("playerHeadUrl");
        giftData.giftId = object.getNum("giftId");
        giftData.giftName = object.getString("giftName");
        giftData.giftPicUrl = object.getString("giftUrl");
        giftData.roomId = object.getNum("roomId");
        giftData.giftCount = (int) object.getNum("giftCount");
        giftData.giftActUrl = object.getString("giftActUrl");
        giftData.hasBackground = (int) object.getNum("hasBackground") != 0 ? true : false;
        // Type-0 entries go only to barrageQueue; they get no slot animation and no comment.
        giftData.type = 0;
        int filter = (int) object.getNum("isFilter", 0);// 值为1表示过滤掉弹幕
        if (filter != 1) {
            barrageQueue.add(giftData);
        }
    }

    /***
     * 高级别的等级弹幕
     */
    public final void addHighLevelMessage(String message) {
        new StringBuilder().append(TAG).append(" highLevelDatas");
        JsonObject object = (JsonObject) JsonParser.parse(message);

        LiveGiftShowData giftData = new LiveGiftShowData();
        giftData.type = 2;
        // Type-2 banner. The "" + prefix turns a missing name into the text "null" rather than a
        // null reference.
        giftData.playerName = "" + object.getString("playerName");
        giftData.user_name = "" + object.getString("fromUserName");
        giftData.fromUserId = object.getNum("fromUserId");
        giftData.roomId = object.getNum("roomId");
        giftData.level = (int) object.getNum("level");
        giftData.starStep = (int) object.getNum("step");
        int filter = (int) object.getNum("isFilter", 0);// 值为1表示过滤掉弹幕
        if (filter != 1) {
            levelQueue.add(giftData);
        }
    }

    /***
     * 普通的等级弹幕
     *
     * @param message
     */
    public final void addCommonLevelMessage(String message) {
        new StringBuilder().append(TAG).append(" commonLevelDatas");
        JsonObject object = (JsonObject) JsonParser.parse(message);
        LiveGiftShowData giftData = new LiveGiftShowData();
        giftData.type = 1;
        giftData.playerName = "" + object.getString("playerName");
        giftData.user_name = "" + object.getString("fromUserName");
        giftData.fromUserId = object.getNum("fromUserId");
        giftData.roomId = object.getNum("roomId");
        giftData.level = (int) object.getNum("level");
        giftData.starStep = (int) object.getNum("step");
        // The filter only guards the banner. Guard info is still parsed, and a filtered message
        // can still become a comment.
        int filter = (int) object.getNum("isFilter", 0);// 值为1表示过滤掉弹幕
        if (filter != 1) {
            levelQueue.add(giftData);
        }
        //加入守护信息
        giftData.parseGuardInfo(object);
        // Only messages for the current room become comments.
        if (roomInfo.id == giftData.roomId) {
            commentManager.queueComment(LiveCommentData.fromGift(giftData));
        }
    }




    /**
     * 请求刷新礼物
     */
    public final void requestGiftRecords(long minId, long maxId) {
        // Sets animation mode 2 before requesting records between minId and maxId; the reply
        // handler parses them in mode 1, keeping reply order and every sender.
        this.animManager.setAnimMode(2);
        ServiceProvider.getGiftByRelativeTime(false, new LiveGiftShowManager$2(this), this.roomInfo.playerId, 50, 0, "livevideo_" + this.roomInfo.id, minId, maxId);
    }

    public final void showCustomGiftText(String json, long roomId) {
        // A text animation item is added only for this room, only when the message is addressed to
        // the current user, and only while an animation object exists.
        JsonObject object = (JsonObject) JsonParser.parse(json);
        if (object != null) {
            long messageRoomId = object.getNum("roomId");
            long userId = object.getNum("userId");
            if (roomId == messageRoomId && userId == Variables.user_id) {
                String text = object.getString("text");
                String dynamicUrl = object.getString("dynamicUrl");
                GiftAnimItem item = new GiftAnimItem();
                item.priority = 16;
                item.text = text;
                item.actUrl = dynamicUrl;
                if (this.getGiftAnim() != null) {
                    this.getGiftAnim().addItem(item);
                }
            }
        }
    }

    /**
     * 通过需要刷新的动画模式，获取刷新的动画的数据
     * @param slot
     * @return
     */
     public final LiveGiftShowData getGiftDataByType(int slot) {
         // Any slot other than 1 or 2 falls through to slot 3's data.
         return slot == 1 ? animManager.slot1Data : slot == 2 ? animManager.slot2Data : animManager.slot3Data;
     }

    /**
	 * 通过礼物的基本Id请求礼物列表
	 * 
	 * @param slot
	 * @param initRefresh 为true时不处理返回的礼物列表
	 */
    public final void requestGiftList(int slot, boolean initRefresh) {
    	this.animManager.setAnimMode(1);
    	// Asks for records after maxGiftRecordId. With initRefresh true, the reply only advances
    	// the cursor and its gifts are not shown.
    	ServiceProvider.getGiftRecordIncById(false, new LiveGiftShowManager$1(this, slot, initRefresh), roomInfo.playerId, 50, "livevideo_" + roomInfo.id, maxGiftRecordId + 1);
    }
    /**
     * 播放礼物动画
     */
    public final void showGiftText(String data,boolean isGifAnim) {
    	animManager.addGiftAnim(data, isGifAnim);
    }
    /**
     * 停止定时器
     */
    /**
     * Queues the full-screen animation of the activity the room was opened for.
     */
    public final void setActivityBackground(String actUrl, boolean hasBackground) {
        animManager.pushGiftAnim(actUrl, hasBackground);
    }

    public final boolean isGiftShowing() {
        // True while any of the three slots is occupied.
        return animManager.slot1Busy || animManager.slot2Busy || animManager.slot3Busy;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * The gift pack belongs to the user, so it is fetched again once a guest has logged in.
     */
    public final void setLoggedIn(boolean loggedIn) {
        // These are the same conditions the full constructor uses: pack views present and the
        // setting flag on.
        if (loggedIn && giftPackManager != null && SettingManager.getInstance().isUserFlag2Set()) {
            fetchGiftPackInfo();
        }
    }

    /**
     * Cancels the task, then the timer, and nulls both; each step checks for null, so a second
     * call does nothing more. Ticking cannot restart afterwards, since only the constructors call
     * init.
     */
    public final void stopTimer(){
    	   /** 移动计时器停止 */
    	if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        /** 当前负责动画事件*/
        if (timer != null){
        	timer.cancel();
        	timer = null;
        }
        if (giftPackManager != null) {
            giftPackManager.stopTimer();
        }
    }
}
