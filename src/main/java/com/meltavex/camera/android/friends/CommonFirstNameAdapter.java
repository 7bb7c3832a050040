/*
 * Row data lives in nameMap, and sectionPositions mirrors its keys in the map's iteration order,
 * so a list position maps to a key and the key to a name. setMap replaces both, and getCount reads
 * the size of the key list. getView recycles rows through a holder kept in the view tag and
 * re-binds each row's click to CommonFriendListAdapter. The default map is a TreeMap, so keys come
 * out in ascending order until setMap installs another map.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * Lists section names keyed by an integer. Clicking a row hands that key, together with the friend
 * list adapter, to CommonFriendListAdapter.bindNameClick.
 */
public class CommonFirstNameAdapter extends BaseAdapter {
    private Context mContext;
    private CommonFriendListAdapter friendListAdapter;
    private LayoutInflater layoutInflater;
    private Map<Integer, String> nameMap = new TreeMap<>();
    private int unusedFlagX;
    private int unusedFlagY;
    private List<Integer> sectionPositions = new ArrayList<>();

    public CommonFirstNameAdapter(Context context,
                                  CommonFriendListAdapter friendListAdapter) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.layoutInflater = ((BaseActivity) context).getLayoutInflater();
        this.friendListAdapter = friendListAdapter;
    }

    private void rebuildKeys() {
        this.sectionPositions.clear();
        this.sectionPositions.addAll(this.nameMap.keySet());
    }

    private void bindNameHolder(CommonFirstNameAdapter$NameViewHolder holder, int position) {
        holder.nameText.setText(this.nameMap.get(this.sectionPositions.get(position)));
        CommonFriendListAdapter adapter = this.friendListAdapter;
        int key = this.sectionPositions.get(position).intValue();
        adapter.bindNameClick(holder, key);
    }

    @Override
    public int getCount() {
        return this.sectionPositions.size();
    }

    @Override
    public Object getItem(int position) {
        // Rebuilds the key list from nameMap on every call, so the item follows the map's current
        // keys.
        this.sectionPositions = new ArrayList<>(this.nameMap.keySet());
        return this.sectionPositions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonFirstNameAdapter$NameViewHolder holder;
        // A null convertView means there is no row to recycle, so a row is inflated and its holder
        // is stored in the tag; otherwise the tagged holder is reused.
        if (convertView == null) {
            holder = new CommonFirstNameAdapter$NameViewHolder(this);
            convertView = this.layoutInflater.inflate(
                    R.layout.new_friend_adapter_first_name_item, null);
            holder.clickArea = (LinearLayout) convertView
                    .findViewById(R.id.new_friend_adapter_first_name_click_area);
            holder.nameText = (TextView) convertView.findViewById(R.id.new_friend_adapter_first_name);
            convertView.setTag(holder);
        } else {
            holder = (CommonFirstNameAdapter$NameViewHolder) convertView.getTag();
        }

        holder.nameText.setText(this.nameMap.get(this.sectionPositions.get(position)));
        // The click is re-bound on every call because a recycled row may now show a different key.
        int key = this.sectionPositions.get(position).intValue();
        this.friendListAdapter.bindNameClick(holder, key);
        return convertView;
    }

    public final void setMap(Map<Integer, String> map) {
        // Null or empty input clears only the key list and nameMap keeps its old entries, so
        // getCount drops to 0 while getItem would still rebuild keys from the old map.
        if (map != null && map.size() != 0) {
            // The caller's map is stored by reference, so later changes to its values show up in
            // getView's name lookups.
            this.nameMap = map;
            Iterator<Entry<Integer, String>> iterator = this.nameMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<Integer, String> entry = iterator.next();
            }

            this.sectionPositions.clear();
            this.sectionPositions.addAll(this.nameMap.keySet());
        } else {
            this.sectionPositions.clear();
        }
    }
}
