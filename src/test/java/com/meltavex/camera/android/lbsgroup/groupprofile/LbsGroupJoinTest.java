package com.meltavex.camera.android.lbsgroup.groupprofile;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.lbsgroup.LBSGroupSysMsgContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Another account asks to join a location group with a reason; one of the group's managers (Anna, of Carla's group)
 * reads the request among the group system messages and accepts it; the joiner then stands among the group's members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class LbsGroupJoinTest extends AppSession {
    @Test
    public void aJoinAcceptedByTheOwnerShowsAmongTheMembers() throws Exception {
        Activity bo = welcome("bo@example.com", "bo-pass");
        Bundle group = new Bundle();
        group.putLong("group_id", 5002);
        group.putInt("group_type", 1);
        Activity reason = open(bo, LbsGroupJoinReasonFragment.class, group);
        ((EditText) view(reason, "join_group_reason_edit")).setText("I read every evening");
        tap(reason, view(reason, "join_group_reason_send"));

        Activity anna = welcome("anna@example.com", "anna-pass");
        Activity news = open(anna, LBSGroupSysMsgContentFragment.class, new Bundle());
        assertNotNull(waitForText(news, "I read every evening"));
        tap(news, view(news, "item_normal_agreen"));

        Activity members = open(anna, LbsGroupTransferFragment.class, group);
        assertNotNull(waitForText(members, "Bo"));
    }
}
