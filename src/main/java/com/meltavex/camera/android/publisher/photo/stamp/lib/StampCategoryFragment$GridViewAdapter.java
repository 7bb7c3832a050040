/*
 * Backs one group's stamp grid inside a detail row. It shows the group's stamps from the
 * fragment's map, plus a trailing more cell while the group's isNew is true. Tapping that cell
 * requests further stamps, which appendStamps adds on the UI thread. As an OnClickStampListener it
 * passes stamp clicks and long presses to StampUtils.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.StampGroupInfo;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampItemLayout;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class StampCategoryFragment$GridViewAdapter extends BaseAdapter implements OnClickStampListener {
    /**
     * TYPE_STAMP keeps the default 0 and TYPE_MORE is 1, which fits the range Android expects for
     * view types: 0 up to getViewTypeCount() minus 1.
     */
    private static int TYPE_STAMP;
    private static int TYPE_MORE = 1;
    /**
     * Guards the more cell so only one page request runs at a time; cleared on a tap and set again
     * by the response handler.
     */
    AtomicBoolean canLoadMore;
    final StampCategoryFragment fragment;
    StampGroupInfo group;
    private LoadOptions loadOptions;
    private int itemSize;
    List<Stamp> stamps;

    public StampCategoryFragment$GridViewAdapter(StampCategoryFragment stampCategoryFragment,
            int position) {
        // Three equal columns. If dipToPx(84.0f) returns 252 and dipToPx(1.0f) returns 3 on a 1080
        // pixel wide screen, itemSize is (1080 - 252 - 6) / 3 = 274, which is used as the image
        // load size.
        this.itemSize = (Variables.screenWidthForPortrait - DisplayUtil.dipToPx(84.0f)
                - DisplayUtil.dipToPx(1.0f) * 2) / 3;
        this.loadOptions = new LoadOptions();
        this.stamps = new ArrayList();
        this.canLoadMore = new AtomicBoolean(true);
        this.fragment = stampCategoryFragment;
        this.loadOptions.setSize(this.itemSize, this.itemSize);
        this.group = (StampGroupInfo) stampCategoryFragment.groupInfos.get(position);
        // This is the list held in the fragment's map, not a copy, so the removal below and later
        // appends change the map too.
        this.stamps = (List) stampCategoryFragment.stampsByGroup.get(this.group);
        // a group with more stamps shows 8 of them and a "more" cell
        if (this.group.isNew && this.stamps.size() == 9) {
            this.stamps.remove(8);
        }
    }

    @Override
    public int getCount() {
        // Example: 8 stamps with isNew true give 9 cells, the last being the more cell; with isNew
        // false they give 8.
        return !this.group.isNew ? this.stamps.size() : this.stamps.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return this.stamps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        return (getCount() - 1 != i || !this.group.isNew) ? TYPE_STAMP : TYPE_MORE;
    }

    @Override
    public int getViewTypeCount() {
        return !this.group.isNew ? 1 : 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StampCategoryFragment$GridItemHolder holder;
        // The more cell is inflated fresh each time and is given no holder.
        if (getItemViewType(i) == TYPE_MORE) {
            view = View.inflate(this.fragment.activity, R.layout.stamp_grid_more, null);
            if (view instanceof StampItemLayout) {
                ((StampItemLayout) view).setNumColumns(3);
            }
            view.setOnClickListener(new StampCategoryFragment$GridViewAdapter$2(this));
        } else {
            if (view == null) {
                view = View.inflate(this.fragment.activity, R.layout.stamp_grid_item, null);
                if (view instanceof StampItemLayout) {
                    ((StampItemLayout) view).setNumColumns(3);
                }
                holder = new StampCategoryFragment$GridItemHolder();
                holder.imageView = (AutoAttachRecyclingImageView) view
                        .findViewById(R.id.stamp);
                holder.badgeView = (ImageView) view
                        .findViewById(R.id.stamp_mark);
                view.setTag(holder);
            } else {
                holder = (StampCategoryFragment$GridItemHolder) view
                        .getTag();
                // A reused view without a holder, such as a former more cell, is replaced by a new
                // stamp cell.
                if (holder == null) {
                    view = View.inflate(this.fragment.activity, R.layout.stamp_grid_item, null);
                    holder = new StampCategoryFragment$GridItemHolder();
                    holder.imageView = (AutoAttachRecyclingImageView) view
                            .findViewById(R.id.stamp);
                    holder.badgeView = (ImageView) view
                            .findViewById(R.id.stamp_mark);
                    view.setTag(holder);
                }
            }
            Stamp stamp = this.stamps.get(i);
            holder.imageView.loadImage(stamp.tinyUrl,
                    this.loadOptions, null);
            StampUtils.showStampBadge(stamp, holder.badgeView);
        }
        return view;
    }

    /**
     * A null or empty list changes nothing, so isNew and the "more" cell stay as they were. The
     * append and refresh are posted because network callbacks call this.
     */
    public final void appendStamps(List<Stamp> list, boolean hasMore) {
        if (list != null && list.size() != 0) {
            this.fragment.activity.runOnUiThread(new StampCategoryFragment$GridViewAdapter$1(this, list, hasMore));
        }
    }

    @Override
    public final void onStampClick(Stamp stamp) {
        // The boolean passed on is true unless the stamp's vip is 1 and the user is not VIP.
        StampUtils.checkLocalStamp(stamp, this, stamp.vip != 1 || UploadImageUtil.isVipUser(),
                this.fragment.activity);
    }

    @Override
    public final void onBlankAreaClick() {
    }

    @Override
    public final void onStampLongClick(Stamp stamp) {
        StampUtils.sendStampChangedBroadcast(stamp);
        StampUtils.updateStampTimeInBackground(stamp);
        // After the broadcast and the background time update, the hosting activity is closed, so a
        // long press ends the stamp screen.
        this.fragment.activity.finish();
    }

    public final Stamp getStamp(int i) {
        return this.stamps.get(i);
    }
}
