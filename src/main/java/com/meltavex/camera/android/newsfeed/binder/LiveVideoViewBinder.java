/*
 * Fills a newsfeed card for a live video. bindContent reads the item, loads a square cover, sets
 * the status and duration labels, wires play clicks, and shows a clickable source tag and a
 * comment count. The sub-view fields are assigned in initSubViews, and every later step
 * dereferences them, so that lookup has to come first. Items that are live (status 0) are also
 * handed to LiveInfoHelper for fetching. The inherited like and comment regions are hidden or left
 * empty.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.newsfeed.ImageViewSetting;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.interaction.FeedSocialInteractionFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.StringUtils;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.android.utils.Variables;

public class LiveVideoViewBinder extends NewsfeedViewBinder {
    private View playArea;
    private TextView durationText;
    private TextView statusText;
    private TextView sourceText;
    private AutoAttachRecyclingImageView coverImage;

    /**
     * Shows a fixed three-character prefix followed by the tag name, and only the name is
     * clickable. The span starts at index 3, right after the prefix, and runs to the end. A tag id
     * of 0, or an empty or null name, hides the view instead. A long press receives the plain text
     * of the whole string.
     */
    private void showSource(int tagId, final String tagName, final int tagType) {
        if (tagId != 0 && !TextUtils.isEmpty(tagName)) {
            SpannableStringBuilder contentStr = new SpannableStringBuilder("来自 ")
                    .append(tagName);
            TextViewClickableSpan clickSpan = new TextViewClickableSpan(NewsfeedUtils
                    .getColor(R.color.user_item_nick_link_color),
                    new LiveVideoViewBinder$2(this, tagType, tagId, tagName));
            contentStr.setSpan(clickSpan, 3, contentStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sourceText.setMovementMethod(CustomLinkMovementMethod.getInstance());
            sourceText.setOnLongClickListener(createLongClickListener(contentStr.toString()));
            sourceText.setText(contentStr, TextView.BufferType.SPANNABLE);
            sourceText.setVisibility(View.VISIBLE);
        } else {
            sourceText.setVisibility(View.GONE);
        }
    }

    public LiveVideoViewBinder(int type, BaseFragment fragment) {
        super(type, fragment);
    }

    /**
     * Chooses one of four label states. Status 0 means live. Any other status with a duration of
     * at most 5000 ms counts as finished. Longer durations show as a replay, or as a replay still
     * being prepared (in the alert colour) when neither replay test holds.
     */
    public final void updateStatus(long time, long duration, int status, int replayFlag,
            int replayState) {
        String statusString;
        String durationString;
        if (status == 0) {
            statusText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.live_free_newsfeed_progress_live_on_icon, 0, 0, 0);
            durationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_newsfeed_duration_normal_icon, 0,
                    0, 0);
            statusText.setTextColor(NewsfeedUtils.getColor(R.color.success_text_color));
            statusString = "正在直播";
            // This is elapsed wall-clock time since the start, recomputed only when this method
            // runs, so the label does not tick on its own. For example, a start 90000 ms ago
            // formats a 90-second duration.
            durationString = StringUtils.formatDuration(System.currentTimeMillis() - time);
        } else if (duration <= 5000L) {
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.roll_playicon, 0, 0, 0);
            durationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            statusText.setTextColor(NewsfeedUtils.getColor(R.color.success_text_color));
            statusString = "直播完成";
            durationString = StringUtils.formatDuration(duration);
        } else {
            // This branch is reached only with a duration above 5000 ms, so here a replayState of
            // 1 is enough on its own.
            if (replayFlag == 1 || (duration>0 && replayState==1)) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.roll_playicon, 0, 0, 0);
                durationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                statusText.setTextColor(NewsfeedUtils.getColor(R.color.success_text_color));
                statusString = "回放REPLAY";
                durationString = StringUtils.formatDuration(duration);
            } else {
                statusText.setCompoundDrawablesWithIntrinsicBounds(2130839081, 0, 0, 0);
                durationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                statusText.setTextColor(NewsfeedUtils.getColor(R.color.alert_text_color));
                statusString = "回放准备中";
                durationString = StringUtils.formatDuration(duration);
            }

        }
        statusText.setText(statusString);
        durationText.setText(durationString);
    }

    /**
     * One listener instance is shared by the play area and the cover, so both taps behave the
     * same. The two ids pass unchanged to the live room launch.
     */
    public final void bindPlayClick(final Activity activity, final long liveId, final long roomId) {
        LiveVideoViewBinder$1 listener = new LiveVideoViewBinder$1(this, activity, liveId, roomId);
        playArea.setOnClickListener(listener);
        coverImage.setOnClickListener(listener);
    }

    /**
     * Looks up the card's sub-views and hides the inherited like region. countLayout and countText
     * come from the base rootView field and stay unchanged when it is null. The cover is
     * registered with the base class as a recycled view.
     */
    @Override
    protected final void initSubViews(View rootView) {
        coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.cover_image);
        durationText = (TextView) rootView.findViewById(R.id.common_right_corner_text);
        playArea = rootView.findViewById(R.id.play_area);
        statusText = (TextView) rootView.findViewById(R.id.video_status);
        sourceText = (TextView) rootView.findViewById(R.id.video_source);
        likeRegion.setVisibility(View.GONE);
        if (this.rootView != null) {
            this.countLayout = this.rootView.findViewById(R.id.topic_comment_layout);
            this.countText=(TextView) this.rootView.findViewById(R.id.topic_comment);
        }
        super.addRecycledView(coverImage);
    }

    /**
     * Uses a padded setting when the root view has no left or right padding, and a fill setting
     * otherwise or when rootView is null. Both are computed by imageHelper from the source size.
     * Width and height are both set from settings.w, so the cover is square, and the same size
     * goes into the load options.
     */
    public final void loadCover(String url, int width, int height) {
        ImageViewSetting settings = rootView != null && rootView.getPaddingLeft() == 0 && rootView.getPaddingRight() == 0 ? imageHelper
                .computePaddedSetting(width, height, true) : imageHelper.computeFillSetting(width,
                height);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) coverImage.getLayoutParams();
        params.width = settings.w;
        params.height = settings.w;
        coverImage.loadImage(url, NewsfeedImageHelper.createLoadOptions(params.width,
                params.height), new BaseImageLoadingListener());
    }

    /**
     * Left empty so that live cards show no like users.
     */
    @Override
    protected final void updateLikeUsers(LikeData likeData) {

    }

    /**
     * The comment region is always hidden; the comment count is shown through countLayout in
     * bindContent instead.
     */
    @Override
    protected final void updateCommentArea(NewsfeedEvent event) {
        commentRegion.setVisibility(View.GONE);
    }

    @Override
    protected final void bindContent(NewsfeedEvent event) {
        NewsfeedItem item = event.getNewsfeedItem();
        // Width and height are the first entries of the image-type and video-type lists
        // respectively.
        int width = NewsfeedImageHelper.getFirstInt(item.getImageTypes());
        int height = NewsfeedImageHelper.getFirstInt(item.getVideoTypes());
        String url = event.getFirstPhotoUrl();
        loadCover(url, width, height);
        // The record's status also goes in as replayFlag and its height as replayState. So, for a
        // nonzero status, a status of 1 shows as a replay.
        updateStatus(item.getTime(), item.getLiveVideo().duration, item.getLiveVideo().status, item.getLiveVideo().status, item.getLiveVideo().height);
        // The item's rank and fetch time are the two values handed to the play listener and on to
        // the live room.
        bindPlayClick(activity, item.getRank(), item.getFetchTime());
        // When the fetch time equals the current user id, the source line is hidden. Otherwise the
        // tag id, name and type come from the commentCount, coverUrl and shareCount fields of the
        // live-video record.
        if (item.getFetchTime() == Variables.user_id) {
            sourceText.setVisibility(View.GONE);
        } else {
            int tagId = item.getLiveVideo().commentCount;
            String tagName = item.getLiveVideo().coverUrl;
            int tagType = item.getLiveVideo().shareCount;
            showSource(tagId, tagName, tagType);
        }

        // Only live items are registered, using the room id and the end time.
        if (item.getLiveVideo().status == 0) {
            LiveInfoHelper.Instance.addAndFetch(item.getLiveVideo().liveRoomId, item.getLiveVideo().endTime);
        }

        //显示评论
        if(event != null  && event.getNewsfeedItem()!= null && event.getNewsfeedItem().getLiveVideo()!=null){
            // The count is shown as plain text. Tapping it opens the social interaction screen on
            // tab 2 for this event.
            countLayout.setVisibility(View.VISIBLE);
            countText.setText("" + event.getNewsfeedItem().getLiveVideo().commentCount);
            countLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedSocialInteractionFragment.launchWithTab(activity, event.getId(), event.getNewsfeedItem(), 2);
                }
            });
        }else{
            countLayout.setVisibility(View.GONE);
        }
    }
}
