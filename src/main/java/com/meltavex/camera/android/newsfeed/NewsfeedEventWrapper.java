/*
 * Factory that turns a NewsfeedItem into the NewsfeedEvent subclass for its type code. createEvent
 * switches on getType(); several server codes often share one class, 1222 splits further on
 * isLiveFeed(), and an unknown code yields null. Each constructor gets the item and the
 * MiniPublishFragment unchanged, so the event works on the same objects the caller holds. The
 * static instance carries no state, and createEvent, being static, does not need it.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.newsfeed.insert.item.AppreciationAd;
import com.meltavex.camera.android.newsfeed.insert.item.BrandAd;
import com.meltavex.camera.android.newsfeed.insert.item.BrandVideo;
import com.meltavex.camera.android.newsfeed.insert.item.ChartInsert;
import com.meltavex.camera.android.newsfeed.insert.item.FlipperAds;
import com.meltavex.camera.android.newsfeed.insert.item.IntegralVideo;
import com.meltavex.camera.android.newsfeed.insert.item.MiniGame;
import com.meltavex.camera.android.newsfeed.insert.item.NativeAd;
import com.meltavex.camera.android.newsfeed.item.NewsfeedCheckinSS;
import com.meltavex.camera.android.newsfeed.item.NewsfeedCheckinSpread;
import com.meltavex.camera.android.newsfeed.item.NewsfeedLbsCheckin;
import com.meltavex.camera.android.newsfeed.item.NewsfeedLiveVideo;
import com.meltavex.camera.android.newsfeed.item.NewsfeedNewRecommendUser;
import com.meltavex.camera.android.newsfeed.item.NewsfeedRecommendFriend;
import com.meltavex.camera.android.newsfeed.item.NewsfeedShareLiveVideo;
import com.meltavex.camera.android.newsfeed.item.NewsfeedShortVideo;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserBlogPublish;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserGame;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserHeadPhotoUpdate;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserPhotoPublicMore;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserPhotoPublicOne;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserShareAlbum;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserShareBlog;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserShareLink;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserShareNameCard;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserSharePhoto;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserShareVideo;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserStatusUpdate;
import com.meltavex.camera.android.profile.item.ProfileAlbum;
import com.meltavex.camera.android.profile.item.ProfileBlog;
import com.meltavex.camera.android.profile.item.ProfileGossip;
import com.meltavex.camera.android.profile.item.ProfileNoPermisson;
import com.meltavex.camera.android.profile.item.ProfileShareAlbum;
import com.meltavex.camera.android.profile.item.ProfileShareBlog;
import com.meltavex.camera.android.profile.item.ProfileShareLink;
import com.meltavex.camera.android.profile.item.ProfileShareNameCard;
import com.meltavex.camera.android.profile.item.ProfileSharePhoto;
import com.meltavex.camera.android.profile.item.ProfileShareVideo;
import com.meltavex.camera.android.profile.item.ProfileStatus;
import com.meltavex.camera.android.profile.item.ProfileVisitor;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;

public class NewsfeedEventWrapper implements NewsfeedType {
    /**
     * Created eagerly when the class loads, so getInstance() never returns null and needs no
     * locking.
     */
    private static NewsfeedEventWrapper instance = new NewsfeedEventWrapper();

    /**
     * Returns the shared instance, though the static createEvent can be called without it.
     */
    public static NewsfeedEventWrapper getInstance() {
        return instance;
    }

    /**
     * Builds a new event on each call, never a cached one. newsfeedItem must not be null because
     * getType() is called on it first, while miniPublishFragment is passed through unchecked.
     * Callers must handle a null result for unmapped types.
     */
    public static NewsfeedEvent createEvent(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        NewsfeedEvent feedEvent;
        // Cases with no statement of their own fall through to the next group, so every code
        // listed above a constructor call maps to that class. For example, 2036 falls through 2058
        // and 8025 and builds NewsfeedUserSharePhoto.
        switch (newsfeedItem.getType()) {
            case 102:
            case 2003:
            case 2032:
            case 2056:
                feedEvent = new NewsfeedUserShareBlog(newsfeedItem, miniPublishFragment);
                break;
            case 103:
            case 2004:
            case 2036:
            case 2058:
            case 8025:
                feedEvent = new NewsfeedUserSharePhoto(newsfeedItem, miniPublishFragment);
                break;
            case 104:
            case 2009:
            case 2035:
            case 2057:
                feedEvent = new NewsfeedUserShareAlbum(newsfeedItem, miniPublishFragment);
                break;
            case 107:
            case 126:
            case 2005:
            case 4005:
                feedEvent = new NewsfeedUserShareLink(newsfeedItem, miniPublishFragment);
                break;
            case 110:
            case 2006:
            case 2055:
                feedEvent = new NewsfeedUserShareVideo(newsfeedItem, miniPublishFragment);
                break;
            // Live video has two classes: 117 builds the share variant here, while 1113 builds
            // NewsfeedLiveVideo further down.
            case 117:
                feedEvent = new NewsfeedShareLiveVideo(newsfeedItem, miniPublishFragment);
                break;
            case 150:
                feedEvent = new NewsfeedUserShareNameCard(newsfeedItem, miniPublishFragment);
                break;
            // Name cards also split in two: 150 uses the newsfeed class and 157 the profile class.
            case 157:
                feedEvent = new ProfileShareNameCard(newsfeedItem, miniPublishFragment);
                break;
            case 501:
            case 2015:
                feedEvent = new NewsfeedUserHeadPhotoUpdate(newsfeedItem, miniPublishFragment);
                break;
            case 502:
            case 2008:
            case 2060:
            case 4002:
                feedEvent = new NewsfeedUserStatusUpdate(newsfeedItem, miniPublishFragment);
                break;
            case 601:
            case 2012:
            case 2061:
            case 4001:
                feedEvent = new NewsfeedUserBlogPublish(newsfeedItem, miniPublishFragment);
                break;
            case 701:
            case 708:
            case 2038:
            case 2063:
            case 4004:
                feedEvent = new NewsfeedUserPhotoPublicOne(newsfeedItem, miniPublishFragment);
                break;
            case 709:
            case 2013:
            case 2062:
            case 4003:
                feedEvent = new NewsfeedUserPhotoPublicMore(newsfeedItem, miniPublishFragment);
                break;
            case 1011:
                feedEvent = new NewsfeedShortVideo(newsfeedItem, miniPublishFragment);
                break;
            // Both 1101 and 1104 map to the location check-in event, while the check-in codes 8024
            // and 8026 have their own classes below.
            case 1101:
            case 1104:
                feedEvent = new NewsfeedLbsCheckin(newsfeedItem, miniPublishFragment);
                break;
            case 1113:
                feedEvent = new NewsfeedLiveVideo(newsfeedItem, miniPublishFragment);
                break;
            // This is the only case decided by more than the code. A 1222 item builds
            // NewsfeedNewRecommendUser when isLiveFeed() is true and NewsfeedRecommendFriend
            // otherwise.
            case 1222:
                if (!newsfeedItem.isLiveFeed()) {
                    feedEvent = new NewsfeedRecommendFriend(newsfeedItem, miniPublishFragment);
                    break;
                } else {
                    feedEvent = new NewsfeedNewRecommendUser(newsfeedItem, miniPublishFragment);
                    break;
                }
            // Codes for the insert.item classes come in two sizes, four-digit ones and eight-digit
            // ones such as 32100000. Both sizes can land on one class, as in this group of seven
            // short and three long codes and in the BrandAd group below.
            case 3901:
            case 3902:
            case 3904:
            case 3906:
            case 8030:
            case 8031:
            case 8120:
            case 32100000:
            case 34000000:
            case 34200000:
                feedEvent = new FlipperAds(newsfeedItem, miniPublishFragment);
                break;
            case 3905:
            case 3909:
            case 34400000:
                feedEvent = new BrandAd(newsfeedItem, miniPublishFragment);
                break;
            case 3912:
                feedEvent = new ChartInsert(newsfeedItem, miniPublishFragment);
                break;
            case 6002:
            case 8201:
                feedEvent = new NewsfeedUserGame(newsfeedItem, miniPublishFragment);
                break;
            case 8024:
                feedEvent = new NewsfeedCheckinSS(newsfeedItem, miniPublishFragment);
                break;
            // 8026 is also the only type for which NewsfeedHolderCheckinSpread looks up its spread
            // views.
            case 8026:
                feedEvent = new NewsfeedCheckinSpread(newsfeedItem, miniPublishFragment);
                break;
            // Codes 9000 through 9009 each map to one profile class. They are the same ten values
            // CommentResponse$1 answers with a full feed refresh instead of an item update.
            case 9000:
                feedEvent = new ProfileAlbum(newsfeedItem, miniPublishFragment);
                break;
            case 9001:
                feedEvent = new ProfileBlog(newsfeedItem, miniPublishFragment);
                break;
            case 9002:
                feedEvent = new ProfileStatus(newsfeedItem, miniPublishFragment);
                break;
            case 9003:
                feedEvent = new ProfileShareAlbum(newsfeedItem, miniPublishFragment);
                break;
            case 9004:
                feedEvent = new ProfileShareBlog(newsfeedItem, miniPublishFragment);
                break;
            case 9005:
                feedEvent = new ProfileSharePhoto(newsfeedItem, miniPublishFragment);
                break;
            case 9006:
                feedEvent = new ProfileShareVideo(newsfeedItem, miniPublishFragment);
                break;
            case 9007:
                feedEvent = new ProfileShareLink(newsfeedItem, miniPublishFragment);
                break;
            // 9008 is also the value CommentResponse compares the event type with before it skips
            // the comment-count increment.
            case 9008:
                feedEvent = new ProfileGossip(newsfeedItem, miniPublishFragment);
                break;
            case 9009:
                feedEvent = new ProfileVisitor(newsfeedItem, miniPublishFragment);
                break;
            // 9011 lies outside the run 9000 to 9009 that CommentResponse$1 checks.
            case 9011:
                feedEvent = new ProfileNoPermisson(newsfeedItem, miniPublishFragment);
                break;
            // Each of the remaining eight-digit codes has a class of its own.
            case 32300000:
                feedEvent = new MiniGame(newsfeedItem, miniPublishFragment);
                break;
            case 34600000:
                feedEvent = new BrandVideo(newsfeedItem, miniPublishFragment);
                break;
            case 34800000:
                feedEvent = new AppreciationAd(newsfeedItem, miniPublishFragment);
                break;
            case 37200000:
                feedEvent = new IntegralVideo(newsfeedItem, miniPublishFragment);
                break;
            case 41100000:
                feedEvent = new NativeAd(newsfeedItem, miniPublishFragment);
                break;
            // Any code not listed, including 0 or a negative value, leaves feedEvent null and
            // reaches the return, with no exception for an unknown type.
            default:
                feedEvent = null;
                break;
        }
        return feedEvent;
    }
}
