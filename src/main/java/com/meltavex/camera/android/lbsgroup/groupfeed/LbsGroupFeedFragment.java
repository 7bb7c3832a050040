package com.meltavex.camera.android.lbsgroup.groupfeed;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.lbsgroup.groupinfo.LbsGroupInfoFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

/**
 * Opens a group's page (LbsGroupInfoFragment) with the arguments it reads.
 */
public class LbsGroupFeedFragment {

    public static void show(Context context, ParamsBuilder builder) {
        TerminalIAcitvity.launch(context, LbsGroupInfoFragment.class, builder.build());
    }

    public static class ParamsBuilder {
        private final long groupId;
        private LbsGroupTab tab;
        private StatisticsEnum.EnterGroupProfile enterGroupProfile;
        private StatisticsEnum.ClickTypeApplyToGroup clickType;
        public boolean fromBusinessCard;
        public boolean openedFromChat;

        public ParamsBuilder(long groupId) {
            this.groupId = groupId;
        }

        public void setTab(LbsGroupTab tab) {
            this.tab = tab;
        }

        public void setEnterGroupProfile(StatisticsEnum.EnterGroupProfile enterGroupProfile) {
            this.enterGroupProfile = enterGroupProfile;
        }

        public void setClickType(StatisticsEnum.ClickTypeApplyToGroup clickType) {
            this.clickType = clickType;
        }

        public Bundle build() {
            Bundle args = new Bundle();
            args.putLong("group_id", groupId);
            if (tab != null) {
                args.putString("tab", tab.name());
            }
            if (enterGroupProfile != null) {
                args.putString("enter_group_profile_type", enterGroupProfile.name());
            }
            // The page reads the click type's name, then the value stored under that name.
            if (clickType != null) {
                args.putString("request_join_group_type", clickType.name());
                args.putString(clickType.name(), clickType.type);
            }
            return args;
        }
    }
}
