package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.app.Activity;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A group's members page, as the group's profile opens it: the server's members of that group. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest extends AppSession {
    @Test
    public void theGroupsMembersShow() throws Exception {
        Activity desktop = logIn();
        GroupInfo group = new GroupInfo();
        group.groupId = 5002L;
        LbsGroupMembersFragmentProxy.show(desktop, group, 4);
        Activity members = follow(desktop).get();
        String rows = rows(list(members.getWindow().getDecorView(), LbsGroupMembersFragment$MembersListAdapter.class));
        assertTrue(rows, rows.contains("Carla") && rows.contains("Anna") && rows.contains("Eve"));
    }
}
