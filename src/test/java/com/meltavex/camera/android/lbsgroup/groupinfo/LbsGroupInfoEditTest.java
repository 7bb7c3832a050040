package com.meltavex.camera.android.lbsgroup.groupinfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.chat.view.GroupMembersGridView;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * The group info plug-in: the owner edits the group's name and intro in the plug-in's editor (on the plug-in's own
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

    @Test
    public void aCoverTheOwnerDeletesIsGone() throws Exception {
        Activity welcome = welcome("anna@example.com", "anna-pass");
        LbsGroupFeedFragment.show(welcome, new LbsGroupFeedFragment.ParamsBuilder(5001));
        Activity page = next(welcome);
        tap(page, view(page, "back_button_text"));
        Activity edit = next(page);
        LbsGroupInfoEditFragment editor = (LbsGroupInfoEditFragment) ((DexLoadActivity) edit).getCurrentFragment();
        assertEquals(5101, editor.coverPhotoAdapter.getItemId(0));

        AdapterView<?> covers = find(edit.getWindow().getDecorView(), GroupMembersGridView.class);
        covers.performItemClick(covers.getChildAt(0), 0, 5101);
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getChildAt(0), 0, 0); // delete
        until(edit, () -> editor.coverPhotoAdapter.getItemId(0) != 5101);
        assertEquals(0, editor.coverPhotoAdapter.getItemId(0)); // the add tile now stands first
        assertEquals(0, askAs("anna@example.com", "anna-pass", "group.getGroupProfile", "group_id=5001")
                .getJSONArray("pic_list").length());
    }

    @Test
    public void coversPickedTogetherAllBecomeCovers() throws Exception {
        ArrayList<PhotoInfoModel> picked = new ArrayList<PhotoInfoModel>();
        for (String name : new String[] {"lane.jpg", "gate.jpg"}) {
            File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
            picture.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            picked.add(new PhotoInfoModel(String.valueOf(picked.size() + 1), picture.getAbsolutePath()));
        }
        Activity welcome = welcome("anna@example.com", "anna-pass"); // a manager of Carla's group
        LbsGroupFeedFragment.show(welcome, new LbsGroupFeedFragment.ParamsBuilder(5002));
        Activity page = next(welcome);
        tap(page, view(page, "back_button_text"));
        Activity edit = next(page);
        LbsGroupInfoEditFragment editor = (LbsGroupInfoEditFragment) ((DexLoadActivity) edit).getCurrentFragment();

        editor.onPicked(picked); // the gallery's two photos, as it hands them back: one queued request of several covers
        until(edit, () -> editor.coverPhotoAdapter.getItemId(0) > 0 && editor.coverPhotoAdapter.getItemId(1) > 0);
        assertEquals(2, askAs("anna@example.com", "anna-pass", "group.getGroupProfile", "group_id=5002")
                .getJSONArray("pic_list").length());
        assertEquals(0, QueueCommend.getInstance().getQueueSize()); // no failed item left behind
    }
}
