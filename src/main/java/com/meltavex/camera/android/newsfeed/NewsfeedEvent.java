/*
 * Builds the display texts and click actions for one news-feed entry, and drives its share,
 * comment-publisher and privacy requests. The constructor stores the item and fragment, then
 * initData derives the time text, image list, upload title, topics, title, description, comment
 * lines and content, and writes the spans back onto the NewsfeedItem for view binders to read.
 * bindViewHolder reuses or creates a binder from the subclass's template and binds this event to
 * it. Sharing starts in share, which either opens the share publisher or posts a message to
 * shareHandler; shareHandlerResponse then calls the server and, for priority 99 items,
 * shareToThirdParty builds a bundle for the external share screen. Labels, colors and type tables
 * are static, loaded once when the class is loaded, and shared by every instance.
 */
package com.meltavex.camera.android.newsfeed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.CustomOnTouchListener$CommentClickListener;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.friends.FriendsDrawableSpan;
import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.like.NameClickableSpan;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.item.ChartTopicItem;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.profile.item.ProfileGossip;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.queue.QueueCommend.OnResponseListener;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools$InitStateListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.android.R;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Base class for one feed entry. Subclasses supply buildContent, createTemplate and
 * sendCommentMessage, and may override the no-op or null-returning hooks. Registering as an
 * emotion-tools init listener lets onInitComplete rebuild the texts once those tools are ready.
 */
public abstract class NewsfeedEvent implements RenrenEmotionTools$InitStateListener {
    private static int screenWidth;
    public static int highlightColor;
    private static int grayColor;
    private static final String URL_REGEX = "(http://|https://|ftp://|www\\.)[a-zA-Z_0-9\\-]+(\\.[a-zA-Z_0-9\\-]+)+(/[#&\\n\\-=?\\+%/\\.\\w]+)?[//]?(\\?([\\w]+=[\\w&]+)*)?";
    private static int[] mappedTypes;
    private static Pattern bracketNumberPattern;
    public static int maxCommentLines = 10;
    private static int imageWidth;
    private static int imageHeight;
    private static String blacklistText;
    private static String hideText;
    private static String visitCountText;
    public static int pageSize = 20;
    /**
     * The item types for which isSpecialType returns true. Filled once in the static initializer.
     */
    private static int[] supportedTypes;
    /**
     * Color read from resources in the static initializer and left visible to subclasses.
     */
    protected static int nameColor;
    /**
     * The ACTION_* labels below are loaded from string resources in the static initializer. They
     * are public and static, so every event and any caller reads the same texts.
     */
    public static String ACTION_DELETE;
    public static String ACTION_SHARE;
    public static String ACTION_UNLIKE;
    public static String ACTION_DELETE_CONFIRM;
    public static String ACTION_COLLECT;
    public static String ACTION_FAVORITE;
    public static String ACTION_REPORT;
    public static String ACTION_LIKE;
    public static String ACTION_FORWARD;
    public static String ACTION_REPLY;
    public static String ACTION_MORE;
    public static String ACTION_WATCH;
    /**
     * Five two-element type pairs. isSameGroup treats two types as related only when both occur in
     * the same pair.
     */
    private static final Integer[][] TYPE_PAIRS;
    /**
     * mOwnerId, mAction, mSourceId, mSourceType and mUrl are written by share and read later by
     * shareHandlerResponse, so share must run before the handler delivers its message.
     */
    long mOwnerId;
    public SpannableStringBuilder uploadTitle;
    /**
     * Compared against the same fixed string that share checks. A match selects share type 0 in
     * shareHandlerResponse; anything else selects 1.
     */
    String mAction;
    /**
     * Set through setAdapter and only returned by getAdapter. It stays null until a caller sets
     * it.
     */
    private NewsfeedAdapter mAdapter;
    /**
     * Formatted time and its spannable copy. initTime rewrites both on every initData run,
     * including the rerun from onInitComplete.
     */
    private String mTimeText;
    private SpannableStringBuilder mTimeSpan;
    private ArrayList<ChartTopicItem> mTopicItems;
    public int position;
    long mSourceId;
    int mSourceType;
    String mUrl;
    /**
     * The item whose span fields initData overwrites on each run. Most getters read straight from
     * it, so it must be non-null everywhere except getId.
     */
    public NewsfeedItem newsfeedItem = null;
    public boolean isLoaded = false;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    protected Handler mHandler = new Handler(RenrenApplication.getContext().getMainLooper());
    public boolean isExpanded = false;
    public boolean isDisplayOnly = false;
    public boolean longClickDisabled = false;
    public int currentImageIndex = 0;
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    /**
     * Main-looper handler whose message handling lives in NewsfeedEvent$15. share posts a what=0
     * message to it and hands it to the share publisher; shareToThirdParty hands it to the
     * external share screen.
     */
    public Handler shareHandler = new NewsfeedEvent$15(this, RenrenApplication.getContext().getMainLooper());
    protected OnResponseListener responseListener = new NewsfeedEvent$16(this);
    /**
     * Starts as an empty array, and initImageUrls assigns only arrays it has already checked for
     * null. It therefore stays non-null for getPhotoUrlList, getFirstPhotoUrl and fillShareModel.
     */
    private String[] imageUrls = new String[0];
    /**
     * A LinkedHashMap, so iteration follows the order in which actions were put. getClickListeners
     * returns this live map, not a copy.
     */
    protected LinkedHashMap<String, View.OnClickListener> clickListeners = new LinkedHashMap<>();
    public MiniPublishFragment miniPublishFragment;

    static {
        int width = Variables.screenWidthForPortrait;
        supportedTypes = new int[]{2003, 2004, 2005, 2006, 2008, 2009, 2012, 2013, 2015, 2032, 2035, 2036, 2038, 4001,
                4002, 4003, 4004, 4005, 2055, 2056, 2057, 2058, 2060, 2061, 2062, 2063};
        int[] types = {4001, 4002, 4003, 4004, 4005};
        Resources resources = RenrenApplication.getContext().getResources();
        resources.getColor(2131558769);
        nameColor = resources.getColor(2131558939);
        resources.getColor(2131558954);
        ACTION_DELETE = resources.getString(2131429410);
        ACTION_SHARE = resources.getString(2131428637);
        ACTION_UNLIKE = resources.getString(2131428636);
        ACTION_DELETE_CONFIRM = resources.getString(2131429412);
        ACTION_COLLECT = resources.getString(2131429409);
        ACTION_FAVORITE = resources.getString(2131427624);
        ACTION_REPORT = resources.getString(2131429413);
        resources.getString(2131429417);
        ACTION_LIKE = resources.getString(2131428633);
        ACTION_FORWARD = resources.getString(2131428710);
        ACTION_REPLY = resources.getString(2131428711);
        ACTION_MORE = resources.getString(2131427984);
        ACTION_WATCH = resources.getString(2131428642);
        resources.getString(2131429421);
        Pattern.compile("\\(\\d+?\\)");
        // Each pair joins one type from 4001–4005 with one type in the 2000s.
        TYPE_PAIRS = new Integer[][]{{4001, 2012}, {4002, 2008}, {4003, 2018}, {4004, 2038}, {4005, 2005}};
    }

    /**
     * initData runs inside this constructor, so the abstract buildContent and onInitExtra execute
     * before any subclass field initializers or constructor body have run.
     */
    public NewsfeedEvent(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        this.newsfeedItem = newsfeedItem;
        this.miniPublishFragment = miniPublishFragment;
        initData();
    }

    /**
     * Copies the sequence into a new builder so callers can attach spans without touching the
     * original text.
     */
    public static SpannableStringBuilder toSpannable(CharSequence sequence) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sequence);
        return builder;
    }

    /**
     * Returns null when getSource is null, that is, for an item that is not a recommendation and
     * is not shown in a NewsfeedContentFragment. Otherwise share type 0 gives the "share-" prefix
     * and any other value gives "collection-". Example: a recommended item shared with type 0
     * yields source "share-recommend", extra set to its source tag, and action "click".
     */
    protected static JsonObject buildShareParams(NewsfeedEvent event, int shareType) {
        JsonObject object;
        if (event.getSource() == null) {
            object = null;
        } else {
            object = new JsonObject();
            fillStatistics(event, object, shareType == 0 ? "share-" : "collection-", "");
        }
        return object;
    }

    /**
     * The suffix "-d" is added when findColonIndex returns a positive index. The text after that
     * index picks the prefix: image-tag text gives "ecomment-", anything else gives "comment-".
     * Example: a plain comment with no colon prefix, posted from the list fragment, yields source
     * "comment-list".
     */
    protected static JsonObject buildCommentParams(NewsfeedEvent event, String content) {
        JsonObject object;
        if (event.getSource() == null) {
            object = null;
        } else {
            object = new JsonObject();
            int prefixLength = Methods.findColonIndex(content);
            String suffix = prefixLength > 0 ? "-d" : "";
            fillStatistics(event, object, !Methods.isImageTagText(content.substring(prefixLength)) ? "comment-" : "ecomment-",
                    suffix);
        }
        return object;
    }

    /**
     * Reads the fields stored by share, so it relies on share having run first for this event.
     * Share type 0 or 1 follows the same action string test used in share and is also passed to
     * buildShareParams.
     */
    void shareHandlerResponse(Message message, INetResponse response, String text, int pageId,
            OnResponseListener listener) {
        new StringBuilder("shareHandlerResponse pageId = ").append(pageId);
        int shareType;
        if (mAction.equals("\u5206\u4eab")) {
            shareType = 0;
        } else {
            shareType = 1;
        }
        // The subclass's model, if any, is sent as JSON text. With the default getXiangModel the
        // server call receives null.
        XiangModel model = getXiangModel();
        ServiceProvider.shareResource(model != null ? model.toJson().toString() : null, mSourceId, mOwnerId, mSourceType,
                shareType, text, mUrl, 0L, 0L, response, false,
                Methods.buildNetworkParam(VarComponent.getRootActivity(), 0, newsfeedItem.getDuration() == 0L, 0), pageId,
                listener, buildShareParams(this, shareType));
        // Only priority 99 items go on to an external share. Message what values 1, 2, 4, 5, 6, 7
        // and 8 map to share types 6 through 12 in that order; 0, 3 and any other value start no
        // external share.
        if (newsfeedItem.getPriority() == 99) {
            if (message.what == 1) {
                shareToThirdParty(6);
            } else if (message.what == 2) {
                shareToThirdParty(7);
            } else if (message.what == 4) {
                shareToThirdParty(8);
            } else if (message.what == 5) {
                shareToThirdParty(9);
            } else if (message.what == 6) {
                shareToThirdParty(10);
            } else if (message.what == 7) {
                shareToThirdParty(11);
            } else if (message.what == 8) {
                shareToThirdParty(12);
            }
        }
    }

    /**
     * Callers have already checked that getSource is non-null; the source is read again here when
     * building the text. Example: prefix "comment-", source "list" and suffix "-d" give
     * "comment-list-d". "extra" is added only for recommended items, and "action" is always
     * "click".
     */
    private static void fillStatistics(NewsfeedEvent event, JsonObject object, String prefix, String suffix) {
        object.put("source", prefix + event.getSource() + suffix);
        if (isRecommendItem(event.newsfeedItem)) {
            object.put("extra", event.newsfeedItem.getSourceTag());
        }
        object.put("action", "click");
    }

    /**
     * Appends " poi" and covers its last three characters with a clickable span and a drawable
     * span. The drawable span shows an inflated view carrying the place name. Example: a builder
     * of length 3 becomes length 7, and the spans cover 4 to 7, so the leading space stays plain
     * text. A blank place name leaves the builder unchanged.
     */
    public static final void appendPoiSpan(NewsfeedItem item, SpannableStringBuilder builder) {
        String placeName = item.getPlainText();
        if (!TextUtils.isEmpty(placeName)) {
            int start = builder.length() + 1;
            builder.append(" poi");
            int end = builder.length();
            View view = ((LayoutInflater) RenrenApplication.getContext().getSystemService("layout_inflater"))
                    .inflate(2130969061, null);
            ((TextView) view.findViewById(2131626275))
                    .setText(placeName.length() > 13 ? placeName.substring(0, 13) + "\u2026" : placeName);
            FriendsDrawableSpan span = new FriendsDrawableSpan(RenrenApplication.getContext(), view);
            NewsfeedEvent$18 listener = new NewsfeedEvent$18();
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not
            // join either span.
            builder.setSpan(new TextViewClickableSpan(-1, listener), start, end, 33);
            builder.setSpan(span, start, end, 33);
        }
    }

    // Stops playback when the second audio is the one currently playing.
    static void stopIfPlaying(AudioModel[] models) {
        // A null array, an array with fewer than two entries, or a model with no id leaves
        // playback untouched.
        if (models != null && models.length >= 2) {
            AudioModel model = models[1];
            if (model != null && model.getId() != null && model.getId().equals(AudioModel.getPlayingId())) {
                Methods.stopSoundIfPlaying();
            }
        }
    }

    /**
     * True only for index 0 or 1, when the audio and photo-link arrays both reach that index and
     * the model has a non-empty voice URL and a non-zero duration. Example: index 2 returns false
     * before any array is read.
     */
    private static boolean hasAudio(NewsfeedItem item, int index) {
        boolean result = false;
        if (index <= 1 && item.getAudioModels() != null && item.getPhotoLinks() != null
                && item.getPhotoLinks().length > index && item.getAudioModels().length > index) {
            AudioModel model = item.getAudioModels()[index];
            if (model != null) {
                boolean hasUrl = model.getVoiceUrl() != null && !"".equals(model.getVoiceUrl());
                boolean hasDuration = model.getDuration() != 0;
                if (hasUrl && hasDuration) {
                    result = true;
                }
            }
        }
        return result;
    }

    private boolean isPhotoFeed() {
        return newsfeedItem.getType() == 701 || newsfeedItem.getType() == 709;
    }

    /**
     * Photo-related types always get null, which initData stores as the item's span title. Types
     * 107, 2005 and 9007 keep their description as plain text; every other type is run through the
     * rich-text parser with the current activity.
     */
    private SpannableStringBuilder buildDescription() {
        String description;
        if (isPhotoRelatedType(newsfeedItem)) {
            description = null;
        } else {
            description = newsfeedItem.getDescription();
        }
        if (description == null) {
            return null;
        }
        if (newsfeedItem.getType() != 107 && newsfeedItem.getType() != 2005 && newsfeedItem.getType() != 9007) {
            return RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), description, newsfeedItem);
        }
        return new SpannableStringBuilder(description);
    }

    /**
     * The line count is the number of photo URLs, lowered to the number of photo links when that
     * array is non-empty and shorter. Example: 5 URLs and 3 links give 3 lines. Entries that
     * buildCommentLine rejects are stored as null; joinLines later skips them.
     */
    private Vector<SpannableStringBuilder> buildCommentLines() {
        Vector<SpannableStringBuilder> vector = new Vector<>();
        int length;
        if (newsfeedItem.getPhotoUrls() != null && newsfeedItem.getPhotoUrls().length > 0) {
            length = newsfeedItem.getPhotoUrls().length;
        } else {
            length = 0;
        }
        if (newsfeedItem.getPhotoLinks() != null && newsfeedItem.getPhotoLinks().length > 0
                && newsfeedItem.getPhotoLinks().length < length) {
            length = newsfeedItem.getPhotoLinks().length;
        }
        for (int i = 0; i < length; i++) {
            hasAudio(newsfeedItem, i);
            vector.add(buildCommentLine(i));
        }
        return vector;
    }

    /**
     * Text is chosen in priority order: video preview first; then the title when a media label or
     * a sub-caption is present; otherwise the video cover, if any. The result is never null, but
     * it may be empty.
     */
    protected SpannableStringBuilder buildTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(newsfeedItem.getVideoPreview())) {
            builder.append(RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(),
                    newsfeedItem.getVideoPreview(), newsfeedItem));
        } else if (TextUtils.isEmpty(newsfeedItem.getMediaLabel()) && TextUtils.isEmpty(newsfeedItem.getSubCaption())) {
            if (!TextUtils.isEmpty(newsfeedItem.getVideoCover())) {
                builder.append(RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(),
                        newsfeedItem.getVideoCover(), newsfeedItem));
            }
        } else {
            builder.append(RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), newsfeedItem.getTitle(),
                    newsfeedItem));
        }
        return builder;
    }

    /**
     * Key under which the mini publisher's draft is stored and looked up. Example: user 12 and
     * item 34 give "12 34".
     */
    final String getDraftKey() {
        return Variables.user_id + " " + newsfeedItem.getId();
    }

    /**
     * Maps 601 and 9001 to 1, 701 to 2, and 709 and 9000 to 3; every other type gives 0.
     * setupMiniPublisher attaches @-friend info only for non-zero results.
     */
    private int getMiniPublishType() {
        int type = 0;
        switch (newsfeedItem.getType()) {
            case 601:
            case 9001:
                type = 1;
                break;
            case 701:
                type = 2;
                break;
            case 709:
            case 9000:
                type = 3;
                break;
            default:
                break;
        }
        return type;
    }

    private CustomOnTouchListener$CommentClickListener createCommentClickListener() {
        return new NewsfeedEvent$14(this);
    }

    private void initTime() {
        mTimeText = DateFormat.formatTime(newsfeedItem.getTime());
        mTimeSpan = toSpannable(mTimeText);
    }

    private void initTopicItems() {
        mTopicItems = newsfeedItem.getTopicItems();
    }

    /**
     * Takes the first usable source: video URLs, then image URLs, then the cover URL as a
     * one-element array, then thumbnails when the first audio URL entry is "photo". Only the first
     * element of each array is tested. If none match, the previous value is kept, which on a rerun
     * from onInitComplete is the value from the earlier run.
     */
    private void initImageUrls() {
        if (newsfeedItem.getVideoUrls() != null && !TextUtils.isEmpty(newsfeedItem.getVideoUrls()[0])) {
            imageUrls = newsfeedItem.getVideoUrls();
        } else if (newsfeedItem.getImageUrls() != null && !TextUtils.isEmpty(newsfeedItem.getImageUrls()[0])) {
            imageUrls = newsfeedItem.getImageUrls();
        } else if (newsfeedItem.getCoverUrl() != null && !TextUtils.isEmpty(newsfeedItem.getCoverUrl())) {
            imageUrls = new String[]{newsfeedItem.getCoverUrl()};
        } else if (newsfeedItem.getThumbUrls() != null && newsfeedItem.getThumbUrls().length > 0
                && newsfeedItem.getAudioUrls() != null && newsfeedItem.getAudioUrls().length > 0
                && newsfeedItem.getAudioUrls()[0].equals("photo") && !TextUtils.isEmpty(newsfeedItem.getThumbUrls()[0])) {
            imageUrls = newsfeedItem.getThumbUrls();
        }
    }

    // Compares two texts ignoring spaces, case, links and brackets.
    @SuppressLint("DefaultLocale")
    protected static boolean isSameText(String content, String other) {
        boolean same = false;
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(other)) {
            same = true;
        } else if ((TextUtils.isEmpty(content) || !TextUtils.isEmpty(other))
                && (!TextUtils.isEmpty(content) || TextUtils.isEmpty(other))) {
            same = content.replace('\u00a0', ' ').replaceAll(" ", "").toLowerCase()
                    .replaceAll(URL_REGEX, "").replaceAll("\\(", "").replaceAll("\\)", "")
                    .equals(other.replace('\u00a0', ' ').replaceAll(" ", "").toLowerCase()
                    .replaceAll(URL_REGEX, "").replaceAll("\\(", "").replaceAll("\\)", ""));
        }
        return same;
    }

    /**
     * Applies only to types 709, 2013, 4003 and 2062 with more than 9 photos. For other items
     * uploadTitle keeps whatever it held before and may stay null.
     */
    private void initUploadTitle() {
        if (newsfeedItem.getType() == 709 || newsfeedItem.getType() == 2013 || newsfeedItem.getType() == 4003
                || newsfeedItem.getType() == 2062) {
            int photoCount = newsfeedItem.getImageCount();
            if (photoCount == 0) {
                photoCount = newsfeedItem.getImageCount();
            }
            if (photoCount > 9) {
                // The photo count is formatted into a fixed prefix; for 12 photos, the number 12
                // is inserted. The item's title is then wrapped in fixed delimiters and appended.
                String prefix = String.format("\u4e0a\u4f20\u4e86%d\u5f20\u7167\u7247\u81f3", Integer.valueOf(photoCount));
                String albumTitle = "\u300a" + newsfeedItem.getTitle() + "\u300b";
                String text = prefix + albumTitle;
                uploadTitle = new SpannableStringBuilder(text);
                int color = RenrenApplication.getContext().getResources().getColor(2131558769);
                // The color runs from the start of the wrapped title to the end of the text. Flag
                // 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text appended later takes the color
                // too.
                uploadTitle.setSpan(new ForegroundColorSpan(color), text.indexOf(albumTitle), text.length(), 34);
            }
        }
    }

    protected static View.OnClickListener createClickListener(int type, Long id, String name, String title,
            String content, Long ownerId, Long feedId, String url, String extra) {
        return new NewsfeedEvent$5(type, id, name, title, content, null, feedId, url, null);
    }

    /**
     * Block from the feed menu: an owner's feeds, or for the recommendation types 1703 to 1705 the
     * recommended feed. The list refreshes once the server confirms.
     */
    final void blockOwner(long ownerId) {
        ServiceProvider.blockFeeds(String.valueOf(ownerId), createBlockResponse(), false);
    }

    /**
     * Asks the server to hide recommended feeds and uses the same confirmation handling as
     * blockOwner.
     */
    final void blockType(int type) {
        ServiceProvider.hideRecommendFeed(createBlockResponse());
    }

    /**
     * Static, so the callback holds no reference to any event. Only a JSON object reply that
     * Methods.noError accepts shows the toast and broadcasts the feed refresh action; any other
     * reply is ignored without notice.
     */
    private static INetResponse createBlockResponse() {
        return new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                    Methods.showToast(R.string.newsfeed_ban_success, false);
                    RenrenApplication.getContext().sendBroadcast(new Intent("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
                }
            }
        };
    }

    /**
     * Requests source info for the given id, sent as decimal text; NewsfeedEvent$9 receives the
     * reply with this event.
     */
    private void loadSource(long sourceId) {
        NewsfeedEvent$9 response = new NewsfeedEvent$9(this);
        ServiceProvider.getSourceInfo(String.valueOf(sourceId), response, false);
    }

    /**
     * Scans all five pairs. Example: 4002 and 2008 are related, while 4002 and 2012 are not. A
     * type that is in no pair is never related, not even to itself.
     */
    public static boolean isSameGroup(int type, int otherType) {
        boolean related = false;
        Integer[][] pairs = NewsfeedEvent.TYPE_PAIRS;
        for (int i = 0; i < 5; i++) {
            List<Integer> list = Arrays.asList(pairs[i]);
            if (list.contains(type) && list.contains(otherType)) {
                related = true;
                break;
            }
        }
        return related;
    }

    /**
     * Input type 129 is text with the password variation, so typed characters are masked. The
     * negative button's listener receives the dialog itself.
     */
    public static RenrenConceptDialog createPasswordDialog(Context context) {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(context).create();
        dialog.setTitle("\u8bf7\u8f93\u5165\u5bc6\u7801");
        dialog.setInputView("", "", 2130837894);
        dialog.getEditText().setInputType(129);
        dialog.setNegativeButton("\u53d6\u6d88", new NewsfeedEvent$17(dialog));
        return dialog;
    }

    /**
     * Returns null, after a toast, when the item's fetch time is not the current user id and its
     * priority is not 99. It also returns null for types not listed below. In every filled case,
     * when both origin time and cached time are positive, the owner comes from the origin time;
     * otherwise it comes from the fetch time.
     */
    private static Bundle buildShareBundle(NewsfeedItem item) {
        Bundle bundle = null;
        if (Variables.user_id != item.getFetchTime() && item.getPriority() != 99) {
            Methods.showToast(2131428738, false);
        } else {
            switch (item.getType()) {
                case 102:
                case 601:
                case 9001:
                case 9004:
                    {
                        // Type 102, 601, 9001 and 9004 entries share as "blog". The source id is
                        // the cached time when both times are positive, and the rank otherwise.
                        bundle = new Bundle();
                        bundle.putString("title", item.getTitle());
                        new StringBuilder().append(item.getTitle()).append(";").append(item.getDescription());
                        bundle.putString("description", item.getDescription());
                        if (item.getOriginTime() > 0L && item.getCachedTime() > 0L) {
                            bundle.putLong("onwerid", item.getOriginTime());
                            bundle.putLong("source_id", item.getCachedTime());
                        } else {
                            bundle.putLong("source_id", item.getRank());
                            bundle.putLong("onwerid", item.getFetchTime());
                        }
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(item));
                        bundle.putString("photo_tag", item.getTopicNamesText());
                        bundle.putString("type", "blog");
                        break;
                    }
                // Photo types take the first video id as the source id in both branches. The video
                // id array must therefore be non-null and non-empty.
                case 103:
                case 701:
                case 9005:
                    bundle = new Bundle();
                    bundle.putInt("privacyLevel", item.getPriority());
                    bundle.putString("title", item.getTitleSpan().toString());
                    bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(item));
                    if (item.getOriginTime() > 0L && item.getCachedTime() > 0L) {
                        bundle.putLong("onwerid", item.getOriginTime());
                        bundle.putLong("source_id", item.getVideoIds()[0]);
                    } else {
                        bundle.putLong("source_id", item.getVideoIds()[0]);
                        bundle.putLong("onwerid", item.getFetchTime());
                    }
                    bundle.putString("photo_tag", item.getTopicNamesText());
                    bundle.putString("type", "photo");
                    bundle.putString("from", "dtxs");
                    break;
                // Album types use the cached time as the source id in both branches.
                case 104:
                case 9003:
                    bundle = new Bundle();
                    bundle.putString("title", item.getTitleSpan().toString());
                    if (item.getOriginTime() > 0L && item.getCachedTime() > 0L) {
                        bundle.putLong("onwerid", item.getOriginTime());
                        bundle.putLong("source_id", item.getCachedTime());
                    } else {
                        bundle.putLong("source_id", item.getCachedTime());
                        bundle.putLong("onwerid", item.getFetchTime());
                    }
                    bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(item));
                    bundle.putString("photo_tag", item.getTopicNamesText());
                    bundle.putString("type", "album");
                    bundle.putString("from", "xcxs");
                    break;
                case 110:
                case 1011:
                case 2006:
                case 9006:
                    // Among these types, only video feeds and type 1011 get a bundle; the others
                    // break with the bundle still null.
                    if (!item.isVideoFeed() && item.getType() != 1011) {
                        break;
                    }
                    bundle = new Bundle();
                    if (item.getOriginTime() > 0L && item.getCachedTime() > 0L) {
                        bundle.putLong("onwerid", item.getOriginTime());
                        bundle.putLong("source_id", item.getCachedTime());
                        if (item.getImageUrls() != null && item.getImageUrls()[0] != null) {
                            bundle.putString("img_url", item.getImageUrls()[0]);
                        } else if (item.getThumbUrls() != null && item.getThumbUrls()[0] != null) {
                            bundle.putString("img_url", item.getThumbUrls()[0]);
                        } else if (item.getVideoUrls() != null && item.getVideoUrls()[0] != null) {
                            bundle.putString("img_url", item.getVideoUrls()[0]);
                        }
                    } else {
                        // Zero rank or zero fetch time is left out of the bundle, not stored as 0.
                        if (item.getRank() != 0L) {
                            bundle.putLong("source_id", item.getRank());
                        }
                        if (item.getFetchTime() != 0L) {
                            bundle.putLong("onwerid", item.getFetchTime());
                        }
                        // The image falls back from the first image URL to the first thumbnail and
                        // then to the first video URL. If all are missing, no img_url is set.
                        if (item.getImageUrls() != null && item.getImageUrls()[0] != null) {
                            bundle.putString("img_url", item.getImageUrls()[0]);
                        } else if (item.getThumbUrls() != null && item.getThumbUrls()[0] != null) {
                            bundle.putString("img_url", item.getThumbUrls()[0]);
                        } else if (item.getVideoUrls() != null && item.getVideoUrls()[0] != null) {
                            bundle.putString("img_url", item.getVideoUrls()[0]);
                        }
                    }
                    bundle.putString("title", item.getTitle());
                    bundle.putString("type", "stv");
                    break;
                // Like the photo case, but it shares as "mphotos" with its own "from" value.
                case 709:
                    bundle = new Bundle();
                    bundle.putInt("privacyLevel", item.getPriority());
                    bundle.putString("title", item.getTitleSpan().toString());
                    if (item.getOriginTime() > 0L && item.getCachedTime() > 0L) {
                        bundle.putLong("onwerid", item.getOriginTime());
                        bundle.putLong("source_id", item.getVideoIds()[0]);
                    } else {
                        bundle.putLong("source_id", item.getVideoIds()[0]);
                        bundle.putLong("onwerid", item.getFetchTime());
                    }
                    bundle.putString("photo_tag", item.getTopicNamesText());
                    bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(item));
                    bundle.putString("type", "mphotos");
                    bundle.putString("from", "otxs");
                    break;
                default:
                    break;
            }
        }
        return bundle;
    }

    /**
     * The fragment is read once, here, so a later change to miniPublishFragment does not affect a
     * listener that already exists.
     */
    public static View.OnClickListener createShareClickListener(NewsfeedEvent event) {
        MiniPublishFragment fragment = event.miniPublishFragment;
        return new NewsfeedEvent$13(event, fragment);
    }

    /**
     * Items with span flag 2 get the short confirmation. All others, including a null item, get
     * the longer two-line message.
     */
    public static String getDeleteConfirmMessage(NewsfeedItem item) {
        return item != null && item.getSpanFlag() == 2 ? "\u786e\u8ba4\u5220\u9664?"
                : "\u4f60\u7684\u597d\u53cb\u5c06\u65e0\u6cd5\u770b\u5230\u6b64\u6761\u65b0\u9c9c\u4e8b\n\u786e\u8ba4\u5220\u9664?";
    }

    public static View.OnClickListener createFirstClickListener(NewsfeedItem item) {
        return new NewsfeedEvent$6(item);
    }

    /**
     * Returns null for a null or empty vector. At most the last ten lines are kept; 13 lines keep
     * entries 3 to 12. Empty or null lines are skipped, but the newline test looks at the index,
     * not at what was written. Example: "a", "b", null gives "a\nb\n".
     */
    private static SpannableStringBuilder joinLines(Vector<SpannableStringBuilder> vector) {
        SpannableStringBuilder builder;
        if (vector != null && vector.size() != 0) {
            Vector<SpannableStringBuilder> lines = new Vector<>();
            if (vector.size() > 10) {
                lines.addAll(vector.subList(vector.size() - 10, vector.size()));
            } else {
                lines.addAll(vector);
            }
            int size;
            if (lines.size() < 10) {
                size = lines.size();
            } else {
                size = 10;
            }
            builder = new SpannableStringBuilder();
            for (int i = 0; i < size; i++) {
                SpannableStringBuilder line = lines.get(i);
                if (!TextUtils.isEmpty(line)) {
                    builder.append(line);
                    if (i != size - 1) {
                        builder.append("\n");
                    }
                }
            }
        } else {
            builder = null;
        }
        return builder;
    }

    public static View.OnClickListener createSecondClickListener(NewsfeedItem item) {
        return new NewsfeedEvent$7(item);
    }

    /**
     * A recommended item gives "recommend" even inside the list fragment. When neither applies the
     * result is null, and both parameter builders then return null.
     */
    private String getSource() {
        String source = null;
        if (isRecommendItem(newsfeedItem)) {
            source = "recommend";
        } else if (miniPublishFragment instanceof NewsfeedContentFragment) {
            source = "list";
        }
        return source;
    }

    public static INetResponse createDeleteResponse(NewsfeedItem item) {
        return new NewsfeedEvent$8(item);
    }

    /**
     * The eight types whose description buildDescription drops.
     */
    private static boolean isPhotoRelatedType(NewsfeedItem item) {
        return 2013 == item.getType() || 701 == item.getType() || 709 == item.getType() || 2004 == item.getType()
                || 103 == item.getType() || 9005 == item.getType() || 2036 == item.getType() || 2038 == item.getType();
    }

    /**
     * True only when the item is neither locked nor sticky and its fetch time differs from the
     * current user id.
     */
    public static boolean isNotOwnUnhidden(NewsfeedItem item) {
        return !item.isLocked && !item.isSticky && Variables.user_id != item.getFetchTime();
    }

    /**
     * Sub-types 3 and 4 count as recommendations. This affects getSource, the "extra" statistic,
     * and canDelete.
     */
    public static boolean isRecommendItem(NewsfeedItem item) {
        int subType = item.getFeedSubType();
        return subType == 3 || subType == 4;
    }

    /**
     * The photo URL entry at index serves as the label and must be non-empty, and a photo id must
     * exist at that index. The result is label, ": ", then the parsed text from the photo links.
     * Example: "Ann" and "hi" give "Ann: hi", with a clickable name span over 0 to 3. Null is
     * returned if any check fails or the text is empty.
     */
    private SpannableStringBuilder buildCommentLine(int index) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (newsfeedItem.getPhotoUrls() != null && newsfeedItem.getPhotoUrls().length > index && newsfeedItem.getPhotoIds() != null
                && newsfeedItem.getPhotoIds().length > index && !TextUtils.isEmpty(newsfeedItem.getPhotoUrls()[index])) {
            builder.append(newsfeedItem.getPhotoUrls()[index]).append(": ");
            String content = newsfeedItem.getPhotoLinks()[index];
            if (!TextUtils.isEmpty(content)) {
                builder.append(RichTextParser.getInstance().parseText(RenrenApplication.getContext(), content));
                builder.setSpan(new NameClickableSpan(newsfeedItem.getPhotoIds()[index], newsfeedItem.getPhotoUrls()[index]), 0,
                        newsfeedItem.getPhotoUrls()[index].length(), 17);
                return builder;
            }
        }
        return null;
    }

    /**
     * Batches the privacy change with a fetch of the same feed id, so the entry can be reloaded
     * after the change. Both calls pass true as their last flag.
     */
    private void changePrivacy(int privacy) {
        NewsfeedEvent$10 privacyResponse = new NewsfeedEvent$10(this);
        NewsfeedEvent$11 feedResponse = new NewsfeedEvent$11(this);
        ServiceProvider.batchRun(ServiceProvider.setFeedPrivacy(privacy, newsfeedItem.getId(), privacyResponse, true),
                ServiceProvider.getFeedById(newsfeedItem.getId(), feedResponse, 0, true));
    }

    /**
     * Unlike buildShareBundle, there is no ownership check: only priority 99 proceeds, and
     * anything else shows a toast. This method also covers types 157 and 9007, takes the album
     * source id from the sort time, and guards the 709 case against null video ids.
     */
    final void shareToThirdParty(int shareType) {
        Bundle bundle = new Bundle();
        if (newsfeedItem.getPriority() != 99) {
            Methods.showToast(2131428738, false);
        } else {
            switch (newsfeedItem.getType()) {
                case 102:
                case 601:
                case 9001:
                case 9004:
                case 9007:
                    {
                        bundle.putString("title", newsfeedItem.getTitle());
                        new StringBuilder().append(newsfeedItem.getTitle()).append(";").append(newsfeedItem.getDescription());
                        bundle.putString("description", newsfeedItem.getDescription());
                        if (newsfeedItem.getOriginTime() > 0L && newsfeedItem.getCachedTime() > 0L) {
                            bundle.putLong("onwerid", newsfeedItem.getOriginTime());
                            bundle.putLong("source_id", newsfeedItem.getCachedTime());
                        } else {
                            bundle.putLong("source_id", newsfeedItem.getRank());
                            bundle.putLong("onwerid", newsfeedItem.getFetchTime());
                        }
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(newsfeedItem));
                        bundle.putString("type", "blog");
                        break;
                    }
                case 103:
                case 157:
                case 701:
                case 9005:
                    bundle.putString("title", newsfeedItem.getTitleSpan().toString());
                    bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(newsfeedItem));
                    if (newsfeedItem.getOriginTime() > 0L && newsfeedItem.getCachedTime() > 0L) {
                        bundle.putLong("onwerid", newsfeedItem.getOriginTime());
                        bundle.putLong("source_id", newsfeedItem.getVideoIds()[0]);
                    } else {
                        bundle.putLong("source_id", newsfeedItem.getVideoIds()[0]);
                        bundle.putLong("onwerid", newsfeedItem.getFetchTime());
                    }
                    bundle.putString("photo_tag", newsfeedItem.getTopicNamesText());
                    bundle.putString("type", "photo");
                    break;
                case 104:
                case 9003:
                    bundle.putString("title", newsfeedItem.getTitleSpan().toString());
                    if (newsfeedItem.getOriginTime() > 0L && newsfeedItem.getCachedTime() > 0L) {
                        bundle.putLong("onwerid", newsfeedItem.getOriginTime());
                    } else {
                        bundle.putLong("onwerid", newsfeedItem.getFetchTime());
                    }
                    bundle.putLong("source_id", newsfeedItem.getSortTime());
                    bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(newsfeedItem));
                    bundle.putString("photo_tag", newsfeedItem.getTopicNamesText());
                    bundle.putString("type", "album");
                    break;
                case 110:
                case 1011:
                case 2006:
                case 9006:
                    // Types 110, 1011, 2006 and 9006 build the bundle here with no video-feed
                    // test. In the fallback branch, rank and fetch time are stored even when they
                    // are zero.
                    bundle = new Bundle();
                    if (newsfeedItem.getOriginTime() > 0L && newsfeedItem.getCachedTime() > 0L) {
                        bundle.putLong("onwerid", newsfeedItem.getOriginTime());
                        bundle.putLong("source_id", newsfeedItem.getCachedTime());
                        if (newsfeedItem.getImageUrls() != null && newsfeedItem.getImageUrls()[0] != null) {
                            bundle.putString("img_url", newsfeedItem.getImageUrls()[0]);
                        } else if (newsfeedItem.getThumbUrls() != null && newsfeedItem.getThumbUrls()[0] != null) {
                            bundle.putString("img_url", newsfeedItem.getThumbUrls()[0]);
                        } else if (newsfeedItem.getVideoUrls() != null && newsfeedItem.getVideoUrls()[0] != null) {
                            bundle.putString("img_url", newsfeedItem.getVideoUrls()[0]);
                        }
                    } else {
                        bundle.putLong("source_id", newsfeedItem.getRank());
                        bundle.putLong("onwerid", newsfeedItem.getFetchTime());
                        if (newsfeedItem.getImageUrls() != null && newsfeedItem.getImageUrls()[0] != null) {
                            bundle.putString("img_url", newsfeedItem.getImageUrls()[0]);
                        } else if (newsfeedItem.getThumbUrls() != null && newsfeedItem.getThumbUrls()[0] != null) {
                            bundle.putString("img_url", newsfeedItem.getThumbUrls()[0]);
                        } else if (newsfeedItem.getVideoUrls() != null && newsfeedItem.getVideoUrls()[0] != null) {
                            bundle.putString("img_url", newsfeedItem.getVideoUrls()[0]);
                        }
                    }
                    bundle.putString("title", newsfeedItem.getTitle());
                    bundle.putString("type", "stv");
                    break;
                case 709:
                    bundle.putString("title", newsfeedItem.getTitleSpan().toString());
                    if (newsfeedItem.getOriginTime() > 0L && newsfeedItem.getCachedTime() > 0L) {
                        bundle.putLong("onwerid", newsfeedItem.getOriginTime());
                        if (newsfeedItem.getVideoIds() != null) {
                            bundle.putLong("source_id", newsfeedItem.getVideoIds()[0]);
                        }
                    } else {
                        if (newsfeedItem.getVideoIds() != null) {
                            bundle.putLong("source_id", newsfeedItem.getVideoIds()[0]);
                        }
                        bundle.putLong("onwerid", newsfeedItem.getFetchTime());
                    }
                    bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(newsfeedItem));
                    bundle.putString("photo_tag", newsfeedItem.getTopicNamesText());
                    bundle.putString("type", "mphotos");
                    break;
                default:
                    break;
            }
            // Any positive share type is stored first. Types 6, 7, 9, 10 and 11 then overwrite it
            // with 8; types 8 and 12 keep their own value. Example: 6 ends with share_type 8 and
            // share_to "pyq".
            if (shareType > 0) {
                bundle.putInt("share_type", shareType);
            }
            if (shareType == 6) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "pyq");
            } else if (shareType == 7) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "wb_web");
            } else if (shareType == 8) {
                bundle.putString("share_to", "wx_wb");
            } else if (shareType == 9) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "qq");
            } else if (shareType == 10) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "wx_qq");
            } else if (shareType == 11) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "qq_wb");
            } else if (shareType == 12) {
                bundle.putString("share_to", "wx_wb_qq");
            }
            bundle.putString("from", "fxfb");
            bundle.putString("actor_Name", newsfeedItem.getSummary());
            // Unlisted item types still reach the share screen, with only the share, source and
            // actor keys set.
            WXEntryActivity.show(VarComponent.getCurrentActivity(), shareHandler, bundle);
        }
    }

    /**
     * No-op hook for subclasses.
     */
    public void onMessage(Message message) {}

    /**
     * No model by default; shareHandlerResponse then sends null in its place.
     */
    public XiangModel getXiangModel() {
        return null;
    }

    public int getExtraCount() {
        return 0;
    }

    /**
     * A recycled view's tag is cast straight to NewsfeedViewBinder, so any tagged view passed in
     * must come from this method. A new binder is built from the subclass template and tags its
     * own root view for later reuse.
     */
    public final NewsfeedViewBinder bindViewHolder(View view, int position, boolean withoutLogin) {
        NewsfeedViewBinder binder;
        if (view != null && view.getTag() != null) {
            binder = (NewsfeedViewBinder) view.getTag();
        } else {
            binder = createTemplate().createBinder(miniPublishFragment);
            binder.rootView.setTag(binder);
        }
        // Position and flags are set before bind so the binder can use them while binding. The
        // subclass hooks run after the data is in place.
        binder.position = position;
        binder.setFromNewsfeedWithoutLoginFragment(withoutLogin);
        binder.bind(this);
        binder.rootView.setOnClickListener(getSecondaryClickListener()); // the entry opens its own page
        onBinderBound(binder);
        onBinderAttached(binder);
        return binder;
    }

    public abstract void sendCommentMessage(Message message, INetResponse response, long id);

    /**
     * Always passes 0 as the id to setupMiniPublisher.
     */
    public final void openMiniPublisher(MiniPublisherMode mode, boolean z) {
        setupMiniPublisher(mode, 0L);
    }

    /**
     * Stores the adapter for getAdapter; nothing else here reads it.
     */
    public final void setAdapter(NewsfeedAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void onBinderBound(NewsfeedViewBinder binder) {}

    /**
     * Copies the image URL array into a new list, so the model can change its list without
     * touching imageUrls. The title span becomes the share text.
     */
    public void fillShareModel(ShareModel model) {
        String[] urls = this.imageUrls;
        model.imagePaths = new ArrayList<>(Arrays.asList(urls));
        model.shareText = newsfeedItem.getTitleSpan();
    }

    public final void share(BaseActivity activity, int sourceType, long sourceId, long ownerId, String action,
            String extra) {
        share(activity, sourceType, sourceId, ownerId, null, action, extra);
    }

    /**
     * Forwards to the seven-argument form with false as the final flag.
     */
    public final void share(BaseActivity activity, int sourceType, long sourceId, long ownerId, String url,
            String action, String extra) {
        share(activity, sourceType, sourceId, ownerId, url, extra, false);
    }

    /**
     * The action must be non-null, since equals is called on it. Any action other than the fixed
     * share string goes to the handler (priority 99) or to a toast. The share string opens the
     * full share publisher.
     */
    public final void share(BaseActivity activity, int mSourceType, long mSourceId, long ownerId, String mUrl,
            String action, boolean z) {
        this.mSourceId = mSourceId;
        this.mOwnerId = ownerId;
        this.mSourceType = mSourceType;
        this.mUrl = mUrl;
        this.mAction = action;
        if (!action.equals("\u5206\u4eab")) {
            if (this.newsfeedItem.getPriority() == 99) {
                Message message = shareHandler.obtainMessage();
                message.what = 0;
                message.obj = "";
                shareHandler.sendMessage(message);
            } else {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427568), false);
            }
        } else {
            String text = RichTextParser.getInstance()
                    .parseText(VarComponent.getCurrentActivity().getApplicationContext(), getShareText()).toString();
            if (!TextUtils.isEmpty(text)) {
                // Non-empty share text is prefixed with "//", the item summary and a colon.
                // Example: summary "Bo" and text "nice" give "//Bo:nice".
                text = "//" + this.newsfeedItem.getSummary() + ":" + text;
            }
            ShareModel model = new ShareModel();
            fillShareModel(model);
            // Source type 10 opens the publisher with editing turned off; all other types can be
            // edited.
            boolean editable = true;
            if (mSourceType == 10) {
                editable = false;
            }
            // May be null, when the ownership check fails or the type is not listed; the publisher
            // is still opened with that value.
            Bundle bundle = buildShareBundle(this.newsfeedItem);
            InputPublisherActivity.showSharePublisherFull(activity, bundle, text, shareHandler, this.newsfeedItem.getId(), 0L,
                    this.newsfeedItem.getType(), model, z, editable);
        }
    }

    /**
     * Can run from the constructor through initData, before subclass fields are set. An override
     * must not rely on them.
     */
    protected void onInitExtra() {}

    public final LinkedHashMap<String, View.OnClickListener> getClickListeners() {
        return clickListeners;
    }

    public View.OnClickListener getExtraClickListener() {
        return null;
    }

    protected boolean hasExtraAction() {
        return false;
    }

    /**
     * False for span flag 2 and for recommended items.
     */
    public boolean canDelete() {
        return newsfeedItem.getSpanFlag() != 2 && !isRecommendItem(newsfeedItem);
    }

    public boolean canShowActions() {
        return true;
    }

    public abstract NewsfeedTemplate createTemplate();

    /**
     * True only for an unlocked, non-sticky item whose fetch time is not the current user id and
     * whose sub-type is not 2.
     */
    public final boolean canFollow() {
        return !newsfeedItem.isLocked && newsfeedItem.getFetchTime() != Variables.user_id && newsfeedItem.getFeedSubType() != 2
                && !newsfeedItem.isSticky;
    }

    public int getLayoutType() {
        return 0;
    }

    /**
     * Returns the item's video id array itself, so changes made by callers affect the item.
     */
    public final long[] getSourceIds() {
        return newsfeedItem.getVideoIds();
    }

    public final String[] getVideoUrls() {
        return newsfeedItem.getVideoUrls();
    }

    public final int[] getImageWidths() {
        return newsfeedItem.getImageWidths();
    }

    public final int[] getImageHeights() {
        return newsfeedItem.getVideoTypes();
    }

    public final String getTimeText() {
        return mTimeText;
    }

    public final SpannableStringBuilder getTimeSpannable() {
        return mTimeSpan;
    }

    public abstract SpannableStringBuilder buildContent();

    public SpannableStringBuilder buildExtraContent() {
        return null;
    }

    public String getExtraText() {
        return null;
    }

    /**
     * Picks text in priority order: video preview, then the title when a media label is present,
     * then the video cover. Otherwise it returns the empty string, never null. Unlike buildTitle,
     * a sub-caption alone does not select the title.
     */
    public final String getShareText() {
        String text = "";
        if (!TextUtils.isEmpty(newsfeedItem.getVideoPreview())) {
            text = newsfeedItem.getVideoPreview();
        } else if (!TextUtils.isEmpty(newsfeedItem.getMediaLabel())) {
            text = newsfeedItem.getTitle();
        } else if (!TextUtils.isEmpty(newsfeedItem.getVideoCover())) {
            text = newsfeedItem.getVideoCover();
        }
        return text;
    }

    public final NewsfeedAdapter getAdapter() {
        return mAdapter;
    }

    public final ArrayList<ChartTopicItem> getTopicItems() {
        return mTopicItems;
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public final String[] getPhotoUrlList() {
        return imageUrls;
    }

    /**
     * Null only when the array is empty, because the field is never null.
     */
    public final String getFirstPhotoUrl() {
        String[] urls = this.imageUrls;
        return urls != null && urls.length > 0 ? urls[0] : null;
    }

    public boolean isLikeable() {
        return false;
    }

    public boolean isCommentable() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    public View.OnClickListener getSecondaryClickListener() {
        return null;
    }

    /**
     * Linear scan of supportedTypes, stopping at the first match.
     */
    public final boolean isSpecialType() {
        boolean supported = false;
        for (int i = 0; i < supportedTypes.length; i++) {
            if (newsfeedItem.getType() == supportedTypes[i]) {
                supported = true;
                break;
            }
        }
        return supported;
    }

    @Override
    public final void onInitComplete() {
        initData();
        VarComponent.getRootActivity().sendBroadcast(new Intent("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
    }

    public View.OnClickListener getActionClickListener() {
        return null;
    }

    public final NewsfeedItem getNewsfeedItem() {
        return newsfeedItem;
    }

    /**
     * A null mode throws before any listener is attached. The text, emotion and save listeners
     * share one draft DAO, and a non-empty saved draft is restored into the mode. Without a
     * fragment the mode is configured but not shown.
     */
    protected final void setupMiniPublisher(MiniPublisherMode mode, long id) {
        if (mode == null) {
            throw new NullPointerException();
        }
        // ProfileGossip events disable @ mentions in the publisher.
        if (this instanceof ProfileGossip) {
            mode.setAtEnabled(false);
        }
        MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
        mode.setOnSendTextListener(new NewsfeedEvent$1(this, dao, id));
        mode.setOnSendCoolEmotionListener(new NewsfeedEvent$2(this, id));
        mode.setOnSaveModeListener(new NewsfeedEvent$3(this, dao));
        String draft = dao.getDraftByKey(RenrenApplication.getContext(), getDraftKey());
        if (draft != null && !"".equals(draft)) {
            mode.setContent(draft);
        }
        int publishType = getMiniPublishType();
        if (publishType != 0) {
            mode.setAtFriendsInfo(new AtFriendsInfo(newsfeedItem.getFetchTime(), newsfeedItem.getRank(), publishType));
        }
        if (miniPublishFragment != null) {
            miniPublishFragment.showPublisherWithMode(mode);
        }
    }

    protected void onBinderAttached(NewsfeedViewBinder binder) {}

    /**
     * Builds NewsfeedEvent$4 with this event and the given item, which may differ from
     * newsfeedItem.
     */
    public final View.OnClickListener createItemClickListener(NewsfeedItem item) {
        return new NewsfeedEvent$4(this, item);
    }

    public SpannableStringBuilder buildCountText(Context context) {
        return null;
    }

    protected boolean canHandleEvent(NewsfeedEvent event) {
        return false;
    }

    public View.OnClickListener getToggleClickListener(boolean z) {
        return null;
    }

    /**
     * Returns 0 when no item is set; every other getter here needs the item.
     */
    public final long getId() {
        return newsfeedItem == null ? 0L : newsfeedItem.getId();
    }

    public final int getType() {
        return newsfeedItem.getType();
    }

    protected final View.OnClickListener createUserClickListener(long userId, String userName) {
        return new NewsfeedEvent$12(this, userId, userName);
    }

    /**
     * Order matters. Title, description and comment lines are stored on the item before
     * buildContent runs, so a subclass's buildContent can read them. spanLines is always derived
     * from the spanContent just set. When emotion tools are not ready yet, this event registers
     * itself, and onInitComplete runs the whole sequence again.
     */
    public final void initData() {
        // The texts are still built now, before emotion tools are ready; onInitComplete rebuilds
        // them later.
        if (!RenrenEmotionTools.isInitialized()) {
            RenrenEmotionTools.addInitStateListener(this);
        }
        initTime();
        initImageUrls();
        initUploadTitle();
        initTopicItems();
        this.newsfeedItem.setTitleSpan(buildTitle());
        this.newsfeedItem.setSpanTitle(buildDescription());
        this.newsfeedItem.setSpanLines(buildCommentLines());
        this.newsfeedItem.setSpanContent(joinLines(this.newsfeedItem.getSpanLines()));
        this.newsfeedItem.setContentSpan(buildContent());
        // A failure in a subclass's onInitExtra is printed and swallowed, so the event is still
        // built with the texts computed above.
        try {
            onInitExtra();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null by default; subclasses may override it.
     */
    public MessageHistory convertHistory(MessageHistory history) {
        return null;
    }
}
