/*
 * Adapter for the horizontal header strip of the four top guardian slots, backed by topKnights.
 * getView picks a VIP or normal layout by guardType and sizes each item from the widths
 * precomputed on HKnightHolder. It then sets the fixed rank title for the slot. Finally it renders
 * either a filled slot (name, level badge, contribution) or an empty slot with its slot icon and
 * an optional invite button. Because fillAndRefresh pads topKnights to four entries before
 * notifying, getView normally sees exactly four positions.
 */
package com.meltavex.camera.android.profile.guard;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.profile.Profile2015Util;
import com.meltavex.camera.android.profile.ProfileIconUtils;

public class GuardianListUtil$HKnightAdapter extends BaseAdapter {
	/**
	 * The enclosing util; the invite listener GuardianListUtil$HKnightAdapter$1 also reads it
	 * directly through this field.
	 */
	final GuardianListUtil util;

    public GuardianListUtil$HKnightAdapter(GuardianListUtil guardianlistutil) {
    	util = guardianlistutil;
	}

    private void bindHolder(GuardianListUtil$HKnightHolder knightHolder, KnightDataMode knightDataMode, int position) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) knightHolder.itemLayout
                .getLayoutParams();
        // 豪华守护与普通守护使用不同的宽度和间距
        if (util.guardType == 1) {
            layoutParams.width = knightHolder.wideItemWidth;
            if (position == util.topKnights.size() - 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, knightHolder.wideMargin, 0);
            }
        } else {
            layoutParams.width = knightHolder.narrowItemWidth;
            if (position == util.topKnights.size() - 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, knightHolder.narrowMargin, 0);
            }
            if (knightHolder.narrowItemWidth < knightHolder.minItemWidth) {
                // 屏幕过窄时缩小头像
                RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) knightHolder.avatarFrame.getLayoutParams();
                frameParams.width = knightHolder.narrowItemWidth;
                frameParams.height = knightHolder.narrowItemWidth;
                knightHolder.avatarFrame.setLayoutParams(frameParams);

                FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) knightHolder.avatarView.getLayoutParams();
                avatarParams.width = knightHolder.narrowItemWidth;
                avatarParams.height = knightHolder.narrowItemWidth;
                knightHolder.avatarView.setLayoutParams(avatarParams);

                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) knightHolder.titleView.getLayoutParams();
                titleParams.width = knightHolder.narrowItemWidth;
                knightHolder.titleView.setLayoutParams(titleParams);

                RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) knightHolder.nameView.getLayoutParams();
                nameParams.width = knightHolder.narrowItemWidth;
                knightHolder.nameView.setLayoutParams(nameParams);

                RelativeLayout.LayoutParams valueParams = (RelativeLayout.LayoutParams) knightHolder.valueView.getLayoutParams();
                valueParams.width = knightHolder.narrowItemWidth;
                knightHolder.valueView.setLayoutParams(valueParams);
            }
        }
        knightHolder.itemLayout.setLayoutParams(layoutParams);
        String titleString = "";
        switch (position) {
        case 0:
            titleString = "蔷薇骑士";
            break;
        case 1:
            titleString = "鸢尾骑士";
            break;
        case 2:
            titleString = "铃兰骑士";
            break;
        case 3:
            titleString = "木槿骑士";
            break;
        }
        // 设置名次
        if (util.guardType == 1) {
            String forText = "一 " + titleString + " 一";
            SpannableString styledText = new SpannableString(forText);
            int startIndex = forText.indexOf(titleString);
            int endIndex = startIndex + 4;
            styledText.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                    .getColor(2131558526)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new AbsoluteSizeSpan(12, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            knightHolder.titleView.setText(styledText);
        } else {
            knightHolder.titleView.setText(titleString);
        }
        // 加载头像
        if (!TextUtils.isEmpty(knightDataMode.headUrl)) {
            knightHolder.avatarView.loadImage(knightDataMode.headUrl);
        } else if (knightDataMode.rankIndex != -1) {
            knightHolder.avatarView.setImageResource(knightDataMode.rankIndex);
        }
        knightHolder.avatarView.setOnClickListener(new GuardianListUtil$5(util, knightDataMode.userId));
        if (TextUtils.isEmpty(knightDataMode.userName)) {
            knightHolder.statusView.setVisibility(View.GONE);
            if (util.isSelf) {
                knightHolder.inviteView.setVisibility(View.GONE);
            } else {
                knightHolder.inviteView.setVisibility(View.VISIBLE);
            }
            knightHolder.valueView.setVisibility(View.GONE);
            knightHolder.nameView.setVisibility(View.GONE);
            if (util.guardType == 1) {
                knightHolder.nameView.setVisibility(View.VISIBLE);
                knightHolder.nameView.setText("空闲中...");
                if (knightHolder.vipTag != null) {
                    knightHolder.vipTag.setVisibility(View.GONE);
                }
            }
            knightHolder.inviteView.setOnClickListener(new GuardianListUtil$HKnightAdapter$1(this));
        } else {
            knightHolder.statusView.setVisibility(View.VISIBLE);
            knightHolder.valueView.setVisibility(View.VISIBLE);
            knightHolder.nameView.setText(knightDataMode.userName);
            knightHolder.nameView.setVisibility(View.VISIBLE);
            ProfileIconUtils.getInstance().setLargeBadgeView(knightDataMode.step, knightDataMode.level, knightHolder.statusView);
            knightHolder.inviteView.setVisibility(View.GONE);
            if (util.guardType == 1) {
                knightHolder.valueView.setText(Profile2015Util.formatCount((int) knightDataMode.weekStar));
                if (knightHolder.vipTag != null) {
                    knightHolder.vipTag.setVisibility(View.VISIBLE);
                }
            } else {
                knightHolder.valueView.setText("" + knightDataMode.weekStar);
            }
        }
        GuardianListUtil.loadBadge(knightHolder.backgroundImage, knightDataMode);
    }

	@Override
    public int getCount() {
        // The count follows topKnights and is 0 only when the list is null.
        return util.topKnights == null ? 0 : util.topKnights.size();
    }

    @Override
    public Object getItem(int arg0) {
        // getItem and getItemId carry no data; getView reads topKnights by position on its own.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        GuardianListUtil$HKnightHolder knightHolder = null;
        // Both layouts are bound through HKnightHolder, and a recycled view keeps the layout
        // picked for this adapter's fixed guardType. vipTag is null-checked further down, so it
        // may be absent from a layout.
        if (convertView == null) {
            if (util.guardType == 1) {
                convertView = util.inflater.inflate(2130968811, null);
            } else {
                convertView = util.inflater.inflate(2130968812, null);
            }
            knightHolder = new GuardianListUtil$HKnightHolder(util, convertView);
            convertView.setTag(knightHolder);
        } else {
            knightHolder = (GuardianListUtil$HKnightHolder) convertView.getTag();
        }
        final KnightDataMode knightDataMode = util.topKnights.get(position);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) knightHolder.itemLayout
                .getLayoutParams();
        // 豪华守护与普通守护使用不同的宽度和间距
        if (util.guardType == 1) {
            // Every item except the last gets a right margin. With four slots, positions 0 to 2
            // get wideMargin and position 3 gets none, so the strip ends flush.
            layoutParams.width = knightHolder.wideItemWidth ;
            if (position == util.topKnights.size() - 1){
            	layoutParams.setMargins(0, 0, 0, 0);
            }else{
            	layoutParams.setMargins(0, 0, knightHolder.wideMargin, 0);
            }
        } else {
            layoutParams.width = knightHolder.narrowItemWidth;
            if (position == util.topKnights.size() - 1){
            	layoutParams.setMargins(0, 0, 0, 0);
            }else{
            	layoutParams.setMargins(0, 0, knightHolder.narrowMargin, 0);
            }
            // The condition depends only on fields fixed when the holder was created, so every
            // bind of a holder takes the same branch. The frame and avatar become squares of
            // narrowItemWidth, and the title, name and value take it as their width; a width of
            // 180 against a 210 minimum gives a 180 by 180 avatar.
            if (knightHolder.narrowItemWidth < knightHolder.minItemWidth) {
            	// 当屏幕宽度过窄是，会导致图像显示不完全，此时将头像大小缩小一点。
            	RelativeLayout.LayoutParams framelParams = (RelativeLayout.LayoutParams)knightHolder.avatarFrame.getLayoutParams();
            	framelParams.width = knightHolder.narrowItemWidth;
            	framelParams.height = knightHolder.narrowItemWidth;
            	knightHolder.avatarFrame.setLayoutParams(framelParams);
            	
            	FrameLayout.LayoutParams palms = (FrameLayout.LayoutParams) knightHolder.avatarView.getLayoutParams(); 
            	palms.width = knightHolder.narrowItemWidth;
            	palms.height = knightHolder.narrowItemWidth;
            	knightHolder.avatarView.setLayoutParams(palms); 
            	
            	RelativeLayout.LayoutParams relLayout = (RelativeLayout.LayoutParams) knightHolder.titleView.getLayoutParams(); 
            	relLayout.width = knightHolder.narrowItemWidth;
            	knightHolder.titleView.setLayoutParams(relLayout); 
            	
            	relLayout = (RelativeLayout.LayoutParams) knightHolder.nameView.getLayoutParams(); 
            	relLayout.width = knightHolder.narrowItemWidth;
            	knightHolder.nameView.setLayoutParams(relLayout); 
            	
            	relLayout = (RelativeLayout.LayoutParams) knightHolder.valueView.getLayoutParams(); 
            	relLayout.width = knightHolder.narrowItemWidth;
            	knightHolder.valueView.setLayoutParams(relLayout); 
            }
        }

        knightHolder.itemLayout.setLayoutParams(layoutParams);
        String titleString = "";
        // Titles exist only for positions 0 to 3; any other position keeps the empty string.
        switch (position) {
        case 0:
            titleString = "蔷薇骑士";
            break;
        case 1:
            titleString = "鸢尾骑士";
            break;
        case 2:
            titleString = "铃兰骑士";
            break;
        case 3:
            titleString = "木槿骑士";
            break;
        }
        // 设置名次
        if (util.guardType == 1) {
            // Only the title between the prefix and the suffix is styled. The span end assumes a
            // four-character title: the two-character prefix makes indexOf return 2, so the span
            // covers indices 2 to 6. AbsoluteSizeSpan with true makes the 12 a device-independent
            // size.
            String forText = "一 " + titleString + " 一";
            SpannableString styledText = new SpannableString(forText);
            int startIndex = forText.indexOf(titleString);
            int endIndex = startIndex + 4;
            styledText.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                    .getColor(2131558526)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new AbsoluteSizeSpan(12, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            knightHolder.titleView.setText(styledText);
        } else {
            knightHolder.titleView.setText(titleString);
        }
        // 加载头像
        if (!TextUtils.isEmpty(knightDataMode.headUrl)) {
            // A slot with no headUrl falls back to rankIndex, which for padded slots is the slot's
            // drawable from knightIconRes or knightIconResVip. When rankIndex is -1, neither
            // branch sets an image.
            knightHolder.avatarView.loadImage(knightDataMode.headUrl);
        } else if (knightDataMode.rankIndex != -1) {
            knightHolder.avatarView.setImageResource(knightDataMode.rankIndex);
        }
        // The profile listener is attached to every slot; GuardianListUtil$5 skips navigation when
        // userId is 0.
        knightHolder.avatarView.setOnClickListener(new GuardianListUtil$5(util, knightDataMode.userId));
        // An empty or null userName is the test for an unoccupied slot, and TextUtils.isEmpty
        // covers both cases.
        if (TextUtils.isEmpty(knightDataMode.userName)) {
            knightHolder.statusView.setVisibility(View.GONE);
            // 是自己，显示空位则不需要引导去守护，否则则需要给一个引导按钮。
            if (util.isSelf) {
                knightHolder.inviteView.setVisibility(View.GONE);
            } else {
                knightHolder.inviteView.setVisibility(View.VISIBLE);
            }
            // nameView is hidden first and then shown again with the idle text for VIP slots, so
            // these two steps must stay in this order.
            knightHolder.valueView.setVisibility(View.GONE);
            knightHolder.nameView.setVisibility(View.GONE);
            if (util.guardType == 1) {
                // 空位时显示空闲中
                knightHolder.nameView.setVisibility(View.VISIBLE);
                knightHolder.nameView.setText("空闲中...");
                if (knightHolder.vipTag != null) {
                    knightHolder.vipTag.setVisibility(View.GONE);
                }
            }
            // 空位置时，点击即引导去守护。
            knightHolder.inviteView.setOnClickListener(new GuardianListUtil$HKnightAdapter$1(this));
        } else {
            // 非空位置，不用画守护图标
            knightHolder.statusView.setVisibility(View.VISIBLE);
            // The filled branch reverses every visibility the empty branch changes (status, value,
            // name, invite, vipTag), and recycled views depend on this.
            knightHolder.valueView.setVisibility(View.VISIBLE);
            knightHolder.nameView.setText(knightDataMode.userName);
            knightHolder.nameView.setVisibility(View.VISIBLE);
            // statusView shows the level badge that ProfileIconUtils builds from step and level.
            ProfileIconUtils.getInstance().setLargeBadgeView(knightDataMode.step, knightDataMode.level, knightHolder.statusView);
            knightHolder.inviteView.setVisibility(View.GONE);
            // VIP slots format weekStar through formatCount after an int cast, while normal slots
            // print the raw value.
            if (util.guardType == 1) {
                knightHolder.valueView.setText(Profile2015Util.formatCount((int) knightDataMode.weekStar));
                if (knightHolder.vipTag != null) {
                    knightHolder.vipTag.setVisibility(View.VISIBLE);
                }
            } else {
                knightHolder.valueView.setText("" + knightDataMode.weekStar);
            }
        }
        // loadBadge shows or hides the badge image for every slot, placeholders included, using
        // its own priority order.
        GuardianListUtil.loadBadge(knightHolder.backgroundImage, knightDataMode);
        return convertView;
    }
}
