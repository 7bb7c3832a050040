/*
 * Holds one profile's data as a plain serializable record: callers set and read the public fields
 * directly. Construction only runs the field initializers, which set most strings to empty,
 * several ids and indexes to -1, and leave the rest at Java defaults of 0, false or null. The
 * private static values feed some of these initializers and are shared by every instance rather
 * than stored in it.
 */
package com.meltavex.camera.android.profile;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable profile data. Static fields such as count, total and the unset and level constants
 * are not written when an instance is serialized; only instance fields are.
 */
public class ProfileModel implements Serializable{

	/**
	 * Fixed so serialized instances stay readable after compatible changes to the class; changing
	 * it makes previously serialized data fail to load.
	 */
	private static final long serialVersionUID = 7408682063277695620L;
	
	/**
	 * Class-wide counters shared by every instance in the process; total starts at 0 by Java
	 * default, and a deserialized object sees the receiving process's values, not the sender's.
	 */
	private static int count = 0;
	private static int total;
	
	public int sourceFrom = 0;

   	/**
   	 * Defaults to -1, so a model whose status was never filled in can be told apart from one with
   	 * status 0.
   	 */
   	public int statusCode = -1;
	/**
	 * Unlike the static defaults, this private field belongs to each instance and is serialized
	 * along with user_name.
	 */
	private String defaultName = "";
	/**
	 * Instance initializers run in textual order, so defaultName is already "" here; moving this
	 * line above defaultName would leave user_name null.
	 */
	public String user_name = defaultName;
	/**
	 * These three start as null, not empty, so readers must check for null before using them as
	 * strings.
	 */
	public String headUrl = null;
	public String headBackup = null;
	public String cacheUrl = null;
	public boolean isVip;
	public String introText;
	public String remarkName;
	public String remarkText = "";
	public int loginTimes = 0;
	public int mutualState = 0;
	private String pageSource;

	/**
	 * Sentinel -1 values; they are static but not final, so an initializer that reads one gets
	 * whatever value it holds when the instance is built. Of these, only unsetValue is read by the
	 * shown initializers.
	 */
	private static long unsetId = -1;
	private static int unsetValue = -1;
	private static int unsetIndex = -1;
	private static long unsetTimestamp = -1;
	private static long unsetLocalId = -1;
	private static int firstType = 1;
	private static int secondType = 2;
	
	/**
	 * Each levelN constant equals N, so level12 is 12; none of them is read by a field
	 * initializer.
	 */
	private static int level1 = 1;
	private static int level2 = 2;
	private static int level3 = 3;
	private static int level4 = 4;
	private static int level5 = 5;
	private static int level6 = 6;
	private static int level7 = 7;
	private static int level8 = 8;
	private static int level9 = 9;
	private static int level10 = 10;
	private static int level11 = 11;
	private static int level12 = 12;

	private static String defaultText = "";
	private static String emptyText = "";
	
	public int type = 0;
	
	public long sessionId = -1;
	
	/**
	 * -1 marks an index that has not been set yet; static fields are initialized before any
	 * instance field reads them.
	 */
	public int photoIndex = unsetValue;
	public int photoCount;
	/**
	 * Starts at -1 through unsetValue, like photoIndex, while albumCount stays 0.
	 */
	public int albumIndex = unsetValue;
	public int albumCount;
	
	public String statusText = "";
	public String bannerText;
	public String nickNameDisplay;
	public String bannerCode;
	
	public int viewType = 0;
	public int sortType = 0;
	public int filterType = 0;
	public int levelValue;
	public int gradeValue;
	public boolean isPrivate;
	public int ageValue;
	public String cityName;
	public String cityCode = "";
	public String districtName = "";
	public int visitCount;
	/**
	 * Starts at 1, unlike most counters here, which start at 0.
	 */
	public int pageCount = 1;
	public boolean isLoaded = false;
	/**
	 * These use the literal -1, not unsetTimestamp or unsetLocalId, so changing those constants
	 * leaves these defaults as they are.
	 */
	public long lastTimestamp = -1;
	public long lastLocalId = -1;
	public int countTotal;
	public String ticketText = "";
	public int bannerType;
	
	public String extraText = "";
	public int extraCount = 0;
	public String linkText = "";
	
	
	public String titleText = "";
	public String subTitle = "";
	
	public String contentText = "";
	public String footerText = "";
	
	public String labelText = "";
	public int scoreValue = 0;
	public String descText = "";
	
	/**
	 * Defaults to true, whereas the other booleans here start false unless set.
	 */
	public boolean isVisible = true;
	public String tipText = "";
	
	public int ownerType;
	
	public int noticeCount;
	public boolean hasNewNotice;
	
	public int friendCount;
	public int likeCount;
	public int commentCount;
	public int shareCount;
	
	public int pendingCount;
	
	/**
	 * Bitmap does not implement Serializable, so this must be null whenever a ProfileModel is
	 * serialized, or writing it throws NotSerializableException.
	 */
	private Bitmap avatarBitmap;
	
	public String summaryText;
	public String redirectUrl;
	
	/**
	 * When non-null, newPhotoInfo must be serializable, and a list held in tagList or
	 * liveShowImages must use a serializable implementation such as ArrayList; otherwise writing
	 * the model throws NotSerializableException.
	 */
	public NewPhotoInfo newPhotoInfo;
	public List<String> tagList;
	/**
	 * Declares two fields: isHot is explicitly false, and isFollowed takes the same value by
	 * default.
	 */
	public boolean isHot=false,isFollowed;
	public int hotRank=0;
	private boolean isLiveEnabled;
	private boolean hasVerified;
	private boolean isBlocked;
	private boolean isSelected;
	private boolean isEdited;
	private int pendingType;
	public int rankIndex;
	public boolean canFollow;
	public boolean canMessage;
	public boolean isFriend;
	public boolean isSelf;
	/**
	 * Declared as ArrayList, so serializing it depends only on each GiftInfo element being
	 * serializable.
	 */
	private ArrayList<GiftInfo> giftList;
	private int giftTotal;
	public int pageIndex;
	public int rankValue;
	public int sendCount;
	public int receiveCount;
	
	public boolean isGuest;

	public long createTime = 0;
	public long updateTime = 0;
	public int bindState = 0;
	/**
	 * bindMode starts at 1 while bindState starts at 0.
	 */
	public int bindMode = 1;
	public boolean isNewUser = false;
	public String email = "";
	public String signature = "";
	public String account = "";
	public int loginType = 0;
	public String nickname = "";

	/**
	 * uid defaults to 0, unlike sessionId, which defaults to -1.
	 */
	public long uid;
	public int isDefaultHead;
	public int hasRequest;
	public int followStatus;
	public String vipIconUrl;
	public int vipLevel;
	public int vipState;
	public String largeUrl;
	public String originalHeadUrl;
	public int visitorCount;
	public String recentWorkName;
	public int inBlockList;
	public String regionInfo;
	public String userSign;
	public String schoolList;
	public String workplaceInfo;
	public String personalInfo;
	public String universityInfo;
	public String contactInfoJson;
	public int relationType;
	public String hometownProvince;
	public String hometownCity;
	public String city;
	public boolean hasBirthAndGender;
	/**
	 * The birth date is kept both as separate int parts and as the birthday string, and nothing
	 * here keeps them in step.
	 */
	public int birthYear;
	public int birthMonth;
	public int birthDay;
	public String birthday;
	public int gender;
	public boolean showZodiac;
	public boolean isFocusFriend;
	public long shareFriendCount;
	public String qrCodeUrl;
	public String barcodeUrl;
	public boolean hasRight;
	public String specificId;
	public boolean showEmotion;
	public int userStatus;
	public String headDecoration;
	public int subCount;
	public String authDescription;
	public String authInfo;
	public String verifyInfo;
	public boolean isVerified;
	public boolean isVerifying;
	public boolean isLiving;
	public int roomId;
	public List<String> liveShowImages;
	public int pubCount;
	public String description;
	public boolean isFan;
	public int fansCount;
	public long followCount;
	public boolean hideFollowCount;
	public int badgeCount;
	public String baseInfo;
	public String classification;
	public String detailInfo;
	public int requestResult;
	public boolean hasStarIcon;
	public boolean isRedHost;
	public int starLevel;
	public long receiveStar;
	public long sendStar;
	public int starStep;
	public boolean isInBlackList;
	public int badgeType;
	public int badgeLevel;
	public int verifyIcon;
	public int profileLevel;
	public int menuType;
	public int profileType;
	public int ownerState;
	public boolean pinned;
	public boolean subscribed;
	public String tagLine;
	public boolean photosPublic;
	public boolean isPublic;
	public boolean isPublicProfile;
	public boolean hasAuthority;
	public int feedShieldStatus;
	public int feedsBlocked;
	public int blacklistState;
	public int relationship;
	public boolean isPageFollowed;
	public boolean followedTerminal;
	public boolean watchSwitchOn;
	public boolean isUpgradeFlag;
	public String customAvatarUrl;
	public int avatarType;
	public String backdropUrl;
	public List<String> carList;
	public int member_photo_count;
	public ArrayList<Integer> privacyFlagList;
	/**
	 * Like every non-static, non-transient field, password and thirdToken are written out whenever
	 * the model is serialized.
	 */
	public String password;
	public String thirdToken;
	public String openId;
	public boolean relationFollowed;
	public boolean relationFriend;
	public boolean isCertified;
	public boolean isAnchor;
	public int istudentvip;
	public String userAccountName;
	public String userEmail;
	public int updateCheckedFlag;
	public int launchCount;
	public boolean hasPendingUpdate;
	public boolean isFirstLaunch;
}
