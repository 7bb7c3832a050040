/*
 * Models one live-room audience member or player, filled from JSON by parse methods that each copy
 * a slice of fields into the same instance. fromJson builds a fresh model and runs
 * parseRegionAndSign, parseStarLevel and parseGuard in that order, so a flag written by one step
 * can be rewritten by a later one; parseBasicInfo runs the same steps on an existing model. A
 * model also serves as a container: parsePlayerList fills playerList with child models and
 * removeAudience prunes it by userId. The guarded flag is written by parseGuard, parseGuardFlag
 * and parseGuardInfo, whichever runs last wins, and isGuarded combines it with guardOrder.
 */
package com.meltavex.camera.android.live.model;

import android.text.TextUtils;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class LiveRoomAudienceModel {
    private static String TAG;
    public long guardDiffTime;
    public String commentColor;
    public long playerId;
    public long roomId;
    public String vipLogoUrl;
    public String starIconUrl;
    public int rankLevel;
    private String rankIcon;
    private String rankName;
    public int rankNo;
    public String headUrl;
    public String name;
    public int redHostFlag;
    public boolean isAdmin;
    public int tagFlag1;
    public int tagFlag2;
    public int tagFlag3;
    public int starIconFlag;
    public int starStep;
    public int starLevel;
    public String specificId;
    public int gender;
    public String cityName;
    public String authDescription;
    public String signContent;
    public long receiveStar;
    public long sendStar;
    public String extraText;
    public int guardOrder;
    public boolean guarded;
    public int vipState;
    public int playerCount;
    public int pageSize;
    public ArrayList<LiveRoomAudienceModel> playerList;
    
    public long userId;
    private RelationStatus relationStatus;
    private String provinceName;
    private String regionName;
    private String regionCode;
    private long createTime;
    private String companyName;
    private String schoolName;
    public String remark;
    public String videoTitle;
    private int walletRank;
    private int walletLevel;
    
    public String liveNotice;
    private String nickAlias;
    private int vip_level;
    private int guardRank;
    public int guardLevel;
    private boolean guardFlag;
    
    private String rankIconUrl;
    public String vipTabLogo;
    private String extraInfo;
    private int vipGrade;
    public int sortIndex;
    private String liveDesc;
    private int id;
    private long joinTime;
    private long guardStartTime;
    private long watchTime;
    private long lastActiveTime;
    private String genderText;
    public int gagStatus;
    public boolean isManager;
    public int role;
    public long helperId;
    public int managerCount;
    public int maxManagerCount;
    public ArrayList<LiveRoomAudienceModel> managerList = new ArrayList<LiveRoomAudienceModel>();
    public String title;
    public String displayId;
    public String guardianName = "";
    public String largeHeadUrl;
    public String imgUrl;
    public String roomName;
    public String guardNames;
    public int nameIconType;
    public int level;
    public int levelType;
    public int badgeType;
    public int badgeLevel;
    public int vipType;
    public int plusLevel;
    public boolean isFamilyMember;
    public int commentColorMode;
    public int subCount;
    public int pubCount;
    public int forbidState;
    public int liveStatus;
    public int resultState;
    public int mikeState;
    public int followCount;
    public int likeCount;
    public long fansCount;
    public long watchCount;
    public long coinCount;
    public long giftCount;
    public boolean isBanned;
    public boolean isFollowed;
    
    static {
        LiveRoomAudienceModel.class.getSimpleName();
    }
    
    /**
     * A fresh model has empty strings rather than null, an empty playerList with pageSize 5, and
     * userId, gender and guardOrder at -1, the same fallback the parsers pass for gender and
     * guardOrder. vipLogoUrl, commentColor and vipTabLogo are not set here and stay null until
     * fromJson or parseLiveVip fills them.
     */
    public LiveRoomAudienceModel() {
    	this.name = "";
    	this.headUrl = "";
    	this.userId = -1L;
    	this.playerId = -65535L;
    	this.guardDiffTime = 0L;
    	// No parse method here writes relationStatus; only setRelationStatus moves it off
    	// NO_WATCH.
    	this.relationStatus = RelationStatus.NO_WATCH;
    	this.tagFlag1 = 0;
    	this.tagFlag2 = 0;
    	this.tagFlag3 = 0;
    	this.redHostFlag = 0;
    	this.starIconFlag = 0;
    	this.starStep = 0;
    	this.starLevel = 0;
    	this.specificId = "";
    	this.gender = -1;
    	this.cityName = "";
    	this.authDescription = "";
    	this.signContent = "";
    	this.receiveStar = 0L;
    	this.sendStar = 0L;
    	this.extraText = "";
    	this.guardOrder = -1;
    	this.guarded = false;
    	this.vipState = 0;
    	this.isAdmin = false;
    	this.playerCount = 0;
    	this.pageSize = 5;
    	this.playerList = new ArrayList<LiveRoomAudienceModel>();
    }
    
    /**
     * Fills an existing model with the fields fromJson sets, apart from vipState and vipLogoUrl.
     * Unlike fromJson, headUrl keeps its prior value when userUrls is missing. The red-host and
     * star-icon flags are read here and again inside parseRegionAndSign from the same object, so
     * both reads give the same values.
     */
    private static void parseBasicInfo(final JsonObject jsonObject, final LiveRoomAudienceModel liveRoomAudienceModel) {
        liveRoomAudienceModel.userId = jsonObject.getNum("userId");
        liveRoomAudienceModel.name = jsonObject.getString("userName");
        final JsonObject urlsJson = jsonObject.getJsonObject("userUrls");
        if (urlsJson != null) {
            liveRoomAudienceModel.headUrl = urlsJson.getString("main_url");
        }
        final JsonObject redVipJson = jsonObject.getJsonObject("userRedAndVipInfoResponse");
        if (redVipJson != null) {
            liveRoomAudienceModel.redHostFlag = (int)redVipJson.getNum("red_host_flag", 0L);
            liveRoomAudienceModel.starIconFlag = (int)redVipJson.getNum("star_icon_flag", 0L);
        }
        liveRoomAudienceModel.parseRegionAndSign(jsonObject);
        liveRoomAudienceModel.parseStarLevel(jsonObject);
        liveRoomAudienceModel.parseGuard(jsonObject);
    }
    
    /**
     * Requires userUrls to be present, since main_url is read from it without a null check. After
     * the identity fields, parseStarLevel sets the star totals and isAdmin, then parseGuard
     * derives guarded from isGuard and guardOrder.
     */
    public static LiveRoomAudienceModel fromJson(final JsonObject jsonObject) {
        final LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
        liveRoomAudienceModel.userId = jsonObject.getNum("userId");
        liveRoomAudienceModel.name = jsonObject.getString("userName");
        liveRoomAudienceModel.headUrl = jsonObject.getJsonObject("userUrls").getString("main_url");
        final JsonObject redVipJson = jsonObject.getJsonObject("userRedAndVipInfoResponse");
        if (redVipJson != null) {
            liveRoomAudienceModel.redHostFlag = (int)redVipJson.getNum("red_host_flag", 0L);
            liveRoomAudienceModel.starIconFlag = (int)redVipJson.getNum("star_icon_flag", 0L);
        }
        liveRoomAudienceModel.parseRegionAndSign(jsonObject);
        liveRoomAudienceModel.parseStarLevel(jsonObject);
        liveRoomAudienceModel.parseGuard(jsonObject);
        // vipState depends only on whether vipLogo is null or empty: empty gives 0 and leaves
        // vipLogoUrl null, while any non-empty URL gives 1 and is stored as vipLogoUrl.
        final String string = jsonObject.getString("vipLogo");
        if (TextUtils.isEmpty(string)) {
            liveRoomAudienceModel.vipState = 0;
        }
        else {
            liveRoomAudienceModel.vipState = 1;
            liveRoomAudienceModel.vipLogoUrl = string;
        }
        return liveRoomAudienceModel;
    }
    
    /**
     * A null object leaves isAdmin unchanged.
     */
    private void parseAdmin(final JsonObject jsonObject) {
        if (jsonObject != null) {
            this.isAdmin = jsonObject.getBool("is_admin");
        }
    }
    
    /**
     * guarded first reflects isGuard == 1 and is then forced true for any positive guardOrder:
     * isGuard 0 with guardOrder 3 gives true, while a missing guardOrder falls back to -1 and
     * keeps the isGuard result.
     */
    private void parseGuard(final JsonObject jsonObject) {
        this.guardOrder = (int)jsonObject.getNum("guardOrder", -1L);
        jsonObject.getString("guardHonorName");
        this.guarded = (jsonObject.getNum("isGuard", 0L) == 1L);
        if (this.guardOrder > 0) {
            this.guarded = true;
        }
    }
    
    /**
     * Removes only the first entry with a matching userId; the loop stops right after the removal,
     * so later entries with the same id stay.
     */
    public final void removeAudience(final long n) {
        for (int i = 0; i < this.playerList.size(); ++i) {
            if (this.playerList.get(i).userId == n) {
                this.playerList.remove(i);
                break;
            }
        }
    }
    
    /**
     * Either signal is enough, so setting guarded to false does not make this return false while
     * guardOrder is still positive.
     */
    public final boolean isGuarded() {
        return this.guardOrder > 0 || this.guarded;
    }
    
    public final RelationStatus getRelationStatus() {
        return this.relationStatus;
    }
    
    public final void setRelationStatus(final RelationStatus relationStatus) {
        this.relationStatus = relationStatus;
    }
    
    /**
     * Takes isGuard as a boolean, whereas parseGuard compares it to 1, and leaves guardOrder
     * untouched.
     */
    public final void parseGuardFlag(final JsonObject jsonObject) {
        this.guarded = jsonObject.getBool("isGuard");
    }
    
    /**
     * cityName prefers city_name, falls back to province_name, and keeps its previous value when
     * both are empty or region_info is absent; e.g. an empty city with a set province gives the
     * province name. gender, specificId and authDescription are overwritten on every call, with
     * gender falling back to -1.
     */
    public final void parseRegionAndSign(final JsonObject jsonObject) {
        final JsonObject regionJson = jsonObject.getJsonObject("region_info");
        if (regionJson != null) {
            regionJson.toJsonString();
            final String provinceName = regionJson.getString("province_name");
            final String cityName = regionJson.getString("city_name");
            if (!TextUtils.isEmpty(cityName)) {
                this.cityName = cityName;
            }
            else if (!TextUtils.isEmpty(provinceName)) {
                this.cityName = provinceName;
            }
        }
        final JsonObject redVipJson = jsonObject.getJsonObject("userRedAndVipInfoResponse");
        if (redVipJson != null) {
            this.redHostFlag = (int)redVipJson.getNum("red_host_flag", 0L);
            this.starIconFlag = (int)redVipJson.getNum("star_icon_flag", 0L);
        }
        final JsonObject signJson = jsonObject.getJsonObject("user_sign");
        if (signJson != null) {
            this.signContent = signJson.getString("content");
        }
        this.gender = (int)jsonObject.getNum("gender", -1L);
        this.specificId = jsonObject.getString("specific_id");
        this.authDescription = jsonObject.getString("auth_description");
    }
    
    /**
     * Reads only the first entry of liveVipInfoList; vipState, vipLogoUrl and vipTabLogo are
     * copied from it directly.
     */
    public final void parseLiveVip(final JsonObject jsonObject) {
        final JsonArray jsonArray = jsonObject.getJsonArray("liveVipInfoList");
        if (jsonArray != null) {
            final JsonObject jsonObject2 = (JsonObject)jsonArray.get(0);
            if (jsonObject2 != null) {
                this.vipState = (int)jsonObject2.getNum("liveVipState", 0L);
                this.vipLogoUrl = jsonObject2.getString("liveVipLogo");
                jsonObject2.getString("liveVipColorName");
                jsonObject2.getNum("liveVipLevel", -1L);
                jsonObject2.getNum("liveVipGrowValue", 0L);
                jsonObject2.getNum("liveVipEndTime", 0L);
                jsonObject2.getBool("liveVipIsInvisible");
                this.commentColor = jsonObject2.getString("liveVipCommentColor");
                // The entry's comment color is kept only for liveVipState 1; any other state,
                // including the fallback 0, replaces it with white #FFFFFF.
                if (this.vipState != 1) {
                    this.commentColor = "#FFFFFF";
                }
                jsonObject2.getNum("liveVipAutoRenew", -1L);
                this.vipTabLogo = jsonObject2.getString("liveVipTabLogo");
            }
        }
    }
    
    /**
     * Rebuilds playerList from playerInfoList, one child per non-null entry in array order. The
     * list is cleared even when the array is missing, but a null argument leaves both playerCount
     * and the list untouched. playerCount comes from count and is not checked against the entries
     * added.
     */
    public final void parsePlayerList(final JsonObject jsonObject) {
        if (jsonObject != null) {
            this.playerCount = (int)jsonObject.getNum("count", 0L);
            final JsonArray jsonArray = jsonObject.getJsonArray("playerInfoList");
            this.playerList.clear();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); ++i) {
                    final JsonObject helperJson = (JsonObject)jsonArray.get(i);
                    if (helperJson != null) {
                        final LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
                        helperJson.getNum("id");
                        // Both ids are stored in the long fields at full width.
                        liveRoomAudienceModel.playerId = helperJson.getNum("playerId");
                        // helperId becomes the child's userId, which the self check below and
                        // removeAudience match on.
                        liveRoomAudienceModel.userId = helperJson.getNum("helperId");
                        liveRoomAudienceModel.name = helperJson.getString("name");
                        liveRoomAudienceModel.headUrl = helperJson.getString("headUrl");
                        liveRoomAudienceModel.parseStarLevel(helperJson);
                        // When an entry's id equals this model's userId, this instance itself goes
                        // into the list instead of the child, so that entry's parsed playerId,
                        // name and headUrl are discarded and later edits to this model show
                        // through the list.
                        if (this.userId == liveRoomAudienceModel.userId) {
                            this.playerList.add(this);
                        }
                        else {
                            this.playerList.add(liveRoomAudienceModel);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Of the guard record only diffTime is kept; guarded then follows its sign alone, overriding
     * any earlier value: diffTime 120 gives true, while 0 or a negative value gives false.
     */
    public final void parseGuardInfo(final JsonObject jsonObject) {
        if (jsonObject != null) {
            jsonObject.getNum("guardId");
            jsonObject.getNum("wardId");
            jsonObject.getString("guardName");
            jsonObject.getString("wardName");
            jsonObject.getString("guardHeadUrl");
            jsonObject.getString("wardHeadUrl");
            jsonObject.getNum("startTime");
            jsonObject.getNum("endTime");
            this.guardDiffTime = jsonObject.getNum("diffTime");
            jsonObject.getString("guardLogo");
            jsonObject.getNum("weekStar");
            jsonObject.getNum("totalStar");
            if (this.guardDiffTime > 0L) {
                this.guarded = true;
            }
            else {
                this.guarded = false;
            }
        }
    }
    
    /**
     * Star step, level and totals change only when userStarLevelInfoMessage is present, but
     * isAdmin is read from the outer object on each call, so fromJson, parseBasicInfo and each
     * child in parsePlayerList also refresh isAdmin here.
     */
    public final void parseStarLevel(final JsonObject jsonObject) {
        final JsonObject starLevelJson = jsonObject.getJsonObject("userStarLevelInfoMessage");
        if (starLevelJson != null) {
            Methods.logInfo("userStarLevelInfoMessager", starLevelJson.toJsonString());
            this.starStep = (int)starLevelJson.getNum("step", 0L);
            this.starLevel = (int)starLevelJson.getNum("level", 0L);
            new StringBuilder().append(starLevelJson.getString("imgUrl"));
            this.receiveStar = starLevelJson.getNum("receiveStar");
            this.sendStar = starLevelJson.getNum("sendStar");
        }
        if (jsonObject != null) {
            this.isAdmin = jsonObject.getBool("is_admin");
        }
    }
}
