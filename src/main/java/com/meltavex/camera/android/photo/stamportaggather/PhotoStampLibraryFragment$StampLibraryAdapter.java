/*
 * Adapter for the fragment's contentItems, where each row shows a left, center and right stamp
 * separated by two 2 px lines. Cell sizes come from the portrait screen width on every bind. For
 * each cell it picks a URL, hides the cell when that URL is empty, and otherwise loads the image
 * and attaches a new click listener that opens the gather screen for that stamp. The adapter keeps
 * no list of its own and reads the fragment's list directly.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class PhotoStampLibraryFragment$StampLibraryAdapter extends BaseAdapter {
    /**
     * Package-visible so the cell and banner click listeners can reach the fragment's host
     * activity and contentItems.
     */
    final PhotoStampLibraryFragment fragment;

    public PhotoStampLibraryFragment$StampLibraryAdapter(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    private void updateDivider(PhotoStampLibraryFragment$StampLibraryViewHolder tag, int position) {
        if (position == getCount() - 1) {
            tag.divider.setVisibility(View.GONE);
        } else {
            tag.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        // Reads the fragment's list directly, so the count follows whatever the fragment currently
        // holds.
        return this.fragment.contentItems.size();
    }

    @Override
    public Object getItem(int i) {
        return this.fragment.contentItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoStampLibraryFragment$StampLibraryViewHolder tag;
        // Three cells plus two 2 px separators span the width. For 1080 px that is (1080 - 4) / 3
        // = 358 px per cell.
        int w = (Variables.screenWidthForPortrait - 4) / 3;
        // Padding centres a 60 dp image in the cell: if dpToPx(60) returns 180, then (358 - 180) /
        // 2 = 89 px on each side.
        int marginX = (w - Methods.dpToPx(60)) / 2;
        LinearLayout.LayoutParams llIm = new LinearLayout.LayoutParams(w, w);
        LinearLayout.LayoutParams llLine = new LinearLayout.LayoutParams(2, w);
        if (convertView == null) {
            tag = new PhotoStampLibraryFragment$StampLibraryViewHolder(this.fragment);
            convertView = this.fragment.layoutInflater.inflate(2130969176, null);
            tag.imageLeft = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photo_stamp_gather_icon_left);
            tag.imageCenter = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photo_stamp_gather_icon_center);
            tag.imageRight = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photo_stamp_gather_icon_right);
            tag.separatorLeft = convertView.findViewById(R.id.separator_left);
            tag.separatorRight = convertView.findViewById(R.id.separator_right);
            tag.divider = convertView.findViewById(R.id.listview_item_line_below);
            convertView.setTag(tag);
        } else {
            tag = (PhotoStampLibraryFragment$StampLibraryViewHolder) convertView.getTag();
        }
        // Sizes and padding are reapplied on every bind because recycled rows may come from an
        // earlier layout pass.
        tag.separatorLeft.setLayoutParams(llLine);
        tag.separatorRight.setLayoutParams(llLine);
        tag.imageLeft.setLayoutParams(llIm);
        tag.imageLeft.setPadding(marginX, marginX, marginX, marginX);
        tag.imageCenter.setLayoutParams(llIm);
        tag.imageCenter.setPadding(marginX, marginX, marginX, marginX);
        tag.imageRight.setLayoutParams(llIm);
        tag.imageRight.setPadding(marginX, marginX, marginX, marginX);
        String leftStampUrl;
        // Only edited == 1 selects tinyUrl; any other value, including 0, selects mainUrl. The
        // same rule is applied to each of the three cells.
        if (((PhotoStampLibraryFragment$StampLibraryContentListItem) this.fragment.contentItems.get(position)).leftStamp.edited == 1) {
            leftStampUrl = ((PhotoStampLibraryFragment$StampLibraryContentListItem) this.fragment.contentItems.get(position)).leftStamp.tinyUrl;
        } else {
            leftStampUrl = ((PhotoStampLibraryFragment$StampLibraryContentListItem) this.fragment.contentItems.get(position)).leftStamp.mainUrl;
        }
        String centerStampUrl;
        if (((PhotoStampLibraryFragment$StampLibraryContentListItem) this.fragment.contentItems.get(position)).centerStamp.edited == 1) {
            centerStampUrl = ((PhotoStampLibraryFragment$StampLibraryContentListItem) this.fragment.contentItems.get(position)).centerStamp.tinyUrl;
        } else {
            centerStampUrl = ((PhotoStampLibraryFragment$StampLibraryContentListItem) this.fragment.contentItems.get(position)).centerStamp.mainUrl;
        }
        String rightStampUrl;
        if (((PhotoStampLibraryFragment$StampLibraryContentListItem) this.fragment.contentItems.get(position)).rightStamp.edited == 1) {
            rightStampUrl = ((PhotoStampLibraryFragment$StampLibraryContentListItem) this.fragment.contentItems.get(position)).rightStamp.tinyUrl;
        } else {
            rightStampUrl = ((PhotoStampLibraryFragment$StampLibraryContentListItem) this.fragment.contentItems.get(position)).rightStamp.mainUrl;
        }
        // One options object serves all three loads. It asks for 60 dp squares, matching the area
        // left inside the padding.
        LoadOptions options = LoadOptions.defaultOption();
        options.stubImage = 2130839388;
        options.imageOnFail = 2130839041;
        options.setSize(Methods.dpToPx(60), Methods.dpToPx(60));
        // An empty or null URL hides the cell entirely instead of showing the stub image.
        if (!TextUtils.isEmpty(leftStampUrl)) {
            tag.imageLeft.loadImage(leftStampUrl, options, null);
            tag.imageLeft.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each bind so a recycled view opens the stamp at its
            // current position, not its old one.
            tag.imageLeft.setOnClickListener(new PhotoStampLibraryFragment$StampLibraryAdapter$1(this, position));
        } else {
            tag.imageLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(centerStampUrl)) {
            tag.imageCenter.loadImage(centerStampUrl, options, null);
            tag.imageCenter.setVisibility(View.VISIBLE);
            tag.imageCenter.setOnClickListener(new PhotoStampLibraryFragment$StampLibraryAdapter$2(this, position));
        } else {
            tag.imageCenter.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightStampUrl)) {
            tag.imageRight.loadImage(rightStampUrl, options, null);
            tag.imageRight.setVisibility(View.VISIBLE);
            tag.imageRight.setOnClickListener(new PhotoStampLibraryFragment$StampLibraryAdapter$3(this, position));
        } else {
            tag.imageRight.setVisibility(View.GONE);
        }
        // The last row has no divider, and every other row shows one.
        if (position == getCount() - 1) {
            tag.divider.setVisibility(View.GONE);
        } else {
            tag.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
