/*
 * Feeds a list view with live trailer entries. setItems copies a list into the adapter's own list
 * and refreshes the view. getView inflates a row or reuses one, keeping its child views in a
 * holder stored as the row's tag, then attaches a cover click handler and binds the entry. A date
 * header shows on the first row and wherever an entry's start-time text differs from the one
 * before it, so entries with equal text form one group only when adjacent. Tapping a cover opens a
 * LiveTrailerUtils dialog keyed by the entry's pgcId.
 */
package com.meltavex.camera.android.live.trailer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LiveTrailerContentAdapter extends BaseAdapter {
    /**
     * Set by casting the constructor's context, so constructing with a context that is not a
     * BaseActivity throws ClassCastException.
     */
    BaseActivity baseActivity;
    private Activity activity;
    private float ratio;
    private int screenWidth;
    /**
     * Height of each cover image: 40% of the portrait screen width, truncated to int.
     */
    private int itemHeight;
    private LoadOptions loadOptions;
    private List<LiveTrailerItem> items = new ArrayList<LiveTrailerItem>();
    private LayoutInflater mInflater = null;
    /**
     * Overwritten on every getView call, so it holds the entry of the row bound most recently, not
     * a selection.
     */
    private LiveTrailerItem currentItem;

    private ViewGroup.LayoutParams layoutParams = null;

    /**
     * The same placeholder drawable is used while a cover loads and when loading fails.
     */
    public LiveTrailerContentAdapter(Context context) {
        baseActivity = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);

        screenWidth = Variables.screenWidthForPortrait;
        // Example: a 1080 px portrait width gives (int)(1080 * 0.4f) = 432 px.
        itemHeight = (int)(screenWidth * 0.4f);

        loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
    }

    /**
     * Runs on every bind and replaces the earlier listener, so a recycled row's click always
     * targets the entry it now shows.
     */
    private void setItemClick(final LiveTrailerContentHolder holder, final LiveTrailerItem item) {
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When TokenMoneyUtil.isFastClick() returns true the tap is dropped before any
                    // dialog is built.
                    if (TokenMoneyUtil.isFastClick()) {
                        return;
                    }
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        // The entry's pgcId is passed to the dialog under the key "bannerId".
                        bundle.putInt("bannerId", item.pgcId);

                        if (baseActivity != null) {
                            LiveTrailerUtils.showDialog(baseActivity, bundle, true, null);
                        }
                    }
                }
        });
    }

    /**
     * Sets the title, starts the cover load and picks header or spacer. The header decision reads
     * neighbouring entries from the adapter's list, so postion must index that same list.
     */
    private void bindItem(LiveTrailerContentHolder holder, LiveTrailerItem item, int postion) {
        boolean isShowDate = false;

        // The date header is shown only where the date differs from the previous item
        if (postion == 0) {
            isShowDate = true;
        } else if (postion > 0 && postion < items.size()) {
            String previousStartTime = items.get(postion - 1).startTimeText;
            isShowDate = !items.get(postion).startTimeText.equals(previousStartTime);
        }

        // With empty text the title is not set, so a recycled row keeps the text it showed before.
        if (!TextUtils.isEmpty(item.startTimeText)) {
            // The "今天" label is shown as-is with no styling.
            if (item.startTimeText.equals("今天")) {
                holder.titleView.setText(item.startTimeText);
            } else {
                if (item.startTimeText.contains("月") && item.startTimeText.contains("日")) {
                    int month = item.startTimeText.indexOf("月");
                    int day = item.startTimeText.indexOf("日");

                    if (month == -1 || day == -1) {
                        holder.titleView.setText(item.startTimeText);
                    } else {
                        // Emphasize the month and day numbers
                        SpannableString sp = new SpannableString(item.startTimeText);
                        // Styles the characters before "月". Example: "12月25日" has "月" at 2 and "日"
                        // at 5, giving spans [0,2) on "12" and [3,5) on "25". No span is added
                        // when "月" is the first character.
                        if (month > 0) {
                            sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), 0, month, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // Adds the second span only when at least one character lies between "月"
                        // and "日", which also skips it when "日" comes before "月".
                        if (month + 1 < day) {
                            sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), month + 1, day, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.titleView.setText(sp);
                    }
                } else {
                    holder.titleView.setText(item.startTimeText);
                }
            }
        }

        // With an empty URL no load is started, so a recycled row keeps its previous image.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            holder.coverImage.loadImage(item.imageUrl, loadOptions, new BaseImageLoadingListener());
        }

        // Header and spacer are always set opposite to each other, so exactly one of them shows.
        if (isShowDate) {
            holder.dateHeader.setVisibility(View.VISIBLE);
            holder.spacer.setVisibility(View.GONE);
        } else {
            holder.dateHeader.setVisibility(View.GONE);
            holder.spacer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getViewTypeCount() {
        // A single row type means any convertView was built by this getView and carries a holder
        // tag.
        return 1;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen until setItems is
     * called again. A null list makes addAll throw NullPointerException.
     */
    public final void setItems(List<LiveTrailerItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveTrailerItem item = (LiveTrailerItem) getItem(position);
        currentItem = item;

        LiveTrailerContentHolder holder = null;
        if (convertView == null) {
            holder = new LiveTrailerContentHolder();

            convertView = mInflater.inflate(R.layout.live_trailer_content_item_layout, null);
            holder.dateHeader = convertView.findViewById(R.id.time_index);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_text);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            holder.spacer = holder.contentLayout.findViewById(R.id.time_index_spacer);
            // -2 is WRAP_CONTENT, but both sizes are replaced at once by the full screen width and
            // itemHeight.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.width = screenWidth;
            params.height = itemHeight;
            holder.coverImage = (AutoAttachRecyclingImageView) holder.contentLayout.findViewById(R.id.content_img);
            holder.coverImage.setLayoutParams(params);

            // Storing the holder lets later calls reuse this row without repeating the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (LiveTrailerContentHolder) convertView.getTag();
        }

        // The click handler and the bound content both use the entry for this position.
        setItemClick(holder, currentItem);
        bindItem(holder, currentItem, position);
        return convertView;
    }

    /**
     * Caches a row's child views. It is an inner class, so each holder also refers to its adapter.
     */
    public class LiveTrailerContentHolder {
        public View dateHeader;
        public TextView titleView;
        public LinearLayout contentLayout;
        public AutoAttachRecyclingImageView coverImage;
        public View spacer;
    }
}
