package com.meltavex.camera.android.lbsgroup.groupfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.lbsgroup.groupinfo.LbsGroupInfoFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Opening a group's page: the arguments it is sent, in the keys and forms LbsGroupInfoFragment reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LbsGroupFeedFragmentTest {

    @Test
    public void showOpensTheGroupPageWithItsArguments() {
        Application app = RuntimeEnvironment.getApplication();
        LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(42L);
        builder.setTab(LbsGroupTab.GROUP_MEMBERS);
        builder.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.NEARBY_GROUP);
        builder.setClickType(StatisticsEnum.ClickTypeApplyToGroup.square);
        LbsGroupFeedFragment.show(app, builder);

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TerminalIAcitvity.class.getName(), intent.getComponent().getClassName());
        assertEquals(LbsGroupInfoFragment.class.getName(), intent.getStringExtra("the_show_fragment"));
        Bundle args = intent.getBundleExtra("the_fragment_args");
        assertEquals(42L, args.getLong("group_id"));
        assertEquals("GROUP_MEMBERS", args.getString("tab"));
        assertEquals(StatisticsEnum.EnterGroupProfile.NEARBY_GROUP,
                StatisticsEnum.EnterGroupProfile.valueOf(args.getString("enter_group_profile_type")));
        // the page takes the click type only when the key it names holds a non-empty value
        String source = args.getString("request_join_group_type");
        assertEquals(StatisticsEnum.ClickTypeApplyToGroup.square, StatisticsEnum.ClickTypeApplyToGroup.valueOf(source));
        assertEquals("atg-square", args.getString(source));
    }

    @Test
    public void aPlainBuilderSendsOnlyTheGroup() {
        Bundle args = new LbsGroupFeedFragment.ParamsBuilder(7L).build();
        assertEquals(7L, args.getLong("group_id"));
        assertFalse(args.containsKey("tab"));
        assertNull(args.getString("enter_group_profile_type"));
        assertNull(args.getString("request_join_group_type"));
    }
}
