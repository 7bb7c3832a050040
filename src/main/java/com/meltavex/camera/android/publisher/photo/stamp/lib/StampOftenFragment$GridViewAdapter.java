/*
 * Grid adapter that shows the fragment's stamps as thumbnails, a page at a time, with a trailing
 * more cell. setStamps fills items with the first page of fragment.stamps. getCount and
 * getItemViewType add the more cell while items is shorter than fragment.stamps, and clicking that
 * cell appends the next slice. A stamp cell click logs an event and routes the stamp to StampUtils
 * with this adapter as OnClickStampListener, so results return to onStampClick or
 * onStampLongClick.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class StampOftenFragment$GridViewAdapter extends BaseAdapter implements OnClickStampListener {
    /**
     * Number of stamps added per page, also the size of the first page.
     */
    private static int PAGE_SIZE = 16;
    /**
     * Defaults to 0; getItemViewType returns the literals 0 and 1, matching TYPE_STAMP and
     * TYPE_MORE.
     */
    private static int TYPE_STAMP;
    private static int TYPE_MORE = 1;
    /**
     * Four columns with three 8dp gaps; if 8dp converts to 24px, a 1080px width gives (1080 - 72)
     * / 4 = 252px per cell.
     */
    private int itemSize = (Variables.screenWidthForPortrait - DisplayUtil.dipToPx(8f) * 3) / 4;
    private LoadOptions loadOptions = new LoadOptions();
    List<Stamp> items = new ArrayList<Stamp>();
    /**
     * True while a more click may run; it is cleared during the append, so a click arriving
     * meanwhile is ignored.
     */
    AtomicBoolean loading = new AtomicBoolean(true);
    boolean hasMore = true;
    final StampOftenFragment fragment;

    public StampOftenFragment$GridViewAdapter(final StampOftenFragment stampOftenFragment, boolean paged) {
        this.fragment = stampOftenFragment;
        // Thumbnails are requested at the cell size.
        loadOptions.setSize(itemSize, itemSize);
    }

    /**
     * Null or empty lists are ignored, so the grid keeps what it shows. Otherwise items are
     * replaced by the list, or by its first page while hasMore is set.
     */
    public final void setStamps(List<Stamp> list, boolean append) {
        if (list != null && list.size() != 0) {
            items.clear();
            // With hasMore set and 50 stamps, items becomes the first 16.
            items.addAll(hasMore && list.size() > PAGE_SIZE ? list.subList(0, PAGE_SIZE) : list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (!hasMore) {
            return items.size();
        } else {
            // With 16 of 50 stamps shown this returns 17, the extra cell being the more cell; with
            // all 50 shown it returns 50.
            return items.size() < fragment.stamps.size() ? items.size() + 1 : items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the more cell, and only while stamps remain unshown.
        return hasMore && items.size() < fragment.stamps.size() && position == this.getCount() - 1 ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (this.getItemViewType(position) == 1) {
            // The more cell is inflated fresh each time and convertView is not reused for it.
            view = View.inflate(fragment.activity, R.layout.more_view, null);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (loading.get()) {
                        OpLog.create("Cm").setAction("Bb").commit();
                        loading.set(false);
                        if (items.size() < fragment.stamps.size()) {
                            // a remainder of up to 17 is shown at once instead of leaving a tiny last page
                            if (fragment.stamps.size() - items.size() <= 17) {
                                items.addAll(fragment.stamps.subList(items.size(), fragment.stamps.size()));
                            } else {
                                // This branch runs only when at least 18 stamps remain, so the
                                // subList end stays within fragment.stamps.
                                items.addAll(fragment.stamps.subList(items.size(), items.size() + PAGE_SIZE));
                            }
                            StampOftenFragment$GridViewAdapter.this.notifyDataSetChanged();
                        }
                        loading.set(true);
                    }
                }
            });
        } else {
            StampOftenFragment$GridItemHolder holder;
            if (convertView == null) {
                view = View.inflate(fragment.activity, R.layout.stamp_lib_grid_item, null);
                holder = new StampOftenFragment$GridItemHolder();
                holder.thumbnail = (AutoAttachRecyclingImageView) view.findViewById(R.id.thumbnail);
                holder.badge = (ImageView) view.findViewById(R.id.badge);
                view.setTag(holder);
                // The view id records the position the cell was built for, so reuse at another
                // position can be detected below.
                view.setId(position);
            } else {
                view = convertView;
                holder = (StampOftenFragment$GridItemHolder) view.getTag();
                // A recycled view with no holder tag is dropped and a new stamp cell is inflated
                // in its place.
                if (holder == null) {
                    view = View.inflate(fragment.activity, R.layout.stamp_lib_grid_item, null);
                    holder = new StampOftenFragment$GridItemHolder();
                    holder.thumbnail = (AutoAttachRecyclingImageView) view.findViewById(R.id.thumbnail);
                    holder.badge = (ImageView) view.findViewById(R.id.badge);
                    view.setTag(holder);
                    view.setId(position);
                }
                if (view.getId() != position) {
                    // The old thumbnail and badge are cleared so the previous stamp's image does
                    // not show while the new one loads.
                    holder.thumbnail.setImageBitmap(null);
                    holder.badge.setVisibility(View.GONE);
                }
            }
            // Type 1 positions are handled above, so position here indexes a stamp in items.
            final Stamp stamp = items.get(position);
            holder.thumbnail.loadImage(stamp.tinyUrl, loadOptions, null);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The logged action differs depending on whether paging is on.
                    if (hasMore) {
                        OpLog.create("Cm").setAction("Ba").commit();
                    } else {
                        OpLog.create("Cm").setAction("Bc").commit();
                    }

                    // VIP stamps go to a dialog for users who are not VIP; all other stamps go to
                    // handleStampClick, both with this adapter as the callback.
                    if (stamp.vip == 1 && !UploadImageUtil.isVipUser()) {
                        StampUtils.showStampDialog(stamp, StampOftenFragment$GridViewAdapter.this, fragment.activity);
                    } else {
                        StampUtils.handleStampClick(fragment.activity, stamp, StampOftenFragment$GridViewAdapter.this);
                    }
                }
            });
            StampUtils.showStampBadge(stamp, holder.badge);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must agree with getItemViewType, which returns 1 only while hasMore is set.
        return !hasMore ? 1 : 2;
    }

    @Override
    public final void onBlankAreaClick() {
    }

    @Override
    public final void onStampClick(Stamp stamp) {
        // Passes the stamp on to checkLocalStamp, again with this adapter as the listener.
        StampUtils.checkLocalStamp(stamp, this, true, fragment.activity);
    }

    @Override
    public final void onStampLongClick(Stamp stamp) {
        // The change is broadcast and the stamp's time update is started in the background before
        // the hosting activity is finished.
        StampUtils.sendStampChangedBroadcast(stamp);
        StampUtils.updateStampTimeInBackground(stamp);
        fragment.activity.finish();
    }
}
