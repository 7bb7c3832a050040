/*
 * Turns a chat message history entry into the fields a feed-share dialog displays: a localized
 * share sentence, title, content, picture URL, forward flag, feed type and name-card details. The
 * constructor first sets every text field to an empty string. For FEED_TO_TALK messages, and for
 * APPMSG messages whose type value is "10", it then passes the embedded FeedTalk to fillFromTalk,
 * which chooses fields by feed type. All state is set once during construction and is only read
 * afterwards through the getters, so any other message yields empty strings, forward false and
 * feed type OTHER.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.orm.Feed2TalkType;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;

public class FeedShareDialogDataModel {
    private MessageHistory message;

    private boolean forward;
    /**
     * Stays OTHER when the message kind or the FeedTalk type matches none of the handled cases.
     */
    private Feed2TalkType feedType = Feed2TalkType.OTHER;
    private String shareText;

    /**
     * These start as empty strings in the constructor, and fillFromTalk overwrites only the ones
     * its feed type uses, so getters for the untouched fields return empty strings.
     */
    private String mTitle;
    private String mContent;
    private String picUrl;
    private String cardGender;
    private String cardDescription;
    
    public FeedShareDialogDataModel(MessageHistory message) {
        // Everything is reset before the switch so that fields the chosen feed type never assigns
        // read as empty strings rather than null.
        shareText = "";
        mTitle = "";
        mContent = "";
        picUrl = "";
        forward = false;
        cardGender = "";
        cardDescription="";

        this.message = message;
        // Message kinds other than the two cases below leave every field at the defaults set
        // above.
        switch (message.type) {
            case FEED_TO_TALK:
                fillFromTalk(message.feedTalk);
                break;
            case APPMSG:
                // The literal is compared on the left, so a null type value gives false instead of
                // throwing, and the defaults are kept.
                if ("10".equals(message.appMsg.type.getValue())) {
                    fillFromTalk(message.appMsg.feedToTalk);
                }
                break;
        }
    }

    /**
     * Converts feedTalk.type with Integer.parseInt, so a non-numeric string throws
     * NumberFormatException out of the constructor. Each case sets feedType to the constant it
     * matched and builds shareText by formatting a string resource with feedTalk.userName.
     */
    private void fillFromTalk(FeedTalk feedTalk) {
        Feed2TalkType type = Feed2TalkType.getFeed2TalkType(Integer.parseInt(feedTalk.type));
        switch (type) {
            case STATUS:
                feedType = Feed2TalkType.STATUS;
                // Forward is true only when isFoward is present and is not "0": null or "0" picks
                // the plain status sentence, while "1" picks the forward variant.
                forward = feedTalk.isFoward != null && !feedTalk.isFoward.equals("0");
                if (forward) {
                    shareText = RenrenApplication.getContext()
                            .getString(R.string.share_feed_dialog_share_status_forward, feedTalk.userName);
                } else {
                    shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_status,
                            feedTalk.userName);
                }
                mContent = feedTalk.content;
                break;
            case BLOG:
                feedType = Feed2TalkType.BLOG;
                forward = false;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_blog,
                        feedTalk.userName);
                mTitle = feedTalk.title;
                mContent = feedTalk.content;
                break;
            case SHARE_BLOG:
                feedType = Feed2TalkType.SHARE_BLOG;
                forward = true;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_share_blog,
                        feedTalk.userName);
                mTitle = feedTalk.title;
                mContent = feedTalk.content;
                break;
            // Photo shares fill only the picture URL, so title and content stay empty.
            case PHOTO:
                feedType = Feed2TalkType.PHOTO;
                forward = false;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_photo,
                        feedTalk.userName);
                picUrl = feedTalk.mainUrl;
                break;
            case SHARE_PHOTO:
                feedType = Feed2TalkType.SHARE_PHOTO;
                forward = true;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_share_photo,
                        feedTalk.userName);
                picUrl = feedTalk.mainUrl;
                break;
            case ALBUM:
                feedType = Feed2TalkType.ALBUM;
                forward = false;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_album,
                        feedTalk.userName);
                picUrl = feedTalk.mainUrl;
                mTitle = feedTalk.title;
                mContent = feedTalk.content;
                break;
            case SHARE_ALBUM:
                feedType = Feed2TalkType.SHARE_ALBUM;
                forward = true;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_share_album,
                        feedTalk.userName);
                picUrl = feedTalk.mainUrl;
                mTitle = feedTalk.title;
                mContent = feedTalk.content;
                break;
            // LIVE does not assign forward, so it keeps the false set in the constructor.
            case LIVE:
                feedType = Feed2TalkType.LIVE;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_live,
                        feedTalk.userName);
                picUrl = feedTalk.mainUrl;
                mContent = feedTalk.content;
                break;
            case SHARE_LIVE:
                feedType = Feed2TalkType.SHARE_LIVE;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_share_live,
                        feedTalk.userName);
                picUrl = feedTalk.mainUrl;
                mContent = feedTalk.content;
                forward = true;
                break;
            // Every video is marked forward. The subType "100001" selects the share_video
            // sentence, and any other subType, including null, selects share_share_video.
            case VIDEO:
                feedType = Feed2TalkType.VIDEO;
                forward = true;
                if ("100001".equals(feedTalk.subType)) {
                    shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_video,
                            feedTalk.userName);
                } else {
                    shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_share_video,
                            feedTalk.userName);
                }
                picUrl = feedTalk.mainUrl;
                mContent = feedTalk.content;
                break;

            case LINK:
                feedType = Feed2TalkType.LINK;
                forward = true;
                shareText = RenrenApplication.getContext()
                        .getString(R.string.share_feed_dialog_share_link, feedTalk.userName);
                picUrl = feedTalk.mainUrl;
                mContent = feedTalk.content;
                break;
            case SHORT_VIDEO:
                feedType = Feed2TalkType.SHORT_VIDEO;
                forward = false;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_short_video,
                        feedTalk.userName);
                picUrl = feedTalk.mainUrl;
                mContent = feedTalk.content;
                break;
            // Only the name-card case fills cardGender and cardDescription, so both stay empty for
            // every other feed type.
            case NAME_CARD:
                feedType = Feed2TalkType.NAME_CARD;
                forward = true;
                shareText = RenrenApplication.getContext().getString(R.string.share_feed_dialog_share_business_card,
                        feedTalk.userName);
                picUrl = feedTalk.mainUrl;
                mContent = feedTalk.content;
                cardGender=feedTalk.nameCardGender;
                cardDescription=feedTalk.nameCardDes;
                break;
        }
    }

    /**
     * The getters return the values fixed during construction, and nothing in the class changes
     * them later.
     */
    public final boolean isForward() {
        return forward;
    }

    public final String getShareText() {
        return shareText;
    }

    public final Feed2TalkType getFeedType() {
        return feedType;
    }

    public final String getCardGender() {
        return cardGender;
    }
    
    public final String getCardDescription() {
        return cardDescription;
    }
    
    public final String getContent() {
        return mContent;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final String getTitle() {
        return mTitle;
    }
}
