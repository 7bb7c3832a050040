/*
 * Feeds the fragment's gameList to the list view and reads that list directly, so the fragment
 * calls notifyDataSetChanged after changing it. New rows build a holder, and reused rows take
 * theirs back from the tag. Data binding is left to the fragment's bindItem.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.game.gamecenter.model.GameCenterInfo;

public class SetGameNotificationFragment$SetGameNotificationAdapter extends BaseAdapter {
    private SetGameNotificationFragment fragment;

    public SetGameNotificationFragment$SetGameNotificationAdapter(SetGameNotificationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so the list shows nothing.
        return fragment.hasGames() ? fragment.gameList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fragment.hasGames() ? fragment.gameList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SetGameNotificationFragment$GameNotificationHolder holder = null;

        GameCenterInfo gameInfo = fragment.gameList.get(position);
        if (gameInfo == null)
            return null;

        if (convertView == null) {
            holder = new SetGameNotificationFragment$GameNotificationHolder(fragment);
            convertView = holder.itemLayout;
        } else {
            holder = (SetGameNotificationFragment$GameNotificationHolder) convertView.getTag();
        }

        // Background and padding are set on every call because a reused row can move between the
        // last place and a middle place. With five games, only position 4 gets the 13dp bottom
        // padding; the others get 10dp.
        if (position == fragment.gameList.size()-1) {
	        holder.itemLayout.setBackgroundResource(2130837546);
            holder.itemLayout.setPadding(fragment.sidePadding, 0, fragment.sidePadding, fragment.lastItemBottomPadding);
        } else {
	        holder.itemLayout.setBackgroundResource(2130837547);
            holder.itemLayout.setPadding(fragment.sidePadding, 0, fragment.sidePadding, fragment.sidePadding);
        }
        convertView.setTag(holder);

        fragment.bindItem(gameInfo, holder, position);

        return convertView;

    }
}
