/*
 * Feeds the participant head grid, where each cell shows one participant's head image and name and
 * every cell opens the owning fragment's participant page. The constructor takes a shallow copy of
 * the list as given. setItems takes a fresh copy, pads it with user id 0 placeholders to at least
 * six entries and then notifies the grid. getView reuses recycled cells through a ViewHolder kept
 * in the view tag, and draws placeholders with no name.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

class LbsGroupActivityDetailFragment$HeadAdapter extends BaseAdapter {
    /**
     * The owning fragment's activity, activityId and groupId are read at click time, so a cell
     * opens the page for whatever activity the fragment holds then.
     */
    final LbsGroupActivityDetailFragment lbsGroupActivityDetailFragment;
    private ArrayList<LbsGroupActivityDetailFragment$AdapterItem> items;

    /**
     * The list is copied, so later clear or add calls on the caller's list do not reach the grid
     * until setItems runs; no padding is applied here.
     */
    public LbsGroupActivityDetailFragment$HeadAdapter(LbsGroupActivityDetailFragment lbsGroupActivityDetailFragment, ArrayList<LbsGroupActivityDetailFragment$AdapterItem> arrayList) {
        this.lbsGroupActivityDetailFragment = lbsGroupActivityDetailFragment;
        this.items = (ArrayList) arrayList.clone();
    }

    /** Replaces the items, padding with empty entries up to six. */
    public final void setItems(ArrayList<LbsGroupActivityDetailFragment$AdapterItem> arrayList) {
        this.items = (ArrayList) arrayList.clone();
        // Example: two participants give two real cells and four placeholders, while seven or more
        // pass through with no padding and no trimming here.
        while (this.items.size() < 6) {
            this.items.add(new LbsGroupActivityDetailFragment$AdapterItem(this.lbsGroupActivityDetailFragment, 0, null, null));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        new StringBuilder("getCount ").append(this.items.size());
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LbsGroupActivityDetailFragment$ViewHolder lbsGroupActivityDetailFragment$ViewHolder;
        new StringBuilder("getView ").append(position).append(" ");
        // With no recycled cell, one is inflated and its child views are cached in a ViewHolder
        // tag; otherwise the tag set at creation is read back.
        if (view == null) {
            lbsGroupActivityDetailFragment$ViewHolder = new LbsGroupActivityDetailFragment$ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.activity_gridview_head, null);
            lbsGroupActivityDetailFragment$ViewHolder.image = (AutoAttachRecyclingImageView) view.findViewById(R.id.head_asyImageview);
            lbsGroupActivityDetailFragment$ViewHolder.userName = (TextView) view.findViewById(R.id.head_name);
            view.setTag(lbsGroupActivityDetailFragment$ViewHolder);
        } else {
            lbsGroupActivityDetailFragment$ViewHolder = (LbsGroupActivityDetailFragment$ViewHolder) view.getTag();
        }
        LbsGroupActivityDetailFragment$AdapterItem lbsGroupActivityDetailFragment$AdapterItem = (LbsGroupActivityDetailFragment$AdapterItem) getItem(position);
        LoadOptions loadK = new LoadOptions();
        // User id 0 marks a placeholder: the image gets an empty URL with default LoadOptions, and
        // blank text replaces any name a recycled cell still holds.
        if (lbsGroupActivityDetailFragment$AdapterItem.userId == 0) {
            lbsGroupActivityDetailFragment$ViewHolder.image.loadImage("", loadK, null);
            lbsGroupActivityDetailFragment$ViewHolder.userName.setText("");
        } else {
            // Real users get the default head drawable as stub and failure image, and a null
            // headUrl is passed to loadImage as an empty string rather than null.
            loadK.stubImage = R.drawable.common_default_head;
            loadK.imageOnFail = R.drawable.common_default_head;
            if (this.items.get(position).headUrl != null) {
                lbsGroupActivityDetailFragment$ViewHolder.image.loadImage(((LbsGroupActivityDetailFragment$AdapterItem) this.items.get(position)).headUrl, loadK, null);
            } else {
                lbsGroupActivityDetailFragment$ViewHolder.image.loadImage("", loadK, null);
            }
            lbsGroupActivityDetailFragment$ViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            lbsGroupActivityDetailFragment$ViewHolder.userName.setText(((LbsGroupActivityDetailFragment$AdapterItem) this.items.get(position)).userName);
        }
        // A fresh listener is set on each bind, and every cell, placeholders included, opens the
        // same participant list page.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LbsGroupActivityDetailParticipants.start(lbsGroupActivityDetailFragment.activity, lbsGroupActivityDetailFragment.activityId, lbsGroupActivityDetailFragment.groupId);
            }
        });
        return view;
    }
}
