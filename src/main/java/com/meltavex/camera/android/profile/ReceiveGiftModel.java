/*
 * Plain data holder for one received gift, with no logic of its own. Code elsewhere reads and
 * writes the public fields directly. The private fields have no accessors here, so within this
 * class they keep their Java defaults.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonArray;

public class ReceiveGiftModel {
	public String giftCode;

	public String picUrl;

	/**
	 * These int flags start at 0. rewardList is kept as a raw JsonArray, not parsed into objects.
	 */
	public int hasAccepted = 0;

	public int hasRead = 0;

	public String giftName;

	public String giftMessage;

	public int giftPrice;

	public String postscript;

	public int giftCount;

	public int giftQuantity;

	public int giftType;

	public int hasThanked = 0;

	public int hasReturned = 0;

	public int sendCount;

	public String giftDesc;

	public String giftDetailUrl;

	public String senderName;

	public String senderAvatarUrl;
	public String giftImageUrl;
	public String shareUrl;
	public int hasRefused = 0;
	public int hasExpired = 0;
	public long giftItemId;

	public long senderId;

	private String actUrl;

	public String senderHeadUrl;

	private int rankLevel;

	private int star;

	private int giftFlag;

	private int giftKind;

	public int giftState;

	private int level;

	private long recordId;

	public int giftTotal;

	private long sendTime;

	private long endTime;

	private long startTime;

	private long expireTime;

	private int status;
	public JsonArray rewardList;
}
