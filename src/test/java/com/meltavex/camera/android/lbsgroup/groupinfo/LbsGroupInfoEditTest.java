package com.meltavex.camera.android.lbsgroup.groupinfo;

import android.app.Activity;
import android.widget.TextView;

import com.meltavex.camera.android.lbsgroup.PlacesRun;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * Part 004 (group info): the owner edits the group's name and intro in the plug-in's editor (on the plug-in's own
 * resources), as the group's page opens it; the page shows the server's new info when the editor closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupInfoEditTest {

    @BeforeClass
    public static void start() throws Exception {
        PlacesRun.startServer();
    }

    @Test
    public void anEditSavedShowsOnTheGroupsPage() throws Exception {
        Activity welcome = PlacesRun.login("carla@example.com", "carla-pass");
        LbsGroupFeedFragment.show(welcome, new LbsGroupFeedFragment.ParamsBuilder(5002));
        Activity page = PlacesRun.next(welcome);
        PlacesRun.tap(page, PlacesRun.view(page, "back_button_text")); // the owner's edit button
        Activity edit = PlacesRun.next(page);
        LbsGroupInfoEditFragment editor = (LbsGroupInfoEditFragment) ((DexLoadActivity) edit).getCurrentFragment();
        assertEquals("Book Lovers", editor.mGroupName.getText().toString());

        editor.mGroupName.setText("Book Lovers Club");
        editor.mGroupIntro.setText("Reading club at the bookstore, on Sundays");
        PlacesRun.tap(edit, PlacesRun.withText(edit.getWindow().getDecorView(), "done"));
        Shadows.shadowOf(page).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(),
                Shadows.shadowOf(edit).getResultIntent());
        PlacesRun.settle(page);
        assertEquals("Book Lovers Club", ((TextView) PlacesRun.view(page, "group_name")).getText().toString());
        assertEquals("Reading club at the bookstore, on Sundays", ((TextView) PlacesRun.view(page, "description")).getText().toString());
    }
}
