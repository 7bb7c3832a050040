/*
 * Adapter for the vertical rows under the header, backed by otherGuardians on GuardianListUtil.
 * Each row reuses a KnightHolder stored in the view tag. The row is filled with the guardian's
 * name, badge, level, avatar and a contribution value, styled by guardType, and tapping the avatar
 * opens that user's profile.
 */
package com.meltavex.camera.android.profile.guard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.profile.Profile2015Util;
import com.meltavex.camera.android.profile.ProfileIconUtils;

public class GuardianListUtil$GuardianListAdapter extends BaseAdapter {
	private GuardianListUtil util;
	public GuardianListUtil$GuardianListAdapter(GuardianListUtil guardianlistutil) {
		util = guardianlistutil;
	}

	@Override
    public int getCount() {
        // Counts zero rows when otherGuardians is null.
        return util.otherGuardians == null ? 0 : util.otherGuardians.size();
    }

    @Override
    public Object getItem(int position) {
        return util.otherGuardians.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	BaseGuardDataInfo knightDataMode = util.otherGuardians.get(position);
        GuardianListUtil$KnightHolder knightHolder = null;
        // A recycled row already carries its holder in the tag, so findViewById runs once per
        // inflated row rather than once per bind.
        if (convertView == null) {
            convertView = util.inflater.inflate(2130968817, null);
            knightHolder = new GuardianListUtil$KnightHolder(util, convertView);
            convertView.setTag(knightHolder);
        } else {
            knightHolder = (GuardianListUtil$KnightHolder) convertView.getTag();
        }
        // guardType is fixed by the constructor, so every row of this adapter takes the same
        // branch and recycled rows never need the other background.
        if (util.guardType == 1) {
            convertView.setBackgroundColor(RenrenApplication.getContext().getResources()
                    .getColor(2131558967));
        }
        // The divider is hidden on the last row only and shown again everywhere else, which also
        // resets recycled rows; with 5 rows, only position 4 hides it.
        if (position == util.otherGuardians.size() - 1) {
            knightHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            knightHolder.dividerView.setVisibility(View.VISIBLE);
        }
        bindKnightHolder(knightHolder, (KnightDataMode) knightDataMode);
        return convertView;
    }

    private void bindKnightHolder(GuardianListUtil$KnightHolder knightHolder, KnightDataMode knightDataMode) {
        // 名字
        knightHolder.nameView.setText(knightDataMode.userName);
        // 加载标志：VIP标志、博主标志、直播标志。这里不仅仅限于加载徽章，还加载头像下的标志。
        GuardianListUtil.loadBadge(knightHolder.badgeImage, knightDataMode);
        // 显示用户等级
        ProfileIconUtils.getInstance().setLargeBadgeView(knightDataMode.step, knightDataMode.level, knightHolder.rankView);
        // 获取头像
        String urlString = knightDataMode.headUrl;
        if (!TextUtils.isEmpty(urlString)) {
            knightHolder.avatarView.loadImage(urlString);
        }
        // VIP rows show the count through formatCount after an int cast. Other rows print the raw
        // weekStar value, recolor the name and divider, and add a trailing drawable to the value
        // text.
        if (util.guardType == 1) {
            // 显示VIP图标
            knightHolder.vipTag.setVisibility(View.VISIBLE);
            // 贡献
            knightHolder.valueView.setText(Profile2015Util.formatCount((int) knightDataMode.weekStar));
        } else {
            knightHolder.dividerView.setBackgroundResource(2131558604);
            knightHolder.vipTag.setVisibility(View.GONE);
            knightHolder.nameView.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(2131558967));
            knightHolder.valueView.setText("" + knightDataMode.weekStar);
            knightHolder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources().getDrawable(2130840073), null);
        }
        // A new listener is made on each bind so that the captured userId matches the guardian
        // currently shown in the row.
        knightHolder.avatarView.setOnClickListener(new GuardianListUtil$5(util, knightDataMode.userId));
    }
}
