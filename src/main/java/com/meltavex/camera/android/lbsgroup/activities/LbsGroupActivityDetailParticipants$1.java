/*
 * Turns a tap on a participant row into opening that member's profile, mapping the list position
 * back to an index in the fragment's members list.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.android.profile.UserFragment2;

class LbsGroupActivityDetailParticipants$1 implements AdapterView.OnItemClickListener {
    private LbsGroupActivityDetailParticipants participants;

    LbsGroupActivityDetailParticipants$1(LbsGroupActivityDetailParticipants participants) {
        this.participants = participants;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == participants.mActivityParticipantListView) {
            // Header rows of the list view take the first positions, so their count is subtracted;
            // with one header, position 3 maps to members index 2.
            int headerPosition = position - participants.mActivityParticipantListView.getHeaderViewsCount();
            // Taps on a header give a negative index and taps past the last member, such as on a
            // footer, give one too large; both are ignored.
            if (headerPosition >= 0 && headerPosition < participants.members.size()) {
                FreshmanMembersData data = participants.members.get(headerPosition);
                // Members with an id of zero or below do not open a profile.
                if (data.id > 0) {
                    UserFragment2.openProfileWithHead(participants.activity, data.id, data.name, data.headUrl);
                }
            }
        }
    }
}
