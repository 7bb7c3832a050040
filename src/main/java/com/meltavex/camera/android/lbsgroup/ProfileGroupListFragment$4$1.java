/*
 * UI-thread step run after a successful group response. It flattens the fragment's own, audit and
 * joined group lists into one adapter list with separator rows, then shows or hides the empty view
 * and ends the refresh. The fragment's updateList builds the same rows in the same order.
 */
package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbsgroup.model.ProfileGroupItem;

import java.util.ArrayList;
import java.util.List;

class ProfileGroupListFragment$4$1 implements Runnable {
    private ProfileGroupListFragment$4 responseHandler;

    ProfileGroupListFragment$4$1(ProfileGroupListFragment$4 profileGroupListFragment$4) {
        this.responseHandler = profileGroupListFragment$4;
    }

    @Override
    public void run() {
        List<ProfileGroupItem> list = new ArrayList<ProfileGroupItem>();
        // The own-section header counts own plus pending-audit groups; for example, 2 own and 1
        // audit give 3.
        String ownOrJoinedString = responseHandler.fragment.getResources().getString(
                R.string.profile_group_own_group_text,
                responseHandler.fragment.ownGroups.size() + responseHandler.fragment.auditGroups.size());
        // The joined header shows the joined list size on the user's own profile, but the server's
        // private group count for another user.
        String allJoinString = responseHandler.fragment
                .getResources()
                .getString(R.string.profile_group_all_joined_group_text,
                        responseHandler.fragment.isMyProfile ? responseHandler.fragment.joinedGroups.size() : responseHandler.fragment.privateGroupCount);
        // Audit groups sit under the own header, so a list with audits but no owned groups still
        // gets that header.
        if (responseHandler.fragment.ownGroups.size() > 0 || responseHandler.fragment.auditGroups.size() > 0) {
            ProfileGroupItem ownGroupItem = new ProfileGroupItem(1);
            ownGroupItem.groupName = ownOrJoinedString;
            list.add(ownGroupItem);
            list.addAll(responseHandler.fragment.ownGroups);
        }
        if (responseHandler.fragment.auditGroups.size() > 0) {
            list.addAll(responseHandler.fragment.auditGroups);
        }
        // View type 1 items are separators whose groupName holds the header text.
        if (responseHandler.fragment.joinedGroups.size() > 0) {
            ProfileGroupItem joinedGroupItem = new ProfileGroupItem(1);
            joinedGroupItem.groupName = allJoinString;
            list.add(joinedGroupItem);
            list.addAll(responseHandler.fragment.joinedGroups);
        }

        // Another user's private groups become one tip row under a single joined separator.
        if (!responseHandler.fragment.isMyProfile && responseHandler.fragment.privateGroupCount > 0) {
            // With no joined rows, the branch above added no header, so one is added here above
            // the tip row.
            if (responseHandler.fragment.joinedGroups.size() == 0) {
                ProfileGroupItem joinedGroupItem = new ProfileGroupItem(1);
                joinedGroupItem.groupName = allJoinString;
                list.add(joinedGroupItem);
            }
            // View type 3 selects the private-group tip layout, which the adapter binds with no
            // data and no click.
            ProfileGroupItem privateGroupItem = new ProfileGroupItem(3);
            privateGroupItem.groupName = responseHandler.fragment.getResources().getString(
                    R.string.profile_group_private_group_tip_text);
            list.add(privateGroupItem);
        }

        // setData copies these rows into the adapter's own list and notifies the view.
        responseHandler.fragment.adapter.setData(list);
        responseHandler.fragment.showDefaultIcon();
        // With no rows at all, the empty view shows the no-data tip in place of the list.
        if (responseHandler.fragment.adapter.getCount() == 0) {
            responseHandler.fragment.mListView.setFooterDividersEnabled(false);
            responseHandler.fragment.emptyView.showMessage(R.drawable.common_icon_null_jiazaishibai,
                    RenrenApplication.
                    getContext().getString(R.string.profile_group_noData_tip_text));
        } else {
            responseHandler.fragment.mListView.setFooterDividersEnabled(false);
            responseHandler.fragment.emptyView.hide();
        }
        // Ends the pull-to-refresh state that was started on first resume or by a pull.
        responseHandler.fragment.mListView.refreshComplete();
    }
}
