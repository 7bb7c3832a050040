/*
 * Shows the stamp list as rows of four cells and routes taps on a cell to the stamp helpers.
 * Stamps live in one flat list, and each row maps to four consecutive indices. getView writes
 * those indices into the image tags so onClick can find the stamp again. The adapter passes itself
 * to StampUtils as the stamp listener, so later selection callbacks return to onStampClick and
 * onStampLongClick.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

class StampThemeFragment$StampThemeAdapter extends BaseAdapter implements View.OnClickListener, OnClickStampListener {

    private ArrayList<Stamp> stamps = null;
    private LoadOptions loadOptions = null;
    private StampThemeFragment fragment;
    /**
     * Width of one square cell: the screen width less five 5dp gaps, split four ways. For example,
     * a 1080px screen where 5dp is 15px gives (1080 - 75) / 4 = 251 after integer division.
     */
    private int itemSize = (Variables.screenWidthForPortrait - 5 * DisplayUtil.dipToPx(5.0F)) / 4;

    public StampThemeFragment$StampThemeAdapter(StampThemeFragment fragment) {
        stamps = new ArrayList<Stamp>();
        this.loadOptions = new LoadOptions();
        this.fragment = fragment;
        // Image loads are sized to one cell in both dimensions.
        loadOptions.setSize(itemSize, itemSize);
    }

    public final int getStampCount() {
        return stamps.size();
    }

    @Override
    public final void onStampClick(Stamp newStamp) {
        // The third argument is true when the stamp is not VIP-only (vip other than 1) or the user
        // is a VIP.
        StampUtils.checkLocalStamp(newStamp, this,
                newStamp.vip != 1 || UploadImageUtil.isVipUser(),
                fragment.activity);
    }

    @Override
    public final void onStampLongClick(Stamp newStamp) {
        // Announces the chosen stamp and records its use before finish closes the hosting
        // activity.
        StampUtils.sendStampChangedBroadcast(newStamp);
        StampUtils.updateStampTimeInBackground(newStamp);

        fragment.activity.finish();
    }

    /**
     * Taps on empty space need no action in this list.
     */
    @Override
    public final void onBlankAreaClick() {
    }

    @Override
    public int getCount() {
        // Rounds up to whole rows: 8 stamps give 2 rows, 9 give 3, and an empty list gives 0.
        if (stamps.size() % 4 == 0)
            return stamps.size() / 4;
        else
            return stamps.size() / 4 + 1;
    }

    @Override
    public Object getItem(int position) {
        // A row holds up to four stamps, so no single item object is returned; onClick reads
        // stamps through view tags instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StampThemeFragment$ItemHolder holder = null;

        if (convertView == null) {
            Methods.logInfo("adapterqbb", "convertView == null position:" + position);
            convertView = View.inflate(fragment.activity, R.layout.new_stamp_item, null);
            holder = new StampThemeFragment$ItemHolder();
            holder.layoutFirst = (FrameLayout) convertView.findViewById(R.id.stamp_item_layout_first);
            holder.layoutSecond = (FrameLayout) convertView.findViewById(R.id.stamp_item_layout_second);
            holder.layoutThird = (FrameLayout) convertView.findViewById(R.id.stamp_item_layout_third);
            holder.layoutFourth = (FrameLayout) convertView.findViewById(R.id.stamp_item_layout_fourth);

            holder.imageFirst = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.stamp_item_image_view_first);
            holder.imageSecond = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.stamp_item_image_view_second);
            holder.imageThird = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.stamp_item_image_view_third);
            holder.imageFourth = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.stamp_item_image_view_fourth);

            holder.badgeFirst = (ImageView) convertView.findViewById(R.id.stamp_item_badge_first);
            holder.badgeSecond = (ImageView) convertView.findViewById(R.id.stamp_item_badge_second);
            holder.badgeThird = (ImageView) convertView.findViewById(R.id.stamp_item_badge_third);
            holder.badgeFourth = (ImageView) convertView.findViewById(R.id.stamp_item_badge_fourth);

            convertView.setTag(holder);
            // The id records the row this view was inflated for; it is set only here, so a reused
            // view keeps that first position.
            convertView.setId(position);
        } else {
            Methods.logInfo("adapterqbb", "convertView != null position:" + position);
            holder = (StampThemeFragment$ItemHolder) convertView.getTag();
            // A view reused for another row has its images hidden and cleared and its badges
            // removed, so pictures of the old row do not show while the new ones load.
            if (convertView.getId() != position) {
                holder.imageFirst.setVisibility(View.INVISIBLE);
                holder.imageSecond.setVisibility(View.INVISIBLE);
                holder.imageThird.setVisibility(View.INVISIBLE);
                holder.imageFourth.setVisibility(View.INVISIBLE);

                holder.imageFirst.setImageDrawable(null);
                holder.imageSecond.setImageDrawable(null);
                holder.imageThird.setImageDrawable(null);
                holder.imageFourth.setImageDrawable(null);

                holder.badgeFirst.setVisibility(View.GONE);
                holder.badgeSecond.setVisibility(View.GONE);
                holder.badgeThird.setVisibility(View.GONE);
                holder.badgeFourth.setVisibility(View.GONE);
            }
        }

        // Each image is tagged with its stamp's index in the flat list; row 2 gets 8, 9, 10 and
        // 11.
        holder.imageFirst.setTag(Integer.valueOf(position * 4));
        holder.imageFirst.setOnClickListener(this);
        holder.imageSecond.setTag(Integer.valueOf(position * 4 + 1));
        holder.imageSecond.setOnClickListener(this);
        holder.imageThird.setTag(Integer.valueOf(position * 4 + 2));
        holder.imageThird.setOnClickListener(this);
        holder.imageFourth.setTag(Integer.valueOf(position * 4 + 3));
        holder.imageFourth.setOnClickListener(this);
        Stamp stamp;
        // Slots start hidden; bindItem shows only the ones that get a stamp.
        holder.layoutFirst.setVisibility(View.INVISIBLE);
        holder.layoutSecond.setVisibility(View.INVISIBLE);
        holder.layoutThird.setVisibility(View.INVISIBLE);
        holder.layoutFourth.setVisibility(View.INVISIBLE);
        // The loop stops at the list end, so a short last row binds fewer slots. With 9 stamps,
        // row 2 binds only index 8 to the first slot, and the other three stay invisible.
        for (int i = position * 4; i < (position + 1) * 4 && i < stamps.size(); ++i) {
            stamp = stamps.get(i);
            switch (i - position * 4) {
            case 0:
                bindItem(holder.layoutFirst, holder.imageFirst, holder.badgeFirst, stamp);
                break;
            case 1:
                bindItem(holder.layoutSecond, holder.imageSecond, holder.badgeSecond, stamp);
                break;
            case 2:
                bindItem(holder.layoutThird, holder.imageThird, holder.badgeThird, stamp);
                break;
            case 3:
                bindItem(holder.layoutFourth, holder.imageFourth, holder.badgeFourth, stamp);
                break;
            }
        }
        return convertView;
    }

    /**
     * Shows the cell, loads the tiny image at cell size and lets StampUtils set the badge for this
     * stamp.
     */
    private void bindItem(FrameLayout layout, AutoAttachRecyclingImageView image, ImageView badge, Stamp stamp) {

        layout.setVisibility(View.VISIBLE);
        image.loadImage(stamp.tinyUrl, loadOptions, null);
        StampUtils.showStampBadge(stamp, badge);
    }

    /**
     * When isSearching is false the list is replaced; otherwise newStamps are appended after the
     * current ones. Either way the list view is told to redraw.
     */
    public final void appendStamps(boolean isSearching, List<Stamp> newStamps) {
        if (!isSearching) {
            stamps.clear();
        }
        stamps.addAll(newStamps);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag set in getView is the index into stamps.
        Integer tag = (Integer) v.getTag();
        Stamp stamp = stamps.get(tag);
        // A VIP-only stamp for a non-VIP user opens a dialog instead of being applied.
        if (stamp.vip == 1 && !UploadImageUtil.isVipUser())
            StampUtils.showStampDialog(stamp, this, fragment.activity);
        else
            StampUtils.handleStampClick(fragment.activity, stamp, this);
    }


}
