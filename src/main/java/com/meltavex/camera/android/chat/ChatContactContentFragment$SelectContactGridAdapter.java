/*
 * Backs the grid of chosen contacts. setData rebuilds items with one entry per Contact and then a
 * type-2 entry that acts as the add button. getView treats type 1 as a contact: it loads the
 * avatar with the default head as stub and failure image, and attaches a listener that removes
 * that member. Any other type shows the add drawable with clicks turned off. The items list is
 * also changed by that remove listener, so the grid is only current after a refresh.
 */
package com.meltavex.camera.android.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.module.Contact;

import java.util.ArrayList;
import java.util.List;

class ChatContactContentFragment$SelectContactGridAdapter extends BaseAdapter {
    final ChatContactContentFragment fragment;
    /**
     * Package-visible because the remove listener changes it directly. After setData, the last
     * entry is the add cell.
     */
    List<FriendSelectMemberItem> items;

    private ChatContactContentFragment$SelectContactGridAdapter(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
        this.items = new ArrayList();
    }

    /**
     * This constructor delegates to the private one, so the fragment can create the adapter.
     */
    ChatContactContentFragment$SelectContactGridAdapter(ChatContactContentFragment chatContactContentFragment, byte b) {
        this(chatContactContentFragment);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever an item is removed.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        FriendSelectMemberItem friendSelectMemberItem = this.items.get(i);
        ChatContactContentFragment$SelectContactGridAdapter$ViewHolder chatContactContentFragment$SelectContactGridAdapter$ViewHolder;
        // A new cell is inflated only when no view is recycled, and its holder is stored in the
        // tag for later reuse.
        if (view == null) {
            chatContactContentFragment$SelectContactGridAdapter$ViewHolder = new ChatContactContentFragment$SelectContactGridAdapter$ViewHolder(this, (byte) 0);
            view = this.fragment.inflater.inflate(R.layout.chat_grouplist_listitem, null);
            chatContactContentFragment$SelectContactGridAdapter$ViewHolder.image = (AutoAttachRecyclingImageView) view.findViewById(R.id.grid_member_pic);
            view.setTag(chatContactContentFragment$SelectContactGridAdapter$ViewHolder);
        } else {
            chatContactContentFragment$SelectContactGridAdapter$ViewHolder = (ChatContactContentFragment$SelectContactGridAdapter$ViewHolder) view.getTag();
        }
        if (friendSelectMemberItem.getType() == 1) {
            // The view is tagged with the url it is bound to.
            chatContactContentFragment$SelectContactGridAdapter$ViewHolder.image.setTag(friendSelectMemberItem.getHeadUrl());
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.stubImage = R.drawable.common_default_head;
            loadOptions.imageOnFail = R.drawable.common_default_head;
            // A null head url is replaced by "", so loadImage is never called with null.
            if (friendSelectMemberItem.getHeadUrl() != null) {
                chatContactContentFragment$SelectContactGridAdapter$ViewHolder.image.loadImage(friendSelectMemberItem.getHeadUrl(), loadOptions, null);
            } else {
                chatContactContentFragment$SelectContactGridAdapter$ViewHolder.image.loadImage("", loadOptions, null);
            }
            // A new listener is made on each bind, capturing this row's item, so a recycled view
            // never removes the member it showed before.
            chatContactContentFragment$SelectContactGridAdapter$ViewHolder.image.setOnClickListener(new ChatContactContentFragment$SelectContactGridAdapter$1(this, friendSelectMemberItem));
        } else {
            // A recycled contact cell can arrive here, so its remove listener and clickability
            // must be cleared. Otherwise the add cell would remove the member it showed earlier.
            chatContactContentFragment$SelectContactGridAdapter$ViewHolder.image.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.group_add_btn));
            chatContactContentFragment$SelectContactGridAdapter$ViewHolder.image.setOnClickListener(null);
            chatContactContentFragment$SelectContactGridAdapter$ViewHolder.image.setClickable(false);
        }
        return view;
    }

    public final void setData(List<Contact> list) {
        // The old items are cleared before rebuilding. A null list gives just the add cell, and
        // two contacts give three items.
        this.items.clear();
        if (list != null) {
            for (Contact contact : list) {
                // userId must be numeric, or Long.parseLong throws.
                this.items.add(new FriendSelectMemberItem(Long.parseLong(contact.userId), contact.headUrl));
            }
        }
        // trailing "add member" entry
        FriendSelectMemberItem friendSelectMemberItem = new FriendSelectMemberItem();
        friendSelectMemberItem.setType(2);
        this.items.add(friendSelectMemberItem);
    }
}
