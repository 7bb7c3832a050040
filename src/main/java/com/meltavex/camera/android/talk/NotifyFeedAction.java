/*
 * Sorts incoming XMPP feed messages into new-content notices for the feed screens and announces
 * each one as an Android broadcast. checkActionType accepts only normal messages that are flagged
 * as feeds and carry a feed node. onRecvNode drops messages from the logged-in user or with no
 * feed type, then looks the type up in comma-separated type lists in a fixed order. A match picks
 * a tab and sends one broadcast whose "from" extra names that tab, while the world type is split
 * further by subtype. Every broadcast uses the same action string, so receivers tell them apart
 * only by the extras.
 */
package com.meltavex.camera.android.talk;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class NotifyFeedAction extends Action {

    private static String TAG = "NewsFeedActionLog";
    // photo tab
    private static final String photoTabNotifyTypes = "501,701,709,2063,2062,3912,708,1113,4003,4004" ;
    // share tab
    private static final String shareTabNotifyTypes = "102,103,104,107,110,117,150,2003,2004,2005,2006,2009,2032,2035,2036,2055,2056,2057,"
            + "2058,4005,8025";
    // other tab
    private static final String otherTabNotifyTypes = "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,"
            + "8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,4001,4002,4005";

    //热门列表加上图新的通知
    private static final String hotTabNotifyTypes = otherTabNotifyTypes + "," + photoTabNotifyTypes;

    //看世界订阅号
    private static final String WORLD_SUBSCRIBE_SUBTYPE_601 = "601";
    private static final String WORLD_SUBSCRIBE_SUBTYPE_110 = "110";
    private static final String WORLD_SUBSCRIBE_SUBTYPE_709 = "709";

    //视为关注账号的世界推送
    private static final String ACCOUNT_WORLD_NOTIFY_SUBTYPE = "11111";
    //H5引导
    private static final String WORLD_H5_GUIDE_SUBTYPE = "11112";

    /**
     * Feed type for world pushes. It appears in none of the tab lists, so such messages reach the
     * subtype checks only after every list lookup has failed.
     */
    private static final String WORLD_NOTIFY_TYPE = "64002";

    /**
     * Names the tab a broadcast is for, and sendNewFeedBroadcast turns each value into its own
     * "from" extra; for example, SHARE becomes notify_new_feed_share.
     */
    public static enum FeedTabType {
        ALL,//所有
        PHOTO,  //Photo tab
        OTHER,  //Other tab.同热门feed
        SHARE   //Share tab
    }

    public NotifyFeedAction() {
        super(Message.class);
    }

    /**
     * Builds one update broadcast for the given tab and adds an isFocus flag taken from the feed
     * node. The switch covers all four enum values, so every call sets a "from" extra.
     */
    private static void sendNewFeedBroadcast(Message message, FeedTabType type) {
        Intent intent = new Intent();
        intent.setAction("com.meltavex.camera.android:desktop.update_news_feed_count");

        switch (type) {
        case PHOTO:
            intent.putExtra("from", "notify_new_feed_photo");
            break;
        case OTHER:
            intent.putExtra("from", "notify_new_feed_other");
            break;
        case SHARE:
            intent.putExtra("from", "notify_new_feed_share");
            break;
        case ALL:
            intent.putExtra("from", "notify_new_feed_all");
            break;
        }
        // isFocus is true only for the exact string "true"; null, empty or any other text such as
        // "TRUE" gives false, so the extra is always present.
        if (!TextUtils.isEmpty(message.feedNode.isFocus) && message.feedNode.isFocus.equals("true")) {
            intent.putExtra("isFocus", true);
        } else {
            intent.putExtra("isFocus", false);
        }

        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Tells whether type equals one whole entry of a comma-separated list. Matching is exact, so
     * "10" does not match "102", and an empty list gives false. type must be non-null because
     * equals is called on it.
     */
    private static boolean isTypeInList(String type, String typeList) {
        boolean isTypeInList = false;
        if (!TextUtils.isEmpty(typeList)) {
            String[] photoFeedTypes = typeList.split(",");
            if (photoFeedTypes.length > 0) {
                for (String feedType : photoFeedTypes) {
                    if (type.equals(feedType)) {
                        isTypeInList = true;
                        break;
                    }
                }
            }
        }
        return isTypeInList;
    }

    /*
     * 查看世界入口更新消息
     */
    private static void updateWorldNewsCount2(){
	    Methods.logInfo(TAG, "  >>updateWorldNewsCount() >>");
	    Intent intent = new Intent();
	    intent.setAction("com.meltavex.camera.android:desktop.update_news_feed_count");
	    intent.putExtra("from", "notify_new_feed_world");
	    RenrenApplication.getContext().sendBroadcast(intent);
    }

    /*
     * 底部查看世界tab栏蓝色小圆点提示
     */
    private static void updateWorldAccountNotify2() {
    	Methods.logInfo(TAG, "  >>updateWorldAccountNotify() >>");
        Intent intent = new Intent();
        intent.setAction("com.meltavex.camera.android:desktop.update_news_feed_count");
        intent.putExtra("from", "notify_new_account_world");
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /*
     * 底部查看世界tab栏红色小圆点提示
     */
    private static void guideToHtml2() {
    	Methods.logInfo(TAG, "  >>guideToHtml() >>");
        Intent intent = new Intent();
        intent.setAction("com.meltavex.camera.android:desktop.update_news_feed_count");
        intent.putExtra("from", "notify_see_world_H5");
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /*
	 * 通过xmpp通道，接受到通知，时，对该通知进行解析
	 */
    private void handleNotifyMessage(Message message) {
        if (isSelfUser(message.from) || TextUtils.isEmpty(message.feedNode.type)) {
            return;
        }
        String sourceType = message.feedNode.type;
        String subType = message.feedNode.subtype;
        if (isTypeInList(sourceType, photoTabNotifyTypes)) {
            sendNewFeedBroadcast(message, FeedTabType.PHOTO);
        } else if (isTypeInList(sourceType, shareTabNotifyTypes)) {
            sendNewFeedBroadcast(message, FeedTabType.SHARE);
        } else if (isTypeInList(sourceType, otherTabNotifyTypes)) {
            sendNewFeedBroadcast(message, FeedTabType.OTHER);
        } else if (isTypeInList(sourceType, hotTabNotifyTypes)) {
            sendNewFeedBroadcast(message, FeedTabType.ALL);
        } else if (!TextUtils.isEmpty(sourceType) && sourceType.equals(WORLD_NOTIFY_TYPE)) {
            if (subType.equals(WORLD_SUBSCRIBE_SUBTYPE_601) || subType.equals(WORLD_SUBSCRIBE_SUBTYPE_110) || subType.equals(WORLD_SUBSCRIBE_SUBTYPE_709)) {
                Methods.logInfo(TAG, "看世界订阅号推送");
                updateWorldNewsCount2();
            } else if(subType.equals(ACCOUNT_WORLD_NOTIFY_SUBTYPE)){
                updateWorldAccountNotify2();
            } else if(subType.equals(WORLD_H5_GUIDE_SUBTYPE)){
                guideToHtml2();
            }
        }


    }

    /**
     * The message type must be "normal", its feed attribute "true" and its feed node present.
     * onRecvNode reads message.feedNode without a null check of its own.
     */
    private static boolean isFeedMessage(Message message) {
        if (message.type.equals("normal") && message.feed.equals("true") && message.feedNode != null) {
            return true;
        }
        return false;
    }

    /**
     * Compares the sender id with the logged-in user's id; for example, "123" matches only when
     * Variables.user_id is 123. Empty ids count as not self, and so do ids that are not plain
     * numbers, which make parseLong throw.
     */
    private static boolean isSelfUser(String from) {
        boolean isSelf = false;
        if (TextUtils.isEmpty(from)) {
            return isSelf;
        }
        try {
            if (Long.parseLong(from) == Variables.user_id) {
                isSelf = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isSelf;
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        return isFeedMessage((Message) node);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        Message message = (Message) node;

        // Messages the current user sent and messages with no feed type both end here without any
        // broadcast.
        if (isSelfUser(message.from) || TextUtils.isEmpty(message.feedNode.type)) {
            return;
        }
        String sourceType = message.feedNode.type;
        String subType = message.feedNode.subtype;
        // The lists are tried in the order photo, share, other, then the combined hot list, and
        // the first match wins. Type 102 is in both the share and other lists, so it is sent as
        // SHARE, while 501 goes to PHOTO.
        if (isTypeInList(sourceType, photoTabNotifyTypes)) {
            sendNewFeedBroadcast(message, FeedTabType.PHOTO);
        } else if (isTypeInList(sourceType, shareTabNotifyTypes)) {
            sendNewFeedBroadcast(message, FeedTabType.SHARE);
        } else if (isTypeInList(sourceType, otherTabNotifyTypes)) {
            sendNewFeedBroadcast(message, FeedTabType.OTHER);
        } else if (isTypeInList(sourceType, hotTabNotifyTypes)) {
            sendNewFeedBroadcast(message, FeedTabType.ALL);
        } else if (!TextUtils.isEmpty(sourceType) && sourceType.equals(WORLD_NOTIFY_TYPE) && subType != null) {
            if (subType.equals(WORLD_SUBSCRIBE_SUBTYPE_601) || subType.equals(WORLD_SUBSCRIBE_SUBTYPE_110) || subType.equals(WORLD_SUBSCRIBE_SUBTYPE_709)) {
                Methods.logInfo(TAG, "看世界订阅号推送");     
                updateWorldNewsCount2();
            } else if(subType.equals(ACCOUNT_WORLD_NOTIFY_SUBTYPE)){
                updateWorldAccountNotify2();
            } else if(subType.equals(WORLD_H5_GUIDE_SUBTYPE)){
                guideToHtml2();
            }
        }
    }
}
