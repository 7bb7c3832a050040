/*
 * List adapter that shows a caller-supplied list of HorizontalStampItem as square images one
 * screen-width/3.4 wide. Rows are recycled through a StampHorizontalViewHolder kept as the view's
 * tag. Every bind re-applies sizes and visibility, so a reused row carries nothing from its
 * earlier position. Only the last row can show a count badge, taken from the fragment's
 * horizontalStampModels at highlightPosition.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Variables;

import java.util.LinkedList;
import java.util.List;

public class PhotoStampLibraryFragment$StampHorizontalAdapter extends BaseAdapter {
    private PhotoStampLibraryFragment fragment;
    /**
     * The constructor replaces this default with the caller's list, stored by reference, so later
     * changes to that list show up in getCount and getView.
     */
    private List<PhotoStampLibraryFragment$HorizontalStampItem> items = new LinkedList<>();
    /**
     * This indexes fragment.horizontalStampModels, not items. A value outside that list, such as
     * -1, means no badge is shown.
     */
    private int highlightPosition;

    public PhotoStampLibraryFragment$StampHorizontalAdapter(PhotoStampLibraryFragment fragment, List items, int highlightPosition) {
        this.fragment = fragment;
        this.items = items;
        this.highlightPosition = highlightPosition;
    }

    private void updateDivider(PhotoStampLibraryFragment$StampHorizontalViewHolder tag, int position) {
        if (position == getCount() - 1) {
            tag.divider.setVisibility(View.GONE);
        } else {
            tag.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoStampLibraryFragment$StampHorizontalViewHolder tag;
        // Side length example: screenWidthForPortrait 1080 gives 1080 / 3.4 = 317.6, truncated to
        // 317 px. The image and the badge layout share these params.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams((int) (((double) Variables.screenWidthForPortrait) / 3.4d), (int) (((double) Variables.screenWidthForPortrait) / 3.4d));
        if (convertView == null) {
            tag = new PhotoStampLibraryFragment$StampHorizontalViewHolder(this.fragment);
            // Inflated without a parent. The holder is created once per new view and reused
            // through setTag/getTag.
            convertView = this.fragment.layoutInflater.inflate(2130969174, null);
            tag.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photo_stamp_gather_icon);
            tag.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.photo_stamp_gather_badge_layout);
            tag.countText = (TextView) convertView.findViewById(R.id.photo_stamp_gather_badge);
            tag.divider = convertView.findViewById(R.id.listview_item_line_below);
            convertView.setTag(tag);
        } else {
            tag = (PhotoStampLibraryFragment$StampHorizontalViewHolder) convertView.getTag();
        }
        // Layout params are set on every call, not only at inflation, so recycled views are
        // resized too.
        tag.image.setLayoutParams(fl);
        tag.badgeLayout.setLayoutParams(fl);
        String realUrl = PhotoStampLibraryFragment.thumbnailUrl(this.fragment, this.items.get(position).imageUrl);
        // An empty or null URL clears the image and hides the badge, so a recycled row does not
        // keep showing its previous picture.
        if (!TextUtils.isEmpty(realUrl)) {
            LoadOptions options = LoadOptions.defaultOption();
            options.stubImage = 2130839387;
            options.imageOnFail = 2130839041;
            // The decode size equals the displayed square, so the loader is asked for the same
            // size at which the image is displayed.
            options.setSize((int) (((double) Variables.screenWidthForPortrait) / 3.4d), (int) (((double) Variables.screenWidthForPortrait) / 3.4d));
            tag.image.loadImage(realUrl, options, null);
            if (position == getCount() - 1 && this.highlightPosition >= 0 && this.highlightPosition < this.fragment.horizontalStampModels.size()) {
                // Counts of 1000 or more show "999+" at size 25; smaller counts show the exact
                // number at size 30. For example, 999 shows "999" and 1000 shows "999+".
                if (((PhotoStampLibraryFragment$HorizontalStampModel) this.fragment.horizontalStampModels.get(this.highlightPosition)).count >= 1000) {
                    tag.countText.setTextSize(25.0f);
                    tag.countText.setText("999+");
                } else {
                    tag.countText.setTextSize(30.0f);
                    tag.countText.setText(String.valueOf(((PhotoStampLibraryFragment$HorizontalStampModel) this.fragment.horizontalStampModels.get(this.highlightPosition)).count));
                }
                tag.badgeLayout.setVisibility(View.VISIBLE);
            } else {
                tag.badgeLayout.setVisibility(View.GONE);
            }
        } else {
            tag.image.setImageDrawable(null);
            tag.badgeLayout.setVisibility(View.GONE);
        }
        // The last row has no divider below it; every other row shows one.
        if (position == getCount() - 1) {
            tag.divider.setVisibility(View.GONE);
        } else {
            tag.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
