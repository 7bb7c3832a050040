/*
 * Grid adapter listing GroupMemberItem entries for the group info screen. getView gets a
 * GroupChatInfoFragment$ViewHolder and the row view to return from ViewMapUtil.bindClass, given
 * convertView. Only items of type 1 get their head image, click handler and name filled, and other
 * types return the view unbound. setData replaces the list, and $2$1 calls it before attaching
 * this adapter to the grid.
 */
package com.meltavex.camera.android.chat;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.List;

class GroupChatInfoFragment$GroupMembersAdapter extends BaseAdapter
{
    /**
     * Starts as an empty list, so the grid reports zero items until setData supplies members.
     */
    List<GroupMemberItem> members;
    final GroupChatInfoFragment fragment;

    GroupChatInfoFragment$GroupMembersAdapter(GroupChatInfoFragment fragment)
    {
        members = new ArrayList<GroupMemberItem>();
        this.fragment = fragment;
    }

    /**
     * Fills a holder for type 1 items the same way getView does, and leaves it untouched for other
     * types.
     */
    private void bindMember(GroupChatInfoFragment$ViewHolder holder, GroupMemberItem item)
    {
        switch (item.getType())
        {
            case 1:
                // The default head drawable is shown while the image loads and when loading fails.
                LoadOptions options = new LoadOptions();
                options.stubImage = R.drawable.common_default_head;
                options.imageOnFail = R.drawable.common_default_head;
                if (item.getHeadUrl() != null)
                {
                    holder.image.loadImage(item.getHeadUrl(), options, null);
                }
                else
                {
                    holder.image.loadImage("", options, null);
                }
                // A new listener is set on each bind, so a reused view opens the profile of the
                // item it now shows.
                holder.image
                        .setOnClickListener(new GroupChatInfoFragment$GroupMembersAdapter$1(this,
                                item));
                holder.userName.setText(item.getUserName());
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount()
    {
        return members.size();
    }

    @Override
    public Object getItem(int position)
    {
        return members.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is used as the id, so ids change whenever setData reorders or replaces
        // members.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GroupMemberItem item = members.get(position);
        // pair.first is the view holder, and pair.second is the row view returned at the end.
        Pair pair = ViewMapUtil.bindClass(GroupChatInfoFragment$ViewHolder.class, convertView);
        GroupChatInfoFragment$ViewHolder holder = (GroupChatInfoFragment$ViewHolder)pair.first;
        switch (item.getType())
        {
            case 1:
                // Same binding as bindMember: the default head drawable covers loading and
                // failure, and a null URL is passed as an empty string.
                LoadOptions options = new LoadOptions();
                options.stubImage = R.drawable.common_default_head;
                options.imageOnFail = R.drawable.common_default_head;
                if (item.getHeadUrl() != null)
                {
                    holder.image.loadImage(item.getHeadUrl(), options, null);
                }
                else
                {
                    holder.image.loadImage("", options, null);
                }
                holder.image
                        .setOnClickListener(new GroupChatInfoFragment$GroupMembersAdapter$1(this,
                                item));
                holder.userName.setText(item.getUserName());
                break;
            default:
                break;
        }
        return (View)pair.second;
    }

    /**
     * Stores the given list itself rather than a copy. The grid sees it only when the adapter is
     * reattached, as $2$1 does.
     */
    public final void setData(List<GroupMemberItem> members)
    {
        this.members = members;
    }
}
