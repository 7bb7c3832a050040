/*
 * Binds a multi-image newsfeed event to its views: a swipeable image pager, a thumbnail strip, an
 * optional upload title and rows of topic tags. bindContent sizes the pager area through
 * resizeImageArea, hands the photo list to the pager adapter and the thumbnail strip, and links
 * the two so that a page or thumbnail change updates the other and the event's currentImageIndex.
 * Topic tags go into one first row beside an expand icon, and tags that do not fit go into further
 * rows that the icon shows or hides. The expanded state survives rebinding through the topics list
 * stored as the tag of topicMoreRow. initSubViews must run before any bind, since it looks up
 * every view and creates the adapter that bindContent uses.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.animation.Animator;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.ImageViewSetting;
import com.meltavex.camera.android.newsfeed.MultImageViewPager;
import com.meltavex.camera.android.newsfeed.MultImageViewPagerAdapter;
import com.meltavex.camera.android.newsfeed.MultiImageHorizontalScrollView;
import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.ChartTopicItem;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.RecycleBin;

import java.util.ArrayList;

/**
 * Binds multi-image newsfeed events: an image pager, a thumbnail strip,
 * an optional link text and a collapsible list of topic tags.
 */
public class MultImageViewBinder extends NewsfeedViewBinder {
    private static final String TAG = "MultImageViewBinder";

    // Horizontal strip of thumbnails below the pager
    public MultiImageHorizontalScrollView thumbnailScroller;
    // Overlay on top of the pager, faded in for recommended feeds
    public LinearLayout imageContainer;
    // ViewPager for swiping through images at full size
    public MultImageViewPager imagePager;
    // Recycles the image views used by the pager adapter
    private RecycleBin recycleBin;
    // Link text below the images
    public TextView noticeText;
    // First row of topic tags
    private LinearLayout topicTagsRow;
    // Container of all topic tag rows; hidden when there are no topic tags
    private LinearLayout topicContainer;
    // Icon that expands or collapses the further topic tag rows
    ImageView topicExpandIcon;
    // Further rows of topic tags that did not fit into the first row
    LinearLayout topicMoreRow;
    // Adapter managing the ViewPager pages
    MultImageViewPagerAdapter pagerAdapter;
    // Container framing the ViewPager
    private FrameLayout pagerFrame;
    // Maximum pixel height for images in the ViewPager
    private int maxHeight;

    /**
     * Only hands the content layout resource and owning fragment to the base binder; the child
     * views are looked up later, in initSubViews.
     */
    public MultImageViewBinder(int contentRes, BaseFragment fragment) {
        super(contentRes, fragment);
    }

    // Same layout as bindTopics, without touching the topic container's visibility
    private void layoutTopics(final ArrayList<ChartTopicItem> topics) {
        // Both rows are cleared first because the views are reused across events, so tags from the
        // previously bound event would otherwise stay on screen.
        topicTagsRow.removeAllViews();
        topicMoreRow.removeAllViews();
        // The expanded state is kept by storing the topics list itself as topicMoreRow's tag, and
        // the check is by identity: only the same list instance brings the further rows back
        // expanded, while any other list, including an equal copy, starts collapsed.
        if (topicMoreRow.getTag() != null && topicMoreRow.getTag() == topics) {
            topicMoreRow.setVisibility(View.VISIBLE);
            topicExpandIcon.setImageResource(2130839165);
        } else {
            topicMoreRow.setVisibility(View.GONE);
            topicExpandIcon.setImageResource(2130839162);
        }
        // The collapsed icon's own width is taken off the first row, together with a further 15
        // dp, so tags in that row leave room for the icon.
        int iconWidth = RenrenApplication.getContext().getResources().getDrawable(2130839162).getIntrinsicWidth();
        // The first row leaves room for the expand icon
        int firstRowWidth = Variables.screenWidthForPortrait - Methods.dipToPx(20) - Methods.dipToPx(20) - Methods.dipToPx(15) - iconWidth;
        // fullRowWidth and otherRowWidth hold the same value, the portrait screen width less 20 dp
        // on each side; the first is used only for the last tag of the first row, the second for
        // every further row.
        int fullRowWidth = Variables.screenWidthForPortrait - Methods.dipToPx(20) - Methods.dipToPx(20);
        int otherRowWidth = Variables.screenWidthForPortrait - Methods.dipToPx(20) - Methods.dipToPx(20);
        int size = topics.size();
        int usedWidth = 0;
        int index;
        // index outlives the loop: when it ends, index is either the position of the first tag
        // that did not go into the first row or topics.size() when all of them did.
        for (index = 0; index < topics.size(); index++) {
            final ChartTopicItem topic = topics.get(index);
            TextView view = new TextView(activity);
            view.setText(topic.name);
            view.setPadding(Methods.dipToPx(9), Methods.dipToPx(6), Methods.dipToPx(9), Methods.dipToPx(6));
            view.setTextColor(activity.getResources().getColor(2131558949));
            view.setTextSize(12.0F);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            // Each tag is capped at the first row's width less its 5 dp margin, so one very long
            // name is cut with an ellipsis instead of running past the row.
            view.setMaxWidth(firstRowWidth - Methods.dipToPx(5));
            view.setIncludeFontPadding(false);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(2130839054);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 4 tags whose name equals one of two fixed strings log an extra click
                    // record first; every tag, of any type, then opens the gather screen with its
                    // own id, name and type.
                    if (topic.type == 4) {
                        if (topic.name != null && topic.name.equals("\u54c8\u54c8\u955c")) {
                            OpLog.of("Ck").setAction("Aa").setData("MAMI").submit();
                        }
                        if (topic.name != null && topic.name.equals("\u6a58\u5b50\u7ea2\u4e86")) {
                            OpLog.of("Ck").setAction("Aa").setData("SINNEL-RED").submit();
                        }
                    }
                    PhotoStampOrTagGatherFragment.launchGather(activity, topic.id, topic.name, topic.type);
                }
            });
            // A tag's cost in the width budget is its measured text width plus 9 dp padding on
            // each side plus its 5 dp right margin; if dipToPx doubled its argument, a 60 px text
            // would cost 60 + 10 + 18 + 18 = 106 px.
            int textWidth = (int) view.getPaint().measureText(topic.name);
            view.setMinimumWidth(Methods.dipToPx(9) + textWidth + Methods.dipToPx(9));
            usedWidth += textWidth + Methods.dipToPx(5) + Methods.dipToPx(9) + Methods.dipToPx(9);
            // usedWidth is a running total over all tags so far, so the first tag that pushes it
            // past firstRowWidth ends the first row.
            if (usedWidth <= firstRowWidth) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, Methods.dipToPx(5), 0);
                view.setLayoutParams(params);
                topicTagsRow.addView(view);
            } else {
                // The last tag may use the space of the expand icon
                if (usedWidth <= firstRowWidth || usedWidth > fullRowWidth || index + 1 != topics.size()) {
                    break;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, Methods.dipToPx(5), 0);
                view.setLayoutParams(params);
                topicTagsRow.addView(view);
            }
        }
        // remaining is the number of tags that still need a place in the further rows; it is zero
        // when every tag fit in the first row.
        int remaining = size - index;
        // When tags are left over, the icon is shown and toggles the further rows; otherwise it is
        // hidden and its listener removed, so a reused view cannot open rows left empty.
        if (index < topics.size()) {
            topicExpandIcon.setVisibility(View.VISIBLE);
            topicExpandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing clears the tag and expanding stores this topics list, which is
                    // what the identity check at the top of the method reads on the next bind of
                    // the same list.
                    if (topicMoreRow.getVisibility() == View.VISIBLE) {
                        topicMoreRow.setVisibility(View.GONE);
                        topicExpandIcon.setImageResource(2130839162);
                        topicMoreRow.setTag(null);
                    } else {
                        topicMoreRow.setVisibility(View.VISIBLE);
                        topicExpandIcon.setImageResource(2130839165);
                        topicMoreRow.setTag(topics);
                    }
                }
            });
            // Each pass builds one horizontal row, fills it from index until a tag would overflow
            // otherRowWidth, and adds it to topicMoreRow; remaining is recomputed after every row,
            // so the loop stops once the last topic is placed.
            while (remaining > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.setMargins(0, Methods.dipToPx(5), 0, 0);
                LinearLayout row = new LinearLayout(activity);
                row.setLayoutParams(params);
                row.setOrientation(LinearLayout.HORIZONTAL);
                int rowUsedWidth = 0;
                for (; index < topics.size(); index++) {
                    final ChartTopicItem topic = topics.get(index);
                    TextView view = new TextView(activity);
                    view.setText(topic.name);
                    view.setPadding(Methods.dipToPx(9), Methods.dipToPx(6), Methods.dipToPx(9), Methods.dipToPx(6));
                    view.setTextColor(activity.getResources().getColor(2131558949));
                    view.setTextSize(12.0F);
                    view.setSingleLine();
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    // Tags in the further rows keep the first row's cap, which is narrower than
                    // otherRowWidth by the icon width plus 15 dp.
                    view.setMaxWidth(firstRowWidth - Methods.dipToPx(5));
                    view.setIncludeFontPadding(false);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(2130839054);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (topic.type == 4) {
                                if (topic.name != null && topic.name.equals("\u54c8\u54c8\u955c")) {
                                    OpLog.of("Ck").setAction("Aa").setData("MAMI").submit();
                                }
                                if (topic.name != null && topic.name.equals("\u6a58\u5b50\u7ea2\u4e86")) {
                                    OpLog.of("Ck").setAction("Aa").setData("SINNEL-RED").submit();
                                }
                            }
                            PhotoStampOrTagGatherFragment.launchGather(activity, topic.id, topic.name, topic.type);
                        }
                    });
                    int textWidth = (int) view.getPaint().measureText(topic.name);
                    view.setMinimumWidth(Methods.dipToPx(9) + textWidth + Methods.dipToPx(9));
                    rowUsedWidth += textWidth + Methods.dipToPx(5) + Methods.dipToPx(9) + Methods.dipToPx(9);
                    // An empty row always takes the tag, so an over-long tag cannot stall the layout
                    if (rowUsedWidth > otherRowWidth && row.getChildCount() > 0) {
                        // break does not advance index, so the tag view made for this topic is
                        // dropped and the next row builds a fresh one for the same topic as its
                        // first tag.
                        break;
                    }
                    LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tagParams.setMargins(0, 0, Methods.dipToPx(5), 0);
                    view.setLayoutParams(tagParams);
                    row.addView(view);
                }
                // Because each row takes at least one tag, remaining drops on every pass and the
                // loop always ends.
                remaining = topics.size() - index;
                topicMoreRow.addView(row);
            }
        } else {
            topicExpandIcon.setVisibility(View.GONE);
            topicExpandIcon.setOnClickListener(null);
        }
    }

    /**
     * Starts the view fully transparent and makes it visible, fades it in over one second and then
     * back out over five; afterwards it stays VISIBLE but at alpha 0.
     */
    private void fadeInView(final View view) {
        view.setAlpha(0.0F);
        view.setVisibility(View.VISIBLE);
        // The fade-out clears the listener on the shared animator, so the end of the second
        // animation does not call onAnimationEnd again and start another fade.
        view.animate().alpha(1.0F).setDuration(1000L).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                // Fade out slowly again once fully shown
                view.animate().alpha(0.0F).setDuration(5000L).setListener(null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
    }

    /**
     * Display-only events get a null listener, so long presses on their images do nothing here;
     * other events get a listener that records the press, logs recommended items, passes a bitmap
     * of the pressed view to the application object and opens the photo viewer.
     */
    private View.OnLongClickListener createLongClickListener(NewsfeedEvent event) {
        View.OnLongClickListener listener;
        if (event.isDisplayOnly) {
            listener = null;
        } else {
            final NewsfeedItem item = event.getNewsfeedItem();
            listener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    StatisticsManager.reportLongClick("2");
                    if (NewsfeedEvent.isRecommendItem(item)) {
                        OpLog.of("Af").setAction("Ba").setData(item.getSourceTag()).submit();
                    }
                    ((RenrenApplication) VarComponent.getRootActivity().getApplication())
                            .setBitmap(Methods.getViewBitmap(view));
                    long photoId;
                    try {
                        // The photo id comes from the pressed view's tag; if the tag is null or
                        // not a Long, the unboxing or cast throws, the trace is printed and 0 is
                        // used instead.
                        photoId = (Long) view.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                        photoId = 0L;
                    }
                    // The viewer receives the origin time, or the fetch time when the origin time
                    // is 0, and the summary when the audio URL is empty, otherwise the audio URL.
                    RenrenPhotoActivity.openPhotoViewer(VarComponent.getRootActivity(),
                            item.getOriginTime() != 0L ? item.getOriginTime() : item.getFetchTime(),
                            TextUtils.isEmpty(item.getAudioUrl()) ? item.getSummary() : item.getAudioUrl(),
                            item.getSortTime(), item.getTitle(), photoId, 0, view, 0);
                    // Returning true marks the long press as consumed, so the view does not also
                    // treat it as a click.
                    return true;
                }
            };
        }
        return listener;
    }

    /**
     * Finds the tallest crop height among the images and gives it to both the pager and the
     * overlay container; the pager's width is the portrait screen width when the content view has
     * no side padding, otherwise that width less 20 dp.
     */
    public final void resizeImageArea(String[] urls, int[] widths, int[] heights) {
        // Reset so that a height computed for an earlier event cannot carry over into this one.
        maxHeight = 0;
        for (int i = 0; i < urls.length; i++) {
            int width;
            // When the widths or heights array is null or empty, 0 is passed for every image; a
            // non-empty array is read at the same index as urls.
            if (widths != null && widths.length > 0) {
                width = widths[i];
            } else {
                width = 0;
            }
            int height;
            if (heights != null && heights.length > 0) {
                height = heights[i];
            } else {
                height = 0;
            }
            ImageViewSetting setting;
            // The crop computation used depends on whether the content view has zero left and
            // right padding; the same test later picks the height limit and the pager width.
            if (contentView != null && contentView.getPaddingLeft() == 0 && contentView.getPaddingRight() == 0) {
                setting = imageHelper.computePaddedCropSetting(width, height, true);
            } else {
                setting = imageHelper.computeCropSetting(width, height);
            }
            if (setting.h > maxHeight) {
                maxHeight = setting.h;
            }
            // Stop once the height reached the largest possible value
            if (contentView != null && contentView.getPaddingLeft() == 0 && contentView.getPaddingRight() == 0
                    ? maxHeight == Variables.screenWidthForPortrait
                    : maxHeight == Variables.screenWidthForPortrait - Methods.dipToPx(20)) {
                // For example, on a 1080 px screen with padded content and dipToPx(20) giving 40,
                // the scan stops at the first image whose crop needs 1040 px, since no later image
                // can be taller.
                break;
            }
        }
        // The pager's existing layout params are changed in place and then both the pager and its
        // frame are laid out again, so the new size takes effect.
        ViewGroup.LayoutParams layoutParams = imagePager.getLayoutParams();
        layoutParams.height = maxHeight;
        if (contentView != null && contentView.getPaddingLeft() == 0 && contentView.getPaddingRight() == 0) {
            layoutParams.width = Variables.screenWidthForPortrait;
        } else {
            layoutParams.width = Variables.screenWidthForPortrait - Methods.dipToPx(20);
        }
        imagePager.requestLayout();
        pagerFrame.requestLayout();
        // The overlay container gets the same height as the pager so the two stay the same size.
        imageContainer.getLayoutParams().height = maxHeight;
        imageContainer.requestLayout();
    }

    /**
     * Lays out the tags the same way as layoutTopics and also shows topicContainer; a null or
     * empty list skips all layout and hides the container, so no space is taken.
     */
    public final void bindTopics(final ArrayList<ChartTopicItem> topics) {
        if (topics != null && topics.size() != 0) {
            topicTagsRow.removeAllViews();
            topicMoreRow.removeAllViews();
            // As in layoutTopics, the rows come back expanded only when this exact list instance
            // was the one stored by the last expand click.
            if (topicMoreRow.getTag() != null && topicMoreRow.getTag() == topics) {
                topicMoreRow.setVisibility(View.VISIBLE);
                topicExpandIcon.setImageResource(2130839165);
            } else {
                topicMoreRow.setVisibility(View.GONE);
                topicExpandIcon.setImageResource(2130839162);
            }
            int iconWidth = RenrenApplication.getContext().getResources().getDrawable(2130839162)
                    .getIntrinsicWidth();
            // The first row leaves room for the expand icon
            int firstRowWidth = Variables.screenWidthForPortrait - Methods.dipToPx(20) - Methods.dipToPx(20) - Methods.dipToPx(15) - iconWidth;
            int fullRowWidth = Variables.screenWidthForPortrait - Methods.dipToPx(20) - Methods.dipToPx(20);
            int otherRowWidth = Variables.screenWidthForPortrait - Methods.dipToPx(20) - Methods.dipToPx(20);
            int size = topics.size();
            int usedWidth = 0;
            int index;
            // index keeps its value after the loop and marks where the further rows must begin.
            for (index = 0; index < topics.size(); index++) {
                final ChartTopicItem topic = topics.get(index);
                TextView view = new TextView(activity);
                view.setText(topic.name);
                view.setPadding(Methods.dipToPx(9), Methods.dipToPx(6), Methods.dipToPx(9), Methods.dipToPx(6));
                view.setTextColor(activity.getResources().getColor(2131558949));
                view.setTextSize(12.0F);
                view.setSingleLine();
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setMaxWidth(firstRowWidth - Methods.dipToPx(5));
                view.setIncludeFontPadding(false);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundResource(2130839054);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (topic.type == 4) {
                            if (topic.name != null && topic.name.equals("\u54c8\u54c8\u955c")) {
                                OpLog.of("Ck").setAction("Aa").setData("MAMI").submit();
                            }
                            if (topic.name != null && topic.name.equals("\u6a58\u5b50\u7ea2\u4e86")) {
                                OpLog.of("Ck").setAction("Aa").setData("SINNEL-RED").submit();
                            }
                        }
                        PhotoStampOrTagGatherFragment.launchGather(activity, topic.id, topic.name, topic.type);
                    }
                });
                int textWidth = (int) view.getPaint().measureText(topic.name);
                view.setMinimumWidth(Methods.dipToPx(9) + textWidth + Methods.dipToPx(9));
                // The budget per tag is its text width plus 18 dp of padding and a 5 dp margin,
                // added to a total kept across the whole first row.
                usedWidth += textWidth + Methods.dipToPx(5) + Methods.dipToPx(9) + Methods.dipToPx(9);
                if (usedWidth <= firstRowWidth) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, Methods.dipToPx(5), 0);
                    view.setLayoutParams(params);
                    topicTagsRow.addView(view);
                } else {
                    // The last tag may use the space of the expand icon
                    if (usedWidth <= firstRowWidth || usedWidth > fullRowWidth || index + 1 != topics.size()) {
                        break;
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, Methods.dipToPx(5), 0);
                    view.setLayoutParams(params);
                    topicTagsRow.addView(view);
                }
            }
            int remaining = size - index;
            // Leftover tags show the toggle icon; with none left the icon and its listener are
            // removed, so a reused view shows no icon.
            if (index < topics.size()) {
                topicExpandIcon.setVisibility(View.VISIBLE);
                topicExpandIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (topicMoreRow.getVisibility() == View.VISIBLE) {
                            topicMoreRow.setVisibility(View.GONE);
                            topicExpandIcon.setImageResource(2130839162);
                            topicMoreRow.setTag(null);
                        } else {
                            topicMoreRow.setVisibility(View.VISIBLE);
                            topicExpandIcon.setImageResource(2130839165);
                            topicMoreRow.setTag(topics);
                        }
                    }
                });
                // One row is built per pass until every remaining topic has been placed; since
                // each row takes at least one tag, the loop always ends.
                while (remaining > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.setMargins(0, Methods.dipToPx(5), 0, 0);
                    LinearLayout row = new LinearLayout(activity);
                    row.setLayoutParams(params);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    int rowUsedWidth = 0;
                    for (; index < topics.size(); index++) {
                        final ChartTopicItem topic = topics.get(index);
                        TextView view = new TextView(activity);
                        view.setText(topic.name);
                        view.setPadding(Methods.dipToPx(9), Methods.dipToPx(6), Methods.dipToPx(9), Methods.dipToPx(6));
                        view.setTextColor(activity.getResources().getColor(2131558949));
                        view.setTextSize(12.0F);
                        view.setSingleLine();
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        view.setMaxWidth(firstRowWidth - Methods.dipToPx(5));
                        view.setIncludeFontPadding(false);
                        view.setGravity(Gravity.CENTER);
                        view.setBackgroundResource(2130839054);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (topic.type == 4) {
                                    if (topic.name != null && topic.name.equals("\u54c8\u54c8\u955c")) {
                                        OpLog.of("Ck").setAction("Aa").setData("MAMI").submit();
                                    }
                                    if (topic.name != null && topic.name.equals("\u6a58\u5b50\u7ea2\u4e86")) {
                                        OpLog.of("Ck").setAction("Aa").setData("SINNEL-RED").submit();
                                    }
                                }
                                PhotoStampOrTagGatherFragment.launchGather(activity, topic.id, topic.name, topic.type);
                            }
                        });
                        int textWidth = (int) view.getPaint().measureText(topic.name);
                        view.setMinimumWidth(Methods.dipToPx(9) + textWidth + Methods.dipToPx(9));
                        rowUsedWidth += textWidth + Methods.dipToPx(5) + Methods.dipToPx(9) + Methods.dipToPx(9);
                        // An empty row always takes the tag, so an over-long tag cannot stall the layout
                        if (rowUsedWidth > otherRowWidth && row.getChildCount() > 0) {
                            break;
                        }
                        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tagParams.setMargins(0, 0, Methods.dipToPx(5), 0);
                        view.setLayoutParams(tagParams);
                        row.addView(view);
                    }
                    remaining = topics.size() - index;
                    topicMoreRow.addView(row);
                }
            } else {
                topicExpandIcon.setVisibility(View.GONE);
                topicExpandIcon.setOnClickListener(null);
            }
            // The container is shown only after the rows are filled, and the return skips the
            // hiding line below.
            topicContainer.setVisibility(View.VISIBLE);
            return;
        }
        topicContainer.setVisibility(View.GONE);
    }

    @Override
    protected final void initSubViews(View view) {
        // Every child view is found by id and the recycle bin and pager adapter are created here;
        // bindContent and the topic methods depend on all of these being set.
        pagerFrame = (FrameLayout) view.findViewById(2131626341);
        imagePager = (MultImageViewPager) view.findViewById(2131626342);
        imageContainer = (LinearLayout) view.findViewById(2131626340);
        thumbnailScroller = (MultiImageHorizontalScrollView) view.findViewById(2131626343);
        noticeText = (TextView) view.findViewById(2131626385);
        topicContainer = (LinearLayout) view.findViewById(2131626290);
        topicTagsRow = (LinearLayout) view.findViewById(2131626291);
        topicMoreRow = (LinearLayout) view.findViewById(2131626293);
        topicExpandIcon = (ImageView) view.findViewById(2131626292);
        // The expand icon starts with its collapsed image before any topics are bound.
        topicExpandIcon.setImageResource(2130839162);
        recycleBin = new RecycleBin();
        // The adapter takes the recycle bin, which it uses for the image views of its pages.
        pagerAdapter = new MultImageViewPagerAdapter(activity, recycleBin);
        // The pager and the thumbnail strip are registered with the base binder as views to recycle.
        super.addRecycledView(imagePager);
        super.addRecycledView(thumbnailScroller);
    }

    @Override
    protected final void bindContent(final NewsfeedEvent event) {
        final NewsfeedItem item = event.getNewsfeedItem();
        // The pager's tag holds the item it was last sized for, so the area is resized only when a
        // different item is bound and rebinding the same item keeps its size.
        if (imagePager.getTag() != item) {
            resizeImageArea(event.getPhotoUrlList(), item.getImageTypes(), item.getVideoTypes());
            imagePager.setTag(item);
        }
        // The adapter gets new data on every bind, including the long-press listener, which is
        // null for display-only events.
        pagerAdapter.updateData(item.getFetchTime(), event.getPhotoUrlList(), item.getImageWidths(), item.getImageTypes(),
                item.getVideoTypes(), item.getVideoIds(), createLongClickListener(event), likeTouchListener,
                item.getPhotoTag());
        pagerAdapter.setCurrentViewChangeListener(new MultImageViewPagerAdapter.CurrentViewChangeListener() {
            @Override
            public final void onCurrentViewChanged() {
                // Each time the adapter reports a new current view, the tags of its primary view
                // are shown for a short time.
                pagerAdapter.showTagsTemporarily(pagerAdapter.getPrimaryView());
            }
        });
        imagePager.setAdapter(pagerAdapter);
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float offset, int offsetPixels) {}

            @Override
            public final void onPageSelected(int position) {
                new StringBuilder("onPageSelected").append(position);
                // The selected page is saved in the event so the position is kept across rebinds,
                // and the thumbnail strip is moved to the same position.
                event.currentImageIndex = position;
                thumbnailScroller.setCurrentItem(position);
            }

            @Override
            public final void onPageScrollStateChanged(int state) {}
        });
        imagePager.setJumpListener(new MultImageViewPager.JumpListener() {
            @Override
            public final void show() {
                // For recommended items in a NewsfeedContentFragment, this logs and opens the
                // recommendation list: sub type 3 uses a fixed key and a title from a string
                // resource, others use the item's source tag and more-text. Items that are not
                // recommended open the full photo list only when they have more than nine images.
                if (NewsfeedEvent.isRecommendItem(item)) {
                    if (fragment instanceof NewsfeedContentFragment) {
                        String key;
                        String title;
                        if (item.getFeedSubType() == 3) {
                            key = "3G_ANDROID_FEED_STAR";
                            title = RenrenApplication.getContext().getResources().getString(2131428614);
                        } else {
                            key = item.getSourceTag();
                            title = item.getMoreText();
                        }
                        OpLog.of("Af").setAction("Aa").setData(item.getSourceTag()).submit();
                        NewsfeedContentRecommendFragment.launch(activity, key, item.getId(), title);
                    }
                } else if (item.getImageCount() > 9) {
                    NewsfeedImageHelper.openPhotos(item, false);
                }
            }
        });
        imagePager.setAnimateListener(new MultImageViewPager.AnimateListener() {
            @Override
            public final void onApproachingEnd() {
                // The overlay fades in only for recommended items shown in a
                // NewsfeedContentFragment, while scrolling back hides it for every item.
                if (imageContainer != null && NewsfeedEvent.isRecommendItem(item)
                        && fragment instanceof NewsfeedContentFragment) {
                    fadeInView(imageContainer);
                }
            }

            @Override
            public final void onScrollBack() {
                if (imageContainer != null) {
                    // Clearing the animation and setting GONE hides the overlay at once, whatever
                    // point of the fade it had reached.
                    imageContainer.clearAnimation();
                    imageContainer.setVisibility(View.GONE);
                }
            }
        });
        if (event.isDisplayOnly) {
            // Display-only events lock the thumbnail strip so it cannot be scrolled.
            thumbnailScroller.setScrollEnable(false);
        } else {
            thumbnailScroller.setScrollEnable(true);
        }
        thumbnailScroller.setView(event.getPhotoUrlList(), item.getImageTypes(), item.getImageWidths(),
                item.getVideoTypes(), item.getImageCount(), NewsfeedEvent.isRecommendItem(item));
        thumbnailScroller.setOnItemClickListener(new MultiImageHorizontalScrollView.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                // Taps on thumbnails of display-only events are ignored entirely, including the
                // position update.
                if (!event.isDisplayOnly) {
                    event.currentImageIndex = position;
                    // The last thumbnail opens the full list when there are more than nine images
                    if (position == 8 && item.getImageCount() > 9 && !NewsfeedEvent.isRecommendItem(item)) {
                        // Position 8 is the ninth thumbnail: with 12 images, tapping it opens the
                        // full photo list instead of paging; with exactly 9 images, or for a
                        // recommended item, the pager moves to it as usual.
                        NewsfeedImageHelper.openPhotos(item, false);
                    } else {
                        imagePager.setCurrentItem(position);
                    }
                    if (NewsfeedEvent.isRecommendItem(item)) {
                        OpLog.of("Af").setAction("Bb").setData(item.getSourceTag()).submit();
                    }
                }
            }
        });
        // The saved position is restored without animation and the thumbnails are aligned to it;
        // at position 0 the tags of the pager's first child are shown straight away.
        imagePager.setCurrentItem(event.currentImageIndex, false);
        thumbnailScroller.setCurrentItem(event.currentImageIndex);
        if (event.currentImageIndex == 0) {
            pagerAdapter.showTagsTemporarily(imagePager.getChildAt(0));
        }
        if (!TextUtils.isEmpty(event.uploadTitle)) {
            if (event.getType() == 4003) {
                boolean displayOnly = event.isDisplayOnly;
            }
            // A non-empty upload title is shown, and for item types other than 1622 a click opens
            // the photo list unless the event is display-only.
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(event.uploadTitle);
            if (item.getType() != 1622) {
                noticeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!event.isDisplayOnly) {
                            NewsfeedImageHelper.openPhotos(item, false);
                        }
                    }
                });
            } else {
                // The listener is cleared for type 1622, so a reused view does not keep a click
                // handler from an earlier event.
                noticeText.setOnClickListener(null);
            }
        } else {
            // With no upload title the text is hidden, so a title from a previously bound event
            // does not stay visible.
            noticeText.setVisibility(View.GONE);
        }
        // Topic tags are bound only for feed sub type 99; any other type hides the container, so a
        // reused view shows no tags from an earlier event.
        if (event.getNewsfeedItem().getFeedSubType() == 99) {
            bindTopics(event.getTopicItems());
        } else {
            topicContainer.setVisibility(View.GONE);
        }
        // Event types 2013, 4003 and 1622 show neither action row nor comments. commentRegion may
        // be null, so it is checked before hiding.
        if (event.getType() != 2013 && event.getType() != 4003 && event.getType() != 1622) {
            // Both the action row and the comment area are bound here only for event types that
            // show them.
            bindActionRow(event);
            updateCommentArea(event);
        } else {
            // The action region is hidden without a null check, while the comment region is
            // checked first.
            actionRegion.setVisibility(View.GONE);
            if (commentRegion != null) {
                commentRegion.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final SpannableStringBuilder getCommentText(NewsfeedEvent event) {
        // The result is the item's content span when it has text, otherwise its span title, and
        // null when both are empty and the fallback below does not apply.
        SpannableStringBuilder builder = null;
        if (!TextUtils.isEmpty(event.getNewsfeedItem().getContentSpan())) {
            builder = event.getNewsfeedItem().getContentSpan();
        } else if (!TextUtils.isEmpty(event.getNewsfeedItem().getSpanTitle())) {
            builder = event.getNewsfeedItem().getSpanTitle();
        }
        // Without any text, fall back to a text with the image count
        if (TextUtils.isEmpty(builder) && this.imageController.isWifiMode()) {
            // TextUtils.isEmpty counts null as empty, so the fallback covers both no text found
            // and an empty span, but only when imageController reports Wi-Fi mode.
            builder = new SpannableStringBuilder("");
            // The image count is formatted into a string resource, and that text becomes the whole
            // comment text.
            builder.append(String.format(RenrenApplication.getContext().getString(2131429424),
                    Integer.valueOf(event.getNewsfeedItem().getImageCount())));
        }
        return builder;
    }
}
