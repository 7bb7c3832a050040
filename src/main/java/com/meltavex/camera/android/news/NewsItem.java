package com.meltavex.camera.android.news;

/**
 * Plain data holder filled by NewsFactory.parseNewsItem.
 */
public class NewsItem {
	private String TAG;
	private int flag;
	public NewsSource newsSource;
	public String brief;
	public long id;
	public String title;
	public String prefix;
	public String suffix;
	public String shareName;
	public long shareId;
	public long shareTime; 
	public String shareImg;
	public long sourceOwnerId; 

	public String userId;
	public String userName;
	public String ownerName;
	public long ownerId;
	public long sourceId;
	public String headUrl;
    public String vipInfo;
	public long groupId;
	public long albumId;
	public int latest;
	public long time;
	public int type;
	public String idList;
	public String sourceType;
	public int userCount;
	public String sourceContent;
	public long toId;
	public String toName;
	public long floor;
	public int likeCount;
	public String rewardAmount;
	/**
	 * Static, so the value is shared by all instances.
	 */
	public static boolean visible = true;
	public String giftName;
	public String giftCount;


	/**
	 * The share fields, gift strings and vipInfo start non-null. Other String fields stay null
	 * unless the JSON sets them.
	 */
	public NewsItem() {
		this.flag = 0;
		this.shareId = 0L;
		this.sourceOwnerId = 0L;
		this.shareTime = 0L;
		this.shareName = "";
		this.shareImg = "";
		this.vipInfo = "0";
		this.giftName="";
		this.giftCount="";
	}

	private void clearLatest() {
		this.latest = 0;
	}
}
