package com.meltavex.camera.android.lbsgroup.groupprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The location group info plug-in where the app opens it: a group's member list. */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupMembersFragmentProxyTest extends AppSession {
    @Test
    public void showOpensTheGroupsMemberList() {
        GroupInfo group = new GroupInfo();
        group.groupId = 4242L;
        LbsGroupMembersFragmentProxy.show(RuntimeEnvironment.getApplication(), group, 4);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        TerminalIAcitvity activity = Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(activity.getCurrentFragment()),
                activity.getCurrentFragment() instanceof LbsGroupMembersFragment);
        assertEquals(4242L, activity.getCurrentFragment().getArguments().getLong("group_id"));
    }
}
