package com.meltavex.camera.android.lbsgroup.groupinfo;

import android.app.Activity;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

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
public class LbsGroupInfoEditTest extends AppSession {
    @Test
    public void anEditSavedShowsOnTheGroupsPage() throws Exception {
        Activity welcome = welcome("carla@example.com", "carla-pass");
        LbsGroupFeedFragment.show(welcome, new LbsGroupFeedFragment.ParamsBuilder(5002));
        Activity page = next(welcome);
        tap(page, view(page, "back_button_text")); // the owner's edit button
        Activity edit = next(page);
        LbsGroupInfoEditFragment editor = (LbsGroupInfoEditFragment) ((DexLoadActivity) edit).getCurrentFragment();
        assertEquals("Book Lovers", editor.mGroupName.getText().toString());

        editor.mGroupName.setText("Book Lovers Club");
        editor.mGroupIntro.setText("Reading club at the bookstore, on Sundays");
        tap(edit, withText(edit.getWindow().getDecorView(), "done"));
        Shadows.shadowOf(page).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(),
                Shadows.shadowOf(edit).getResultIntent());
        settle(page);
        assertEquals("Book Lovers Club", ((TextView) view(page, "group_name")).getText().toString());
        assertEquals("Reading club at the bookstore, on Sundays", ((TextView) view(page, "description")).getText().toString());
    }
}
