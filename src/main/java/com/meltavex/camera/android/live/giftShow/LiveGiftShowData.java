/*
 * A Serializable entity for one gift display, built by fromJson from a server JsonObject and read
 * through its public fields. fromJson fills ids, picture URLs, sender name, combo, display
 * seconds, price and count, the background flag, star level and live VIP info, and then guard info
 * through parseGuardInfo. Gifts of type GIFT_TYPE_8787 have showBarrage turned off.
 */
package com.meltavex.camera.android.live.giftShow;

import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

/**
 * 直播间礼物展示信息实体
 */
public class LiveGiftShowData implements Serializable {
	private static int typeNone = 0;
	private static int typeOne = 1;
	private static int typeTwo = 2;
	private static int typeThree = 3;
	private static int typeFour = 4;

	// 显示时长
	private static int durationShort = 7000;
	private static int durationLong = 13000;
	private static int durationMiddle = 8000;
	
	public int showSecond;
	public String giftTinyPicUrl;
	public int type;
	public String giftActUrl = "";
	public boolean effectFlag = false;
	public long fromUserId;
	public long giftId = 0;
	public String extraText;
	public String giftPicUrl;
	public int combo = 0;
	public int giftCount;
	public int gift_count;
	public long guardTime;
	public String giftName = "";
	public String extraInfo;
	public int giftPrice = 0;
	public long extraTime;
	public boolean isRead = false;
	public int extraValue;
	public String extraDesc;
	public String extraLabel;
	public String extraTitle;
	public String extraNote;
	public int liveVipState;
	public String extraTag;
	public boolean hasBackground = false;
	public String path = "";
	public int giftType = 0;
	public int mulShowSecond = 0;
	public boolean showBarrage = true;
	public int starStep = 0;
	public int starLevel = 0;
	public String starImgUrl = "";
	/**
	 * -1 means no guard order. parseGuardInfo sets this field and uses the same default when the
	 * key is missing.
	 */
	public int guardOrder = -1;
	// 贵族名称
	public String guardHonorName;
	public String liveVipLogo;
	public boolean isGuard;
	public int level;
	public long id;
	public String user_name;
	public String fromUserImgUrl;
	/** The anchor of the room the gift was sent in. */
	public long playerId;
	public String playerName;
	public String playerHeadUrl;
	public long roomId;
	/** Barrage notice text: prefix, the highlighted name, middle and suffix parts, and their colours. */
	public String prefixText;
	public String middleText;
	public String suffixText;
	public String highlightColor;
	public String normalColor;
	public boolean barrage;
	public boolean shown;
	public boolean inComboQueue;
	public boolean flagB;

	/**
	 * Counts as a guard when guardOrder is positive or isGuard is set.
	 */
	private boolean hasGuard() {
		return guardOrder > 0 || isGuard;
	}

	private void parseStarLevel(JsonObject itemJo) {
		JsonObject starObject = itemJo
				.getJsonObject("userStarLevelInfoMessage");
		if (starObject != null) {
			Methods.logInfo("userStarLevelInfoMessager",
					starObject.toJsonString());
			starStep = (int) starObject.getNum("step", 0);
			starLevel = (int) starObject.getNum("level", 0);
			// Concatenating with "" turns a missing imgUrl into the text "null" rather than null.
			starImgUrl = "" + starObject.getString("imgUrl");
		}
	}

	public static LiveGiftShowData fromJson(JsonObject object) {
		LiveGiftShowData data = new LiveGiftShowData();

		// Numeric keys read with a default of 0 fall back to 0 when absent.
		data.id = object.getNum("id", 0);
		object.getNum("giftTotalCount", 0);
		data.giftPicUrl = object.getString("giftPicUrl");
		data.user_name = object.getString("formUserName");
		data.giftActUrl = object.getString("giftActUrl");
		data.fromUserId = object.getNum("fromUserId", 0);
		data.giftId = object.getNum("giftId", 0);		
		data.giftName = "" + object.getString("giftName");
		JsonObject jUrls = object.getJsonObject("fromUserImgUrl");
		if (jUrls != null) {
			data.fromUserImgUrl = jUrls.getString("main_url");
		}
		data.combo = (int) object.getNum("combo", 0);
		data.showSecond = (int) object.getNum("showSecond", 0);
		
		// Price and count arrive as strings and are parsed with Integer.valueOf. A missing value
		// leaves the field at 0; a non-numeric value throws NumberFormatException.
		String price = object.getString("giftPrice");
		// giftType is read without a default, unlike the neighbouring numeric fields.
		data.giftType = (int) object.getNum("giftType");
		if (data.giftType == LiveGift.GIFT_TYPE_8787) {
			data.showBarrage = false;
		}
		data.mulShowSecond = (int) object.getNum("mulShowSecond", 0);
		if (price != null) {
			data.giftPrice = Integer.valueOf(price);

		}
		String number = object.getString("giftCount");
		if (number != null) {
			data.giftCount = Integer.valueOf(number);
		}

		data.giftTinyPicUrl = object.getString("giftTinyPicUrl");

		// Any nonzero value counts as having a background; for example, 2 gives true.
		int hasBackGround = (int) object.getNum("hasBackground", 0);
		if (hasBackGround == 0) {
			data.hasBackground = false;
		} else {
			data.hasBackground = true;
		}

		// The same star-level parsing as parseStarLevel, written inline on the new object.
		JsonObject starObject = object
				.getJsonObject("userStarLevelInfoMessage");
		if (starObject != null) {
			Methods.logInfo("userStarLevelInfoMessager",
					starObject.toJsonString());
			data.starStep = (int) starObject.getNum("step", 0);
			data.starLevel = (int) starObject.getNum("level", 0);
			data.starImgUrl = "" + starObject.getString("imgUrl");
		}

		JsonObject JoVip = object.getJsonObject("liveVipInfo");
		if (JoVip != null) {
			data.liveVipState = (int) JoVip.getNum("liveVipState", 0);
			data.liveVipLogo = JoVip.getString("liveVipLogo");
		}
		data.parseGuardInfo(object);
		return data;
	}

	private void parseVipInfo(JsonObject itemJo){
		JsonObject JoVip = itemJo.getJsonObject("liveVipInfo");
		if(JoVip != null){
			this.liveVipState = (int)JoVip.getNum("liveVipState", 0);
			this.liveVipLogo = JoVip.getString("liveVipLogo");
		}
	}
	
	public final void parseGuardInfo(JsonObject itemJo) {
		// For example, guardOrder 3 with isGuard 0 still ends with isGuard true, while a missing
		// guardOrder stays -1 and leaves isGuard as the JSON set it.
		guardOrder = (int) itemJo.getNum("guardOrder", -1);
		guardHonorName = itemJo.getString("guardHonorName");
		isGuard = itemJo.getNum("isGuard", 0) == 1;
		// guardOrder>0 时同样视为守护
		if (guardOrder > 0) {
			isGuard = true;
		}
	}
}
