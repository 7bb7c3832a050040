/*
 * Models a gift from the live gift panel, built either from server JSON or from a Parcel.
 * parseList and parseFilteredList pass each array entry to parseSingle, which accepts only status
 * 1 gifts. parseGift also demands type 1 or TYPE_SPECIAL and reads more fields, and parseGiftCopy
 * applies the type test without the status test. Every parser drops a gift whose limitType is 2
 * when the current time lies outside startTime..endTime, and every parser sets priceDiff from
 * SettingManager. writeToParcel and the Parcel constructor move a fixed subset of fields in a
 * shared order.
 */
package com.meltavex.camera.android.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.live.util.LuckyBagUtil;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播礼物功能使用的礼物实体类
 *
 */
public class LiveGift implements Parcelable {

    // 礼物的类型
    public int    type;
    public int    star;
    public int    giftId;
    public String giftName;
    public int    price;
    public String picUrl;
    public String actUrl;
    public boolean selected;
    /**
     * This stays -1 unless a JSON parser sets it to getNextGetStarTime() minus
     * getHasWatchedLiveTime(); for example, 600 - 450 gives 150. The field is not parcelled, so an
     * unparcelled gift holds -1 again.
     */
    public int priceDiff=-1;
    
    public int sortOrder = 0;
    public int displayOrder = 0;
    public String groupName;
    
    private int visible;
    private int status;
    public int limitType;
    private long startTime;
    private long endTime;
    private long updateTime;
    public long showSecond;
    public int isNewGift; //是否为新礼物
    public int combo;
    public int extraCount;
    public String extraName;
    public int freeGiftCount;
    /**
     * Apart from type 1, this is the only type value that parseGift and parseGiftCopy accept.
     */
    public static int TYPE_SPECIAL = 4;
    public static int TYPE_EXTRA = 6;
    public int giftTicketNum;
    public int isPlayerLover;
    public int vipGift; //是否为VIP专属礼物
    public String giftIcon;
    public int giftType = 0; // 礼物类型，8888-福袋礼物
    /**
     * This is -1 until parseGift or parseGiftCopy meets a GIFT_TYPE_LUCKY_BAG gift and stores
     * LuckyBagUtil.getRemainingMillis(), clamped so that a negative reading such as -5 becomes 0.
     * The field is not parcelled.
     */
    public long luckyBagAmount = -1 ; //礼物为福袋时携带的可用的福袋大小
    public int extraFlag = 0;
    public static int GIFT_TYPE_LUCKY_BAG = 8888; //福袋礼物
    public static int GIFT_TYPE_8686 = 8686;
    public static int GIFT_TYPE_8787 = 8787;
    /**
     * Because this constructor is private, instances come only from the static parsers or from the
     * Parcel constructor via CREATOR.
     */
    private LiveGift(){
    }
    /**
     * 解析系统礼物列表
     * @param subsets
     * @return
     */
    public static List<LiveGift> parseList(JsonArray subsets) {
        // A null array yields an empty list, never null. Entries that parseSingle rejects are
        // skipped, and the rest keep their array order.
        List<LiveGift> giftLists = new ArrayList<LiveGift>();
        LiveGift temp;
        if (subsets != null) {
            for (int i = 0; i < subsets.size(); i++) {
                // An element that is not a JsonObject makes this cast throw ClassCastException.
                JsonObject subObj = (JsonObject) subsets.get(i);
                temp = parseSingle(subObj);
                if(temp != null)
                	giftLists.add(temp);
            }
        }
        return giftLists;
    }
    /**
     * 解析系统礼物单个对象
     * @param jsonObj
     * @return
     */
    private static LiveGift parseSingle(JsonObject jsonObj) {
        // Unlike parseGift, this applies no type filter and does not read showSecond, isNewGift,
        // combo, giftTicketNum, giftIcon or giftType, so those keep 0 or null and luckyBagAmount
        // stays -1.
        LiveGift info = null;
        if (jsonObj != null) {
            // Here type is only stored, never checked.
            int type = (int) jsonObj.getNum("type");
            int status = (int) jsonObj.getNum("status");
            int limitType = (int) jsonObj.getNum("limitType");
            long startTime = jsonObj.getNum("startTime");
            long endTime = jsonObj.getNum("endTime");
            // Any status other than 1 leaves info null, so the list parsers drop the gift.
            if (status == 1) {
            		if(limitType == 2){
            			//在时间范围内
            			long currentTime = System.currentTimeMillis();
            			// Both ends are inclusive and are compared with
            			// System.currentTimeMillis(), so the times are epoch milliseconds. With
            			// startTime 1000 and endTime 2000, a clock reading of 2000 keeps the gift
            			// and 2001 drops it.
            			if(currentTime < startTime || currentTime > endTime ){
            				return null;
            			}
            		}
            		info = new LiveGift();
            		// The (int) casts keep only the low 32 bits of each long returned by getNum.
            		info.giftId = (int) jsonObj.getNum("id");
            		info.giftName = jsonObj.getString("name");
            		info.picUrl = jsonObj.getString("picUrl");
            		info.actUrl = jsonObj.getString("actUrl");
            		info.price = (int) jsonObj.getNum("price");
            		info.star = (int) jsonObj.getNum("star");
            		info.type = type;
            		info.visible = (int) jsonObj.getNum("visible");
            		info.status = status;
            		info.limitType = limitType;
            		info.startTime = startTime;
            		info.endTime = endTime;
            		info.updateTime = jsonObj.getNum("updateTime");
            		info.freeGiftCount = (int) jsonObj.getNum("freeGiftCount");
            		info.isPlayerLover = (int) jsonObj.getNum("isPlayerLover");
            		info.vipGift = (int) jsonObj.getNum("vipGift");
                	info.priceDiff = SettingManager.getInstance().getNextGetStarTime() - SettingManager.getInstance().getHasWatchedLiveTime();
            }
        }
        return info;
    }

    /**
     * Returns null for null JSON, for a type other than 1 or TYPE_SPECIAL, for a status other than
     * 1, or for a limitType 2 gift outside its time window. Otherwise it fills every field that
     * parseSingle reads, plus showSecond, isNewGift, combo, giftTicketNum, giftIcon and giftType.
     */
    public static LiveGift parseGift(JsonObject jsonObj) {
 	   LiveGift info = null;
        if (jsonObj != null) {
            // getNum overwrites these -1 starting values at once, so the -1s never reach the
            // checks below.
            int type = -1;
            type = (int) jsonObj.getNum("type");
            
            int status = -1;
            status = (int) jsonObj.getNum("status");  
            int limitType = -1;
            limitType = (int) jsonObj.getNum("limitType");
            long startTime = -1;
            startTime =  jsonObj.getNum("startTime");
            long endTime = -1;
            endTime =  jsonObj.getNum("endTime");
            if (type == 1 || type == TYPE_SPECIAL ) {
	            	if (status == 1) {
	            		if(limitType == 2){ 
	            			//在时间范围内 
	            			long currentTime = System.currentTimeMillis();
	            			if(currentTime < startTime || currentTime > endTime ){
	            				return null;
	            			}
	            		}
	            		info = new LiveGift();
	            		info.giftId = (int) jsonObj.getNum("id");
	            		info.giftName = jsonObj.getString("name");
	            		info.picUrl = jsonObj.getString("picUrl");
	            		info.actUrl = jsonObj.getString("actUrl");
	            		info.price = (int) jsonObj.getNum("price");
	            		info.star = (int) jsonObj.getNum("star");
	            		info.type = type;
	            		info.visible = (int) jsonObj.getNum("visible");
	            		info.status = status;
	            		info.limitType = limitType;
	            		info.startTime = startTime;
	            		info.endTime = endTime;
	            		info.updateTime = jsonObj.getNum("updateTime");
	            		info.showSecond = jsonObj.getNum("showSecond");
	            		info.isNewGift = (int) jsonObj.getNum("isNewGift");
	            		info.combo = (int) jsonObj.getNum("combo");
	            		info.freeGiftCount = (int) jsonObj.getNum("freeGiftCount");
	                	info.priceDiff = SettingManager.getInstance().getNextGetStarTime() - SettingManager.getInstance().getHasWatchedLiveTime();
	                	// The value is read only when the key exists; otherwise giftTicketNum
	                	// keeps its default of 0.
	                	if(jsonObj.containsKey("giftTicketNum")){
	                		info.giftTicketNum =  (int) jsonObj.getNum("giftTicketNum");
	                	}
	            		info.isPlayerLover = (int) jsonObj.getNum("isPlayerLover");
	            		info.vipGift = (int) jsonObj.getNum("vipGift");
	            		info.giftIcon = jsonObj.getString("giftIcon");
	            		info.giftType = (int) jsonObj.getNum("giftType");
	            		// Only lucky-bag gifts get luckyBagAmount; other gifts keep -1.
	            		if(info.giftType == GIFT_TYPE_LUCKY_BAG){
	            			long tempSize = LuckyBagUtil.getRemainingMillis();
	            			info.luckyBagAmount = tempSize >= 0 ? tempSize : 0;
	            		}
	            	}   
            }
        }
        return info;
    }
    
    /**
     * 解析单个礼物对象，不检查status
     * @param jsonObj
     * @return
     */
    public static LiveGift parseGiftCopy(JsonObject jsonObj) {
    	   // Uses the same field set and the same type, time-window and lucky-bag handling as
    	   // parseGift, but does not test status, so a status 0 gift is still returned with status
    	   // 0 stored.
    	   LiveGift info = null;
           if (jsonObj != null) {
               int type = -1;
               type = (int) jsonObj.getNum("type");
               
               int status = -1;
               status = (int) jsonObj.getNum("status");  
               int limitType = -1;
               limitType = (int) jsonObj.getNum("limitType");
               long startTime = -1;
               startTime =  jsonObj.getNum("startTime");
               long endTime = -1;
               endTime =  jsonObj.getNum("endTime");
               if (type == 1 || type == TYPE_SPECIAL ) {
   	            		if(limitType == 2){ 
   	            			//在时间范围内 
   	            			long currentTime = System.currentTimeMillis();
   	            			if(currentTime < startTime || currentTime > endTime ){
   	            				return null;
   	            			}
   	            		}
   	            		info = new LiveGift();
   	            		info.giftId = (int) jsonObj.getNum("id");
   	            		info.giftName = jsonObj.getString("name");
   	            		info.picUrl = jsonObj.getString("picUrl");
   	            		info.actUrl = jsonObj.getString("actUrl");
   	            		info.price = (int) jsonObj.getNum("price");
   	            		info.star = (int) jsonObj.getNum("star");
   	            		info.type = type;
   	            		info.visible = (int) jsonObj.getNum("visible");
   	            		info.status = status;
   	            		info.limitType = limitType;
   	            		info.startTime = startTime;
   	            		info.endTime = endTime;
   	            		info.updateTime = jsonObj.getNum("updateTime");
   	            		info.showSecond = jsonObj.getNum("showSecond");
   	            		info.isNewGift = (int) jsonObj.getNum("isNewGift");
   	            		info.combo = (int) jsonObj.getNum("combo");
   	            		info.freeGiftCount = (int) jsonObj.getNum("freeGiftCount");
   	                	info.priceDiff = SettingManager.getInstance().getNextGetStarTime() - SettingManager.getInstance().getHasWatchedLiveTime();
   	                	if(jsonObj.containsKey("giftTicketNum")){
   	                		info.giftTicketNum =  (int) jsonObj.getNum("giftTicketNum");
   	                	}
   	            		info.isPlayerLover = (int) jsonObj.getNum("isPlayerLover");
   	            		info.vipGift = (int) jsonObj.getNum("vipGift");
   	            		info.giftIcon = jsonObj.getString("giftIcon");
   	            		info.giftType = (int) jsonObj.getNum("giftType");
   	            		if(info.giftType == GIFT_TYPE_LUCKY_BAG){
   	            			long tempSize = LuckyBagUtil.getRemainingMillis();
   	            			info.luckyBagAmount = tempSize >= 0 ? tempSize : 0;
   	            		}
               }
           }
           return info;
       }	
    
    /**
     * 解析礼物列表
     * @param subsets
     * @return
     */
    private static List<LiveGift> parseFilteredList(JsonArray subsets, boolean isNormal) {
        // Gives the same result as parseList: every entry goes through parseSingle and null
        // results are skipped.
        List<LiveGift> giftLists = new ArrayList<LiveGift>();
        LiveGift temp;
        if (subsets != null) {
            for (int i = 0; i < subsets.size(); i++) {
                JsonObject subObj = (JsonObject) subsets.get(i);
                temp = parseSingle(subObj);
                if(temp != null)
                	giftLists.add(temp);
              
            }
        }
        return giftLists;
    }
    
    /**
     * Maps isLuckyBag to 1 (giftType 8888) or 0 (any other giftType).
     */
    public final int getLuckyBagFlag(){
	   return isLuckyBag() ? 1 : 0;
    }
    
    /**
     * 礼物是否不为8787类型
     * @return
     */
    public final boolean isNotSpecialType(){
        return GIFT_TYPE_8787 != giftType;
    }
    
    public final boolean isLuckyBag(){
    	return giftType == GIFT_TYPE_LUCKY_BAG;
    }
    /**
     * Parcel Interface
     */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Parcel写入对象
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		// This order must match the reads in the Parcel constructor one for one, because Parcel
		// data carries no field names. selected, priceDiff, sortOrder, displayOrder, groupName and
		// luckyBagAmount are not written.
		p.writeInt(giftId);
		p.writeString(giftName);
		p.writeString(picUrl);
		p.writeString(actUrl);
		p.writeInt(price);
		p.writeInt(star);
		p.writeInt(type);
		p.writeInt(status);
		p.writeInt(visible);
		p.writeInt(limitType);
		p.writeLong(startTime);
		p.writeLong(endTime);
		p.writeLong(updateTime);
		p.writeLong(showSecond);
		p.writeInt(isNewGift);
		p.writeInt(combo);
		p.writeInt(extraCount);
		p.writeString(extraName);
		p.writeInt(freeGiftCount);
		p.writeInt(giftTicketNum);
		p.writeInt(isPlayerLover);
		p.writeInt(vipGift);
		p.writeString(giftIcon);
		p.writeInt(giftType);
		p.writeInt(extraFlag);
	}
	/**
	 * Parcel解析对象
	 */
	public static final Parcelable.Creator<LiveGift> CREATOR = new Creator<LiveGift>() {
		@Override
		public LiveGift createFromParcel(Parcel p) {
			return new LiveGift(p);
		}

		@Override
		public LiveGift[] newArray(int size) {
			return new LiveGift[size];
		}
	};
	/**
	 * Field initializers run before this body, so fields that writeToParcel skips come back with
	 * their declared defaults, such as priceDiff -1 and luckyBagAmount -1.
	 */
	protected LiveGift(Parcel p) {
		this.giftId = p.readInt();
		this.giftName = p.readString();
		this.picUrl = p.readString();
		this.actUrl = p.readString();
		this.price = p.readInt();
		this.star = p.readInt();
		this.type = p.readInt();
		this.status = p.readInt();
		this.visible = p.readInt();
		this.limitType= p.readInt();
		this.startTime= p.readLong();
		this.endTime = p.readLong();
		this.updateTime = p.readLong();
		this.showSecond = p.readLong();
		this.isNewGift = p.readInt();
		this.combo = p.readInt();
		this.extraCount = p.readInt();
		this.extraName = p.readString();
		this.freeGiftCount = p.readInt();
		this.giftTicketNum = p.readInt();
		this.isPlayerLover = p.readInt();
		this.vipGift = p.readByte();
		this.giftIcon = p.readString();
		this.giftType = p.readInt();
		this.extraFlag = p.readInt();
	}
}
