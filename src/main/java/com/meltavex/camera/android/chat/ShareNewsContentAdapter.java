/*
 * Backs an AdapterView list of shared newsfeed items: setData replaces the item list and calls
 * notifyDataSetChanged, getCount reports its size, and getView inflates or reuses a row, fills it
 * from the NewsfeedItem at that position and attaches click listeners that capture the position.
 * Row views carry a ShareNewsContentAdapter$ViewHolder as their tag, so child lookups happen once
 * per inflated row. The list and context fields are package-visible because the listener classes
 * read them directly when a row is tapped.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedType;
import com.meltavex.camera.utils.DateFormat;

import java.util.ArrayList;
import java.util.List;

public class ShareNewsContentAdapter extends BaseAdapter implements NewsfeedType {
    List<NewsfeedItem> newsItems = new ArrayList();
    Context context = null;

    public ShareNewsContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Same steps as setData: recreates the list if null, copies the given items in place of the
     * old ones and notifies observers; a null argument makes addAll throw.
     */
    private void replaceItems(List<NewsfeedItem> list) {
        if (this.newsItems == null) {
            this.newsItems = new ArrayList();
        }
        this.newsItems.clear();
        this.newsItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so an attached view is not told to
     * redraw.
     */
    private void clearItems() {
        if (this.newsItems != null) {
            this.newsItems.clear();
        }
    }

    /**
     * Fills one row the same way the binding part of getView does.
     */
    private void bindItem(int i, ShareNewsContentAdapter$ViewHolder viewHolder) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.profile_photo_head_mask;
        loadOptions.imageOnFail = R.drawable.profile_photo_head_mask;
        viewHolder.avatarImage.loadImage(this.newsItems.get(i).getHeadUrl(), loadOptions, null);
        viewHolder.thumbImage.setVisibility(View.GONE);
        viewHolder.titleText.setText(this.newsItems.get(i).getSummary());
        // getPrefix must return at least two characters or insert throws.
        StringBuffer stringBuffer = new StringBuffer(this.newsItems.get(i).getPrefix());
        stringBuffer.insert(2, "了");
        viewHolder.prefixText.setText(stringBuffer.toString());
        if (!TextUtils.isEmpty(this.newsItems.get(i).getVideoCover())) {
            viewHolder.authorLayout.setVisibility(View.VISIBLE);
            viewHolder.authorText.setText(this.newsItems.get(i).getVideoCover());
        } else {
            viewHolder.authorLayout.setVisibility(View.GONE);
        }
        viewHolder.timeText.setText(DateFormat.formatFriendlyTime(this.newsItems.get(i).getTime()));
        StarUtil.setStarBadge(viewHolder.thumbImage, this.newsItems.get(i).isPinned(), this.newsItems.get(i).isSubscribed());
    }

    private void setClickListeners(int i, ShareNewsContentAdapter$ViewHolder viewHolder) {
        viewHolder.avatarImage.setOnClickListener(new ShareNewsContentAdapter$1(this, i));
        viewHolder.contentLayout.setOnClickListener(new ShareNewsContentAdapter$2(this, i));
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0; otherwise the list size.
        return (this.newsItems == null || this.newsItems.size() <= 0) ? 0 : this.newsItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        ShareNewsContentAdapter$ViewHolder viewHolder;
        // Inflates with no parent only for a new row; a recycled view already holds its ViewHolder
        // in its tag.
        if (view == null) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.personal_message_newsfeed_share_layout, null);
            viewHolder = new ShareNewsContentAdapter$ViewHolder(this, (byte) 0);
            viewHolder.avatarImage = (RoundedImageView) inflate.findViewById(R.id.avatar_image);
            viewHolder.thumbImage = (AutoAttachRecyclingImageView) inflate.findViewById(R.id.share_newsfeed_thumb_image);
            viewHolder.titleText = (TextView) inflate.findViewById(R.id.share_newsfeed_title_text);
            viewHolder.contentLayout = (LinearLayout) inflate.findViewById(R.id.share_newsfeed_content_layout);
            viewHolder.prefixText = (TextView) inflate.findViewById(R.id.prefix_text);
            viewHolder.authorLayout = (LinearLayout) inflate.findViewById(R.id.share_newsfeed_author_text_layout);
            viewHolder.authorText = (TextView) inflate.findViewById(R.id.share_newsfeed_author_text);
            viewHolder.timeText = (TextView) inflate.findViewById(R.id.share_newsfeed_time_text);
            inflate.setTag(viewHolder);
        } else {
            viewHolder = (ShareNewsContentAdapter$ViewHolder) view.getTag();
            inflate = view;
        }
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.profile_photo_head_mask;
        loadOptions.imageOnFail = R.drawable.profile_photo_head_mask;
        viewHolder.avatarImage.loadImage(this.newsItems.get(i).getHeadUrl(), loadOptions, null);
        // The thumbnail is hidden on every row, but setStarBadge below still receives it.
        viewHolder.thumbImage.setVisibility(View.GONE);
        viewHolder.titleText.setText(this.newsItems.get(i).getSummary());
        // insert(2, ...) places the character after the second one, e.g. "ABCD" becomes "AB了CD"; a
        // null prefix or one shorter than two characters throws.
        StringBuffer stringBuffer = new StringBuffer(this.newsItems.get(i).getPrefix());
        stringBuffer.insert(2, "了");
        viewHolder.prefixText.setText(stringBuffer.toString());
        // The author row shows only when getVideoCover is non-empty, with that value as its text;
        // the else branch hides it again on recycled rows.
        if (!TextUtils.isEmpty(this.newsItems.get(i).getVideoCover())) {
            viewHolder.authorLayout.setVisibility(View.VISIBLE);
            viewHolder.authorText.setText(this.newsItems.get(i).getVideoCover());
        } else {
            viewHolder.authorLayout.setVisibility(View.GONE);
        }
        viewHolder.timeText.setText(DateFormat.formatFriendlyTime(this.newsItems.get(i).getTime()));
        StarUtil.setStarBadge(viewHolder.thumbImage, this.newsItems.get(i).isPinned(), this.newsItems.get(i).isSubscribed());
        // New listeners are built on every bind so a recycled row's listeners use the current
        // position rather than the one it was first inflated for.
        viewHolder.avatarImage.setOnClickListener(new ShareNewsContentAdapter$1(this, i));
        viewHolder.contentLayout.setOnClickListener(new ShareNewsContentAdapter$2(this, i));
        return inflate;
    }

    /**
     * Copies the item references into the adapter's own list, so later changes to the caller's
     * list do not reach the adapter until setData is called again.
     */
    public final void setData(List<NewsfeedItem> list) {
        if (this.newsItems == null) {
            this.newsItems = new ArrayList();
        }
        this.newsItems.clear();
        this.newsItems.addAll(list);
        notifyDataSetChanged();
    }
}
