/*
 * One click listener shared by several action buttons, where each button's Integer tag chooses the
 * action. Tags 2, 3, 4 and 23 go to menuHelper: follow, add-friend validation, ignore and add
 * friend. Tag 21 opens chat and tag 22 opens the message publisher. Any other tag does nothing.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;

class UserFragment2$19 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$19(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each button using this listener needs an Integer tag. A null tag throws
        // NullPointerException on unboxing, and a tag of any other type throws ClassCastException.
        switch (((Integer) view.getTag()).intValue()) {
            case 2:
                // Follow clicks are logged with action value "3" before either follow path runs.
                StatisticsLog.PPACTION.createBuilder().setValue("3").commit();
                // Ids in the special range follow a page; all other ids are followed as users.
                if (Methods.isSpecialIdRange(this.fragment.profileModel.uid)) {
                    this.fragment.menuHelper.followUser();
                    return;
                } else {
                    this.fragment.menuHelper.setSpecialFollow(1);
                    return;
                }
            case 3:
                StatisticsLog.PPACTION.createBuilder().setValue("4").commit();
                // The add-friend validation is shown with a null argument.
                this.fragment.menuHelper.showAddFriendValidate(null);
                return;
            case 4:
                this.fragment.menuHelper.ignoreFriend();
                return;
            // Tag 21 logs action value "2" before opening the chat.
            case 21:
                StatisticsLog.PPACTION.createBuilder().setValue("2").commit();
                this.fragment.openChat();
                return;
            case 22:
                // Tag 22 acts only for uids in the special range; for any other uid the click
                // returns without doing anything.
                if (Methods.isSpecialIdRange(this.fragment.profileModel.uid)) {
                    // The publisher gets two string resources and the fragment's publishResponse,
                    // which receives the publish result.
                    InputPublisherActivity.showMessagePublisher(this.fragment.getHostActivity(), UserFragment2.getString(2131428843), "", this.fragment.publishResponse, UserFragment2.getString(2131428871));
                    return;
                }
                return;
            case 23:
                this.fragment.menuHelper.addFriend();
                return;
            default:
                return;
        }
    }
}
