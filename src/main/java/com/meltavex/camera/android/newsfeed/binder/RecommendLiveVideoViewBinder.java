/*
 * Binds a recommended live video card in place of a standard feed item. initSubViews hides the
 * inherited divider, content, comment, action and like regions, and the header, text, comment,
 * action-row and like-user hooks are all left empty, so only this card's own views change.
 * bindContent sizes and loads the cover, and picks a status icon, colour and label from the live
 * video's status and duration. It then wires cover and overlay taps to open the live room,
 * registers live items with LiveInfoHelper, loads the avatar, and fills in the name, tag, title
 * and a styled view count.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.newsfeed.ImageViewSetting;
import com.meltavex.camera.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.StringUtils;

public class RecommendLiveVideoViewBinder extends NewsfeedViewBinder {
    private AutoAttachRecyclingImageView avatarImage;
    private TextView nameView;
    private TextView tagView;
    private TextView titleView;
    private TextView viewCountView;
    private AutoAttachRecyclingImageView coverImage;
    private View overlayView;
    private TextView statusView;

    public RecommendLiveVideoViewBinder(int itemLayoutId, BaseFragment fragment) {
        // The base class always gets the live video item layout.
        super(R.layout.live_user_live_video_item, fragment);
    }

    @Override
    protected final void initSubViews(View rootView) {
        avatarImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.live_video_item_avatar);
        nameView = (TextView) rootView.findViewById(R.id.live_video_item_name);
        tagView = (TextView) rootView.findViewById(R.id.live_tag_label);
        titleView = (TextView) rootView.findViewById(R.id.live_video_item_title);
        viewCountView = (TextView) rootView.findViewById(R.id.live_video_item_view_count);
        coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.newsfeed_live_video_item_cover);
        overlayView = rootView.findViewById(R.id.live_video_item_overlay);
        statusView = (TextView) rootView.findViewById(R.id.live_user_live_status_tv);

        //override newsfeed attributes
        headDivider.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        commentRegion.setVisibility(View.GONE);
        actionRegion.setVisibility(View.GONE);
        likeRegion.setVisibility(View.GONE);

        // Only the cover is registered with the base class's recycled views; the avatar is not.
        super.addRecycledView(coverImage);
    }

    /**
     * Left empty so the base class's header binding changes nothing on this card.
     */
    @Override
    protected final void bindHeader(NewsfeedEvent event) {
        // do nothing
    }

    /**
     * Left empty so the base class's text binding changes nothing on this card.
     */
    @Override
    protected final void bindText(NewsfeedEvent event) {
        // do nothing
    }

    /**
     * Picks one of four labels in priority order. A status of 0 means live, with the living icon.
     * Otherwise, a duration of 5000 ms or less gives a finished label. After that, a replayFlag of
     * 1 gives the replay label. Any other case gets the cooking icon and colour. For example,
     * status 2 with a duration of 3000 gives the finished label.
     */
    private void updateStatus(long time, long duration, int status, int replayFlag) {
        if (status == 0) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.newsfeed_live_status_icon_living, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils.getColor(R.color.white));
            statusView.setText("正在直播");
            StringUtils.formatDuration(System.currentTimeMillis() - time);
        } else if (duration <= 5 * 1000) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.newsfeed_live_status_icon_replay_ready, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils.getColor(R.color.white));
            statusView.setText("直播完成");
            StringUtils.formatDuration(duration);
        } else if (replayFlag == 1) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.newsfeed_live_status_icon_replay_ready, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils.getColor(R.color.white));
            statusView.setText("回放REPLAY");
            StringUtils.formatDuration(duration);
        } else {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.newsfeed_live_status_icon_replay_cooking, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils.getColor(R.color.cooking_color));
            statusView.setText("回放准备中");
            StringUtils.formatDuration(duration);
        }
    }

    /**
     * Builds one listener and attaches it to both the overlay and the cover. On each tap it may
     * log an operation, then opens the live room for roomId and liveId.
     */
    private void bindPlayClick(final Activity activity, final long roomId, final long liveId) {

        View.OnClickListener playClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The log is submitted only when the binder's current event at tap time has a
                // non-zero feed subtype and the fragment is not a
                // NewsfeedContentRecommendFragment.
                if (currentEvent!=null && currentEvent.getNewsfeedItem()!=null
                        && currentEvent.getNewsfeedItem().getFeedSubType()!=0 &&
                        !(fragment instanceof NewsfeedContentRecommendFragment)) {
                    OpLog.create("Bl").appendParam("Fa").submit();
                }
                LiveVideoActivity.startLiveRoom(activity, roomId, liveId);
            }
        };
        overlayView.setOnClickListener(playClickListener);
        coverImage.setOnClickListener(playClickListener);
    }

    private void loadCover(String url, int w, int h) {
        ImageViewSetting imageViewSetting;
        // A root view with zero left and right padding gets the padded setting; any horizontal
        // padding, or no root view, gets the fill setting.
        if (rootView != null && rootView.getPaddingLeft() == 0 && rootView.getPaddingRight() == 0) {
            imageViewSetting = imageHelper.computePaddedSetting(w, h, true);
        } else {
            imageViewSetting = imageHelper.computeFillSetting(w, h);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coverImage.getLayoutParams();
        // Both layout dimensions are taken from the setting's w, so the cover is laid out as a
        // square.
        layoutParams.width = imageViewSetting.w;
        layoutParams.height = imageViewSetting.w;
        LoadOptions options = new LoadOptions();
        options.setSize(layoutParams.width, layoutParams.height);
        options.animationForAsync = true;
        options.stubImage = R.drawable.v5_9_20_default_image_bg;
        options.imageOnFail = R.drawable.v5_9_20_default_image_bg;
        coverImage.loadImage(url, options, new BaseImageLoadingListener());
    }

    /**
     * Left empty; the comment region was hidden in initSubViews.
     */
    @Override
    protected final void updateCommentArea(NewsfeedEvent event) {
        // hide it
    }

    /**
     * Left empty; the action region was hidden in initSubViews.
     */
    @Override
    protected final void bindActionRow(NewsfeedEvent event) {
        // hide it
    }

    /**
     * Left empty; the like region was hidden in initSubViews.
     */
    @Override
    protected final void updateLikeUsers(LikeData likeData) {
        // hide it
    }
    
    @Override
    protected final void bindContent(NewsfeedEvent event) {
        final NewsfeedItem feed = event.getNewsfeedItem();
        // The source width comes from the first entry of the item's image types, and the source
        // height from the first entry of its video types.
        final int w = NewsfeedImageHelper.getFirstInt(feed.getImageTypes());
        final int h = NewsfeedImageHelper.getFirstInt(feed.getVideoTypes());
        final String coverUrl = event.getFirstPhotoUrl();

        ImageViewSetting imageViewSetting;
        // Same choice as in loadCover: the padded setting when the root has no horizontal padding,
        // and the fill setting otherwise.
        if (rootView != null && rootView.getPaddingLeft() == 0 && rootView.getPaddingRight() == 0) {
            imageViewSetting = imageHelper.computePaddedSetting(w, h, true);
        } else {
            imageViewSetting = imageHelper.computeFillSetting(w, h);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coverImage.getLayoutParams();
        // Width and height both take imageViewSetting.w, and the loader is asked for that same
        // square size.
        layoutParams.width = imageViewSetting.w;
        layoutParams.height = imageViewSetting.w;
        LoadOptions options = new LoadOptions();
        options.setSize(layoutParams.width, layoutParams.height);
        // The async load animates in, and the same default background is shown while loading and
        // on failure.
        options.animationForAsync = true;
        options.stubImage = R.drawable.v5_9_20_default_image_bg;
        options.imageOnFail = R.drawable.v5_9_20_default_image_bg;
        coverImage.loadImage(coverUrl, options, new BaseImageLoadingListener());

        final long time = feed.getTime();
        final long duration = feed.getLiveVideo().duration;
        final int status = feed.getLiveVideo().status;
        final int replayFlag = feed.getLiveVideo().status;

        // Same four-way choice as updateStatus. For example, status 1 with a duration of 10000 is
        // not 0 and exceeds 5000 ms, and replayFlag holds 1, so the replay icon and label are
        // shown.
        if (status == 0) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.newsfeed_live_status_icon_living, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils.getColor(R.color.white));
            statusView.setText("正在直播");
            StringUtils.formatDuration(System.currentTimeMillis() - time);
        } else if (duration <= 5 * 1000) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.newsfeed_live_status_icon_replay_ready, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils.getColor(R.color.white));
            statusView.setText("直播完成");
            StringUtils.formatDuration(duration);
        } else if (replayFlag == 1) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.newsfeed_live_status_icon_replay_ready, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils.getColor(R.color.white));
            statusView.setText("回放REPLAY");
            StringUtils.formatDuration(duration);
        } else {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.newsfeed_live_status_icon_replay_cooking, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils.getColor(R.color.cooking_color));
            statusView.setText("回放准备中");
            StringUtils.formatDuration(duration);
        }
       
        // The activity and ids are copied into finals so the anonymous listener can capture them.
        // The room id comes from the item's rank and the live id from its fetch time.
        final BaseActivity activity = this.activity;
        final long roomId = feed.getRank();
        final long liveId = feed.getFetchTime();
        View.OnClickListener playClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // currentEvent is read when the tap happens, not at bind time, so the check sees
                // whichever event the binder holds then.
                if (currentEvent!=null && currentEvent.getNewsfeedItem()!=null
                        && currentEvent.getNewsfeedItem().getFeedSubType()!=0 &&
                        !(fragment instanceof NewsfeedContentRecommendFragment)) {
                    OpLog.create("Bl").appendParam("Fa").submit();
                }
                LiveVideoActivity.startLiveRoom(activity, roomId, liveId);
            }
        };
        overlayView.setOnClickListener(playClickListener);
        coverImage.setOnClickListener(playClickListener);

        // Only live items (status 0) are registered with LiveInfoHelper, keyed by the live video's
        // liveRoomId and endTime (the player id).
        if(feed.getLiveVideo().status == 0) {
            LiveInfoHelper.Instance.addAndFetch(feed.getLiveVideo().liveRoomId, feed.getLiveVideo().endTime);

        }


        // The avatar is loaded at 30dp square, with the live list default image as placeholder and
        // failure image.
        LoadOptions ops = new LoadOptions();
        int size = Methods.densityToPx(30);
        ops.setSize(size,size);
        ops.stubImage = R.drawable.public_channel_talk_liveslist_default;
        ops.imageOnFail = R.drawable.public_channel_talk_liveslist_default;
        avatarImage.loadImage(feed.getHeadUrl(), ops, null);

        nameView.setText(feed.getSummary());

        String tagLabel = null;
        
        // A non-empty label shows the tag view; an empty or null label sets it to GONE.
        if (!TextUtils.isEmpty(tagLabel)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tagLabel);
        } else {
            tagView.setVisibility(View.GONE);
        }

        titleView.setText(feed.getTitle());
        
        String viewCountStr = String.valueOf(feed.getLiveVideo().width);
        if (!TextUtils.isEmpty(viewCountStr)) {
            // length marks where the number ends, so the spans split the number from the suffix.
            int length = viewCountStr.length();
            String text = null;
            // Status 0 uses the currently-watching suffix; every other status uses the has-watched
            // suffix.
            if (feed.getLiveVideo().status == 0) {
                text = viewCountStr + "人在看";
            } else {
                text = viewCountStr + "人看过";
            }
            int length2 = text.length();
            SpannableString styledText = new SpannableString(text);
            // The number is 14sp bold italic and the suffix 12sp. For example, 1234 gives
            // "1234人在看": characters 0–4 are styled large and 4–7 small.
            styledText.setSpan(new AbsoluteSizeSpan(14, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new AbsoluteSizeSpan(12, true), length, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewCountView.setText(styledText);
        }
    }
}
