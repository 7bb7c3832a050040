/*
 * Shows a list of live rooms two per row. Each row position p maps to items 2p and 2p+1, so the
 * row count is half the item count rounded up. replaceItems swaps in a new list and notifies the
 * view. getView picks the pair, then binds click handlers and content into a reused holder, and a
 * click opens that room through LiveVideoActivity.startLiveRoom. The two halves of a row are the
 * divider and footer views of one layout, each holding an image, a title and a start-date text.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDiyTagAdapter extends BaseAdapter {
    /**
     * The constructor casts its context to Activity, so passing a non-Activity context throws
     * ClassCastException there.
     */
    Activity activity;
    private List<LiveDataItem> items = new ArrayList<LiveDataItem>();
    private LayoutInflater inflater = null;
    /**
     * Overwritten on every getView call and then passed on as arguments, so these only ever hold
     * the pair bound most recently.
     */
    private LiveDataItem leftItem = null;
    private LiveDataItem rightItem = null;
    private LoadOptions imageOptions;
    private LoadOptions placeholderOptions;
    private LinearLayout.LayoutParams rowParams = null;
    private LinearLayout.LayoutParams textParams = null;

    public LiveDiyTagAdapter(Context fragment) {
        activity = (Activity) fragment;
        inflater = LayoutInflater.from(fragment);
        placeholderOptions = new LoadOptions();
        placeholderOptions.stubImage = R.drawable.live_pic_default_320_265;
        placeholderOptions.imageOnFail = R.drawable.live_pic_default_320_265;
        // Each cell gets half the portrait screen width after three 10 dp gaps. For example, on a
        // 1080 px screen where 10 dp is 30 px, (1080 - 90) / 2 = 495 px. The height is a fixed
        // 266.
        int itemWidth = (Variables.screenWidthForPortrait - 3 * Methods.densityToPx(10)) / 2;
        int itemHeight = 266;
        imageOptions = new LoadOptions();
        imageOptions.setSize(itemWidth, itemHeight);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. These shared params give every row a 10 px
        // top margin and every date text an 8 px top margin.
        rowParams = new LinearLayout.LayoutParams(-1, -2);
        rowParams.setMargins(0, 10, 0, 0);
        textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.setMargins(0, 8, 0, 0);
    }

    /**
     * Copies newItems into the adapter's own list, so later changes to the caller's list do not
     * show until the next call. A null argument makes addAll throw NullPointerException.
     */
    public final void replaceItems(List<LiveDataItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 5 items give ceil(2.5) = 3 rows, and the last row has only a left cell.
        return (int) Math.ceil(getSize() / 2.0);
    }

    private int getSize() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Takes an item index, not a row position; getView calls it with 2p and 2p+1.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        leftItem = (LiveDataItem) getItem(position * 2);
        // With 5 items, row 2 reads item 4 on the left, and since 5 >= 5 it gets no right item.
        if (position * 2 + 1 >= getSize()) {
            rightItem = null;
        } else {
            rightItem = (LiveDataItem) getItem(1 + position * 2);
        }
        LiveDiyTagHolder holder;
        if (convertView == null) {
            holder = new LiveDiyTagHolder();
            convertView = inflater.inflate(R.layout.live_diy_tag_layout_item, null);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.live_diy_tag_layout);
            holder.dividerView = convertView.findViewById(R.id.live_diy_tag_divider);
            holder.footerView = convertView.findViewById(R.id.live_diy_tag_footer);
            holder.avatarImage = (RoundedImageView) holder.dividerView.findViewById(R.id.live_diy_tag_item_avatar);
            holder.coverImage = (RoundedImageView) holder.footerView.findViewById(R.id.live_diy_tag_item_avatar);
            holder.nameText = (TextView) holder.dividerView.findViewById(R.id.live_diy_tag_item_name);
            holder.descriptionText = (TextView) holder.footerView.findViewById(R.id.live_diy_tag_item_name);
            holder.countText = (TextView) holder.dividerView.findViewById(R.id.live_diy_tag_item_count);
            holder.statusText = (TextView) holder.footerView.findViewById(R.id.live_diy_tag_item_count);
            convertView.setTag(holder);
        } else {
            holder = (LiveDiyTagHolder) convertView.getTag();
        }
        // Params, text colors and bitmaps are reapplied on each bind so a recycled row does not
        // keep the previous row's picture.
        holder.tagLayout.setLayoutParams(rowParams);
        holder.countText.setLayoutParams(textParams);
        holder.statusText.setLayoutParams(textParams);
        holder.countText.setTextColor(Color.rgb(255, 255, 255));
        holder.statusText.setTextColor(Color.rgb(255, 255, 255));
        holder.avatarImage.setImageBitmap(null);
        holder.coverImage.setImageBitmap(null);
        bindClickListeners(holder, leftItem, rightItem);
        bindItems(holder, leftItem, rightItem);
        return convertView;
    }

    /**
     * Both halves are made visible first, because a recycled row may have had one hidden. A
     * missing item then hides its half with INVISIBLE, which keeps the half's space in the layout.
     */
    private void bindItems(final LiveDiyTagHolder holder, final LiveDataItem leftItem, final LiveDataItem rightItem) {
        holder.dividerView.setVisibility(View.VISIBLE);
        holder.footerView.setVisibility(View.VISIBLE);
        if (leftItem != null) {
            holder.countText.setText(TimeUtils.formatDate(leftItem.startTime));
            holder.avatarImage.loadImage(leftItem.coverImgUrl, imageOptions, null);
            holder.nameText.setText(leftItem.title);
        } else {
            holder.dividerView.setVisibility(View.INVISIBLE);
        }
        if (rightItem != null) {
            holder.statusText.setText(TimeUtils.formatDate(rightItem.startTime));
            holder.coverImage.loadImage(rightItem.coverImgUrl, imageOptions, null);
            holder.descriptionText.setText(rightItem.title);
        } else {
            holder.footerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Listeners are set only for present items. A recycled row whose right side is now empty keeps
     * its earlier listener, but that half is INVISIBLE and so receives no touches.
     */
    private void bindClickListeners(final LiveDiyTagHolder holder, final LiveDataItem leftItem2,
            final LiveDataItem rightItem2) {
        if (leftItem2 != null) {
            holder.dividerView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LiveDiyTagAdapter.this.openLive(leftItem2);
                }
            });
        }
        if (rightItem2 != null) {
            holder.footerView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LiveDiyTagAdapter.this.openLive(rightItem2);
                }
            });
        }
    }

    private void openLive(final LiveDataItem item) {
        // Only the room id and player id are passed on to open the room.
        LiveVideoActivity.startLiveRoom(activity, item.liveRoomId, item.playerId);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
