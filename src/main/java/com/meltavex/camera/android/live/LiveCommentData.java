/*
 * Models one entry of a live-room comment stream, either a plain comment or a gift notice,
 * together with sender details such as VIP state, star level and guard status. fromGift and
 * applyGift fill an entry from gift data. Each parse method reads one nested JSON block into the
 * matching public fields. A later call overwrites any field an earlier one set; for example,
 * applyGift and parseGuardInfo both write the guard fields.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.giftShow.LiveGiftShowData;
import com.meltavex.camera.android.live.giftanim.GiftAnimItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

public class LiveCommentData {
    public long userId = 0L;
    public long commentId = 0L;
    public String commentText = null;
    public String headUrl = null;
    public String userName = null;
    public long sequence = -1L;
    public String avatarUrl;
    private String giftName;
    /**
     * applyGift replaces a gift count of 0 with 1, so gift text never shows a count of zero.
     */
    private int comboCount = 1;
    public String time;
    private static int commentType1 = 1;
    private static int commentType2 = 2;
    private static int commentType3 = 3;
    private static int commentType4 = 4;
    private static int commentType5 = 5;
    private static int commentType6 = 6;
    private static int commentType7 = 7;
    private static int commentType8 = 8;
    private static int commentType9 = 9;
    private static int commentType10 = 10;
    private static int commentType11 = 11;
    private String extraTag;
    private String extraLabel;
    public String extraTitle;
    public String extraContent;
    public String extraDesc;
    private int extraWidth;
    private int extraHeight;
    private int extraLevel;
    public int extraCount;
    public int extraType;
    private long extraId;
    public long extraTime;
    private boolean extraVisible;
    public boolean extraChecked;
    public String vipLogo;
    /**
     * type starts as commentType1 (1). applyGift sets it to 3, fromGift then overrides it with the
     * literal 10, and setType can set any value.
     */
    public int type = commentType1;
    public int extraState = 0;
    public boolean extraFlag = false;
    public int extraIndex = -1;
    public int extraValue = 0;
    public String commentColor;
    public int starStep = 0;
    public int starLevel = 0;
    public int vipState = 0;
    /**
     * isGuardActive counts any guardOrder above 0 as a guard; -1 is the declared default and the
     * fallback that parseGuardInfo passes to getNum.
     */
    public int guardOrder = -1;
    public String guardHonorName;
    public boolean isGuard = false;
    public GiftAnimItem[] animItems;
    /** Entries of type 4 whose user came in with state 3. */
    public boolean highlighted = false;
    public int count;
    public boolean unusedFlagA;
    public boolean unusedFlagC;
    public int unusedIntA;
    public int unusedIntB;
    public int unusedIntF;
    public int unusedIntG;
    public int unusedIntH;
    public String unusedTextA;
    public String unusedTextB;
    public String unusedTextC;

    /**
     * Calls applyGift first, which sets type 3 and takes starLevel from data.starLevel. It then
     * overwrites type with 10 and starLevel with data.level. The guard fields are copied again
     * with the same values applyGift already set.
     */
    public static LiveCommentData fromGift(LiveGiftShowData data) {
        LiveCommentData commentData = new LiveCommentData();
        commentData.applyGift(data);
        commentData.type = 10;
        commentData.starLevel = data.level;
        commentData.isGuard = data.isGuard;
        commentData.guardHonorName = data.guardHonorName;
        commentData.guardOrder = data.guardOrder;
        return commentData;
    }

    /**
     * avatarUrl receives the gift's tiny picture URL rather than a user image. Because giftName is
     * built by concatenating with "", a null gift name becomes the string "null".
     */
    public final void applyGift(LiveGiftShowData data) {
        this.commentId = data.id;
        this.userId = data.fromUserId;
        this.userName = data.user_name;
        this.avatarUrl = data.giftTinyPicUrl;
        this.type = commentType3;
        this.giftName = "" + data.giftName;
        this.comboCount = data.giftCount;
        if (this.comboCount == 0) {
            this.comboCount = 1;
        }
        // The text embeds the corrected count and the gift name, so a giftCount of 0 produces text
        // showing a count of 1.
        this.commentText = " 赠送了" + this.comboCount + "个" + this.giftName;
        this.starStep = data.starStep;
        this.starLevel = data.starLevel;
        this.vipState = data.liveVipState;
        this.vipLogo = data.liveVipLogo;
        this.isGuard = data.isGuard;
        this.guardHonorName = data.guardHonorName;
        this.guardOrder = data.guardOrder;
    }

    /**
     * Returns most fields to their declared defaults, but guardHonorName becomes "" rather than
     * null. Fields such as time, animItems and the extra* fields other than extraState, extraFlag,
     * extraIndex and extraValue are left untouched.
     */
    private void reset() {
        this.userId = 0L;
        this.commentId = 0L;
        this.commentText = null;
        this.headUrl = null;
        this.userName = null;
        this.sequence = -1L;
        this.type = commentType1;
        this.avatarUrl = null;
        this.giftName = null;
        this.comboCount = 1;
        this.extraState = 0;
        this.extraFlag = false;
        this.extraIndex = -1;
        this.starStep = 0;
        this.starLevel = 0;
        this.vipState = 0;
        this.vipLogo = null;
        this.commentColor = null;
        this.extraValue = 0;
        this.guardOrder = -1;
        this.guardHonorName = "";
        this.isGuard = false;
    }

    /**
     * Only a stored vipState of exactly 1 counts as active; 0, 2 or any other value reports false.
     */
    public final boolean isVipActive() {
        return this.vipState == 1;
    }

    /**
     * Either signal is enough: an entry with isGuard false but guardOrder 2 still counts as a
     * guard.
     */
    public final boolean isGuardActive() {
        return this.guardOrder > 0 || this.isGuard;
    }

    /**
     * The argument must not be null. When the nested userStarLevelInfoMessage object is absent,
     * starStep and starLevel keep their current values; otherwise the object is logged and step
     * and level are read with 0 as the fallback.
     */
    public final void parseStarLevel(JsonObject starLevelObject) {
        JsonObject json = starLevelObject.getJsonObject("userStarLevelInfoMessage");
        if (json != null) {
            Methods.logInfo("userStarLevelInfoMessager", json.toJsonString());
            this.starStep = (int) json.getNum("step", 0L);
            this.starLevel = (int) json.getNum("level", 0L);
            String bgUrl = json.getString("imgUrl");
            StringBuilder sb = new StringBuilder();
            sb.append(bgUrl);
        }
    }

    /**
     * Performs the same reads as parseLiveVipInfo, but from the liveVipInfoResponse key. Only
     * vipState, vipLogo and commentColor are stored.
     */
    private void parseVipInfoResponse(JsonObject jsonObject) {
        int i = 0;
        JsonObject vipObj = jsonObject.getJsonObject("liveVipInfoResponse");
        if (vipObj != null) {
            this.vipState = (int)vipObj.getNum("liveVipState", i);
            this.vipLogo = vipObj.getString("liveVipLogo");
            vipObj.getString("liveVipColorName");
            vipObj.getNum("liveVipLevel", -1L);
            vipObj.getNum("liveVipGrowValue", 0L);
            vipObj.getNum("liveVipEndTime", 0L);
            vipObj.getBool("liveVipIsInvisible");
            this.commentColor = vipObj.getString("liveVipCommentColor");
            vipObj.getNum("liveVipAutoRenew", -1L);
        }
    }

    /**
     * When the liveVipInfo block is absent, nothing is changed, so a missing block never clears
     * VIP state set by an earlier call.
     */
    public final void parseLiveVipInfo(JsonObject jsonObject) {
        int i = 0;
        JsonObject vipObj = jsonObject.getJsonObject("liveVipInfo");
        if (vipObj != null) {
            this.vipState = (int)vipObj.getNum("liveVipState", i);
            this.vipLogo = vipObj.getString("liveVipLogo");
            vipObj.getString("liveVipColorName");
            vipObj.getNum("liveVipLevel", -1L);
            vipObj.getNum("liveVipGrowValue", 0L);
            vipObj.getNum("liveVipEndTime", 0L);
            vipObj.getBool("liveVipIsInvisible");
            this.commentColor = vipObj.getString("liveVipCommentColor");
            vipObj.getNum("liveVipAutoRenew", -1L);
        }
    }

    public final void parseGuardInfo(JsonObject jsonObject) {
        this.guardOrder = (int)jsonObject.getNum("guardOrder", -1L);
        this.guardHonorName = jsonObject.getString("guardHonorName");
        // isGuard ends up true when the isGuard number equals 1 or guardOrder is positive, so
        // guardOrder 3 with isGuard 0 still yields true.
        this.isGuard = jsonObject.getNum("isGuard", 0L) == 1L;
        if (this.guardOrder > 0) {
            this.isGuard = true;
        }
        // Each non-null element of dynamicUrlList becomes a GiftAnimItem at the same index with a
        // fixed priority of 256, while a null element leaves a null slot. For example, three
        // entries give items 0 to 2, and item 2, the last index, is marked hidden if it was built.
        JsonArray list = jsonObject.getJsonArray("dynamicUrlList");
        if (list != null && list.size() > 0) {
            int size = list.size();
            this.animItems = new GiftAnimItem[size];
            int i = 0;
            while (i < list.size()) {
                JsonObject node = (JsonObject)list.get(i);
                if (node != null) {
                    String url = node.getString("url");
                    int count = (int)node.getNum("count");
                    this.animItems[i] = new GiftAnimItem();
                    this.animItems[i].priority = 256;
                    this.animItems[i].actUrl = url;
                    this.animItems[i].maxCount = count;
                    if (i == size - 1) {
                        this.animItems[i].hidden = true;
                    }
                }
                i++;
            }
        }
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Includes only userId, userName and commentText.
        return "LiveCommentData{userId=" + this.userId + ", userName='" + this.userName + ", commentText='" + this.commentText;
    }
}
