/*
 * Backs a list of greet conversations, with one row per GreetListItem. setData replaces the list
 * and refreshes the view. getView inflates or recycles a row, fills it from the item and attaches
 * per-row click and long-click handlers. A long press leads, through the dialog in
 * GreetListAdapter$1, to deleteGreetAsync and then to the listener set with setDelGreetListener.
 * The adapter never removes the item from greetItems itself; only a later setData changes the
 * list.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

import java.util.LinkedList;
import java.util.List;

public class GreetListAdapter extends BaseAdapter {
    /**
     * This is never null: it starts empty, and setData replaces a null list with an empty one, so
     * getCount and getView can use it directly.
     */
    private List<GreetListItem> greetItems = new LinkedList<GreetListItem>();

    /**
     * Package-visible so that the row handlers and the delete job can reach it.
     */
    Context mContext;

    private LoadOptions loadOptions;
    private GreetDAO greetDao;

    /**
     * The long-press delete path calls this directly.
     */
    GreetListAdapter$DelGreetListener delGreetListener;

    public GreetListAdapter(Context context) {
        this.mContext = context;
        // The same placeholder resource is shown while the avatar loads and when loading fails.
        loadOptions = new LoadOptions();
        loadOptions.stubImage = 2130839170;
        loadOptions.imageOnFail = 2130839170;
        greetDao = new GreetDAO();
    }

    /**
     * The user's greet ids are read on the calling thread, and the deletion and server call then
     * run on a new thread, so this method returns before that work ends. String.valueOf turns a
     * null uid into the text "null" instead of failing.
     */
    void deleteGreetAsync(GreetListItem item) {
        String jsonStr = GreetDAO.getGreetIdsByUserId(mContext, String.valueOf(item.uid));
        new Thread(new GreetListAdapter$3(this, item, jsonStr)).start();

    }

    public final void setDelGreetListener(GreetListAdapter$DelGreetListener listener) {
        this.delGreetListener = listener;
    }

    @Override
    public int getCount() {
        return greetItems.size();
    }

    @Override
    public Object getItem(int position) {
        return greetItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GreetListAdapter$ViewHolder holder;
        // A fresh row is inflated and its children are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, 2130968803, null);
            // Fixes the row height at 80 dp converted to pixels. The params are AbsListView ones
            // because the row's parent is the list.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dipToPx(80.0f)));
            holder = new GreetListAdapter$ViewHolder(this);
            holder.convertView = convertView;
            holder.avatarView = (RoundedImageView) convertView
                    .findViewById(R.id.greet_item_avatar_view);
            holder.typeIconView = (RoundedImageView) convertView
                    .findViewById(R.id.greet_item_type_icon);
            holder.countView = (TextView) convertView.findViewById(R.id.greet_item_count_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.greet_item_name_view);
            holder.contentView = (TextView) convertView.findViewById(R.id.greet_item_content_view);
            holder.timeView = (TextView) convertView.findViewById(R.id.greet_item_time_view);
            holder.divider = convertView.findViewById(R.id.news_divider);
            convertView.setTag(holder);
        } else {
            holder = (GreetListAdapter$ViewHolder) convertView.getTag();
            // the avatar view's id holds the position it was last bound to
            if (holder.avatarView.getId() != position) {
                // Clears the old avatar when a row is reused for another position, so the previous
                // user's picture does not show while the new one loads.
                holder.avatarView.setImageBitmap(null);
            }
        }
        holder.avatarView.setId(position);
        GreetListItem item = greetItems.get(position);
        holder.avatarView.loadImage(item.headUrl, loadOptions, null);
        String firstType = "";
        String secondType = "";
        // typeCodes is split on commas and only the first two entries are read. For example, "1"
        // gives firstType "1" and secondType "", while "," splits into an empty array and both
        // stay "".
        String[] typeArray = item.typeCodes.split(",");
        if (typeArray.length > 0) {
            firstType = typeArray[0];
        }
        if (typeArray.length > 1) {
            secondType = typeArray[1];
        }
        holder.typeIconView.setVisibility(View.VISIBLE);
        // The second code is checked first, so "1,6" shows the icon for 6, "1" or "1,2" shows the
        // other icon, and anything else hides the icon.
        if (secondType.equals("6")) {
            holder.typeIconView.setBackgroundResource(2130837931);
        } else if (firstType.equals("1")) {
            holder.typeIconView.setBackgroundResource(2130837923);
        } else {
            holder.typeIconView.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.userName);
        holder.contentView.setText(item.msg);
        holder.timeView.setText(Methods.formatShortDateTime(item.time));
        // A count of zero or less hides the badge.
        if (item.unreadCount > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(item.unreadCount + "");
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        // Only the last row hides its divider; for example, with 5 items, position 4 has none.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind because a recycled row must act on the item it now
        // shows, not the one it showed before.
        holder.convertView.setOnLongClickListener(new GreetListAdapter$1(this, item));

        holder.convertView.setOnClickListener(new GreetListAdapter$2(this, item));
        return convertView;
    }

    public final void setData(List<GreetListItem> items) {
        // The caller's list is kept as is, not copied, so later changes to it appear after the
        // next notifyDataSetChanged.
        greetItems = items;
        if (greetItems == null) {
            greetItems = new LinkedList<GreetListItem>();
        }
        notifyDataSetChanged();
    }
}
