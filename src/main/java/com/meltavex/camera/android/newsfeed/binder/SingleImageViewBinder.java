/*
 * Binds a newsfeed event that shows a single photo into a recycled list row. bindContent is the
 * entry point: it sizes and loads the photo, wires a long press that opens a photo viewer, and
 * shows audio, a check-in spread and gift controls. It then lays out the topic tags in a first row
 * plus wrapped overflow rows, and overlays the at-tags and comment tags on the image. View tags on
 * the containers record which item or list was last bound, so rebinding the same object reuses its
 * views. A hint banner is shown for a single type-2 topic and fades out through a runnable posted
 * to the application handler. initSubViews must run before any binding because every method
 * dereferences the views it looks up.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageController$ModeAutoChangeListener;
import com.meltavex.camera.android.newsfeed.ImageViewSetting;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedHolderCheckinSpread;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newsfeed.item.ChartTopicItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedCheckinSS;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserPhotoPublicOne;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserSharePhoto;
import com.meltavex.camera.android.newsfeed.model.PhotoTagItem;
import com.meltavex.camera.android.photo.PhotoTagView;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.camera.android.photo.tag.AtTag;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.android.profile.item.ProfileSharePhoto;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AudioComponentView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.BorderRelativeLayout;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.RoteProgressBar;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * ImageController$ModeAutoChangeListener is implemented here only by onModeAutoChange, which just
 * logs.
 */
public class SingleImageViewBinder extends NewsfeedViewBinder implements ImageController$ModeAutoChangeListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "SingleImageViewBinder";
    private FrameLayout imageContainer;
    public IconImageView mainImage;
    public FrameLayout commentTagContainer;
    private FrameLayout tagContainer;
    public ImageView placeholderView;
    public RoteProgressBar progressBar;
    public AudioComponentView audioView;
    /**
     * Static, so all instances share it. When it is true, binding a row with topics shows the
     * banner at once (if the user-ID check passes). When it is false, such a bind hides the banner
     * and cancels its fade.
     */
    public static boolean sDeferTopicBanner = false;
    /**
     * Package-visible so the fade runnable can create it lazily and reuse the same object on every
     * run.
     */
    AlphaAnimation fadeAnimation;
    private View contentView5;
    private BorderRelativeLayout borderLayout;
    /**
     * Created on the first scheduleHintFade and then kept. Reusing one instance lets
     * removeCallbacks find and drop the queued post before the next one, so fades never stack.
     */
    private SingleImageViewBinder$AlphaAnimationRunnable fadeRunnable;
    private TextView titleView;
    /**
     * Package-visible because the fade runnable reads it. Callers check it for null before use,
     * except inside showHintBanner.
     */
    RelativeLayout hintLayout;
    private LinearLayout topicContainer;
    private LinearLayout topicRow;
    /**
     * Its view tag holds the topic list object that was last expanded. layoutTopicTags and
     * bindTopicTags compare against it to decide whether to open the overflow again.
     */
    LinearLayout topicOverflowContainer;
    ImageView topicExpandIcon;
    private View checkinView;
    /**
     * A private copy of the event's topics. bindContent fills it, and showHintBanner and
     * onScrollIdle read it after the event's own list may have changed.
     */
    private ArrayList<ChartTopicItem> topicItems = new ArrayList<>();
    /**
     * The three image values are overwritten on every bind from the item's first array entries.
     * They stay 0 only until the first bind.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private int imageRotation = 0;
    /**
     * Created in initSubViews and used only inside the banner's network callback to turn the
     * response into a Stamp.
     */
    StampPaser stampPaser;

    /**
     * Only passes position and fragment to the base binder. Views are looked up later, in
     * initSubViews.
     */
    public SingleImageViewBinder(int position, BaseFragment fragment) {
        super(position, fragment);
    }

    /**
     * Shows the check-in spread only for item type 8024 and hides it for any other type, so a
     * recycled row never keeps a previous item's spread.
     */
    private void updateCheckinSpread(NewsfeedEvent event) {
        // Type 8024 also requires the event itself to be a NewsfeedCheckinSS, because of the cast
        // below.
        if (event.getNewsfeedItem().getType() == 8024) {
            if (this.checkinView == null) {
                ViewStub cSpreadStub = (ViewStub) this.rootView.findViewById(R.id.newsfeed_holder_checkinSpread_stub);
                cSpreadStub.findViewById(R.id.ns_content);
                // A ViewStub can be inflated only once, so the inflated view is cached in
                // checkinView and reused on later binds.
                this.checkinView = cSpreadStub.inflate();
            }
            this.checkinView.setVisibility(View.VISIBLE);
            // A new holder is built over the same inflated view on every bind, and the event fills
            // it.
            NewsfeedHolderCheckinSpread spreadHolder = new NewsfeedHolderCheckinSpread(this.checkinView, 8024);
            ((NewsfeedCheckinSS) event).bindSpread(spreadHolder);
            return;
        }
        if (this.checkinView != null) {
            this.checkinView.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats the image, long-press and audio steps that bindContent performs inline.
     */
    private void bindImage(NewsfeedEvent newsfeedEvent) {
        String photoUrl;
        final NewsfeedItem newsfeedItem = newsfeedEvent.getNewsfeedItem();
        photoUrl = NewsfeedImageHelper.getFirstImageUrl(newsfeedItem);
        // Rotation comes from the first entry of getImageWidths, width from getImageTypes and
        // height from getVideoTypes. The load call below receives all three.
        this.imageRotation = NewsfeedImageHelper.getFirstInt(newsfeedItem.getImageWidths());
        this.imageWidth = NewsfeedImageHelper.getFirstInt(newsfeedItem.getImageTypes());
        this.imageHeight = NewsfeedImageHelper.getFirstInt(newsfeedItem.getVideoTypes());

        // The setting is applied before loading starts, so the image and its containers are
        // resized to the same setting that the load receives.
        ImageViewSetting setting = this.imageHelper.computeFitSetting(this.imageWidth,
                this.imageHeight);
        applyImageSetting(setting);
        imageHelper.loadImageWithState(this.mainImage, setting, photoUrl, this.imageWidth,
                this.imageHeight, this.imageRotation, placeholderView, progressBar);

        // likeTouchListener comes from the base binder. It is reattached on each bind because the
        // row's views are recycled.
        this.mainImage.setOnTouchListener(this.likeTouchListener);

        // When long press is disabled, passing null removes any listener left over from the row's
        // previous item.
        this.mainImage.setOnLongClickListener(newsfeedEvent.longClickDisabled ? null :
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Reports the long press and logs recommended items with their source tag.
                        // It stores a bitmap of the pressed view on the application object and
                        // then opens the viewer. getVideoIds must hold at least one entry, because
                        // index 0 is read.
                        StatisticsManager.reportLongClick("1");
                        if (NewsfeedEvent.isRecommendItem(newsfeedItem)) {
                            OpLog.create("Af").setAction("Ba").setExtra(newsfeedItem.getSourceTag()).submit();
                        }
                        ((RenrenApplication) VarComponent.getTopActivity().getApplication()).setBitmap(Methods.getViewBitmap(v));
                        RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), newsfeedItem.getFetchTime(),
                                newsfeedItem.getSummary(),
                                newsfeedItem.getRank(), newsfeedItem.getTitle(), newsfeedItem.getVideoIds()[0], 0, v, 0);
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });
        // Hidden first, so that a recycled row shows the audio view only when this item has a
        // non-empty audio name.
        this.audioView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(newsfeedEvent.getNewsfeedItem().getAudioName())) {
            this.audioView.setVisibility(View.VISIBLE);
            this.audioView.setAudioData(newsfeedEvent.getNewsfeedItem().getAudioModel());
            // Each case casts the event to the class for that type code: 103, 701 or 9005. For any
            // other type, no statistics listener is set by this bind.
            switch (newsfeedEvent.getType()) {
                case 103:
                    this.audioView.setVoiceStatusStatiticsListener((NewsfeedUserSharePhoto)newsfeedEvent);
                    break;
                case 701:
                    this.audioView.setVoiceStatusStatiticsListener((NewsfeedUserPhotoPublicOne)newsfeedEvent);
                    break;
                case 9005:
                    this.audioView.setVoiceStatusStatiticsListener((ProfileSharePhoto)newsfeedEvent);
                    break;

            }
        }
    }

    /**
     * Builds the same long-press listener that bindContent creates inline. It returns null when
     * long press is disabled for the event, so the caller can pass the result straight to
     * setOnLongClickListener.
     */
    private View.OnLongClickListener createLongClickListener(final NewsfeedEvent newsfeedEvent) {
        View.OnLongClickListener listener;
        if (newsfeedEvent.longClickDisabled) {
            listener = null;
        } else {
            final NewsfeedItem newsfeedItem = newsfeedEvent.getNewsfeedItem();
            listener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    StatisticsManager.reportLongClick("1");
                    if (NewsfeedEvent.isRecommendItem(newsfeedItem)) {
                        OpLog.create("Af").setAction("Ba").setExtra(newsfeedItem.getSourceTag()).submit();
                    }
                    ((RenrenApplication) VarComponent.getTopActivity().getApplication()).setBitmap(Methods.getViewBitmap(v));
                    RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), newsfeedItem.getFetchTime(),
                            newsfeedItem.getSummary(),
                            newsfeedItem.getRank(), newsfeedItem.getTitle(), newsfeedItem.getVideoIds()[0], 0, v, 0);
                    return true;
                }
            };
        }
        return listener;
    }

    /**
     * The audio step of bindContent on its own: hide, then show and fill only when the item has an
     * audio name.
     */
    private void bindAudio(NewsfeedEvent newsfeedEvent) {
        this.audioView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(newsfeedEvent.getNewsfeedItem().getAudioName())) {
            this.audioView.setVisibility(View.VISIBLE);
            this.audioView.setAudioData(newsfeedEvent.getNewsfeedItem().getAudioModel());
            switch (newsfeedEvent.getType()) {
                case 103:
                    this.audioView.setVoiceStatusStatiticsListener((NewsfeedUserSharePhoto)newsfeedEvent);
                    break;
                case 701:
                    this.audioView.setVoiceStatusStatiticsListener((NewsfeedUserPhotoPublicOne)newsfeedEvent);
                    break;
                case 9005:
                    this.audioView.setVoiceStatusStatiticsListener((ProfileSharePhoto)newsfeedEvent);
                    break;

            }
        }
    }

    // 图片上的tag
    private static void bindAtTag(PhotoTagView photoTagView, final AtTag atTag) {
        // The tag always becomes visible. A targetId of 0 gets no click target, so the listener is
        // cleared instead of keeping one from a reused view.
        photoTagView.setVisibility(View.VISIBLE);
        photoTagView.setTagText(atTag.targetName);
        photoTagView.setTagDirection(atTag.tagDirections);
        if (atTag.targetId != 0) {
            photoTagView.setOnClickListener(
                    NewsfeedUtils.createUserClickListener(atTag.targetId, atTag.targetName));
        } else {
            photoTagView.setOnClickListener(null);
        }
    }

    /**
     * Sets the audio data and the per-type statistics listener but leaves visibility alone, so the
     * caller decides whether the view is shown.
     */
    private static void bindAudioView(AudioComponentView audioView, NewsfeedEvent event) {
        audioView.setAudioData(event.getNewsfeedItem().getAudioModel());
        switch (event.getType()) {
            case 103:
                audioView.setVoiceStatusStatiticsListener((NewsfeedUserSharePhoto)event);
                break;
            case 701:
                audioView.setVoiceStatusStatiticsListener((NewsfeedUserPhotoPublicOne)event);
                break;
            case 9005:
                audioView.setVoiceStatusStatiticsListener((ProfileSharePhoto)event);
                break;

        }
    }

    /**
     * Hides the banner and drops its click handler. The animation is cleared first so an
     * in-progress fade does not keep drawing.
     */
    private void hideHintBanner() {
        if (hintLayout != null) {
            hintLayout.clearAnimation();
            hintLayout.setVisibility(View.GONE);
            hintLayout.setOnClickListener(null);
        }
        // Removing the queued runnable stops a fade that was already scheduled from running on the
        // hidden banner later.
        if (fadeRunnable != null) {
            RenrenApplication.getApplicationHandler().removeCallbacks(fadeRunnable);
        }
    }

    /**
     * Lays out the topic tags with the same steps as bindTopicTags. It does not check for an empty
     * list and does not change topicContainer's visibility.
     */
    private void layoutTopicTags(final ArrayList<ChartTopicItem> topicItems) {
        this.topicRow.removeAllViews();
        this.topicOverflowContainer.removeAllViews();

        // This is an identity comparison. The overflow stays open only when the exact list object
        // that was expanded is bound again; a new list with equal contents starts collapsed.
        if (this.topicOverflowContainer.getTag() != null && this.topicOverflowContainer.getTag() == topicItems) {
            this.topicOverflowContainer.setVisibility(View.VISIBLE);
            this.topicExpandIcon.setImageResource(R.drawable.comment_btn_fold);
        } else {
            this.topicOverflowContainer.setVisibility(View.GONE);
            this.topicExpandIcon.setImageResource(R.drawable.comment_btn_expand);
        }

        // The first row must leave room for the expand icon: screen width minus 20 dp, 20 dp and
        // 15 dp, minus the icon's width. For example, if densityToPx gives 60 px for 20 dp and 45
        // px for 15 dp, a 1080 px screen with a 72 px icon gives 1080-60-60-45-72 = 843 px.
        int iconWidth = RenrenApplication.getContext().getResources().getDrawable(R.drawable.comment_btn_expand).getIntrinsicWidth();
        int firstLineWithDropIconLen = Variables.screenWidthForPortrait - Methods.densityToPx(20) - Methods.densityToPx(20) - Methods.densityToPx(15) - iconWidth;
        // Without the icon the first row may use 1080-60-60 = 960 px in the same example. Overflow
        // rows use that full width too, because they never hold the icon.
        int firstLineWithoutDropIconLen = Variables.screenWidthForPortrait - Methods.densityToPx(20) - Methods.densityToPx(20);
        int wrapLineLen = Variables.screenWidthForPortrait - Methods.densityToPx(20) - Methods.densityToPx(20); // 每行的长度

        // 第一行
        int eachTagMargin = Methods.densityToPx(5);
        int hotTopicMarginLeft = Methods.densityToPx(9);
        int hotTopicMarginRight = Methods.densityToPx(9);
        int tagViewWidth = 0;
        int lineLen = 0;
        int topicsSize = topicItems.size();
        int index; //已使用的topic个数
        // Each tag adds its measured text width, its left and right padding and its trailing
        // margin to lineLen. When index leaves this loop, it is the number of tags placed in the
        // first row.
        for (index = 0; index < topicItems.size(); index++) {
            final ChartTopicItem item = topicItems.get(index);
            TextView topicTagView = new TextView(this.activity);
            topicTagView.setText(item.name);
            topicTagView.setPadding(hotTopicMarginLeft, Methods.densityToPx(6), hotTopicMarginRight, Methods.densityToPx(6));
            topicTagView.setTextColor(this.activity.getResources().getColor(R.color.new_feeds_root_color));
            topicTagView.setTextSize(12);
            topicTagView.setSingleLine();
            topicTagView.setEllipsize(TextUtils.TruncateAt.END);
            // Caps each tag at the first row's width minus one margin, so one very long topic name
            // is cut short with an end ellipsis instead of overflowing.
            topicTagView.setMaxWidth(firstLineWithDropIconLen - eachTagMargin);
            topicTagView.setIncludeFontPadding(false);
            topicTagView.setGravity(Gravity.CENTER);
            topicTagView.setBackgroundResource(R.drawable.chart_topic_tips_bg);
            topicTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.type == 4) {
                        if (item.name != null && item.name.equals("哈哈镜")) {
                            OpLog.create("Ck").setAction("Aa").setExtra("MAMI").submit();
                        }
                        if (item.name != null && item.name.equals("橘子红了")) {
                            OpLog.create("Ck").setAction("Aa").setExtra("SINNEL-RED").submit();
                        }
                    }
                    PhotoStampOrTagGatherFragment.launchGather(activity, item.id, item.name, item.type);
                }
            });
            // The width is measured after setTextSize because the view's paint picks up that size.
            // It measures the full name, not the ellipsized text.
            tagViewWidth = (int) topicTagView.getPaint().measureText(item.name);
            topicTagView.setMinimumWidth(hotTopicMarginLeft + tagViewWidth + hotTopicMarginRight);
            lineLen = lineLen + tagViewWidth + eachTagMargin + hotTopicMarginLeft + hotTopicMarginRight;
            // Worked example with 843 px available: a 200 px name plus 27+27 px padding and a 15
            // px margin adds 269 px per tag. After three tags lineLen is 807, so all three fit.
            if (lineLen <= firstLineWithDropIconLen) {
                LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tagLp.setMargins(0, 0, eachTagMargin, 0);
                topicTagView.setLayoutParams(tagLp);
                this.topicRow.addView(topicTagView);
            } else if (lineLen > firstLineWithDropIconLen && lineLen <= firstLineWithoutDropIconLen && (index + 1) == topicItems.size()) {
                LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tagLp.setMargins(0, 0, eachTagMargin, 0);
                topicTagView.setLayoutParams(tagLp);
                this.topicRow.addView(topicTagView);
            } else {
                // The tag that did not fit is dropped here. The overflow loop creates a fresh view
                // for it starting at the same index.
                break;
            }
        }
        // The number of topics that did not fit in the first row. The overflow loop below runs
        // while it is above zero.
        int leftSize = topicsSize - index;

        // 其他行
        if (index < topicItems.size()) {
            // The icon appears only when something overflowed. Its handler toggles the overflow
            // and records the expanded list in the container's tag.
            this.topicExpandIcon.setVisibility(View.VISIBLE);
            this.topicExpandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topicOverflowContainer.getVisibility() == View.VISIBLE) {
                        topicOverflowContainer.setVisibility(View.GONE);
                        topicExpandIcon.setImageResource(R.drawable.comment_btn_expand);
                        // Clearing the tag on collapse means a later rebind of this same list
                        // starts collapsed.
                        topicOverflowContainer.setTag(null);
                    } else {
                        topicOverflowContainer.setVisibility(View.VISIBLE);
                        topicExpandIcon.setImageResource(R.drawable.comment_btn_fold);
                        topicOverflowContainer.setTag(topicItems);
                    }
                }
            });

            // Each pass builds one horizontal row with a 5 dp top margin and fills it from index
            // onward. The pass ends when the next tag would exceed wrapLineLen.
            while (leftSize > 0) {
                LinearLayout.LayoutParams wrapLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                wrapLp.gravity = Gravity.CENTER_VERTICAL;
                wrapLp.setMargins(0, Methods.densityToPx(5), 0, 0);

                LinearLayout topicItemWrap = new LinearLayout(this.activity);
                topicItemWrap.setLayoutParams(wrapLp);
                topicItemWrap.setOrientation(LinearLayout.HORIZONTAL);

                // Widths are counted from zero in each new row, against wrapLineLen rather than
                // the first row's narrower limit.
                int oneLineLen = 0;
                while (index < topicItems.size()) {
                    final ChartTopicItem item = topicItems.get(index);
                    TextView topicTagView = new TextView(this.activity);
                    topicTagView.setText(item.name);
                    topicTagView.setPadding(hotTopicMarginLeft, Methods.densityToPx(6), hotTopicMarginRight, Methods.densityToPx(6));
                    topicTagView.setTextColor(this.activity.getResources().getColor(R.color.new_feeds_root_color));
                    topicTagView.setTextSize(12);
                    topicTagView.setSingleLine();
                    topicTagView.setEllipsize(TextUtils.TruncateAt.END);
                    topicTagView.setMaxWidth(firstLineWithDropIconLen - eachTagMargin);
                    topicTagView.setIncludeFontPadding(false);
                    topicTagView.setGravity(Gravity.CENTER);
                    topicTagView.setBackgroundResource(R.drawable.chart_topic_tips_bg);
                    topicTagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.type == 4) {
                                if (item.name != null && item.name.equals("哈哈镜")) {
                                    OpLog.create("Ck").setAction("Aa").setExtra("MAMI").submit();
                                }
                                if (item.name != null && item.name.equals("橘子红了")) {
                                    OpLog.create("Ck").setAction("Aa").setExtra("SINNEL-RED").submit();
                                }
                            }
                            PhotoStampOrTagGatherFragment.launchGather(activity, item.id, item.name, item.type);
                        }
                    });
                    tagViewWidth = (int) topicTagView.getPaint().measureText(item.name);
                    topicTagView.setMinimumWidth(hotTopicMarginLeft + tagViewWidth + hotTopicMarginRight);
                    oneLineLen = oneLineLen + tagViewWidth + eachTagMargin + hotTopicMarginLeft + hotTopicMarginRight;
                    // a row always takes at least one tag, so an over-wide tag cannot stall the layout
                    if (oneLineLen <= wrapLineLen || topicItemWrap.getChildCount() == 0) {
                        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        tagLp.setMargins(0, 0, eachTagMargin, 0);
                        topicTagView.setLayoutParams(tagLp);
                        topicItemWrap.addView(topicTagView);
                        // index moves only when a tag is placed. On a break, the same topic opens
                        // the next row and its view is built again there.
                        index++;
                    } else {
                        break;
                    }
                }

                // Recomputed after every row, so the outer loop ends once index reaches the end of
                // the list.
                leftSize = topicItems.size() - index;
                this.topicOverflowContainer.addView(topicItemWrap);
            }
        } else {
            // With no overflow, the handler is removed so a recycled row cannot toggle a stale
            // list.
            this.topicExpandIcon.setVisibility(View.GONE);
            this.topicExpandIcon.setOnClickListener(null);
        }
    }

    /**
     * Does the topic-copy and banner step of bindContent on its own. A non-empty list replaces the
     * stored copy; an empty or null list clears it and hides the banner.
     */
    private void setTopicItems(ArrayList<ChartTopicItem> topicItems) {
        if (topicItems != null && topicItems.size() != 0) {
            this.topicItems.clear();
            this.topicItems.addAll(topicItems);
            // Nothing about the banner changes unless SettingManager's isRenrenIdEndWith01 returns
            // true. In that case sDeferTopicBanner picks between showing the banner and hiding it
            // with its fade cancelled.
            if (SettingManager.getInstance().isRenrenIdEndWith01()) {
                if (sDeferTopicBanner) {
                    showHintBanner();
                } else {
                    if (hintLayout != null) {
                        hintLayout.clearAnimation();
                        hintLayout.setVisibility(View.GONE);
                        hintLayout.setOnClickListener(null);
                    }
                    if (fadeRunnable != null) {
                        RenrenApplication.getApplicationHandler().removeCallbacks(fadeRunnable);
                    }
                }
            }
        } else {
            this.topicItems.clear();
            if (hintLayout != null) {
                hintLayout.clearAnimation();
                hintLayout.setVisibility(View.GONE);
                hintLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Rebuilds the comment tags from scratch. A null commentTags list counts as zero tags, yet the
     * container is still made visible.
     */
    private void addCommentTags(PhotoTagItem tagItem) {
        this.commentTagContainer.removeAllViews();
        int len = tagItem.commentTags != null ? tagItem.commentTags.size() : 0;
        for (int i = 0; i < len; i++) {
            // Each tag view is created against the comment container and the main image, uses the
            // photo_tag_show layout and cannot be dragged.
            PhotoTagView photoTagView = PhotoTagView.create(this.commentTagContainer, this.mainImage, R.layout.photo_tag_show);
            CommentTag commentTag = tagItem.commentTags.get(i);
            photoTagView.setCanMove(false);
            photoTagView.setVisibility(View.VISIBLE);
            TextView tagTextView = (TextView) photoTagView.findViewById(R.id.text_info);
            tagTextView.setText(commentTag.content);

            // The position comes from the comment's leftToPhoto and topToPhoto values. At-tags, by
            // contrast, use their centre coordinates.
            PhotoTagView.TagLocation tagLocation = new PhotoTagView.TagLocation(commentTag.leftToPhoto, commentTag.topToPhoto);
            photoTagView.setLocation(tagLocation);
        }
        this.commentTagContainer.setVisibility(View.VISIBLE);
        this.commentTagContainer.requestLayout();
    }

    /***** base methods *****/

    @Override
    protected final void initSubViews(View root) {
        // Most views are looked up inside contentView5. The topic views come straight from root.
        this.contentView5 = root.findViewById(R.id.newsfeed_new_holder_checkinSpread);
        root.findViewById(2131624218);
        this.mainImage = (IconImageView) this.contentView5.findViewById(R.id.newsfeed_new_holder_photo);
        this.placeholderView = (ImageView) this.contentView5.findViewById(R.id.silde_dv);
        this.progressBar = (RoteProgressBar) this.contentView5.findViewById(R.id.silde_pb);
        this.imageContainer = (FrameLayout) this.contentView5.findViewById(R.id.photo_stack_image_container);
        this.tagContainer = (FrameLayout) this.contentView5.findViewById(R.id.photo_stack_tag_container);
        this.commentTagContainer = (FrameLayout) this.contentView5.findViewById(R.id.photo_stack_comment_tag_container);
        this.hintLayout = (RelativeLayout) this.contentView5.findViewById(R.id.photo_hint_layout);
        this.topicContainer = (LinearLayout) root.findViewById(R.id.newsfeed_new_topic_container);
        this.topicRow = (LinearLayout) root.findViewById(R.id.newsfeed_new_topic_tags_1);
        this.topicOverflowContainer = (LinearLayout) root.findViewById(R.id.newsfeed_new_topic_tags_container);
        this.topicExpandIcon = (ImageView) root.findViewById(R.id.newsfeed_new_topic_tags_expand);
        // Starts in the collapsed state. The layout methods later switch the drawable according to
        // the overflow container's tag.
        this.topicExpandIcon.setImageResource(R.drawable.comment_btn_expand);
        super.addRecycledView(this.mainImage);
        this.audioView = (AudioComponentView) this.contentView5.findViewById(R.id.audioview);
        // An initial setting built from the helper's screen width in both size arguments, with
        // center crop. It gives the image area a size before the first bind.
        int screenWidth = this.imageHelper.screenWidth;
        ImageViewSetting setting = new ImageViewSetting(0, 0,
                screenWidth, screenWidth,
                ImageView.ScaleType.CENTER_CROP);
        applyImageSetting(setting);
        // Needs the activity, which is why it is created here and not as a field initializer.
        stampPaser = new StampPaser(activity);
    }

    /**
     * Tags are shown only when tagType is above 0; otherwise the comment container is hidden. The
     * views are rebuilt only when hasAt is set or the container was last bound to another item.
     */
    public final void updateCommentTags(PhotoTagItem tagItem) {
        if (tagItem.tagType > 0) {
            // An identity check on the container's tag. For example, scrolling back to the same
            // item with hasAt already false skips the rebuild and keeps the existing views.
            if (tagItem.hasAt || this.commentTagContainer.getTag() != tagItem) {
                // PhotoTagItem 被更新了...图片说明 and/or tags
                this.commentTagContainer.removeAllViews();
                int len = tagItem.commentTags != null ? tagItem.commentTags.size() : 0;
                for (int i = 0; i < len; i++) {
                    PhotoTagView photoTagView = PhotoTagView.create(this.commentTagContainer, this.mainImage, R.layout.photo_tag_show);
                    CommentTag commentTag = tagItem.commentTags.get(i);
                    photoTagView.setCanMove(false);
                    photoTagView.setVisibility(View.VISIBLE);
                    TextView tagTextView = (TextView) photoTagView.findViewById(R.id.text_info);
                    tagTextView.setText(commentTag.content);

                    PhotoTagView.TagLocation tagLocation = new PhotoTagView.TagLocation(commentTag.leftToPhoto, commentTag.topToPhoto);
                    photoTagView.setLocation(tagLocation);
                }

                this.commentTagContainer.setVisibility(View.VISIBLE);
                this.commentTagContainer.requestLayout();
                // hasAt is reset and the item is stored as the container's tag, so the next bind
                // of the same unchanged item skips the rebuild.
                tagItem.hasAt = false;
                this.commentTagContainer.setTag(tagItem);
            }
        } else {
            this.commentTagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the comment container and replays the show animation on each visible tag view. It then
     * hides the container after 5000 ms.
     */
    public final void showTagsTemporarily(PhotoTagItem tagItem) {
        if (tagItem.tagType > 0) {
            this.commentTagContainer.setVisibility(View.VISIBLE);
            int childrenCount = this.commentTagContainer.getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                View child = this.commentTagContainer.getChildAt(i);
                if (child instanceof PhotoTagView && child.getVisibility() == View.VISIBLE) {
                    ((PhotoTagView) child).startShowAnimation();
                }
            }

            // The hide is posted on the main handler of VarComponent's fallback activity, not the
            // application handler used for the banner fade.
            VarComponent.getFallbackActivity().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentTagContainer.setVisibility(View.GONE);
                }
            }, 5000);
        } else {
            // With tagType 0 or below nothing is shown, but the delayed hide is still posted.
            VarComponent.getFallbackActivity().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentTagContainer.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Does nothing for a null setting or one equal to the image's current setting. Otherwise it
     * sizes the image and its container to setting.w by setting.h.
     */
    public final void applyImageSetting(ImageViewSetting setting) {
        // The equality check skips layout passes when a recycled row receives a photo of the same
        // display size.
        if (setting != null && !setting.equals(this.mainImage.getImageSetting())) {
            ViewGroup.MarginLayoutParams imageLp = (ViewGroup.MarginLayoutParams) this.mainImage.getLayoutParams();
            imageLp.width = setting.w;
            imageLp.height = setting.h;
            ViewGroup.MarginLayoutParams containerLp = (ViewGroup.MarginLayoutParams) this.imageContainer.getLayoutParams();
            containerLp.width = setting.w;
            containerLp.height = setting.h;
            this.mainImage.requestLayout();
            this.imageContainer.requestLayout();
            // Both overlay containers receive the image's own layout params object, so they match
            // the image's size and margins.
            this.tagContainer.setLayoutParams(imageLp);
            this.commentTagContainer.setLayoutParams(imageLp);
            this.mainImage.setImageSetting(setting);
            // A null scaleType keeps whatever scale type the image already had.
            if (setting.scaleType != null) {
                this.mainImage.setScaleType(setting.scaleType);
            }
        }
    }

    /**
     * Returns early without touching the container when there are no at-tags. In bindContent the
     * container was hidden just before, so it stays hidden.
     */
    public final void addAtTags(PhotoTagItem tagItem) {
        if (tagItem == null || tagItem.atTags == null || tagItem.atTags.size() == 0) {
            return;
        }

        int len = tagItem.atTags != null ? tagItem.atTags.size() : 0;
        this.tagContainer.removeAllViews();
        for (int i = 0; i < len; i++) {
            // Each at-tag uses the photo_tag_image_show layout and is placed by its centre
            // coordinates relative to the photo.
            PhotoTagView photoTagView = PhotoTagView.create(this.tagContainer, this.mainImage, R.layout.photo_tag_image_show);
            AtTag atTag = tagItem.atTags.get(i);
            photoTagView.setCanMove(false);
            photoTagView.setVisibility(View.VISIBLE);

            photoTagView.setTagText(atTag.targetName);
            photoTagView.setTagDirection(atTag.tagDirections);
            // A targetId of 0 leaves the tag unclickable, clearing any listener from a reused
            // view.
            if (atTag.targetId != 0) {
                photoTagView.setOnClickListener(
                        NewsfeedUtils.createUserClickListener(atTag.targetId, atTag.targetName));
            } else {
                photoTagView.setOnClickListener(null);
            }
            PhotoTagView.TagLocation tagLocation = new PhotoTagView.TagLocation(atTag.centerLeftToPhoto, atTag.centerTopToPhoto);
            photoTagView.setLocation(tagLocation);
        }

        this.tagContainer.setVisibility(View.VISIBLE);
        this.tagContainer.requestLayout();
        // Storing the item lets bindContent tell the same item apart from a new one on the next
        // bind.
        this.tagContainer.setTag(tagItem);
        new StringBuilder("add tag ").append(this.position);
    }

    /**
     * Collects the stored topics of type 2. The banner is shown only when there is exactly one of
     * them, the audio view is not visible and the user-ID check passes; in every other case it is
     * hidden and its click handler dropped.
     */
    public final void showHintBanner() {
        final ArrayList<ChartTopicItem> list = new ArrayList<ChartTopicItem>();
        for (int i = 0; i < this.topicItems.size(); i++) {
            if (this.topicItems.get(i).type == 2) {
                list.add(this.topicItems.get(i));
            }
        }

        // For example, topics of types 2 and 4 give a list of one and go on; two type-2 topics, or
        // none, hide the banner.
        if (list.size() != 1 || (this.audioView != null && this.audioView.getVisibility() == View.VISIBLE)) {
            hintLayout.clearAnimation();
            hintLayout.setVisibility(View.GONE);
            hintLayout.setOnClickListener(null);
            return;
        }

        if (SettingManager.getInstance().isRenrenIdEndWith01()) {
            hintLayout.setVisibility(View.VISIBLE);
            hintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click logs the tap and requests a stamp for the single type-2 topic's id.
                    // The response then opens photo capture.
                    OpLog.create("Aj").setAction("Aa").submit();
                    final ChartTopicItem tagItem = list.get(0);
                    ServiceProvider.requestStamp(new INetResponse() {
                        @Override
                        public void response(INetRequest request, JsonValue jsonValue) {
                            // Only a JsonObject response is handled. Any other value leaves the
                            // click without effect.
                            if (jsonValue instanceof JsonObject) {
                                JsonObject jsonObject = (JsonObject) jsonValue;
                                final ArrayList<Stamp> list = new ArrayList<Stamp>();
                                final Bundle bundle = new Bundle();
                                if (Methods.noError(request, jsonObject)) {
                                    final Stamp stamp = stampPaser.parseStamp(jsonObject);
                                    // getNum defaults to -1 when the key is absent, and -1 is
                                    // non-zero, so the parsed stamp is still kept in that case.
                                    final int result = (int) jsonObject.getNum("result", -1L);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The stamp goes into the list only for a non-zero
                                            // result and a non-null parse. Capture opens either
                                            // way, possibly with an empty stamp_list.
                                            if (result != 0 && stamp != null) {
                                                list.add(stamp);
                                            }
                                            bundle.putParcelableArrayList("stamp_list", list);
                                            int requestCode = PhotoManager.clearVideoOption(31, 16);
                                            activity.startPhotoCapture(requestCode, bundle, 0);
                                        }
                                    });
                                } else {
                                    // On an error response, capture still opens, with an empty
                                    // stamp list.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            bundle.putParcelableArrayList("stamp_list", list);
                                            int requestCode = PhotoManager.clearVideoOption(31, 16);
                                            activity.startPhotoCapture(requestCode, bundle, 0);
                                        }
                                    });
                                }
                            }
                        }
                    }, tagItem.id, false);
                }
            });
            // Every banner that is shown schedules its own fade, so it disappears about 3 s later
            // plus the 1 s fade.
            scheduleHintFade();
        } else {
            hintLayout.clearAnimation();
            hintLayout.setVisibility(View.GONE);
            hintLayout.setOnClickListener(null);
        }
    }

    /**
     * If the banner is missing or not visible, this cancels any queued fade. Otherwise it restarts
     * a 3000 ms countdown, so repeated calls reset the timer instead of queuing several fades.
     */
    public final void scheduleHintFade() {
        if (hintLayout == null || hintLayout.getVisibility() != View.VISIBLE) {
            if (fadeRunnable != null) {
                RenrenApplication.getApplicationHandler().removeCallbacks(fadeRunnable);
            }
            hintLayout.clearAnimation();
            return;
        }

        if (fadeRunnable == null) {
            fadeRunnable = new SingleImageViewBinder$AlphaAnimationRunnable(this);
        }
        // The pending post of the same runnable is removed before reposting. Without this, an
        // older post could fade the banner earlier than 3 s after the latest call.
        RenrenApplication.getApplicationHandler().removeCallbacks(fadeRunnable);
        hintLayout.clearAnimation();
        RenrenApplication.getApplicationHandler().postDelayed(fadeRunnable, 3000);

    }

    /**
     * The list stopped scrolling: a deferred banner is shown again (and fades after 3000 ms).
     */
    public final void onScrollIdle() {
        // showHintBanner still applies its own checks for a single type-2 topic, audio visibility
        // and user ID.
        if (hintLayout != null && !this.topicItems.isEmpty()) {
            showHintBanner();
        }
    }

    /**
     * The list started scrolling: the banner is hidden and its pending fade cancelled.
     */
    public final void onScrollStart() {
        hideHintBanner();
    }

    /**
     * tagContainer's tag is cleared, so the next item with tags fails the identity check in
     * bindContent and is rebuilt.
     */
    public final void clearTags() {
        this.tagContainer.setVisibility(View.GONE);
        this.commentTagContainer.setVisibility(View.GONE);
        this.tagContainer.setTag(null);
    }

    /**
     * A null or empty list hides the whole topic area and returns before any views are created.
     */
    public final void bindTopicTags(final ArrayList<ChartTopicItem> topicItems) {
        if (topicItems == null || topicItems.size() == 0) {
            this.topicContainer.setVisibility(View.GONE);
            return;
        }

        this.topicRow.removeAllViews();
        this.topicOverflowContainer.removeAllViews();

        // The same identity rule as in layoutTopicTags: only the exact list object that was
        // expanded reopens expanded.
        if (this.topicOverflowContainer.getTag() != null && this.topicOverflowContainer.getTag() == topicItems) {
            this.topicOverflowContainer.setVisibility(View.VISIBLE);
            this.topicExpandIcon.setImageResource(R.drawable.comment_btn_fold);
        } else {
            this.topicOverflowContainer.setVisibility(View.GONE);
            this.topicExpandIcon.setImageResource(R.drawable.comment_btn_expand);
        }

        // The icon width is read from the expand drawable even while the fold drawable is showing.
        int iconWidth = RenrenApplication.getContext().getResources().getDrawable(R.drawable.comment_btn_expand).getIntrinsicWidth();
        int firstLineWithDropIconLen = Variables.screenWidthForPortrait - Methods.densityToPx(20) - Methods.densityToPx(20) - Methods.densityToPx(15) - iconWidth;
        int firstLineWithoutDropIconLen = Variables.screenWidthForPortrait - Methods.densityToPx(20) - Methods.densityToPx(20);
        int wrapLineLen = Variables.screenWidthForPortrait - Methods.densityToPx(20) - Methods.densityToPx(20); // 每行的长度

        // 第一行
        int eachTagMargin = Methods.densityToPx(5);
        int hotTopicMarginLeft = Methods.densityToPx(9);
        int hotTopicMarginRight = Methods.densityToPx(9);
        int tagViewWidth = 0;
        int lineLen = 0;
        int topicsSize = topicItems.size();
        int index; //已使用的topic个数
        // With 843 px for the first row and 269 px per tag, a list of eight such tags puts three
        // in the first row, because a fourth would reach 1076 px.
        for (index = 0; index < topicItems.size(); index++) {
            final ChartTopicItem item = topicItems.get(index);
            TextView topicTagView = new TextView(this.activity);
            topicTagView.setText(item.name);
            topicTagView.setPadding(hotTopicMarginLeft, Methods.densityToPx(6), hotTopicMarginRight, Methods.densityToPx(6));
            topicTagView.setTextColor(this.activity.getResources().getColor(R.color.new_feeds_root_color));
            topicTagView.setTextSize(12);
            topicTagView.setSingleLine();
            topicTagView.setEllipsize(TextUtils.TruncateAt.END);
            topicTagView.setMaxWidth(firstLineWithDropIconLen - eachTagMargin);
            topicTagView.setIncludeFontPadding(false);
            topicTagView.setGravity(Gravity.CENTER);
            topicTagView.setBackgroundResource(R.drawable.chart_topic_tips_bg);
            topicTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.type == 4) {
                        if (item.name != null && item.name.equals("哈哈镜")) {
                            OpLog.create("Ck").setAction("Aa").setExtra("MAMI").submit();
                        }
                        if (item.name != null && item.name.equals("橘子红了")) {
                            OpLog.create("Ck").setAction("Aa").setExtra("SINNEL-RED").submit();
                        }
                    }
                    PhotoStampOrTagGatherFragment.launchGather(activity, item.id, item.name, item.type);
                }
            });
            tagViewWidth = (int) topicTagView.getPaint().measureText(item.name);
            topicTagView.setMinimumWidth(hotTopicMarginLeft + tagViewWidth + hotTopicMarginRight);
            lineLen = lineLen + tagViewWidth + eachTagMargin + hotTopicMarginLeft + hotTopicMarginRight;
            if (lineLen <= firstLineWithDropIconLen) {
                LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tagLp.setMargins(0, 0, eachTagMargin, 0);
                topicTagView.setLayoutParams(tagLp);
                this.topicRow.addView(topicTagView);
            } else if (lineLen > firstLineWithDropIconLen && lineLen <= firstLineWithoutDropIconLen && (index + 1) == topicItems.size()) {
                LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tagLp.setMargins(0, 0, eachTagMargin, 0);
                topicTagView.setLayoutParams(tagLp);
                this.topicRow.addView(topicTagView);
            } else {
                break;
            }
        }
        // In the eight-tag example, five topics are left for the overflow rows.
        int leftSize = topicsSize - index;

        // 其他行
        if (index < topicItems.size()) {
            this.topicExpandIcon.setVisibility(View.VISIBLE);
            this.topicExpandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topicOverflowContainer.getVisibility() == View.VISIBLE) {
                        topicOverflowContainer.setVisibility(View.GONE);
                        topicExpandIcon.setImageResource(R.drawable.comment_btn_expand);
                        topicOverflowContainer.setTag(null);
                    } else {
                        topicOverflowContainer.setVisibility(View.VISIBLE);
                        topicExpandIcon.setImageResource(R.drawable.comment_btn_fold);
                        topicOverflowContainer.setTag(topicItems);
                    }
                }
            });

            // In the eight-tag example, each 960 px row holds three tags (807 px, while a fourth
            // would reach 1076). So the overflow gets rows of three and two.
            while (leftSize > 0) {
                LinearLayout.LayoutParams wrapLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                wrapLp.gravity = Gravity.CENTER_VERTICAL;
                wrapLp.setMargins(0, Methods.densityToPx(5), 0, 0);

                LinearLayout topicItemWrap = new LinearLayout(this.activity);
                topicItemWrap.setLayoutParams(wrapLp);
                topicItemWrap.setOrientation(LinearLayout.HORIZONTAL);

                int oneLineLen = 0;
                while (index < topicItems.size()) {
                    final ChartTopicItem item = topicItems.get(index);
                    TextView topicTagView = new TextView(this.activity);
                    topicTagView.setText(item.name);
                    topicTagView.setPadding(hotTopicMarginLeft, Methods.densityToPx(6), hotTopicMarginRight, Methods.densityToPx(6));
                    topicTagView.setTextColor(this.activity.getResources().getColor(R.color.new_feeds_root_color));
                    topicTagView.setTextSize(12);
                    topicTagView.setSingleLine();
                    topicTagView.setEllipsize(TextUtils.TruncateAt.END);
                    topicTagView.setMaxWidth(firstLineWithDropIconLen - eachTagMargin);
                    topicTagView.setIncludeFontPadding(false);
                    topicTagView.setGravity(Gravity.CENTER);
                    topicTagView.setBackgroundResource(R.drawable.chart_topic_tips_bg);
                    topicTagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.type == 4) {
                                if (item.name != null && item.name.equals("哈哈镜")) {
                                    OpLog.create("Ck").setAction("Aa").setExtra("MAMI").submit();
                                }
                                if (item.name != null && item.name.equals("橘子红了")) {
                                    OpLog.create("Ck").setAction("Aa").setExtra("SINNEL-RED").submit();
                                }
                            }
                            PhotoStampOrTagGatherFragment.launchGather(activity, item.id, item.name, item.type);
                        }
                    });
                    tagViewWidth = (int) topicTagView.getPaint().measureText(item.name);
                    topicTagView.setMinimumWidth(hotTopicMarginLeft + tagViewWidth + hotTopicMarginRight);
                    oneLineLen = oneLineLen + tagViewWidth + eachTagMargin + hotTopicMarginLeft + hotTopicMarginRight;
                    // a row always takes at least one tag, so an over-wide tag cannot stall the layout
                    if (oneLineLen <= wrapLineLen || topicItemWrap.getChildCount() == 0) {
                        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        tagLp.setMargins(0, 0, eachTagMargin, 0);
                        topicTagView.setLayoutParams(tagLp);
                        topicItemWrap.addView(topicTagView);
                        // index is advanced here and nowhere else in this loop, which keeps the
                        // remaining count correct across rows.
                        index++;
                    } else {
                        break;
                    }
                }

                leftSize = topicItems.size() - index;
                this.topicOverflowContainer.addView(topicItemWrap);
            }
        } else {
            this.topicExpandIcon.setVisibility(View.GONE);
            this.topicExpandIcon.setOnClickListener(null);
        }

        // The topic area is made visible only after both the first row and the overflow rows are
        // built.
        this.topicContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onModeAutoChange() {
        Methods.log("image mode change");
    }

    @Override
    public final void bindContent(NewsfeedEvent newsfeedEvent) {

        final NewsfeedItem newsfeedItem = newsfeedEvent.getNewsfeedItem();
        String photoUrl;
        photoUrl = NewsfeedImageHelper.getFirstImageUrl(newsfeedItem);

        this.imageRotation = NewsfeedImageHelper.getFirstInt(newsfeedItem.getImageWidths());
        this.imageWidth = NewsfeedImageHelper.getFirstInt(newsfeedItem.getImageTypes());
        this.imageHeight = NewsfeedImageHelper.getFirstInt(newsfeedItem.getVideoTypes());

        ImageViewSetting setting = this.imageHelper.computeFitSetting(this.imageWidth,
                this.imageHeight);
        applyImageSetting(setting);
        imageHelper.loadImageWithState(this.mainImage, setting, photoUrl, this.imageWidth,
                this.imageHeight, this.imageRotation, placeholderView, progressBar);

        this.mainImage.setOnTouchListener(this.likeTouchListener);

        // When long press is disabled, passing null clears a listener left from the previous item.
        // The viewer call reads getVideoIds()[0], so that array must not be empty.
        this.mainImage.setOnLongClickListener(newsfeedEvent.longClickDisabled ? null :
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        StatisticsManager.reportLongClick("1");
                        if (NewsfeedEvent.isRecommendItem(newsfeedItem)) {
                            OpLog.create("Af").setAction("Ba").setExtra(newsfeedItem.getSourceTag()).submit();
                        }
                        ((RenrenApplication)VarComponent.getTopActivity().getApplication()).setBitmap(Methods.getViewBitmap(v));
                        RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), newsfeedItem.getFetchTime(),
                                newsfeedItem.getSummary(),
                                newsfeedItem.getRank(), newsfeedItem.getTitle(), newsfeedItem.getVideoIds()[0], 0, v, 0);
                        return true;
                    }
                });
        this.audioView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(newsfeedEvent.getNewsfeedItem().getAudioName())) {
            this.audioView.setVisibility(View.VISIBLE);
            this.audioView.setAudioData(newsfeedEvent.getNewsfeedItem().getAudioModel());
            // Only type codes 103, 701 and 9005 receive a statistics listener, each cast to the
            // matching event class.
            switch (newsfeedEvent.getType()) {
                case 103:
                    this.audioView.setVoiceStatusStatiticsListener((NewsfeedUserSharePhoto)newsfeedEvent);
                    break;
                case 701:
                    this.audioView.setVoiceStatusStatiticsListener((NewsfeedUserPhotoPublicOne)newsfeedEvent);
                    break;
                case 9005:
                    this.audioView.setVoiceStatusStatiticsListener((ProfileSharePhoto)newsfeedEvent);
                    break;

            }
        }


        // The check-in spread is shown only for item type 8024, which also needs the event to be a
        // NewsfeedCheckinSS. Any other type hides a spread that was inflated earlier.
        if (newsfeedEvent.getNewsfeedItem().getType() == 8024) {
            if (this.checkinView == null) {
                ViewStub cSpreadStub = (ViewStub) this.rootView.findViewById(R.id.newsfeed_holder_checkinSpread_stub);
                cSpreadStub.findViewById(R.id.ns_content);
                this.checkinView = cSpreadStub.inflate();
            }
            this.checkinView.setVisibility(View.VISIBLE);
            NewsfeedHolderCheckinSpread spreadHolder = new NewsfeedHolderCheckinSpread(this.checkinView, 8024);
            ((NewsfeedCheckinSS) newsfeedEvent).bindSpread(spreadHolder);
        } else {
            if (this.checkinView != null) {
                this.checkinView.setVisibility(View.GONE);
            }
        }


        // Read here and handled at the end, once the image size and the overlay containers are
        // settled.
        PhotoTagItem commentTagItem = newsfeedEvent.getNewsfeedItem().getPhotoTag();
        NewsfeedImageHelper.getPhotoType(this.imageWidth, this.imageHeight);

        ArrayList<ChartTopicItem> topicItems = newsfeedEvent.getTopicItems();
        // A non-empty list replaces the stored copy. When the user-ID check fails, the banner is
        // left exactly as it was.
        if (topicItems != null && topicItems.size() != 0) {
            this.topicItems.clear();
            this.topicItems.addAll(topicItems);
            if (SettingManager.getInstance().isRenrenIdEndWith01()) {
                if (sDeferTopicBanner) {
                    showHintBanner();
                } else {
                    if (hintLayout != null) {
                        hintLayout.clearAnimation();
                        hintLayout.setVisibility(View.GONE);
                        hintLayout.setOnClickListener(null);
                    }
                    if (fadeRunnable != null) {
                        RenrenApplication.getApplicationHandler().removeCallbacks(fadeRunnable);
                    }
                }
            }
        } else {
            // An empty or null list clears the stored copy and hides the banner, so onScrollIdle
            // will not show it again.
            this.topicItems.clear();
            if (hintLayout != null) {
                hintLayout.clearAnimation();
                hintLayout.setVisibility(View.GONE);
                hintLayout.setOnClickListener(null);
            }
        }

        // 处理显示礼物icon逻辑
        if (newsfeedEvent.getType() != 2038
                && newsfeedEvent.getType() != 4004
                && newsfeedEvent.getType() != 1621) {
            bindGiftRegion(newsfeedEvent);
            bindGiftButton(newsfeedEvent);
        } else {
            this.giftButton.setVisibility(View.GONE);
            // giftRegion is null-checked but giftButton is not, so the button must exist in every
            // row that reaches this branch.
            if (this.giftRegion != null) {
                this.giftRegion.setVisibility(View.GONE);
            }
        }

        // Type 2038 never shows topics. Other types show them only when the item's priority is 99.
        if (newsfeedEvent.getType() == 2038) {
            if (this.topicContainer != null) {
                this.topicContainer.setVisibility(View.GONE);
            }
        } else {
            if (newsfeedEvent.getNewsfeedItem().getPriority() == 99) {
                bindTopicTags(newsfeedEvent.getTopicItems());
            } else {
                this.topicContainer.setVisibility(View.GONE);
            }
        }

        // No photo tag hides both overlays. A different item rebuilds the at-tags while they are
        // hidden. The same item reuses its views, shows them and replays their animation.
        if (commentTagItem == null) {
            clearTags();
        } else {
            if (commentTagItem != this.tagContainer.getTag()) {
                // Hidden before the rebuild, so if addAtTags finds no at-tags and returns early,
                // the previous item's tags stay off screen.
                this.tagContainer.setVisibility(View.GONE);
                addAtTags(commentTagItem);
            } else {
                this.tagContainer.requestLayout();

                this.tagContainer.setVisibility(View.VISIBLE);
                int childrenCount = this.tagContainer.getChildCount();
                for (int i = 0; i < childrenCount; i++) {
                    View child = this.tagContainer.getChildAt(i);
                    if (child instanceof PhotoTagView && child.getVisibility() == View.VISIBLE) {
                        ((PhotoTagView) child).startShowAnimation();
                    }
                }
                new StringBuilder("setVisibility ").append(this.position);
            }
            // comment tags
            updateCommentTags(commentTagItem);
            // Always runs for a non-null tag item, so comment tags hide 5000 ms after each bind.
            showTagsTemporarily(commentTagItem);
        }
    }

    @Override
    protected final SpannableStringBuilder getCommentText(NewsfeedEvent newsfeedEvent) {
        SpannableStringBuilder builder = newsfeedEvent.getNewsfeedItem().getTitleSpan();
        // TextUtils.isEmpty treats null as empty, so a missing title span also takes this path
        // when Wi-Fi mode is on.
        if (TextUtils.isEmpty(builder) && this.imageController.isWifiMode()) {
            builder = new SpannableStringBuilder("");
            builder.append(String.format(RenrenApplication.getContext().getString(R.string.asr), Integer.valueOf(1)));
        }

        return builder;
    }
}
