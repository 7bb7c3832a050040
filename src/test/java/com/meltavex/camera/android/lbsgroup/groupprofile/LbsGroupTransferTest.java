package com.meltavex.camera.android.lbsgroup.groupprofile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The owner hands the group on to a member from its settings; the settings opened again offer her leaving it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class LbsGroupTransferTest extends AppSession {
    @Test
    public void aGroupHandedOnLeavesTheOldOwnerAMember() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        LbsGroupFeedFragment.show(anna, new LbsGroupFeedFragment.ParamsBuilder(5001));
        Activity page = next(anna);
        tap(page, view(page, "setting_layout"));
        Activity settings = next(page);
        assertEquals(settings.getString(R.string.group_transfer), ((Button) view(settings, "group_button")).getText().toString());
        tap(settings, view(settings, "group_button"));
        Activity transfer = next(settings);

        press(waitForText(transfer, "Bo")); // the member's row
        tap(transfer, withText(transfer.getWindow().getDecorView(), transfer.getString(R.string.group_member_transfer_left_text)));
        tap(transfer, ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_positive_btn));
        tap(transfer, ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_negative_btn));

        LbsGroupFeedFragment.show(anna, new LbsGroupFeedFragment.ParamsBuilder(5001));
        Activity pageAgain = next(anna);
        tap(pageAgain, view(pageAgain, "setting_layout"));
        Activity again = next(pageAgain);
        assertEquals(again.getString(R.string.group_quit), ((Button) view(again, "group_button")).getText().toString());
    }
}
