/*
 * Renders a list of NewsfeedItem as album rows, each with a title, a day and month (or year/month)
 * label, and either one full-width image or a grid of thumbnails. getView chooses a URL array per
 * item. When there is more than one URL, layoutPhotos sizes the grid container and positions its
 * children by stacking full-width rows from layoutSinglePhoto and left/right half rows from
 * layoutTwoPhotos. Click listeners on the images open either PhotosNew or RenrenPhotoActivity,
 * depending on the item's video ids and the kind of grid child. The adapter is also the list's
 * scroll listener: it signals reaching the bottom to a ScrollOverListView and switches the static
 * ImageLoader.cacheEnabled flag with the scroll state.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.ThumbnailServiceutil;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.IconImageView.IconType;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.Date;

class ProfilePhotoFragment$ProfileNewVersionPhotoAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private int currentYear;
    private Handler handler;
    private ArrayList<NewsfeedItem> items = new ArrayList<NewsfeedItem>();
    private Context mContext = null;
    /**
     * Pixel height of each half-width grid cell, from 159 dp.
     */
    private int multiImageHeight = DisplayUtil.dipToPx(159);
    private LayoutInflater inflater = null;
    /**
     * Pixel gap between the two cells of a row and between stacked rows.
     */
    private int imageGap = DisplayUtil.dipToPx(2);
    /**
     * Width of a half-width cell, set in the constructor so that two cells plus one gap fill the
     * screen.
     */
    private int imageWidth;
    /**
     * Holds firstVisibleItem + visibleItemCount from the previous onScroll call, that is one past
     * the last visible row; it is -1 before the first call.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * totalItemCount from the previous onScroll call, -1 before the first.
     */
    private int lastTotalItemCount = -1;
    private int screenWidth;
    private int scrollState = 0;
    /**
     * Pixel height of a full-width image row, from 192 dp; getView also uses it as the decode
     * size.
     */
    private int singleImageHeight = DisplayUtil.dipToPx(192);
    /**
     * Host fragment; getView reads its host activity for rich-text titles, and the click listeners
     * read its activity field.
     */
    final ProfilePhotoFragment fragment;

    public ProfilePhotoFragment$ProfileNewVersionPhotoAdapter(ProfilePhotoFragment profilePhotoFragment, Context context) {
        fragment = profilePhotoFragment;
        new Handler(Looper.getMainLooper());
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen with a 4 px gap gives (1080 - 4) / 2 = 538 px per cell;
        // at 1081 px, integer division still gives 538, leaving one spare pixel.
        imageWidth = (screenWidth - imageGap) / 2;
        // Date.getYear counts years from 1900, hence the + 1900; the value stays fixed for the
        // adapter's lifetime and decides whether getView prints the year.
        currentYear = new Date(System.currentTimeMillis()).getYear() + 1900;
    }

    /**
     * Returns true as soon as one entry is non-empty; null or zero-length arrays give false.
     * Example: {"", null, "a.jpg"} stops at index 2 with true, while {"", null} runs off the end
     * and returns false.
     */
    private static boolean hasAnyPhoto(String[] photoUrls) {
        boolean found = false;
        if (photoUrls == null || photoUrls.length == 0) {
            return false;
        }
        int i = 0;
        while (true) {
            if (i >= photoUrls.length) {
                break;
            } else if (!TextUtils.isEmpty(photoUrls[i])) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        return found;
    }

    /**
     * Lays out three children starting at index: a full-width row at topMargin, then a half-width
     * pair at index + 1 and index + 2 placed singleImageHeight + imageGap lower. The container
     * must hold at least index + 3 children.
     */
    private void layoutPhotoPair(FrameLayout layout, int index, int topMargin) {
        layoutSinglePhoto(layout, index, topMargin);
        layoutTwoPhotos(layout, index + 1, this.singleImageHeight + this.imageGap + topMargin);
    }

    /**
     * Shows the first min(URL count, child count) children and hides the rest with GONE, then sets
     * the container height and stacks rows for that count. Even counts use only half-width pairs;
     * odd counts of three or more add one full-width row. A count above nine matches no branch, so
     * only visibility changes; a null container or empty URL array returns with nothing changed.
     */
    private void layoutPhotos(FrameLayout frameLayout, String[] photoUrls) {
        if (frameLayout != null && photoUrls != null && photoUrls.length != 0) {
            int childCount = frameLayout.getChildCount();
            int min = Math.min(photoUrls.length, childCount);
            for (int i = 0; i < min; i++) {
                frameLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
            for (int j = min; j < childCount; j++) {
                frameLayout.getChildAt(j).setVisibility(View.GONE);
            }
            // The cast requires the container's parent to be a LinearLayout; each height set below
            // is the sum of its row heights plus one gap between each pair of rows.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            if (min == 1) {
                layoutParams.height = this.singleImageHeight;
                frameLayout.setLayoutParams(layoutParams);
                layoutSinglePhoto(frameLayout, 0, 0);
            } else if (min == 2) {
                layoutParams.height = this.multiImageHeight;
                frameLayout.setLayoutParams(layoutParams);
                layoutTwoPhotos(frameLayout, 0, 0);
            } else if (min == 3) {
                // Three photos: a full-width row on top with a pair below, e.g. 192 + 159 + 2 dp.
                layoutParams.height = this.singleImageHeight + this.multiImageHeight + this.imageGap;
                frameLayout.setLayoutParams(layoutParams);
                layoutPhotoPair(frameLayout, 0, 0);
            } else if (min == 4) {
                layoutParams.height = (this.multiImageHeight * 2) + this.imageGap;
                frameLayout.setLayoutParams(layoutParams);
                layoutTwoPhotos(frameLayout, 0, 0);
                layoutTwoPhotos(frameLayout, 2, this.multiImageHeight + this.imageGap);
            } else if (min == 5) {
                // Five photos: a pair at 0, the full-width row at multiImageHeight + imageGap, and
                // the last pair one full-width row and one gap lower; height 192 + 2 × 159 + 2 × 2
                // = 514 dp.
                layoutParams.height = this.singleImageHeight + (this.multiImageHeight * 2) + (this.imageGap * 2);
                frameLayout.setLayoutParams(layoutParams);
                layoutTwoPhotos(frameLayout, 0, 0);
                layoutPhotoPair(frameLayout, 2, this.multiImageHeight + this.imageGap);
            } else if (min == 6) {
                layoutParams.height = (this.multiImageHeight * 3) + (this.imageGap * 2);
                frameLayout.setLayoutParams(layoutParams);
                layoutTwoPhotos(frameLayout, 0, 0);
                layoutTwoPhotos(frameLayout, 2, this.multiImageHeight + this.imageGap);
                layoutTwoPhotos(frameLayout, 4, (this.multiImageHeight + this.imageGap) * 2);
            } else if (min == 7) {
                layoutParams.height = this.singleImageHeight + (this.multiImageHeight * 3) + (this.imageGap * 3);
                frameLayout.setLayoutParams(layoutParams);
                layoutTwoPhotos(frameLayout, 0, 0);
                layoutPhotoPair(frameLayout, 2, this.multiImageHeight + this.imageGap);
                // Seven photos run pair, full-width, pair, pair; the last pair's top is two grid
                // rows, one full-width row and three gaps down.
                layoutTwoPhotos(frameLayout, 5, (this.multiImageHeight * 2) + this.singleImageHeight + (this.imageGap * 3));
            } else if (min == 8) {
                layoutParams.height = (this.multiImageHeight * 4) + (this.imageGap * 3);
                frameLayout.setLayoutParams(layoutParams);
                layoutTwoPhotos(frameLayout, 0, 0);
                layoutTwoPhotos(frameLayout, 2, this.multiImageHeight + this.imageGap);
                layoutTwoPhotos(frameLayout, 4, (this.multiImageHeight + this.imageGap) * 2);
                layoutTwoPhotos(frameLayout, 6, (this.multiImageHeight + this.imageGap) * 3);
            } else if (min == 9) {
                layoutParams.height = this.singleImageHeight + (this.multiImageHeight * 4) + (this.imageGap * 4);
                frameLayout.setLayoutParams(layoutParams);
                layoutTwoPhotos(frameLayout, 0, 0);
                layoutTwoPhotos(frameLayout, 2, this.multiImageHeight + this.imageGap);
                // Nine photos: two pairs, then the full-width row at index 4 with the pair 5 and 6
                // under it; the final pair 7 and 8 sits after three grid rows, one full-width row
                // and four gaps.
                layoutPhotoPair(frameLayout, 4, (this.multiImageHeight + this.imageGap) * 2);
                layoutTwoPhotos(frameLayout, 7, (this.multiImageHeight * 3) + (this.imageGap * 4) + this.singleImageHeight);
            }
            // Asks for a new layout pass so the replaced child params take effect.
            frameLayout.requestLayout();
        }
    }

    /**
     * Gives child index a half-width cell anchored top-left (gravity 51, TOP | LEFT) and child
     * index + 1 one anchored top-right (53, TOP | RIGHT), both at topMargin; the space between
     * them is whatever width is left after two imageWidth cells.
     */
    private void layoutTwoPhotos(FrameLayout frameLayout, int index, int topMargin) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.imageWidth, this.multiImageHeight);
        layoutParams.topMargin = topMargin;
        layoutParams.gravity = 51;
        frameLayout.getChildAt(index).setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(this.imageWidth, this.multiImageHeight);
        layoutParams2.topMargin = topMargin;
        layoutParams2.gravity = 53;
        frameLayout.getChildAt(index + 1).setLayoutParams(layoutParams2);
    }

    private void layoutSinglePhoto(FrameLayout frameLayout, int index, int topMargin) {
        // -1 is MATCH_PARENT and gravity 49 is TOP | CENTER_HORIZONTAL, so the image spans the
        // container width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.singleImageHeight);
        layoutParams.gravity = 49;
        layoutParams.topMargin = topMargin;
        frameLayout.getChildAt(index).setLayoutParams(layoutParams);
    }

    /**
     * Drops the item list and the context; afterwards getCount returns 0 and getItem returns null
     * until setItems creates a new list.
     */
    public final void clear() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        this.mContext = null;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int i) {
        // Negative or too-large positions, and a cleared adapter, give null instead of throwing.
        if (this.items == null || i < 0 || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return (long) i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        String title;
        // Out-of-range positions return no view.
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        final NewsfeedItem item = this.items.get(position);
        ProfilePhotoFragment$ProfileNewVersionPhotoAdapter$DataHolder holder;
        // A new row is inflated once and its views are cached in a holder stored as the tag; a
        // recycled convertView brings its holder back through getTag.
        if (convertView == null) {
            itemView = this.inflater.inflate(R.layout.new_version_hot_profile_photo_album_item, null);
            holder = new ProfilePhotoFragment$ProfileNewVersionPhotoAdapter$DataHolder(this, (byte) 0);
            holder.titleView = (TextView) itemView.findViewById(R.id.photo_album_title);
            holder.dayView = (TextView) itemView.findViewById(R.id.photo_day);
            holder.monthView = (TextView) itemView.findViewById(R.id.photo_month);
            holder.multiPhotoLayout = (FrameLayout) itemView.findViewById(R.id.multi_photo_layout);
            holder.singlePhotoLayout = (FrameLayout) itemView.findViewById(R.id.single_photo_layout);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ProfilePhotoFragment$ProfileNewVersionPhotoAdapter$DataHolder) convertView.getTag();
        }
        title = "";
        String[] tagNames = item.getTagNames();
        if (tagNames != null && tagNames.length > 0) {
            title = tagNames[0];
        }
        // The literal "&nbsp" counts as empty. Titles are taken from the first tag name, then the
        // item title, then a fixed default chosen by item type.
        if (TextUtils.isEmpty(title) || "&nbsp".equals(title)) {
            title = item.getTitle();
        }
        if (TextUtils.isEmpty(title) || "&nbsp".equals(title)) {
            // Items of type 501 or 2015 fall back to one fixed title, and every other type falls
            // back to another.
            if (item.getType() == 501 || item.getType() == 2015) {
                title = "\u66f4\u65b0\u5934\u50cf";
            } else {
                title = "\u624b\u673a\u76f8\u518c";
            }
        }
        // The title is parsed into spans, and LinkMovementMethod lets links inside those spans
        // respond to taps.
        SpannableStringBuilder titleText = RichTextParser.getInstance().buildText(this.fragment.getHostActivity(), title);
        holder.titleView.setText(titleText, TextView.BufferType.SPANNABLE);
        holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
        // The item time is in milliseconds; the Date getters give day 1-31, month 0-11 (hence + 1)
        // and years since 1900.
        Date date = new Date(item.getTime());
        int day = date.getDate();
        int month = date.getMonth() + 1;
        int year = date.getYear() + 1900;
        holder.dayView.setText(String.valueOf(day));
        // Beside the day number, the month label reads "/month" for the current year and
        // "year/month" for any other year.
        if (this.currentYear != year) {
            holder.monthView.setText(year + "/" + month);
        } else {
            holder.monthView.setText("/" + month);
        }
        // One options object serves every image of the row: the same default drawable is the
        // placeholder and the failure image, and images decode at singleImageHeight square.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_image;
        loadOptions.imageOnFail = R.drawable.common_default_image;
        loadOptions.setSize(this.singleImageHeight, this.singleImageHeight);
        // URLs come from the video URLs, else the image URLs, else the thumbnail URLs; each
        // fallback happens only when hasAnyPhoto finds no non-empty entry, so this variable may
        // hold image or thumbnail URLs.
        String[] videoUrls = item.getVideoUrls();
        if (!hasAnyPhoto(videoUrls)) {
            videoUrls = item.getImageUrls();
        }
        if (!hasAnyPhoto(videoUrls)) {
            videoUrls = item.getThumbUrls();
        }
        // Total image count reported by the item; it drives the more-number label and the choice
        // of click handler below.
        long imageCount = item.getImageCount();
        if (videoUrls != null && videoUrls.length > 0) {
            // A single URL uses the full-width layout and hides the grid.
            if (videoUrls.length == 1) {
                holder.multiPhotoLayout.setVisibility(View.GONE);
                holder.singlePhotoLayout.setVisibility(View.VISIBLE);
                IconImageView iconImageView = (IconImageView) holder.singlePhotoLayout.findViewById(R.id.single_image_icon_iv);
                // A GIF icon is shown when the first image width entry equals 1 or the first URL
                // ends in .gif, ignoring case; otherwise the icon type is cleared.
                if ((item.getImageWidths() == null || item.getImageWidths().length <= 0 || item.getImageWidths()[0] != 1) && (videoUrls[0] == null || !videoUrls[0].toLowerCase().endsWith(".gif"))) {
                    iconImageView.setIconType(IconImageView.IconType.NO_ICON);
                } else {
                    iconImageView.setIconType(IconImageView.IconType.GIF_ICON);
                    iconImageView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.multiPhotoLayout.setVisibility(View.VISIBLE);
                holder.singlePhotoLayout.setVisibility(View.GONE);
                layoutPhotos(holder.multiPhotoLayout, videoUrls);
            }
            // The loop walks the grid's children even for a single URL; in that case only i = 0
            // runs, and the image view comes from the single layout instead.
            int childCount = holder.multiPhotoLayout.getChildCount();
            for (int i = 0; i < videoUrls.length && i < childCount; i++) {
                AutoAttachRecyclingImageView imageView;
                View.OnClickListener onClickListener;
                View childAt = holder.multiPhotoLayout.getChildAt(i);
                // Cells that are FrameLayouts carry a more-number label, shown only when
                // imageCount is above nine: 9 hides it and 12 shows it, while below nine it is
                // left as it was.
                if (imageCount >= 9 && (childAt instanceof FrameLayout)) {
                    TextView textView = (TextView) childAt.findViewById(R.id.image_more_number);
                    if (imageCount == 9) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                // Effectively final copy of i for the click listener.
                final int photoIndex = i;
                // This branch covers a single URL, a plain image child, or a FrameLayout cell when
                // imageCount is exactly 9; every other FrameLayout cell takes the else branch,
                // which always opens PhotosNew.
                if (videoUrls.length == 1 || (childAt instanceof AutoAttachRecyclingImageView) || (imageCount == 9 && (childAt instanceof FrameLayout))) {
                    if (videoUrls.length == 1) {
                        // The same view was cast to IconImageView above, so it has to satisfy both
                        // types.
                        imageView = (AutoAttachRecyclingImageView) holder.singlePhotoLayout.findViewById(R.id.single_image_icon_iv);
                    } else if (imageCount == 9 && (childAt instanceof FrameLayout)) {
                        imageView = (AutoAttachRecyclingImageView) childAt.findViewById(R.id.image_iv);
                    } else {
                        imageView = (AutoAttachRecyclingImageView) childAt;
                    }
                    onClickListener = new View.OnClickListener() {
                        public void onClick(View view) {
                            // Without a nonzero first video id the click launches PhotosNew.
                            // Otherwise the clicked image's bitmap is handed to the application
                            // and the viewer opens at item.getVideoIds()[photoIndex], which needs
                            // at least photoIndex + 1 ids.
                            if (item.getVideoIds() == null || item.getVideoIds().length <= 0 || item.getVideoIds()[0] == 0L) {
                                PhotosNew.launch(ProfilePhotoFragment$ProfileNewVersionPhotoAdapter.this.fragment.activity, item.getOriginTime(), item.getAudioUrl(), item.getCachedTime(), 0L, item.getTitle(), null, null, null, null, null, null, null, 0, null, 0, 0, -100, item.getPriority());
                                return;
                            }
                            if (view instanceof AutoAttachRecyclingImageView) {
                                ((RenrenApplication) VarComponent.getTopActivity().getApplication()).setBitmap(Methods.getImageViewBitmap(view));
                            }
                            // The origin time falls back to the fetch time when it is 0, and the
                            // audio URL falls back to the summary when it is empty.
                            RenrenPhotoActivity.openPhotoViewer(fragment.activity, item.getOriginTime() != 0L ? item.getOriginTime() : item.getFetchTime(), TextUtils.isEmpty(item.getAudioUrl()) ? item.getSummary() : item.getAudioUrl(), item.getRank(), item.getTitle(), item.getVideoIds()[photoIndex], 0, view);
                        }
                    };
                } else {
                    // For a FrameLayout cell the image is its image_iv child; the listener goes on
                    // the cell, so onClick reads the bitmap from that child.
                    imageView = (AutoAttachRecyclingImageView) childAt.findViewById(R.id.image_iv);
                    onClickListener = new View.OnClickListener() {
                        public void onClick(View view) {
                            if (view instanceof FrameLayout) {
                                ((RenrenApplication) VarComponent.getTopActivity().getApplication()).setBitmap(Methods.getImageViewBitmap(((AutoAttachRecyclingImageView) ((FrameLayout) view).findViewById(R.id.image_iv))));
                            }
                            // Uses the same fallbacks as the viewer branch, but passes 0L in the
                            // fourth slot and 1 where the other launch passes 0.
                            PhotosNew.launch(fragment.activity, item.getOriginTime() != 0L ? item.getOriginTime() : item.getFetchTime(), TextUtils.isEmpty(item.getAudioUrl()) ? item.getSummary() : item.getAudioUrl(), item.getRank(), 0L, item.getTitle(), null, null, null, null, null, null, null, 1, null, 0, 0, -100, item.getPriority());
                        }
                    };
                }
                // A missing image view gets no listener and no image.
                if (imageView != null) {
                    // With one URL the listener goes on the image itself; grid rows put it on the
                    // whole cell.
                    if (videoUrls.length == 1) {
                        imageView.setOnClickListener(onClickListener);
                    } else {
                        childAt.setOnClickListener(onClickListener);
                    }
                    // The chosen URL is passed through ThumbnailServiceutil before loading.
                    imageView.loadImage(ThumbnailServiceutil.buildThumbnailUrl(videoUrls[i]), loadOptions, null);
                } else {
                    new StringBuilder("photo ").append(i).append(" is null");
                }
            }
        } else {
            // Items with no URLs at all show only the title and the date.
            holder.multiPhotoLayout.setVisibility(View.GONE);
            holder.singlePhotoLayout.setVisibility(View.GONE);
        }
        return itemView;
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a ScrollOverListView gets updates, and it receives the first visible index on every
        // call.
        if (absListView instanceof ScrollOverListView) {
            ((ScrollOverListView) absListView).setFirstItemIndex(firstVisibleItem);
            int lastVisible = firstVisibleItem + visibleItemCount;
            // Example with 20 rows: first 15 and visible 5 give 20 == 20 against a stored value of
            // 19, so it notifies. A repeat call with the same numbers fails both tests, since 20
            // equals the stored 20 and 20 is not below the stored total of 20. After the total
            // grows to 30, reaching row 30 fires again.
            if ((lastVisible == totalItemCount && lastVisible != this.lastFirstVisibleItem) || (lastVisible + 0 >= totalItemCount && ((0 + this.lastFirstVisibleItem) < this.lastTotalItemCount))) {
                ((ScrollOverListView) absListView).notifyScrollToBottom();
            }
            this.lastFirstVisibleItem = lastVisible;
            this.lastTotalItemCount = totalItemCount;
        }
    }

    /**
     * The AbsListView states are 0 idle, 1 touch scroll and 2 fling, so caching is on only while
     * idle; the flag is static and so affects every ImageLoader user.
     */
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case 0:
                ImageLoader.cacheEnabled = true;
                return;
            case 1:
                ImageLoader.cacheEnabled = false;
                return;
            case 2:
                ImageLoader.cacheEnabled = false;
                return;
            default:
                return;
        }
    }

    /**
     * Copies the given list into the adapter's own list, recreating it after clear, so later
     * changes to the caller's list show only on the next setItems; a null list leaves the adapter
     * empty.
     */
    public final void setItems(ArrayList<NewsfeedItem> list) {
        if (this.items == null) {
            this.items = new ArrayList<NewsfeedItem>();
        }
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
