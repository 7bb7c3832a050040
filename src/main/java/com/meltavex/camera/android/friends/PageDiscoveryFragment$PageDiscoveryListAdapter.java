/*
 * Backs the discovery list with its own copy of the fragment's friend items and binds each row's
 * name, fan count, classification and avatar. getView inflates a row only when none is recycled
 * and keeps a CommonPageItemViewHolder in the view's tag; bindItemView then refills that row on
 * every call. setItems replaces the whole list and triggers a redraw.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;

import java.util.ArrayList;

class PageDiscoveryFragment$PageDiscoveryListAdapter extends BaseCommonFriendsListAdapter {
    private PageDiscoveryFragment fragment;
    /**
     * This list is separate from fragment.friends, so network updates reach the screen only
     * through setItems.
     */
    private ArrayList<FriendItem> items = new ArrayList();

    public PageDiscoveryFragment$PageDiscoveryListAdapter(PageDiscoveryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in the tag, so only new rows are inflated.
        if (convertView == null) {
            CommonPageItemViewHolder holder = new CommonPageItemViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.page_search_sample_item, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        bindItemView(convertView, position);
        return convertView;
    }

    private void bindItemView(View convertView, int position) {
        CommonPageItemViewHolder holder = (CommonPageItemViewHolder) convertView.getTag();
        final FriendItem item = (FriendItem) getItem(position);
        // A row without a holder tag or item is left as it was.
        if (holder != null && item != null) {
            // The last row has no divider below it
            if (position == getCount() - 1) {
                // 8 is View.GONE, so the divider takes no space; 0 makes it visible again when the
                // row is recycled for another position.
                holder.dividerView.setVisibility(8);
            } else {
                holder.dividerView.setVisibility(0);
            }
            String nameString = item.name;
            int fansCount = (int) item.fansCount;
            String classification = item.classification;
            String headUrl = item.headUrl;
            // An empty name clears the recycled row's previous name text.
            if (!TextUtils.isEmpty(nameString)) {
                holder.nameText.setText(nameString);
            } else {
                holder.nameText.setText("");
            }
            holder.verifyIcon.setVisibility(View.VISIBLE);
            // The fan count is cast to int before formatting, so fans_format receives an Integer.
            String descString = String.format(fragment.getResources().getString(R.string.fans_format), new Object[]{Integer.valueOf(fansCount)});
            if (!TextUtils.isEmpty(descString)) {
                holder.descText.setText(descString);
            }
            String classificationString = String.format(fragment.getResources().getString(R.string.page_classification_format), new Object[]{classification});
            if (!TextUtils.isEmpty(classificationString)) {
                holder.statusText.setText(classificationString);
            }
            // Each bind sets a fresh listener, replacing the one left by the row's previous item.
            convertView.setOnClickListener(new PageDiscoveryFragment$PageDiscoveryListAdapter$1(this, item, nameString));
            holder.clear();
            loadImage(holder.avatarImage, headUrl);
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public final void setItems(ArrayList<FriendItem> items2) {
        // Clearing first makes this a full replacement, and an empty list empties the view.
        this.items.clear();
        this.items.addAll(items2);
        notifyDataSetChanged();
    }
}
