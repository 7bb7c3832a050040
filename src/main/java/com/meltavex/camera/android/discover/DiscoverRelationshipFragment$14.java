/*
 * Shared click handler for the four header tabs wired in initTabs. It marks the clicked view
 * selected, then switches on its id, logging an operation event before opening the matching
 * screen. The contacts tab picks its screen from a stored setting: GetFriendsFragment once
 * contacts have been matched, otherwise ContactMatchFragment. An unknown id leaves the view
 * selected and does nothing else.
 */
package com.meltavex.camera.android.discover;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.contact.ContactMatchFragment;
import com.meltavex.camera.android.friends.contact.GetFriendsFragment;
import com.meltavex.camera.android.friends.nearby.NearbyUsersFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.FriendListActivity;

class DiscoverRelationshipFragment$14 implements View.OnClickListener {
    private DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$14(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.discover_header_contacts /*2131624742*/:
                OpLog.create("Ba").setAction("Ad").submit();
                if (SettingManager.getInstance().isContactMatched()) {
                    GetFriendsFragment.launch(this.fragment.getHostActivity());
                    return;
                } else {
                    ContactMatchFragment.show(this.fragment.getHostActivity());
                    return;
                }
            // Opens NearbyUsersFragment inside FriendListActivity with no extra arguments.
            case R.id.discover_header_nearbyfriends /*2131624741*/:
                OpLog.create("Ba").setAction("Ac").submit();
                FriendListActivity.launch(this.fragment.getHostActivity(), NearbyUsersFragment.class, null);
                return;
            case R.id.discover_header_redstar /*2131624739*/:
                OpLog.create("Ba").setAction("Ah").submit();
                // The red-star tab starts a plain activity from the cached host activity. The
                // schoolmate tab pushes SchoolmateFragment on the same host with no arguments.
                Intent intent = new Intent(this.fragment.activity, DiscoverRedStarActivity.class);
                this.fragment.activity.startActivity(intent);
                return;
            case R.id.discover_header_schoolmate /*2131624740*/:
                OpLog.create("Ba").setAction("Aa").submit();
                this.fragment.activity.startFragmentWithParams(SchoolmateFragment.class, null, null);
                return;
            default:
                return;
        }
    }
}
