package com.meltavex.camera.android.lbsgroup.create;

import static com.meltavex.camera.android.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.ProfileGroupListFragment;
import com.meltavex.camera.android.lbsgroup.neargroup.LbsGroupNearGroupFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;

import localserver.AccountApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Creating a location group from the near groups screen, through its steps: the qualification screen, binding a
 * phone (the code the server sends), the form and the completion screen; the group then stands among the groups
 * near the user and on the user's profile groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class LbsGroupCreateTest {

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("location.latitude", "39.9042");
        System.setProperty("location.longitude", "116.4074");
        startServers();
    }

    @Test
    public void aGroupCreatedThroughItsStepsStandsNearAndOnTheProfile() throws Exception {
        Activity welcome = welcome(api.account, api.password);
        Activity near = open(welcome, LbsGroupNearGroupFragment.class, new Bundle());
        assertNotNull(waitForText(near, "Book Lovers"));

        tap(near, withText(near.getWindow().getDecorView(), near.getString(R.string.lbs_create_the_group)));
        Activity create = next(near);
        // no phone bound yet: the qualification screen comes first
        tap(create, view(create, "group_create_bind_phone_layout"));
        ((EditText) view(create, "phone_number")).setText("13800000001");
        ((EditText) view(create, "password")).setText(api.password);
        tap(create, withText(create.getWindow().getDecorView(), create.getString(R.string.lbs_group_create_bound_phone_next)));
        // the code the server sent to that phone
        ((EditText) view(create, "verify_code")).setText(api.area(AccountApi.class).sentCode("13800000001"));
        tap(create, withText(create.getWindow().getDecorView(), create.getString(R.string.lbs_group_create_bound_phone_next)));
        settle(create);
        tap(create, view(create, "group_create_now"));

        tap(create, view(create, "public_group_layout"));
        ((EditText) view(create, "group_name")).setText("Hutong Cyclists");
        ((EditText) view(create, "lbsgroup_create_intro")).setText("Rides through the old lanes");
        tap(create, view(create, "lbsgroup_create_button"));
        Activity complete = next(create);
        // back to near groups, which list the new group at the place nearest to its creator
        tap(complete, view(complete, "lbsgroup_create_complete_viewall"));
        Activity nearAgain = open(welcome, LbsGroupNearGroupFragment.class, new Bundle());
        assertNotNull(waitForText(nearAgain, "Hutong Cyclists"));

        // the profile's groups, opened on that screen as the profile opens its pages
        Bundle mine = new Bundle();
        mine.putLong("user_id", api.uid);
        mine.putString("user_name", api.userName);
        ((BaseActivity) nearAgain).startFragmentWithParams(ProfileGroupListFragment.class, mine, null);
        assertNotNull(waitForText(nearAgain, "Hutong Cyclists"));
    }

    @Test
    public void withoutABoundPhoneTheQualificationKeepsCreatingClosed() throws Exception {
        Activity welcome = welcome("eve@example.com", "eve-pass");
        Activity create = open(welcome, LbsGroupCreateFragment.class, new Bundle());
        assertFalse(view(create, "group_create_now").isEnabled());
        assertEquals(View.VISIBLE, view(create, "group_create_bind_phone_text").getVisibility());
    }

    @Test
    public void groupsFarAwayAreNotNear() throws Exception {
        // the phone is in Shanghai now: the Bund's group is near, the Beijing ones are not
        System.setProperty("location.latitude", "31.2304");
        System.setProperty("location.longitude", "121.4737");
        try {
            Activity near = open(welcome("dan@example.com", "dan-pass"), LbsGroupNearGroupFragment.class, new Bundle());
            assertNotNull(waitForText(near, "Bund Photographers"));
            assertNull(withText(near.getWindow().getDecorView(), "Book Lovers"));
        } finally {
            System.setProperty("location.latitude", "39.9042");
            System.setProperty("location.longitude", "116.4074");
        }
    }

    @Test
    public void whereNoGroupIsNearTheCreateEntriesStandUnderTheSearchTitle() throws Exception {
        System.setProperty("location.latitude", "22.3");
        System.setProperty("location.longitude", "114.1");
        try {
            Activity near = open(welcome("dan@example.com", "dan-pass"), LbsGroupNearGroupFragment.class, new Bundle());
            View empty = view(near, "custom_loading_view_empty_id");
            until(near, () -> empty.getVisibility() == View.VISIBLE);
            int[] title = new int[2];
            int[] hint = new int[2];
            view(near, "titlebar_left_text").getLocationOnScreen(title);
            view(near, "lbs_group_hint_click").getLocationOnScreen(hint);
            assertTrue(hint[1] >= title[1] + view(near, "titlebar_left_text").getHeight());
        } finally {
            System.setProperty("location.latitude", "39.9042");
            System.setProperty("location.longitude", "116.4074");
        }
    }

    @Test
    public void aWrongCodeDoesNotPassThePhoneCheck() throws Exception {
        Activity welcome = welcome("eve@example.com", "eve-pass");
        Bundle args = new Bundle();
        args.putString("input_phone_phone_number_arg_name", "13800000002");
        Activity verify = open(welcome, LbsGroupCreateVerifyPhoneFragment.class, args);
        ((EditText) view(verify, "code_input")).setText("12345");
        tap(verify, view(verify, "submit_button"));
        settle(verify);
        assertNull(Shadows.shadowOf(verify).getNextStartedActivity());
    }
}
