/*
 * Holds one row of the gift ranking list and builds it from a JSON object. fromJson copies the
 * user fields, takes the rank from JSON or from the row's position, and maps the relationship code
 * and request flag to a RelationStatus. It also reads optional flag and sender blocks, which stay
 * at their defaults when absent.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverGiftStarDetailInfo {
    public int userId;
    public String userName;
    public String headUrl;
    public int rank;
    public RelationStatus relationStatus;
    public int star;
    private int fromUserId;
    public String fromUserName;
    public String fromUserHeadUrl;
    public int weekReceiveCount;
    public int maxReceivedCount;
    public int redHostFlag;
    public int fromStarIconFlag;
    public int fromRedHostFlag;
    private int extraFlag;
    
    public DiscoverGiftStarDetailInfo() {
        // A row starts as NO_WATCH, which is also the result for any unknown relationship code.
        this.relationStatus = RelationStatus.NO_WATCH;
    }
    
    /**
     * Returns null for null input. rank is the zero-based array index, used only when the JSON has
     * no rank key.
     */
    public static DiscoverGiftStarDetailInfo fromJson(final JsonObject jsonObject, final int rank) {
        if (jsonObject != null) {
        	final DiscoverGiftStarDetailInfo giftInfo = new DiscoverGiftStarDetailInfo();
            // getNum returns a long; the int cast wraps any value outside the int range.
            giftInfo.userId = (int) jsonObject.getNum("userId");
            giftInfo.userName = jsonObject.getString("userName");
            giftInfo.headUrl = jsonObject.getString("userHeadUrl");
            
            if(jsonObject.containsKey("rank")){
            	giftInfo.rank = (int) jsonObject.getNum("rank");
            }else{
            	// Converts the index to a one-based rank, e.g. index 0 becomes rank 1.
            	giftInfo.rank=rank+1;
            }
            // Code 1 gives APPLY_WATCH when ahasRequestB is true and NO_WATCH otherwise; 2 gives
            // SINGLE_WATCH, 3 gives DOUBLE_WATCH, and any other code gives NO_WATCH.
            final int n = (int) jsonObject.getNum("relationship");
            final boolean hasRequested = jsonObject.getBool("ahasRequestB");
            if (n == 1) {
                if (hasRequested) {
                	giftInfo.relationStatus = RelationStatus.APPLY_WATCH;
                }
                else {
                  	giftInfo.relationStatus = RelationStatus.NO_WATCH;
                }
            }
            else if (n == 2) {
            	giftInfo.relationStatus = RelationStatus.SINGLE_WATCH;
            }
            else if (n == 3) {
            	giftInfo.relationStatus = RelationStatus.DOUBLE_WATCH;
            }
            else {
            	giftInfo.relationStatus = RelationStatus.NO_WATCH;
            }
            
            
            // Flags default to 0 when the keys are missing inside the block; without the block
            // they keep the int default 0.
            if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                giftInfo.star = (int) jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
                giftInfo.redHostFlag = (int) jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
            }
            
            // Without this block the sender name and head URL stay null and both counts stay 0.
            if (jsonObject.containsKey("giftLovestRecordInfo")) {
                final JsonObject lovestRecordInfo = jsonObject.getJsonObject("giftLovestRecordInfo");
                lovestRecordInfo.getNum("fromUserId");
                giftInfo.fromUserName = lovestRecordInfo.getString("fromUserName");
                giftInfo.fromUserHeadUrl = lovestRecordInfo.getString("fromUserHeadUrl");
                if (lovestRecordInfo.containsKey("userRedAndVipInfoResponse")) {
                    // Sender flags follow the same rule as the user's: 0 when their keys or the
                    // nested block are missing.
                    giftInfo.fromStarIconFlag = (int) lovestRecordInfo.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
                    giftInfo.fromRedHostFlag = (int) lovestRecordInfo.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
                }
                giftInfo.weekReceiveCount = (int) lovestRecordInfo.getNum("weekReceiveCount");
                giftInfo.maxReceivedCount = (int) lovestRecordInfo.getNum("maxReceivedCount");
            }
            return giftInfo;
        }
        return null;
    }
}
