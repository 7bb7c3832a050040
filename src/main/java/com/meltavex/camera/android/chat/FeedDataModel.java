/*
 * Turns one chat message's history payload into display-ready fields for a chat list item. The
 * constructor picks a handler from the history's type: group feed, group feed comment, group vote,
 * app message or feed-to-talk. The app message handler can pass a nested feed-to-talk payload on
 * to the same feed handler. Each handler reads numeric ids from strings through the two lenient
 * parsers and builds titles and contents from string resources, using formatted defaults when a
 * payload field is empty. The handlers are private and run only from the constructor, so callers
 * read results through the getters or public fields.
 */
package com.meltavex.camera.android.chat;

import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.CommonChatItemType;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.network.talk.db.orm.Feed2TalkType;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeedComment;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.camera.android.network.talk.xmpp.node.Photo;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

public class FeedDataModel {

    public String url;
    public String appUrl;
    public String displayTitle;
    /**
     * Zero stands for "unknown": the id stays 0 when no handler sets it or its string does not
     * parse as a long.
     */
    public long senderId = 0;
    public long sourceId = 0;
    public String userName;
    /**
     * Filled by the feed-to-talk, group feed and group feed comment handlers. A group vote, or an
     * app message whose payload is not feed-to-talk, leaves it 0.
     */
    public int feedType;
    public long feedId;
    public GroupVote groupVote;
    /**
     * Built only for the four game app message codes, and only when the message carries app info.
     */
    public GameBaseInfo gameInfo ;
    
    private String resLowUrl;
    private String resHighUrl;

    public String nameCardGender;
    public String nameCardDescription;
    private String unusedText;
    
    /**
     * Kept for every message type, including types no handler recognises.
     */
    public ChatMessageModel chatMessage ;

    private long mediaId;

    private String data1;
    private String data2;
    private String mContent;
    private String mTitle;
    private String picUrl;
    private String appName;
    /**
     * Stays null unless a group feed of type 1621 or 1622 arrives. It is then a new list, possibly
     * empty.
     */
    private ArrayList<String> photoUrls;
    private String mAlbumName;

    /**
     * Starts true, so the SHARE_ feed cases that never assign it pick the "reflect" title. Most
     * handlers force it to false.
     */
    private boolean forwarded = true;// 是否转发
    /**
     * Set to true only by the app message branches that fill in app fields. The nested
     * feed-to-talk branch leaves it false.
     */
    private boolean appMessage = false;// 是否是应用消息

    /**
     * The history's type must be non-null, because switching on a null enum throws. A type with no
     * case leaves every derived field at its default and only stores the message.
     */
    public FeedDataModel(ChatMessageModel item) {
        switch (item.getMessageHistory().type) {
            case GROUP_FEED:
                handleGroupFeed(item.getMessageHistory().groupFeed);
                break;
            case GROUP_FEED_COMMENT:
                handleGroupFeedComment(item.getMessageHistory().groupFeedComment);
                break;
            case GROUP_VOTE:
                handleGroupVote(item.getMessageHistory().groupVote);
                break;
            case APPMSG:
                handleAppMsg(item.getMessageHistory().appMsg);
                // data1 and data2 are copied from the history only for app messages. Every other
                // type returns null from their getters.
                data1 = item.getMessageHistory().data1;
                data2 = item.getMessageHistory().data2;
                break;
            case FEED_TO_TALK:
                handleFeedTalk(item.getMessageHistory().feedTalk);
                break;
        }
        this.chatMessage = item;
    }

    private void handleAppMsg(AppMsg appMsg) {
        // The type string becomes an int before the enum lookup. A missing, non-numeric or
        // out-of-range string becomes 0, which is then passed to fromCode.
        CommonChatItemType appMsgType = CommonChatItemType.fromCode(parseInt(appMsg.type.getValue(), 0));
        switch (appMsgType) {
            case ONLY_TEXT:
                forwarded = false;
                displayTitle = Utils.getValue(appMsg.title);
                // An empty title is replaced by a formatted resource that uses the current user's
                // name.
                displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_title, Variables.user_name);
                mContent = Utils.getValue(appMsg.description);
                appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
                if (TextUtils.isEmpty(appName)) {
                    appName = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_anonymity);
                }
                // The content fallback is formatted before the name is shortened below, so it
                // holds the full app name.
                if (TextUtils.isEmpty(mContent)) {
                    mContent = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_content, appName);
                }
                // Shortens long names for display: a 10-character name "ABCDEFGHIJ" becomes
                // "ABCDEFGH...", while a name of exactly 8 characters is kept as is.
                if (appName.length() > 8) {
                    appName = appName.substring(0, 8) + "...";
                }
                appMessage = true;
                url = Utils.getValue(appMsg.url);
                if(appMsg.appInfo != null){
                    appUrl = Utils.getValue(appMsg.appInfo.appUrl);
                }
                break;
            // The description is never read in this branch and mContent is still unset, so the
            // content always comes from the resource fallback built from the app name.
            case ONLY_PHOTO:
                forwarded = false;
                displayTitle = Utils.getValue(appMsg.title);
                displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(R.string.chat_talking_list_item_photo_title, Variables.user_name);

                resLowUrl = Utils.getValue(appMsg.resLowUrl);
                // This is the only branch that fills resHighUrl. Every other path leaves
                // getResHighUrl returning null.
                resHighUrl = Utils.getValue(appMsg.resHighUrl);
                appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
                if (TextUtils.isEmpty(appName)) {
                    appName = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_anonymity);
                }
                if (TextUtils.isEmpty(mContent)) {
                    mContent = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_content, appName);
                }
                if (appName.length() > 8) {
                    appName = appName.substring(0, 8) + "...";
                }
                appMessage = true;
                if (appMsg.appInfo != null) {
                    appUrl = Utils.getValue(appMsg.appInfo.appUrl);
                }
                break;
            // Works like the text-only branch, but also takes the low-resolution resource URL.
            case PHOTO_TEXT:
                forwarded = false;
                displayTitle = Utils.getValue(appMsg.title);
                displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_title,
                        Variables.user_name);
                mContent = Utils.getValue(appMsg.description);

                resLowUrl = Utils.getValue(appMsg.resLowUrl);
                appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
                if (TextUtils.isEmpty(appName)) {
                    appName = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_anonymity);
                }

                if (TextUtils.isEmpty(mContent)) {
                    mContent = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_content, appName);
                }
                if (appName.length() > 8) {
                    appName = appName.substring(0, 8) + "...";
                }
                appMessage = true;
                url = Utils.getValue(appMsg.url);
                if(appMsg.appInfo != null){
                    appUrl = Utils.getValue(appMsg.appInfo.appUrl);
                }

                break;
            // Uses the voice-specific title fallback and otherwise works like the photo-and-text
            // branch.
            case VOICE:
                forwarded = false;
                displayTitle = Utils.getValue(appMsg.title);
                displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(R.string.chat_talking_list_item_voice_title,
                        Variables.user_name);
                mContent = Utils.getValue(appMsg.description);

                resLowUrl = Utils.getValue(appMsg.resLowUrl);
                appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
                if (TextUtils.isEmpty(appName)) {
                    appName = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_anonymity);
                }

                if (TextUtils.isEmpty(mContent)) {
                    mContent = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_content, appName);
                }
                if (appName.length() > 8) {
                    appName = appName.substring(0, 8) + "...";
                }
                appMessage = true;

                url = Utils.getValue(appMsg.url);
                if(appMsg.appInfo != null){
                    appUrl = Utils.getValue(appMsg.appInfo.appUrl);
                }
                break;

            // Unlike the other branches, an empty description gets no fallback here, so the
            // content stays whatever the payload held.
            case VIDEO:
                forwarded = false;
                displayTitle = Utils.getValue(appMsg.title);
                displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(R.string.chat_talking_list_item_video_title,
                        Variables.user_name);
                mContent = Utils.getValue(appMsg.description);

                resLowUrl = Utils.getValue(appMsg.resLowUrl);
                appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
                if (TextUtils.isEmpty(appName)) {
                    appName = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_anonymity);
                }
                if (appName.length() > 8) {
                    appName = appName.substring(0, 8) + "...";
                }

                appMessage = true;
                url = Utils.getValue(appMsg.url);
                if(appMsg.appInfo != null){
					appUrl = Utils.getValue(appMsg.appInfo.appUrl);
				}

                break;
            // Hands the nested payload to the same handler used for direct feed-to-talk messages.
            // appMessage stays false and the app fields stay unset.
            case FEEDTOTALK:
                handleFeedTalk(appMsg.feedToTalk);
                break;
            	// The four game codes share one body. There is no title fallback, so an empty
            	// title stays empty.
            	case APPGAME:
            	case NEWAPPGAME:
            	case INSETAPPGAME:
            	case NEWINSETAPPGAME:
            		forwarded = false;
                displayTitle = Utils.getValue(appMsg.title);
                mContent = Utils.getValue(appMsg.description);

                resLowUrl = Utils.getValue(appMsg.resLowUrl);
                appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
                if (TextUtils.isEmpty(appName)) {
                    appName = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_app_anonymity);
                }
                if (appName != null && appName.length() > 8) {
                    appName = appName.substring(0, 8) + "...";
                }

                appMessage = true;
                url = Utils.getValue(appMsg.url);
                if(appMsg.appInfo != null){
                  
                    // A fresh game record is built for each message, and every field comes from
                    // appInfo except appId, which is read from the message itself.
                    gameInfo = new GameBaseInfo();
                    gameInfo.downloadUrl = Utils.getValue(appMsg.appInfo.appUrl);
                    // appId must be a decimal long. A missing or non-numeric value gives 0.
                    gameInfo.appId = parseLongOrDefault(appMsg.appId, 0);
                    gameInfo.packageName = Utils.getValue(appMsg.appInfo.packageName);
                    gameInfo.name = Utils.getValue(appMsg.appInfo.appName);
                    gameInfo.cfParams = Utils.getValue(appMsg.appInfo.param);
                    gameInfo.appSize = Utils.getValue(appMsg.appInfo.appSize);
                    String isInternalApp = Utils.getValue(appMsg.appInfo.isInternalApp);
                    // Only a numeric value above zero marks the app as internal: "1" gives true,
                    // while "0" or empty gives false. A non-numeric string also gives false.
                    if(!TextUtils.isEmpty(isInternalApp) && parseInt(isInternalApp, 0) > 0){
                        gameInfo.isInternalApp = true;
                    }else {
                        gameInfo.isInternalApp = false;
                    }
                    
                    // For an internal app, the download URL set above is replaced by the app's
                    // scheme value.
                    if(gameInfo.isInternalApp){
                        gameInfo.downloadUrl =Utils.getValue( appMsg.appInfo.scheme);
                    }
                    
                    // The new download URL is copied only when it is non-empty. Otherwise the
                    // record keeps its initial value for that field.
                    String newDownloadUrl = Utils.getValue(appMsg.appInfo.newDownloadUrl);
                    if(!TextUtils.isEmpty(newDownloadUrl)) {
                        gameInfo.newDownloadUrl = newDownloadUrl ;
                    }
                    appUrl = Utils.getValue(appMsg.appInfo.appUrl);
                    Utils.getValue(appMsg.appInfo.packageName);
                }
            
            // The game cases also reach this point after their body, and it only breaks. Unknown
            // codes leave every app field unset.
            default:
                break;
        }
    }

    private void handleFeedTalk(FeedTalk feedTalk) {
        // All four numbers go through the lenient parsers. For example, a feedId of "abc" gives 0
        // instead of throwing.
        feedType = parseInt(feedTalk.type, 0);
        feedId = parseLongOrDefault(feedTalk.feedId, 0);
        senderId = parseLongOrDefault(feedTalk.userId, 0);
        sourceId = parseLongOrDefault(feedTalk.sourceId, 0);
        userName = feedTalk.userName;
        // The parsed int picks the feed kind. A type string that failed to parse reaches the
        // lookup as 0.
        Feed2TalkType type = Feed2TalkType.getFeed2TalkType(feedType);
        switch (type) {
            case STATUS:
                // A null flag or "0" means original. Any other string, such as "1", makes the
                // status count as forwarded.
                forwarded = feedTalk.isFoward != null && !feedTalk.isFoward.equals("0");
                displayTitle = forwarded ? RenrenApplication.getContext().getString(R.string.chat_talking_list_item_status_reflect, userName) : RenrenApplication
                        .getContext().getString(R.string.chat_talking_list_item_status_original, userName);
                mContent = feedTalk.content;
                break;
            case BLOG:
                // Falls through into the SHARE_BLOG case after forcing original. SHARE_BLOG itself
                // keeps the initial true value, so it gets the "reflect" title. The photo and
                // album pairs below follow the same pattern.
                forwarded = false;
            case SHARE_BLOG:
                displayTitle = forwarded ? RenrenApplication.getContext().getString(R.string.chat_talking_list_item_blog_reflect, userName) : RenrenApplication
                        .getContext().getString(R.string.chat_talking_list_item_blog_original, userName);
                mContent = feedTalk.content;
                mTitle = feedTalk.title;
                break;
            case PHOTO:
                forwarded = false;
            case SHARE_PHOTO:
                displayTitle = forwarded ? RenrenApplication.getContext().getString(R.string.chat_talking_list_item_photo_reflect, userName) : RenrenApplication
                        .getContext().getString(R.string.chat_talking_list_item_photo_original, userName);
                picUrl = feedTalk.mainUrl;
                // The media id goes through the same lenient parser: a missing id becomes 0.
                mediaId = parseLongOrDefault(feedTalk.mediaId, 0);
                break;
            case ALBUM:
                forwarded = false;
            case SHARE_ALBUM:
                displayTitle = forwarded ? RenrenApplication.getContext().getString(R.string.chat_talking_list_item_album_reflect, userName) : RenrenApplication
                        .getContext().getString(R.string.chat_talking_list_item_album_original, userName);
                picUrl = feedTalk.mainUrl;
                mediaId = parseLongOrDefault(feedTalk.mediaId, 0);
                mTitle = feedTalk.title;
                mContent = feedTalk.content;
                break;
            // The live cases never touch forwarded. The title resource alone tells original from
            // shared.
            case LIVE:
                displayTitle = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_live_original, userName);
                mContent = feedTalk.content;
                picUrl = feedTalk.mainUrl;
                break;
            case SHARE_LIVE:
                displayTitle = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_live_reflect, userName);
                mContent = feedTalk.content;
                picUrl = feedTalk.mainUrl;
                break;
            case VIDEO:
                // Only the exact subType string "100001" selects the original title. Null or any
                // other value gives the reflect title.
                if ("100001".equals(feedTalk.subType)) {
                    displayTitle = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_video_original, userName);
                } else {
                    displayTitle = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_video_reflect, userName);
                }
                mContent = feedTalk.content;
                picUrl = feedTalk.mainUrl;
                break;
            // The link and name-card cases fill mTitle rather than displayTitle, and they format
            // it through VarComponent's current context instead of the application context. As a
            // result, getDisplayTitle returns null for them.
            case LINK:
                mContent = feedTalk.content;
                picUrl = feedTalk.mainUrl;
                mTitle = VarComponent.getCurrentContext().getString(R.string.chat_talking_list_item_link_original, userName);
                break;

            case NAME_CARD:
                mContent = feedTalk.content;
                picUrl = feedTalk.mainUrl;
                mTitle = VarComponent.getCurrentContext().getString(R.string.chat_talking_list_item_name_card_original, userName);
                // The name-card gender and description are copied only in this case. Every other
                // path leaves them null.
                nameCardGender = feedTalk.nameCardGender;
                nameCardDescription = feedTalk.nameCardDes;
                break;
            case SHORT_VIDEO:
                forwarded = false;
                displayTitle = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_short_video_original, userName);
                mContent = feedTalk.content;
                picUrl = feedTalk.mainUrl;
                break;
            // Unmatched feed kinds still keep the ids and user name parsed above, but no title or
            // content.
            default:
                break;
        }
    }

    /**
     * Group feeds always count as original and get a fixed resource title. The content and photos
     * depend on the numeric feed type.
     */
    private void handleGroupFeed(GroupFeed groupFeed) {
        feedType = parseInt(groupFeed.newsFeedType, 0);
        feedId = parseLongOrDefault(groupFeed.newsFeedId, 0);
        senderId = parseLongOrDefault(groupFeed.newsFeedUserId, 0);
        sourceId = parseLongOrDefault(groupFeed.newsFeedSourceId, 0);
        userName = groupFeed.newsFeedUserName;
        forwarded = false;
        mTitle = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_feed_title);

        // Only types 1620, 1621 and 1622 set content. Any other value, including 0 from a failed
        // parse, leaves content and photos null.
        switch (feedType) {
            case 1620:
                mContent = groupFeed.description;
                break;
            case 1621:
                // Each photo adds its large-image URL. The first photo also becomes picUrl, so an
                // album with no photos leaves picUrl null but still gives an empty list.
                photoUrls = new ArrayList<String>();
                // picUrl below takes the first entry's large image, so it is only set when the
                // list has at least one photo.
                if (groupFeed.album != null && groupFeed.album.photos != null
                        && groupFeed.album.photos.photoList != null && !groupFeed.album.photos.photoList.isEmpty()) {
                    for (Photo photo : groupFeed.album.photos.photoList) {
                        photoUrls.add(photo.imgLargeUrl);
                    }
                    picUrl = groupFeed.album.photos.photoList.get(0).imgLargeUrl;
                }
                mContent = groupFeed.description;

                String sharedAlbumTitle = groupFeed.album != null ? groupFeed.album.title : null;
                break;
            case 1622:
                // Handled the same way as 1621: a photo list, the first photo as the picture, and
                // the description as content.
                photoUrls = new ArrayList<String>();
                if (groupFeed.album != null && groupFeed.album.photos != null
                        && groupFeed.album.photos.photoList != null && !groupFeed.album.photos.photoList.isEmpty()) {
                    for (Photo photo : groupFeed.album.photos.photoList) {
                        photoUrls.add(photo.imgLargeUrl);
                    }
                    picUrl = groupFeed.album.photos.photoList.get(0).imgLargeUrl;
                }
                mContent = groupFeed.description;
                String updatedAlbumTitle = groupFeed.album != null ? groupFeed.album.title : null;
                break;
        }
    }

    /**
     * A comment fills no feedId, so it stays 0. It also gets a fixed resource title and one photo
     * URL straight from the payload.
     */
    private void handleGroupFeedComment(GroupFeedComment groupFeedComment) {
        feedType = parseInt(groupFeedComment.newsFeedType, 0);
        senderId = parseLongOrDefault(groupFeedComment.newsFeedUserId, 0);
        sourceId = parseLongOrDefault(groupFeedComment.newsFeedSourceId, 0);
        userName = groupFeedComment.newsFeedUserName;
        forwarded = false;
        mTitle = RenrenApplication.getContext().getString(R.string.chat_talking_list_item_feed_comment_title);
        picUrl = groupFeedComment.photoUrl;
        mContent = groupFeedComment.description;
    }

    /**
     * The vote title becomes the content and the user message becomes the title. The whole vote
     * object is kept for callers, and feedType stays 0.
     */
    private void handleGroupVote(GroupVote groupVote) {
        feedId = parseLongOrDefault(groupVote.voteId, 0);
        senderId = parseLongOrDefault(groupVote.creatorId, 0);
        userName = groupVote.creatorName;
        forwarded = false;
        mContent = groupVote.title;
        mTitle = groupVote.userMessage;
        this.groupVote = groupVote;
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input instead of throwing, and all
     * callers pass 0 as the second argument. For example, "123" gives 123, "12a" gives 0 and
     * "9223372036854775808" gives 0.
     */
    private static long parseLongOrDefault(String str, long value) {
        long res = 0;
        if (str != null && !"".equals(str)) {
            try {
                res = Long.parseLong(str);
            } catch (NumberFormatException e) {
            }
        }
        return res;
    }

    /**
     * Uses the same lenient rules for ints: "2147483648" overflows, throws inside, and comes back
     * as 0.
     */
    private static int parseInt(String str, int value) {
        int res = 0;
        if (str != null && !"".equals(str)) {
            try {
                res = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        }
        return res;
    }

    /**
     * Each handler assigns the flag except the game app branches, the live, video and link cases,
     * and unrecognised types. Those keep whatever value it already had, initially true.
     */
    public final boolean isForwarded() {
        return forwarded;
    }

    public final boolean isAppMessage() {
        return appMessage;
    }

    public final long getMediaId() {
        return mediaId;
    }

    public final String getUserName() {
        return userName;
    }

    /**
     * Null for group feeds, group feed comments and group votes, which fill the title field
     * instead.
     */
    public final String getDisplayTitle() {
        return displayTitle;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this model.
     */
    public final ArrayList<String> getPhotoUrls() {
        return photoUrls;
    }

    public final String getAppName() {
        return appName;
    }
    
    public final String getAppUrl() {
        return appUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final String getResLowUrl() {
        return resLowUrl;
    }

    public final String getData1() {
        return data1;
    }

    /**
     * Non-null only for the photo-only app message branch.
     */
    public final String getResHighUrl() {
        return resHighUrl;
    }

    public final String getData2() {
        return data2;
    }

    /**
     * Depending on the handler, this comes from the feed content, the app description or its
     * resource fallback, a group description, or a vote title.
     */
    public final String getContent() {
        return mContent;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    /**
     * Holds the feed's own title, the resource title for group feeds and their comments, or a
     * vote's user message.
     */
    public final String getTitle() {
        return mTitle;
    }

}
