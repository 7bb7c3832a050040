/*
 * Binds album rows to a ScrollOverListView and also acts as that list's scroll listener. The
 * fragment passes data in through setAlbums, which copies it into the adapter's own list. getView
 * inflates or recycles each row, fills it from ProfileAlbumInfo and attaches a per-row click
 * listener. onScroll tracks the last visible index and the total count across calls to ask the
 * list for more near the end. onScrollStateChanged turns ImageLoader caching on or off, and clear
 * releases the list and context when the fragment is destroyed.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.ThumbnailServiceutil;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;

class ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * The adapter's own copy of the rows. It is null only after clear; getCount and getItem treat
     * null as empty.
     */
    private ArrayList<ProfileAlbumFragmentV2$ProfileAlbumInfo> albumInfos;
    final ProfileAlbumFragmentV2 fragment;
    private Handler handler;
    private LayoutInflater inflater;
    private int lastItemCount;
    private int lastVisibleIndex;
    private Context mContext;
    private int totalCount;

    public ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter(ProfileAlbumFragmentV2 fragment, Context context) {
        super();
        this.fragment = fragment;
        this.mContext = null;
        this.inflater = null;
        new Handler(Looper.getMainLooper());
        // Starting at -1 means the first scroll that reaches the end always differs from the
        // stored index.
        this.lastVisibleIndex = -1;
        this.totalCount = -1;
        this.lastItemCount = 0;
        this.albumInfos = new ArrayList<>();
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Called from the fragment's onDestroy. Afterwards getCount is 0 until setAlbums creates a
     * fresh list.
     */
    public final void clear() {
        if (this.albumInfos != null) {
            this.albumInfos.clear();
            this.albumInfos = null;
        }
        this.mContext = null;
    }

    @Override
    public int getCount() {
        return this.albumInfos == null ? 0 : this.albumInfos.size();
    }

    @Override
    public Object getItem(int index) {
        return this.albumInfos == null || index < 0 || index >= this.albumInfos.size() ? null : this.albumInfos.get(index);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        // A position outside the list returns a null view.
        if (position >= 0 && position < this.albumInfos.size()) {
            String countString;
            final ProfileAlbumFragmentV2$ProfileAlbumInfo data = this.albumInfos.get(position);
            ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter$DataHolder holder = null;
            // A null convertView means a new row: it is inflated and its child views are cached in
            // a DataHolder stored as the tag. Otherwise the tag returns the recycled row's holder.
            if (convertView == null) {
                itemView = this.inflater.inflate(R.layout.new_ui_profile_album_item_icon, null);
                holder = new ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter$DataHolder(this, (byte) 0);
                holder.coverImage = (AutoAttachRecyclingImageView) itemView.findViewById(R.id.item_icon);
                itemView.findViewById(R.id.icon_img);
                holder.titleText = (TextView) itemView.findViewById(R.id.album_title);
                holder.countText = (TextView) itemView.findViewById(R.id.album_count);
                holder.timeText = (TextView) itemView.findViewById(R.id.album_time);
                holder.privacyText = (TextView) itemView.findViewById(R.id.privacy);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter$DataHolder) convertView.getTag();
            }
            if (data.title != null) {
                holder.titleText.setText(data.title);
            }
            // Counts above 999 are capped: 1500 shows as 999+, while 999 shows as 999.
            if (data.size > 999) {
                countString = "999+";
            } else {
                countString = String.valueOf(data.size);
            }
            holder.countText.setText(countString);
            new StringBuilder().append("title is ").append(data.title).append("\n num is ").append(countString).append(" \n create time is ").append(data.createTime).append("\n privacy is ").append(data.privacy);
            if (data.createTime != null) {
                holder.timeText.setText(data.createTime);
            }
            // Privacy values 0, -1, 7 and 4 each pick their own label string. 99 (the parser's
            // default) and any other value hide the label.
            if (data.privacy != 99) {
                if (data.privacy == 0) {
                    holder.privacyText.setText(this.fragment.getResources().getString(R.string.net_pic_timeline_privacy_all));
                    holder.privacyText.setVisibility(View.VISIBLE);
                } else if (data.privacy == -1) {
                    holder.privacyText.setText(this.fragment.getResources().getString(R.string.net_pic_timeline_privacy_self));
                    holder.privacyText.setVisibility(View.VISIBLE);
                } else if (data.privacy == 7) {
                    holder.privacyText.setText(this.fragment.getResources().getString(R.string.net_pic_timeline_privacy_public));
                    holder.privacyText.setVisibility(View.VISIBLE);
                } else if (data.privacy == 4) {
                    holder.privacyText.setText(this.fragment.getResources().getString(R.string.net_pic_timeline_privacy_friend));
                    holder.privacyText.setVisibility(View.VISIBLE);
                } else {
                    holder.privacyText.setVisibility(View.GONE);
                }
            } else {
                holder.privacyText.setVisibility(View.GONE);
            }
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_loading_pic_2;
            options.imageOnFail = R.drawable.common_loading_pic_2;
            // The cover is requested as a square with the screen width in pixels on each side, for
            // example 1080 by 1080 on a display 1080 pixels wide.
            int widthInPix = this.mContext.getResources().getDisplayMetrics().widthPixels;
            options.setSize(widthInPix, widthInPix);
            // The stub and the failure image are the same loading drawable. The album URL goes
            // through ThumbnailServiceutil before the load.
            holder.coverImage.loadImage(ThumbnailServiceutil.buildThumbnailUrl(data.imageUrl), options, null);
            // A new listener is set on every bind, so a recycled row opens the album it now shows.
            itemView.setOnClickListener(new ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter$1(this, data));
        }
        return itemView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a ScrollOverListView gets load-more handling, and it receives the first visible
        // index on every scroll.
        if (view instanceof ScrollOverListView) {
            ScrollOverListView listView = (ScrollOverListView) view;
            listView.setFirstItemIndex(firstVisibleItem);
            // One past the last visible row. Example: first 5, visible 5, total 10 gives 10, which
            // equals the total. checkAndLoadMore then fires once, because lastVisibleIndex already holds 10 on
            // the next call. The second clause compares against the previous call's totalCount.
            int lastItemIndex = firstVisibleItem + visibleItemCount;
            if ((lastItemIndex == totalItemCount && lastItemIndex != this.lastVisibleIndex) || (lastItemIndex + this.lastItemCount >= totalItemCount && this.lastVisibleIndex + this.lastItemCount < this.totalCount)) {
                listView.checkAndLoadMore();
            }
            // Saved after the check, so the next call compares against this call's values.
            this.lastVisibleIndex = lastItemIndex;
            this.totalCount = totalItemCount;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // ImageLoader caching is on only when idle (0, SCROLL_STATE_IDLE). It is off for touch
        // scrolling (1) and flinging (2).
        switch (scrollState) {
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
     * Copies the given list, so later changes to the fragment's albumList appear only after the
     * next call. A null list empties the rows, and the list is created again if clear has run.
     */
    public final void setAlbums(ArrayList<ProfileAlbumFragmentV2$ProfileAlbumInfo> list) {
        if (this.albumInfos == null) {
            this.albumInfos = new ArrayList<>();
        }
        this.albumInfos.clear();
        if (list != null) {
            this.albumInfos.addAll(list);
        }
        notifyDataSetChanged();
    }
}
