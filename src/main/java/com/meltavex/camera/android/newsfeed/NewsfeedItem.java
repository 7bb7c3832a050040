/*
 * Holds one newsfeed entry as a mutable bag of fields: numeric type and subtype, counters, media
 * URL and id arrays, recommendation lists, topic, hot, merchant and pending data, plus prebuilt
 * spannable text for display. Most members only store or return a field, but a few work out a
 * value. getDisplayTime and getDisplayRank choose between stored timestamps, getTopicNamesText
 * joins topic names, and setPlainText strips HTML before storing. setType and setVideoFeed create
 * videoModel on demand, so set them before reading the public videoModel. The audio readers
 * tolerate a missing AudioModel, but setAudioProgress, setAudioLevel and setVoiceCount call into
 * it directly, so setAudioModel must come first.
 */
package com.meltavex.camera.android.newsfeed;

import android.text.Html;
import android.text.SpannableStringBuilder;

import com.meltavex.camera.android.gift.model.GiftChampionInfo;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.newsfeed.insert.model.AccountData;
import com.meltavex.camera.android.newsfeed.insert.model.ActivityData;
import com.meltavex.camera.android.newsfeed.insert.model.AppData;
import com.meltavex.camera.android.newsfeed.insert.model.AppreciationData;
import com.meltavex.camera.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.camera.android.newsfeed.insert.model.BrandVideoData;
import com.meltavex.camera.android.newsfeed.insert.model.CampusData;
import com.meltavex.camera.android.newsfeed.insert.model.IntegralVideoData;
import com.meltavex.camera.android.newsfeed.insert.model.MiniGameData;
import com.meltavex.camera.android.newsfeed.insert.model.NativeAdData;
import com.meltavex.camera.android.newsfeed.insert.model.PersonData;
import com.meltavex.camera.android.newsfeed.insert.model.RecAccount;
import com.meltavex.camera.android.newsfeed.insert.model.RecBlog;
import com.meltavex.camera.android.newsfeed.insert.model.RecPhoto;
import com.meltavex.camera.android.newsfeed.item.ChartTopicItem;
import com.meltavex.camera.android.newsfeed.model.NewsfeedAppItem;
import com.meltavex.camera.android.newsfeed.model.NewsfeedFriendData;
import com.meltavex.camera.android.newsfeed.model.NewsfeedLiveVideoItem;
import com.meltavex.camera.android.newsfeed.model.NewsfeedMerchantData;
import com.meltavex.camera.android.newsfeed.model.NewsfeedRecLivingFriendInfo;
import com.meltavex.camera.android.newsfeed.model.PhotoTagItem;
import com.meltavex.camera.android.newsfeed.video.VideoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * No constructor is declared, so every new item starts from the field initializers below: for
 * example priority 99, layoutType 1 and repeatCount 1. The time window fields start at -1 and the
 * remaining numbers at 0. Nothing here synchronizes access, so one thread should fill an item
 * before others read it.
 */
public class NewsfeedItem {

    /**
     * Static, so a single value is shared by every NewsfeedItem instead of being held per entry.
     */
    private static int defaultFlag = 1;

    /**
     * Drives the branching in this class: isLiveFeed compares it with 1222, getDisplayTime with
     * 110 and 9006, and setType with 1011 and 34600000.
     */
    private int type;
    private int size;
    private int imageCount;

    private long id;
    private String prefix;
    private String headUrl;
    private String title;
    private String description;
    private String extraText;
    private long time;
    private int shareCount;
    private int commentCount;
    private int likeCount;
    private int viewCount;

    private String[] thumbUrls;
    private String[] imageUrls;
    private String[] audioUrls;
    private int[] imageWidths;
    /**
     * Starts at 0 and is what getDisplayTime returns for every item that is not a video feed of
     * type 110 or 9006.
     */
    private long fetchTime = 0L;
    private int readFlag = 0;
    private int readCount;
    /**
     * getDisplayRank uses this only when it is above 0, so the initial 0 means "fall back to
     * rank".
     */
    private long cachedTime = 0L;
    private boolean isEnabled = true;

    private String tagLine;
    private long lastUpdate;
    private long lastRead;

    private int[] imageTypes;
    private int[] videoTypes;
    private String[] tagNames;
    private String[] extraUrls;

    /**
     * Public with a starting value of 1, so callers may read and change it directly without any
     * setter.
     */
    public int repeatCount = 1;
    public int maxCount;
    private String sourceTag;

    private String vipIconUrl;

    private String mediaIcon;
    private boolean isVideoFeed = false;
    /**
     * Public and possibly null, but setType with 1011 or 34600000 and any call to setVideoFeed
     * create one if it is missing. Neither setter replaces a model that is already present.
     */
    public VideoModel videoModel;
    public String videoId;

    private String coverUrl;
    /**
     * Null until setAudioModel is called; the getAudio* readers check for that, while the three
     * audio writers at the end of the class dereference it without a check.
     */
    private AudioModel audioModel;
    private AudioModel[] audioModels;
    private long playCount;

    private long rank;

    private String summary;

    private String linkUrl;
    private String sourceName;
    private String caption;
    private String subCaption;

    private long mediaSize;
    private int mediaCount;
    private String mediaLabel;

    private String[] videoUrls;
    private long[] videoIds;
    private String videoName;
    private String videoPreview;
    private String videoCover;
    private String videoUrl;
    private String audioUrl;
    private String sourceUrl;
    private long duration;
    private long totalScore;

    private long[] imageIds;

    private long originTime;
    private long sortTime;

    private boolean isTop;
    private boolean isDeleted;
    private boolean isHidden;
    private LikeDataImpl likeData;
    private int sceneType;
    private int hiddenCount;
    private ArrayList<ChartTopicItem> topicItems;

    private long recTime;
    private ArrayList<PersonData> personList;
    private ArrayList<ActivityData> activityList;
    private ArrayList<RecPhoto> recPhotoList;
    private ArrayList<RecBlog> recBlogList;
    private ArrayList<RecAccount> recAccountList;
    private ArrayList<MiniGameData> miniGameList;
    private ArrayList<IntegralVideoData> integralVideoList;
    private ArrayList<CampusData> campusList;
    private ArrayList<AppData> appList;
    private ArrayList<BrandVideoData> brandVideoList;
    private ArrayList<NativeAdData> nativeAdList;
    private ArrayList<AppreciationData> appreciationList;
    private ArrayList<AccountData> accountList;
    private ArrayList<BrandAdData> brandAds;
    /**
     * Public with -1 as its "not set" starting value; nothing in this class reads or changes it.
     */
    public int extraIndex = -1;
    private String campusText;
    private String sourceLabel;

    private NewsfeedLiveVideoItem liveVideo;
    private String[] photoUrls;
    private String[] photoLinks;
    private long[] photoIds;
    private long[] photoMeta;
    private long[] photoTimes;

    private PhotoTagItem photoTag;
    private boolean isMuted = false;
    /**
     * titleSpan, contentSpan, spanTitle and spanContent are four separate slots, each with its own
     * setter and getter. Setting one never fills or clears another, so a renderer must read the
     * same slot it wrote.
     */
    private SpannableStringBuilder titleSpan;
    private SpannableStringBuilder contentSpan;
    private SpannableStringBuilder spanTitle;
    private SpannableStringBuilder spanContent;
    /**
     * A Vector, so each single add or get is synchronized, but a read-then-write sequence on the
     * list is not atomic.
     */
    private Vector<SpannableStringBuilder> spanLines;
    private Vector<String> spanTexts;
    private int spanFlag;

    private String htmlExtra;
    private String htmlTag;
    private String htmlAlt;
    /**
     * Only setPlainText assigns this field, so once that setter has run it holds tag-free text or
     * "" and never null. Before any call it is still null.
     */
    private String plainText;

    private int feedSubType;
    private String moreText;
    private String tipText;
    private long extraLong1 = 0L;
    private long extraLong2 = 0L;
    /** Blog cover background colour (ARGB) shown when there is no cover; no feed JSON sets it yet. */
    private long defaultBg;
    /** Blog source type; 4 is a forwarded video. No feed JSON sets it yet. */
    private int sourceType;

    private boolean isVisible = true;

    private NewsfeedAppItem appItem;

    /**
     * Public and also exposed through getStateCode and setStateCode, so both routes change the
     * same value.
     */
    public int stateCode = 0;
    private String subTag;
    public int layoutType = 1;

    private String extraInfo1;
    private String extraInfo2;
    private String extraInfo3;
    private String extraInfo4;

    /**
     * Public sort position that starts at -1; sortWeight further down is a separate public value
     * that getSortWeight returns.
     */
    public int sortIndex = -1;
    /**
     * expireTime, startTime and endTime all start at -1, which callers can treat as "no bound
     * set"; nothing in this class compares them with a clock.
     */
    private long expireTime = -1L;
    private long startTime = -1L;
    /**
     * Stored independently of expireTime: setExpired does not look at the time, and setExpireTime
     * does not update this flag.
     */
    private boolean isExpired = false;
    private long endTime = -1L;

    private String from;

    private long lastSeen;
    private long seenTime;
    private int seenCount;
    private String seenTag;
    /**
     * Starts at 99 rather than 0, so an item whose priority is never set still carries 99.
     */
    private int priority = 99;
    public int layoutStyle = 0;
    public boolean isLoaded = true;
    // Set by the profile screens, so comments opened from there are logged as "prof".
    public boolean isFromProfile = false;
    public boolean isFromMyProfile = false;
    public boolean fromFeed;
    public int ownerState;
    public int ownerType;
    private int feedMode;
    /**
     * isSticky, isLocked and isLoaded are public fields that also have setters and getters, so
     * code may bypass the setters entirely.
     */
    public boolean isSticky = false;
    public boolean isLocked = false;
    public boolean isFolded = false;
    public long sortWeight = 0L;

    private String topicName;
    private long topicId;
    private String topicImage;
    private String topicTitle;
    private String topicSub;
    private String topicMeta;
    private String topicLink;
    private String topicTag;
    /**
     * Left null until first read; getGiftChampions creates and stores an empty list at that point.
     */
    private List<GiftChampionInfo> giftChampions;

    /**
     * The pending fields are reached only through the private accessors below, so nothing outside
     * this class can set or read them.
     */
    private String pendingName;
    private String pendingTag;
    private int pendingIndex;
    private long pendingTime;
    private String pendingLabel;
    private String pendingIcon;
    private int pendingCount;
    private int pendingFlag;

    private String nameCardGender;
    private boolean isFriend;

    private String tagLine2;

    private String secondaryText;
    private boolean isPinned;
    private boolean isSubscribed;

    private ArrayList<NewsfeedFriendData> friendList;
    private ArrayList<NewsfeedRecLivingFriendInfo> livingFriendList;

    private String hotText;
    private String hotLabel;
    private int hotLevel;
    private int hotRank;
    private String hotDesc;

    private NewsfeedMerchantData merchantData;
    private long merchantId;
    private String merchantName;
    private String merchantLogo;
    private String merchantUrl;

    public int[] publicIds;
    public String publicTag;
    private String hiddenText;
    private long giftTime;
    private int giftCount;
    private String giftTag;
    private int extraFlag;

    /**
     * The private helpers from here to getPendingIcon each copy one value into, or out of, a
     * single field and do nothing else.
     */
    private void setPendingTime(long time) {
        this.pendingTime = time;
    }

    private void ignoreIndex(int index) {

    }

    private void setPendingTag(String tag) {
        this.pendingTag = tag;
    }

    private void setPendingIndex(int index) {
        this.pendingIndex = index;
    }

    private void setPendingName(String pendingName) {
        this.pendingName = pendingName;
    }

    private void setExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    private void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    private void setPendingLabel(String pendingLabel) {
        this.pendingLabel = pendingLabel;
    }

    private void setPendingIcon(String pendingIcon) {
        this.pendingIcon = pendingIcon;
    }

    private void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    private String getSourceName() {
        return sourceName;
    }

    private long getExpireTime() {
        return expireTime;
    }

    private String getPendingName() {
        return pendingName;
    }

    private boolean isExpired() {
        return isExpired;
    }

    private String getPendingTag() {
        return pendingTag;
    }

    private int getPendingIndex() {
        return pendingIndex;
    }

    private long getPendingTime() {
        return pendingTime;
    }

    private String getPendingLabel() {
        return pendingLabel;
    }

    private String getPendingIcon() {
        return pendingIcon;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned model show up in this
     * item.
     */
    public final AudioModel getAudioModel() {
        return audioModel;
    }


    public final int getReadCount() {
        return readCount;
    }

    public final long getRank() {
        return rank;
    }

    public final void setRank(long rank) {
        this.rank = rank;
    }

    public final void setSpanContent(SpannableStringBuilder spanContent) {
        this.spanContent = spanContent;
    }


    public final void setLiveVideo(NewsfeedLiveVideoItem liveVideo) {
        this.liveVideo = liveVideo;
    }

    public final void setAudioModel(AudioModel audioModel) {
        this.audioModel = audioModel;
    }

    public final void setAppItem(NewsfeedAppItem appItem) {
        this.appItem = appItem;
    }


    /**
     * Array getters such as this one return the held array rather than a copy, so writing into the
     * result changes what this item reports.
     */
    public final long[] getImageIds() {
        return imageIds;
    }

    public final void setPhotoLinks(String[] photoLinks) {
        this.photoLinks = photoLinks;
    }

    public final void setPhotoTag(PhotoTagItem photoTag) {
        this.photoTag = photoTag;
    }

    public final void setImageIds(long[] imageIds) {
        this.imageIds = imageIds;
    }

    public final String getTopicName() {
        return topicName;
    }

    public final void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public final long getTopicId() {
        return topicId;
    }

    public final String getTopicImage() {
        return topicImage;
    }

    public final String getTopicLink() {
        return topicLink;
    }

    public final String getTopicTitle() {
        return topicTitle;
    }

    public final String getTopicSub() {
        return topicSub;
    }

    public final String getTopicMeta() {
        return topicMeta;
    }

    public final String getTopicTag() {
        return topicTag;
    }

    public final void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public final String getHotLabel() {
        return hotLabel;
    }

    public final int getHotLevel() {
        return hotLevel;
    }

    public final int getHotRank() {
        return hotRank;
    }

    public final void ignoreHotValue(int hotLevel) {
    }

    public final void ignoreHotExtra(int hotLevel) {
    }

    public final String getHotText() {
        return hotText;
    }

    public final String getHotDesc() {
        return hotDesc;
    }

    public final long[] getVideoIds() {
        return videoIds;
    }

    public final String[] getVideoUrls() {
        return videoUrls;
    }

    public final long getOriginTime() {
        return originTime;
    }

    public final String getAudioUrl() {
        return audioUrl;
    }

    public final void setOriginTime(long originTime) {
        this.originTime = originTime;
    }

    public final void ignoreTopicValue(long imageId) {
    }

    public final void ignoreScoreValue(long imageId) {
    }

    public final void setVideoIds(long[] videoIds) {
        this.videoIds = videoIds;
    }

    public final void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    public final void setAudioModels(AudioModel[] audioModels) {
        this.audioModels = audioModels;
    }

    public final void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public final void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    public final String[] getThumbUrls() {
        return thumbUrls;
    }

    public final String[] getImageUrls() {
        return imageUrls;
    }

    public final void setTitleSpan(SpannableStringBuilder titleSpan) {
        this.titleSpan = titleSpan;
    }

    public final String[] getAudioUrls() {
        return audioUrls;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void ignoreLongs(long[] iDsLong) {
    }

    public final int[] getImageWidths() {
        return imageWidths;
    }

    public final int getLikeCount() {
        return likeCount;
    }

    public final int getViewCount() {
        return viewCount;
    }

    public final int[] getImageTypes() {
        return imageTypes;
    }

    public final int[] getVideoTypes() {
        return videoTypes;
    }

    public final int getImageCount() {
        return imageCount;
    }

    public final int getShareCount() {
        return shareCount;
    }

    public final int getReadFlag() {
        return readFlag;
    }

    public final long getCachedTime() {
        return cachedTime;
    }

    public final void setCachedTime(long cachedTime) {
        this.cachedTime = cachedTime;
    }

    public final long getTotalScore() {
        return totalScore;
    }

    public final String[] getTagNames() {
        return tagNames;
    }

    public final String getMediaIcon() {
        return mediaIcon;
    }

    public final void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public final long getMediaSize() {
        return mediaSize;
    }

    public final int getMediaCount() {
        return mediaCount;
    }

    public final String getMediaLabel() {
        return mediaLabel;
    }

    public final String getLinkUrl() {
        return linkUrl;
    }

    public final String getVideoCover() {
        return videoCover;
    }

    public final String getVideoPreview() {
        return videoPreview;
    }

    public final String getVideoName() {
        return videoName;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final boolean isMuted() {
        return isMuted;
    }

    public final int getSpanFlag() {
        return spanFlag;
    }

    public final Vector<SpannableStringBuilder> getSpanLines() {
        return spanLines;
    }

    public final SpannableStringBuilder getSpanContent() {
        return spanContent;
    }

    public final SpannableStringBuilder getTitleSpan() {
        return titleSpan;
    }

    public final SpannableStringBuilder getSpanTitle() {
        return spanTitle;
    }

    public final SpannableStringBuilder getContentSpan() {
        return contentSpan;
    }

    public final LikeDataImpl getLikeData() {
        return likeData;
    }

    public final boolean isVisible() {
        return isVisible;
    }

    public final String getVipIconUrl() {
        return vipIconUrl;
    }

    public final long getPlayCount() {
        return playCount;
    }

    public final String getSourceUrl() {
        return sourceUrl;
    }

    public final String getCaption() {
        return caption;
    }

    public final String getSubCaption() {
        return subCaption;
    }

    public final long getRecTime() {
        return recTime;
    }

    public final ArrayList<RecPhoto> getRecPhotoList() {
        return recPhotoList;
    }

    public final ArrayList<RecBlog> getRecBlogList() {
        return recBlogList;
    }

    public final ArrayList<RecAccount> getRecAccountList() {
        return recAccountList;
    }

    public final ArrayList<ActivityData> getActivityList() {
        return activityList;
    }

    public final ArrayList<PersonData> getPersonList() {
        return personList;
    }

    public final ArrayList<AppData> getAppList() {
        return appList;
    }

    public final ArrayList<MiniGameData> getMiniGameList() {
        return miniGameList;
    }

    public final ArrayList<BrandVideoData> getBrandVideoList() {
        return brandVideoList;
    }

    public final ArrayList<IntegralVideoData> getIntegralVideoList() {
        return integralVideoList;
    }

    public final ArrayList<NativeAdData> getNativeAdList() {
        return nativeAdList;
    }

    public final ArrayList<AppreciationData> getAppreciationList() {
        return null;
    }

    public final ArrayList<AccountData> getAccountList() {
        return accountList;
    }

    public final ArrayList<CampusData> getCampusList() {
        return campusList;
    }

    public final String getCampusText() {
        return campusText;
    }

    public final NewsfeedMerchantData getMerchantData() {
        return merchantData;
    }

    public final String getMerchantName() {
        return merchantName;
    }

    public final String getMerchantLogo() {
        return merchantLogo;
    }

    public final String getMerchantUrl() {
        return merchantUrl;
    }

    public final long getMerchantId() {
        return merchantId;
    }

    public final ArrayList<BrandAdData> getBrandAds() {
        return brandAds;
    }

    /**
     * This reads the public isSticky field, so writing that field directly has the same effect
     * as calling setSticky.
     */
    public final boolean isSticky() {
        return isSticky;
    }


    public final boolean isVideoFeed() {
        return isVideoFeed;
    }

    public final PhotoTagItem getPhotoTag() {
        return photoTag;
    }

    public final String getPlainText() {
        return plainText;
    }

    public final String getHtmlTag() {
        return htmlTag;
    }

    public final String getHtmlAlt() {
        return htmlAlt;
    }

    public final long getExtraLong1() {
        return extraLong1;
    }

    public final long getExtraLong2() {
        return extraLong2;
    }

    public final long getDefaultBg() {
        return defaultBg;
    }

    public final int getSourceType() {
        return sourceType;
    }

    public final long getSortWeight() {
        return sortWeight;
    }

    public final int getLayoutStyle() {
        return layoutStyle;
    }


    public final int getLayoutType() {
        return layoutType;
    }

    public final int getStateCode() {
        return stateCode;
    }

    public final boolean isLoaded() {
        return isLoaded;
    }

    /**
     * This reads the public isLocked field, so writing that field directly has the same effect
     * as calling setLocked.
     */
    public final boolean isLocked() {
        return isLocked;
    }

    public final int getFeedSubType() {
        return feedSubType;
    }

    public final String getMoreText() {
        return moreText;
    }

    public final String getTipText() {
        return tipText;
    }

    public final String getSourceTag() {
        return sourceTag;
    }

    public final void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final NewsfeedAppItem getAppItem() {
        return appItem;
    }

    public final String getExtraInfo1() {
        return extraInfo1;
    }

    public final String getExtraInfo2() {
        return extraInfo2;
    }

    public final String getExtraInfo3() {
        return extraInfo3;
    }

    public final String getExtraInfo4() {
        return extraInfo4;
    }

    public final String getSubTag() {
        return subTag;
    }

    public final int getPriority() {
        return priority;
    }

    public final ArrayList<NewsfeedFriendData> getFriendList() {
        return friendList;
    }

    public final ArrayList<NewsfeedRecLivingFriendInfo> getLivingFriendList() {
        return livingFriendList;
    }

    /**
     * Both checks must pass: type 1222 with feedSubType 5 gives true, while type 1222 with
     * feedSubType 0, or type 5 with subtype 5, gives false.
     */
    public final boolean isLiveFeed() {
        return type == 1222 && feedSubType == 5;
    }

    public final long getDuration() {
        return duration;
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    public final String getTagLine() {
        return tagLine;
    }

    public final ArrayList<ChartTopicItem> getTopicItems() {
        return topicItems;
    }

    public final boolean isSubscribed() {
        return isSubscribed;
    }

    public final boolean isPinned() {
        return isPinned;
    }

    public final String getSecondaryText() {
        return secondaryText;
    }

    // Topic names joined by single spaces, or null when there are none
    public final String getTopicNamesText() {
        // Returns null, not "", when topicItems is null or empty, so callers must handle a null
        // result.
        String topicNamesText;
        if (topicItems != null && topicItems.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ChartTopicItem topicItem : topicItems) {
                // Each name is added with a leading space, for example ["a","b"] builds " a b". A
                // null name is appended as the text "null".
                stringBuilder.append(" " + topicItem.name);
            }
            // Drops the first leading space, turning " a b" into "a b". It cannot fail here,
            // because the loop has appended at least one space for the single topic or more that
            // passed the size check.
            stringBuilder.deleteCharAt(0);
            topicNamesText = stringBuilder.toString();
        } else {
            topicNamesText = null;
        }
        return topicNamesText;
    }

    public final NewsfeedLiveVideoItem getLiveVideo() {
        return liveVideo;
    }

    /**
     * Never returns null: the first call stores a new empty list, and later calls hand back that
     * same list. Items added through the result therefore stay on the item. After
     * setGiftChampions(null), the next call creates a fresh empty list.
     */
    public final List<GiftChampionInfo> getGiftChampions() {
        if (giftChampions == null) {
            giftChampions = new ArrayList<GiftChampionInfo>();
        }
        return giftChampions;
    }

    public final long getSortTime() {
        return sortTime;
    }


    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up through getGiftChampions.
     */
    public final void setGiftChampions(List<GiftChampionInfo> giftChampions) {
        this.giftChampions = giftChampions;
    }


    public final void setRecPhotoList(ArrayList<RecPhoto> recPhotoList) {
        this.recPhotoList = recPhotoList;
    }

    public final void setRecBlogList(ArrayList<RecBlog> recBlogList) {
        this.recBlogList = recBlogList;
    }

    public final void setRecAccountList(ArrayList<RecAccount> recAccountList) {
        this.recAccountList = recAccountList;
    }


    public final void setActivityList(ArrayList<ActivityData> activityList) {
        this.activityList = activityList;
    }

    public final void setPersonList(ArrayList<PersonData> personList) {
        this.personList = personList;
    }

    public final void setAppList(ArrayList<AppData> appList) {
        this.appList = appList;
    }

    public final void setBrandVideoList(ArrayList<BrandVideoData> brandVideoList) {
        this.brandVideoList = brandVideoList;
    }

    public final void setNativeAdList(ArrayList<NativeAdData> nativeAdList) {
        this.nativeAdList = nativeAdList;
    }

    public final void setAccountList(ArrayList<AccountData> accountList) {
        this.accountList = accountList;
    }

    public final void setCampusList(ArrayList<CampusData> campusList) {
        this.campusList = campusList;
    }

    public final void setBrandAds(ArrayList<BrandAdData> brandAds) {
        this.brandAds = brandAds;
    }

    public final void setFriendList(ArrayList<NewsfeedFriendData> friendList) {
        this.friendList = friendList;
    }

    // Falls back to the rank when no cached time is set
    public final long getDisplayRank() {
        // A positive cachedTime wins: cachedTime 500 with rank 7 returns 500. With cachedTime 0 or
        // below, the result is rank, here 7.
        if (cachedTime > 0L) {
            return cachedTime;
        }

        return rank;
    }

    // Video feeds of type 110 or 9006 show their origin time, everything else the fetch time
    public final long getDisplayTime() {
        // Requires both the type match and isVideoFeed being true. Type 110 with isVideoFeed true
        // returns originTime, but type 110 with isVideoFeed false falls through and returns
        // fetchTime.
        if ((type == 110 || type == 9006) && isVideoFeed) {
            return originTime;
        }
        // Type 1011 returns fetchTime, the same value as every remaining type.
        if (type == 1011) {
            return fetchTime;
        }
        return fetchTime;
    }

    public final String getFirstImageUrl() {
        // Gives "" rather than null when there are no image URLs, so callers can use the result
        // without a null check. An element that is itself null is still returned as null.
        return imageUrls != null && imageUrls.length > 0 ? imageUrls[0] : "";
    }

    public final long getFetchTime() {
        return fetchTime;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setLivingFriendList(ArrayList<NewsfeedRecLivingFriendInfo> livingFriendList) {
        this.livingFriendList = livingFriendList;
    }

    public final void setTopicItems(ArrayList<ChartTopicItem> topicItems) {
        this.topicItems = topicItems;
    }
    
    public final void setSpanTitle(SpannableStringBuilder spanTitle2) {
        this.spanTitle = spanTitle2;
    }

    public final void setLikeData(LikeDataImpl likeData) {
        this.likeData = likeData;
    }

    public final void setMerchantData(NewsfeedMerchantData merchantData) {
        this.merchantData = merchantData;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public final void setExtraLong1(long extraLong1) {
        this.extraLong1 = extraLong1;
    }

    public final void setExtraLong2(long extraLong2) {
        this.extraLong2 = extraLong2;
    }

    public final void setSortWeight(long sortWeight) {
        this.sortWeight = sortWeight;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setRecTime(long recTime) {
        this.recTime = recTime;
    }

    public final void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public final void setPhotoIds(long[] photoIds) {
        this.photoIds = photoIds;
    }

    public final void setPhotoMeta(long[] photoMeta) {
        this.photoMeta = photoMeta;
    }

    public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }


    public final void setContentSpan(SpannableStringBuilder contentSpan) {
        this.contentSpan = contentSpan;
    }

    public final void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Replaces the model's play count with the argument; throws NullPointerException if
     * setAudioModel has not supplied a model.
     */
    public final void setAudioProgress(int audioProgress) {
        audioModel.setVoicePlayCount(audioProgress);
    }

    public final void setMuted(boolean isMuted) {
        this.isMuted = isMuted;
    }

    public final void ignoreFlag(boolean isMuted) {

    }

    public final void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public final void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Writes the public isSticky field, which is the value isSticky() reports.
     */
    public final void setSticky(boolean isTop) {
        this.isSticky = isTop;
    }

    public final void setLocked(boolean isLock) {
        this.isLocked = isLock;
    }

    /**
     * The flag decides whether getDisplayTime uses originTime for types 110 and 9006.
     */
    public final void setVideoFeed(boolean isVideoFeed) {
        this.isVideoFeed = isVideoFeed;

        // Runs whether the flag is set to true or false, so after any call videoModel is non-null.
        if (this.videoModel == null) {
            this.videoModel = new VideoModel();
        }
    }

    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public final void setPinned(boolean isPinned) {
        this.isPinned = isPinned;
    }

    public final int getCommentCount() {
        return commentCount;
    }

    public final String getDescription() {
        return description;
    }

    public final long getId() {
        return id;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final int getSize() {
        return 0;
    }

    public final long getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    public final void setSpanLines(Vector<SpannableStringBuilder> spanLines2) {
        this.spanLines = spanLines2;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setTopicLink(String topicLink) {
        this.topicLink = topicLink;
    }

    public final void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    public final void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public final void setTopicSub(String topicSub) {
        this.topicSub = topicSub;
    }

    public final void setTopicMeta(String topicMeta) {
        this.topicMeta = topicMeta;
    }

    public final void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public final void setNameCardGender(String nameCardGender) {
        this.nameCardGender = nameCardGender;
    }

    public final void setHotLabel(String hotLabel) {
        this.hotLabel = hotLabel;
    }

    public final void setHotText(String hotText) {
        this.hotText = hotText;
    }

    public final void setHotDesc(String hotDesc) {
        this.hotDesc = hotDesc;
    }

    public final void ignoreHotText(String category) {

    }

    public final void setVipIconUrl(String vipIconUrl) {
        this.vipIconUrl = vipIconUrl;
    }

    public final void setMediaIcon(String mediaIcon) {
        this.mediaIcon = mediaIcon;
    }

    public final void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final void setSubCaption(String subCaption) {
        this.subCaption = subCaption;
    }

    public final void setAudioUrl(String audioUrl2) {
        this.audioUrl = audioUrl2;
    }

    public final void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public final void setCoverUrl(String livePhoto) {
        this.coverUrl = livePhoto;
    }

    public final void setVideoCover(String videoCover2) {
        this.videoCover = videoCover2;
    }

    public final void setVideoPreview(String videoPreview2) {
        this.videoPreview = videoPreview2;
    }

    public final void setVideoName(String videoName2) {
        this.videoName = videoName2;
    }

    public final void setVideoUrl(String videoUrl2) {
        this.videoUrl = videoUrl2;
    }

    public final void setMediaLabel(String mediaLabel) {
        this.mediaLabel = mediaLabel;
    }

    public final void setLinkUrl(String linkUrl2) {
        this.linkUrl = linkUrl2;
    }

    // Stores the HTML-stripped text; null or empty input becomes ""
    public final void setPlainText(String plainText) {
        // Html.fromHtml removes tags and turns entities such as &amp; into plain characters before
        // the string is stored.
        this.plainText = (plainText != null && !"".equals(plainText)) ? Html.fromHtml(plainText).toString() : "";
    }

    public final void setHtmlTag(String htmlTag) {
        this.htmlTag = htmlTag;
    }

    public final void setHtmlAlt(String htmlAlt) {
        this.htmlAlt = htmlAlt;
    }

    public final void ignoreHtmlText(String category) {

    }

    public final void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public final void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public final void setSourceTag(String cefSourceTag) {
        this.sourceTag = cefSourceTag;
    }

    public final void setExtraInfo1(String extraInfo1) {
        this.extraInfo1 = extraInfo1;
    }

    public final void setExtraInfo2(String extraInfo2) {
        this.extraInfo2 = extraInfo2;
    }

    public final void setExtraInfo3(String extraInfo3) {
        this.extraInfo3 = extraInfo3;
    }

    public final void setExtraInfo4(String extraInfo4) {
        this.extraInfo4 = extraInfo4;
    }

    public final void ignoreExtraText(String category) {

    }

    public final void setCampusText(String campusText) {
        this.campusText = campusText;
    }

    public final void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public final void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public final void setMerchantUrl(String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }

    public final void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public final void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public final String getExtraText() {
        return extraText;
    }

    /**
     * Adds one per call, so calling it twice on a count of 4 gives 6; to put an exact number in
     * place, use setCommentCount.
     */
    public final void incrementCommentCount(int commentCount) {
        this.commentCount++;
    }

    /**
     * Adds one per call to readCount, the value getReadCount returns; setReadCount overwrites it
     * instead.
     */
    public final void incrementReadCount(int readCount) {
        this.readCount++;
    }

    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public final void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public final void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public final void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public final void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public final void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public final void setFeedMode(int feedMode) {
        this.feedMode = feedMode;
    }

    public final void setFeedSubType(int feedSubType) {
        this.feedSubType = feedSubType;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setHotLevel(int hotLevel) {
        this.hotLevel = hotLevel;
    }

    public final void setHotRank(int hotRank) {
        this.hotRank = hotRank;
    }

    public final void setSpanFlag(int spanFlag2) {
        this.spanFlag = spanFlag2;
    }

    /**
     * Adds to the model's existing play count rather than replacing it, unlike setAudioProgress
     * and setVoiceCount. It too throws if audioModel is null.
     */
    public final void setAudioLevel(int audioLevel) {
        audioModel.addVoicePlayCount(audioLevel);
    }

    /** The voice's play count as another screen counted it (the feed's voice-count broadcast); needs a model, as setAudioLevel. */
    public final void setVoiceCount(int voiceCount) {
        audioModel.setVoicePlayCount(voiceCount);
    }

    public final void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public final void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public final void setImageWidths(int[] imageWidths) {
        this.imageWidths = imageWidths;
    }

    public final void setCategory(String category2) {
    }

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public final void setDescription(String description2) {
        this.description = description2;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public final void setTime(long time2) {
        this.time = time2;
    }

    public final void setTitle(String title2) {
        this.title = title2;
    }

    // Types 1011 and 34600000 always carry a video model
    public final void setType(int type2) {
        // The type is stored before the check, so the comparison sees the new value.
        this.type = type2;
        // Only creates a model that is missing: setType(1011) on a fresh item creates one, and a
        // later setType(5) leaves that model in place.
        if ((type == 1011 || type == 34600000) && videoModel == null) {
            this.videoModel = new VideoModel();
        }
    }


    public final void setImageTypes(int[] imageTypes) {
        this.imageTypes = imageTypes;
    }

    public final void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }

    public final void setVideoTypes(int[] videoTypes) {
        this.videoTypes = videoTypes;
    }

    public final void setThumbUrls(String[] thumbUrls) {
        this.thumbUrls = thumbUrls;
    }

    public final void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public final void setVideoUrls(String[] videoUrls2) {
        this.videoUrls = videoUrls2;
    }

    public final void setAudioUrls(String[] audioUrls) {
        this.audioUrls = audioUrls;
    }

    public final void ignoreStrings(final String[] urls) {

    }

    public final void setPhotoUrls(String[] photoUrls) {
        this.photoUrls = photoUrls;
    }

    public final long[] getPhotoMeta() {
        return photoMeta;
    }


    public final long[] getPhotoIds() {
        return photoIds;
    }

    public final String[] getPhotoLinks() {
        return photoLinks;
    }

    public final String[] getPhotoUrls() {
        return photoUrls;
    }

    public final AudioModel[] getAudioModels() {
        return audioModels;
    }

    /**
     * This reader and the ones below return null, 0 or 0L when no AudioModel is set, so they are
     * safe to call before setAudioModel.
     */
    public final String getAudioName() {
        // The name is taken from the model's voice URL, so it is whatever URL string the model
        // holds.
        return audioModel == null ? null : audioModel.getVoiceUrl();
    }

    public final int getAudioSize() {
        return audioModel == null ? 0 : audioModel.getVoiceSize();
    }

    public final int getAudioBitrate() {
        // Reports the model's voice play count, the value that setAudioProgress and setVoiceCount
        // replace and setAudioLevel adds to.
        return audioModel == null ? 0 : audioModel.getVoicePlayCount();
    }

    public final int getAudioChannels() {
        return audioModel == null ? 0 : audioModel.getVoiceSize();
    }

    public final int getAudioFormat() {
        return audioModel == null ? 0 : audioModel.getVoiceRate();
    }

    public final long getAudioLength() {
        // Returns the model's voice id as a long, or 0L when there is no model.
        return audioModel == null ? 0L : audioModel.getVoiceId();
    }

    public final String getNameCardGender() {
        return nameCardGender;
    }

    public final String getHeadUrl() {
        return headUrl;
    }

}
