/*
 * Database request that sends a group invite to each user selected in the fragment. For each user
 * it fills a MessageHistory with the group's id, type, name, description and head URL, plus the
 * sender's name and contact. It then sends the message node wrapped in NearbyUsersFragment$1$2,
 * with one NearbyUsersFragment$1$1 serving as both response handler and send action. After the
 * loop, onDbOperationFinishInUI shows one toast without checking any send result.
 */
package com.meltavex.camera.android.friends.nearby;

import android.widget.Toast;

import com.meltavex.camera.android.friends.nearby.data.NearbyUserData;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.utils.Variables;

class NearbyUsersFragment$1 extends SampleDBUIRequest {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$1(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void dbOperation() {
        // An empty selection sends nothing. Each user gets a separate record and action, so
        // results are tracked per recipient.
        for (NearbyUserData nearbyUserData : this.fragment.selectedUsers) {
            MessageHistory messageHistory = new MessageHistory();
            messageHistory.type = MessageType.LBS_GROUP_INVITE;
            messageHistory.source = MessageSource.SINGLE;
            // Starts as SEND_ING; NearbyUsersFragment$1$1 later moves it to SEND_SUCCESS or
            // SEND_FAILED.
            messageHistory.status = MessageStatus.SEND_ING;
            messageHistory.direction = MessageDirection.SEND_TO_SERVER;
            // The recipient id becomes the session id, which NearbyUsersFragment$1$1 parses back
            // into a Long to find a chat list adapter.
            messageHistory.sessionId = String.valueOf(nearbyUserData.id);
            messageHistory.data0 = String.valueOf(this.fragment.groupId);
            messageHistory.data1 = String.valueOf(this.fragment.groupInfo.groupType);
            messageHistory.data2 = this.fragment.groupInfo.groupName;
            messageHistory.data3 = this.fragment.groupInfo.description;
            messageHistory.data4 = this.fragment.groupInfo.groupHeadUrl;
            messageHistory.fname = Variables.user_name;
            messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);

            // the same action handles the responses and the send failures
            NearbyUsersFragment$1$1 sendAction = new NearbyUsersFragment$1$1(this, messageHistory, messageHistory);
            new NearbyUsersFragment$1$2(this, messageHistory.getMessageNode(), sendAction, sendAction).send();
        }
    }

    @Override
    public void onDbOperationFinishInUI() {
        // Toast duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.getHostActivity(), this.fragment.getHostActivity().getString(2131428345), 0).show();
    }
}
