/*
 * Turns one server JSON entry into a flat DiscoverOnlineStarInfo for the discover star lists.
 * Three static factories handle three payload shapes: a general user entry, a player entry with
 * player-prefixed keys, and a rank entry. Each factory returns null for null input and otherwise
 * builds a new object. It copies identity, head image, rank, hot count, relation and badge flags,
 * and takes only the first donor from the donor array. Optional blocks are read only when their
 * key is present, so absent ones leave the field defaults, and no state is shared between calls.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverOnlineStarInfo {

    /**
     * Filled from userId, or from playerId in the player shape, with the numeric JSON value cast
     * to int.
     */
    public int userId;
    private int reserved;
    public String userName;
    public String headUrl;
    public int rank;
    public int star;
    public int redHostFlag;
    public String liveVipLogo;
    public int starLevelStep;
    public int starLevel;
    /**
     * Stays false unless a donor array is present and its first element is non-null; each factory
     * starts from a new instance, so no earlier value carries over.
     */
    public boolean hasDonor = false;
    public String donorHeadUrl;
    public String donorUserName;
    public int donorStarIconFlag;
    public int donorRedHostFlag;
    /**
     * Defaults to NO_WATCH; every factory overwrites it from the numeric relationship code plus
     * the ahasRequestB flag.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;

    /**
     * The source key depends on the factory: shareScore or hotcount for user and rank entries,
     * shareHotCount for players.
     */
    public int hotCount;
    /**
     * Stays 0 whenever the payload carries no room information.
     */
    public long roomId;

    public long arContrib = 0; // ar贡献值
    /**
     * Caller-supplied source value; createFromJson and createFromPlayerJson set it, and
     * createFromRankJson leaves it at 0.
     */
    public int sourceTag = 0;
    public int liveVipState = 0;
    public int onlineStatus = 0;

    /**
     * Parses the general user shape, where the head image is userUrls.main_url, the donor comes
     * from donorList with a tiny_url head, and live data sits under liveInfo. source is copied
     * into sourceTag, and pendingCount only matters when the entry has no rank.
     */
    public static DiscoverOnlineStarInfo createFromJson(JsonObject json, int source, int pendingCount) {
        if (json == null) {
            return null;
        }
        DiscoverOnlineStarInfo info = new DiscoverOnlineStarInfo();
        // userId is read only when present, so an entry without it keeps 0.
        if (json.containsKey("userId")) {
            info.userId = (int) json.getNum("userId");
        }
        info.userName = json.getString("userName");
        JsonObject objUrls = json.getJsonObject("userUrls");
        info.headUrl = objUrls.getString("main_url");
        // The server rank wins; otherwise the position is derived from pendingCount, e.g.
        // pendingCount 4 gives rank 5.
        if (json.containsKey("rank")) {
            info.rank = (int) json.getNum("rank");
        } else {
            info.rank = pendingCount + 1;
        }
        if (json.containsKey("onlineStatus")) {
            info.onlineStatus = (int) json.getNum("onlineStatus");
        }
        // shareScore takes precedence over hotcount, so an entry carrying both uses shareScore.
        if (json.containsKey("shareScore")) {
            info.hotCount = (int) json.getNum("shareScore");
        } else {
            info.hotCount = (int) json.getNum("hotcount");
        }
        // Logs the chosen hot count so the shareScore/hotcount choice can be seen at runtime.
        Methods.logInfo("discoverOnlineStarInfo.hotCount", "discoverOnlineStarInfo.hotCount " + info.hotCount);
        int relationStatus = (int) json.getNum("relationship");
        boolean isApply = json.getBool("ahasRequestB");
        // Relationship code 1 splits on ahasRequestB: true gives APPLY_WATCH and false gives
        // NO_WATCH. Code 2 gives SINGLE_WATCH, 3 gives DOUBLE_WATCH, and any other code, such as 0
        // or 4, falls back to NO_WATCH.
        if (relationStatus == 1) {
            if (isApply) {
                info.relationStatus = RelationStatus.APPLY_WATCH;
            } else {
                info.relationStatus = RelationStatus.NO_WATCH;
            }
        } else if (relationStatus == 2) {
            info.relationStatus = RelationStatus.SINGLE_WATCH;
        } else if (relationStatus == 3) {
            info.relationStatus = RelationStatus.DOUBLE_WATCH;
        } else {
            info.relationStatus = RelationStatus.NO_WATCH;
        }
        // Badge flags are read only from the nested userRedAndVipInfoResponse object, with 0
        // passed as the fallback for each flag.
        if (json.containsKey("userRedAndVipInfoResponse")) {
            info.star = (int) json.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0);
            info.redHostFlag = (int) json.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0);
        }
        // Only element 0 of the donor array is used; further donors are ignored.
        JsonArray obj = json.getJsonArray("donorList");
        if (obj != null) {
            JsonObject donor = (JsonObject) obj.get(0);
            if (donor != null) {
                info.hasDonor = true;
                if (donor.containsKey("userRedAndVipInfoResponse")) {
                    info.donorStarIconFlag = (int) donor.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",
                            0);
                    info.donorRedHostFlag = (int) donor.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",
                            0);
                }
                JsonObject donorObj = donor.getJsonObject("userUrls");
                info.donorHeadUrl = donorObj.getString("tiny_url");
                donor.getNum("userId");
                info.donorUserName = donor.getString("userName");
            } else {
                // A null first element marks the entry as having no donor.
                info.hasDonor = false;
            }
        }

        if (json.containsKey("arContrib")) {
            info.arContrib = json.getNum("arContrib");
        }

        // Without a liveInfo block, roomId is 0.
        if (json.containsKey("liveInfo")) {
            JsonObject liveInfo = json.getJsonObject("liveInfo");
            info.roomId = liveInfo.getNum("roomId", 0);
        } else {
            info.roomId = 0;
        }
        // The star level fields stay 0 when this block is absent but take -1 when the block lacks
        // step or level.
        if (json.containsKey("userStarLevelInfoMessage")) {
            JsonObject userStarLevelInfoMessage = json.getJsonObject("userStarLevelInfoMessage");
            info.starLevelStep = (int) userStarLevelInfoMessage.getNum("step", -1);
            info.starLevel = (int) userStarLevelInfoMessage.getNum("level", -1);
        }
        if (json.containsKey("liveVipInfo")) {
            JsonObject liveVipInfo = json.getJsonObject("liveVipInfo");
            info.liveVipState = (int) liveVipInfo.getNum("liveVipState", 0);
            info.liveVipLogo = liveVipInfo.getString("liveVipLogo");
        }

        info.sourceTag = source;
        return info;
    }

    /**
     * Parses the player shape: keys carry a player prefix, the head URL is a flat string, roomId
     * is top-level, and hot count comes only from shareHotCount. The donor comes from
     * donorInfoList with firstShareUser keys. No arContrib or star level data is read here.
     */
    public static DiscoverOnlineStarInfo createFromPlayerJson(JsonObject json, int source, int pendingCount) {
        if (json == null) {
            return null;
        }
        DiscoverOnlineStarInfo info = new DiscoverOnlineStarInfo();
        info.userId = (int) json.getNum("playerId");
        info.userName = json.getString("playerName");
        info.headUrl = json.getString("playerHeadUrl");
        // Player entries carry no rank, so the rank is always pendingCount + 1; pendingCount 0
        // gives rank 1.
        info.rank = pendingCount + 1;
        if (json.containsKey("roomId")) {
            info.roomId = json.getNum("roomId", 0);
        } else {
            info.roomId = 0;
        }
        info.hotCount = (int) json.getNum("shareHotCount");

        int relationStatus = (int) json.getNum("relationship");
        boolean isApply = json.getBool("ahasRequestB");
        // Same relationship mapping as createFromJson: code 1 with ahasRequestB true is
        // APPLY_WATCH.
        if (relationStatus == 1) {
            if (isApply) {
                info.relationStatus = RelationStatus.APPLY_WATCH;
            } else {
                info.relationStatus = RelationStatus.NO_WATCH;
            }
        } else if (relationStatus == 2) {
            info.relationStatus = RelationStatus.SINGLE_WATCH;
        } else if (relationStatus == 3) {
            info.relationStatus = RelationStatus.DOUBLE_WATCH;
        } else {
            info.relationStatus = RelationStatus.NO_WATCH;
        }
        if (json.containsKey("userRedAndVipInfoResponse")) {
            info.star = (int) json.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0);
            info.redHostFlag = (int) json.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0);
        }
        JsonArray obj = json.getJsonArray("donorInfoList");
        if (obj != null) {
            JsonObject donor = (JsonObject) obj.get(0);
            if (donor != null) {
                info.hasDonor = true;
                if (donor.containsKey("userRedAndVipInfoResponse")) {
                    info.donorStarIconFlag = (int) donor.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",
                            0);
                    info.donorRedHostFlag = (int) donor.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",
                            0);
                }
                // The donor name and head come from firstShareUser keys rather than a userUrls
                // object.
                info.donorHeadUrl = donor.getString("firstShareUserHeadUrl");
                donor.getNum("firstShareUserId");
                info.donorUserName = donor.getString("firstShareUserName");
            } else {
                info.hasDonor = false;
            }
        }
        if (json.containsKey("onlineStatus")) {
            info.onlineStatus = (int) json.getNum("onlineStatus");
        }
        if (json.containsKey("liveVipInfo")) {
            JsonObject liveVipInfo = json.getJsonObject("liveVipInfo");
            info.liveVipState = (int) liveVipInfo.getNum("liveVipState", 0);
            info.liveVipLogo = liveVipInfo.getString("liveVipLogo");
        }
        info.sourceTag = source;
        return info;
    }

    /**
     * Parses the same shape as createFromJson with identical key handling, but takes no source
     * argument, so sourceTag stays 0.
     */
    public static DiscoverOnlineStarInfo createFromRankJson(JsonObject json, int pendingCount) {
        if (json == null) {
            return null;
        }
        DiscoverOnlineStarInfo info = new DiscoverOnlineStarInfo();
        if (json.containsKey("userId")) {
            info.userId = (int) json.getNum("userId");
        }
        info.userName = json.getString("userName");
        JsonObject objUrls = json.getJsonObject("userUrls");
        info.headUrl = objUrls.getString("main_url");
        // Same rank rule: a server rank such as 3 stays 3, otherwise pendingCount + 1.
        if (json.containsKey("rank")) {
            info.rank = (int) json.getNum("rank");
        } else {
            info.rank = pendingCount + 1;
        }
        if (json.containsKey("onlineStatus")) {
            info.onlineStatus = (int) json.getNum("onlineStatus");
        }
        if (json.containsKey("shareScore")) {
            info.hotCount = (int) json.getNum("shareScore");
        } else {
            info.hotCount = (int) json.getNum("hotcount");
        }
        Methods.logInfo("discoverOnlineStarInfo.hotCount", "discoverOnlineStarInfo.hotCount " + info.hotCount);
        int relationStatus = (int) json.getNum("relationship");
        boolean isApply = json.getBool("ahasRequestB");
        if (relationStatus == 1) {
            if (isApply) {
                info.relationStatus = RelationStatus.APPLY_WATCH;
            } else {
                info.relationStatus = RelationStatus.NO_WATCH;
            }
        } else if (relationStatus == 2) {
            info.relationStatus = RelationStatus.SINGLE_WATCH;
        } else if (relationStatus == 3) {
            info.relationStatus = RelationStatus.DOUBLE_WATCH;
        } else {
            info.relationStatus = RelationStatus.NO_WATCH;
        }
        if (json.containsKey("userRedAndVipInfoResponse")) {
            info.star = (int) json.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0);
            info.redHostFlag = (int) json.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0);
        }

        JsonArray array = json.getJsonArray("donorList");
        if (array != null) {
            JsonObject donor = (JsonObject) array.get(0);
            if (donor != null) {
                info.hasDonor = true;
                if (donor.containsKey("userRedAndVipInfoResponse")) {
                    info.donorStarIconFlag = (int) donor.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",
                            0);
                    info.donorRedHostFlag = (int) donor.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",
                            0);
                }
                JsonObject donorObj = donor.getJsonObject("userUrls");
                info.donorHeadUrl = donorObj.getString("tiny_url");
                donor.getNum("userId");
                info.donorUserName = donor.getString("userName");
            } else {
                info.hasDonor = false;
            }
        }

        if (json.containsKey("arContrib")) {
            info.arContrib = json.getNum("arContrib");
        }

        if (json.containsKey("liveInfo")) {
            JsonObject liveInfo = json.getJsonObject("liveInfo");
            info.roomId = liveInfo.getNum("roomId", 0);
        } else {
            info.roomId = 0;
        }
        if (json.containsKey("userStarLevelInfoMessage")) {
            JsonObject userStarLevelInfoMessage = json.getJsonObject("userStarLevelInfoMessage");
            info.starLevelStep = (int) userStarLevelInfoMessage.getNum("step", -1);
            info.starLevel = (int) userStarLevelInfoMessage.getNum("level", -1);
        }
        if (json.containsKey("liveVipInfo")) {
            JsonObject liveVipInfo = json.getJsonObject("liveVipInfo");
            info.liveVipState = (int) liveVipInfo.getNum("liveVipState", 0);
            info.liveVipLogo = liveVipInfo.getString("liveVipLogo");
        }
        return info;
    }
}
