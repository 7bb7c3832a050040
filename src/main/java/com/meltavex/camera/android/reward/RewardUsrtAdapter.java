package com.meltavex.camera.android.reward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the reward list: head, name and amount of each user who rewarded the resource.
 */
public class RewardUsrtAdapter extends BaseAdapter {

    private Context context;
    private List<RewardListFragment.RewardUser> users = new ArrayList<RewardListFragment.RewardUser>();

    public RewardUsrtAdapter(Context context) {
        this.context = context;
    }

    public final void setData(List<RewardListFragment.RewardUser> users) {
        this.users = new ArrayList<RewardListFragment.RewardUser>(users);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.addView(new AutoAttachRecyclingImageView(context), new LinearLayout.LayoutParams(120, 120));
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
        }
        RewardListFragment.RewardUser user = users.get(position);
        ((AutoAttachRecyclingImageView) row.getChildAt(0)).loadImage(user.headUrl, null, null);
        ((TextView) row.getChildAt(1)).setText(user.name);
        ((TextView) row.getChildAt(2)).setText(user.rewardAmount);
        return row;
    }
}
