package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.profile.oct.UserGroupsFragment2015;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account's photo wall on its profile tab: a photo deleted from its menu is gone from the server's wall. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoWallTest extends AppSession {
    private static Activity tab(Activity home) throws Exception {
        Bundle args = new Bundle();
        args.putLong("uid", api.uid);
        args.putString("name", api.userName);
        return open(home, UserGroupsFragment2015.class, args);
    }

    @Test
    public void aDeletedPhotoLeavesTheWall() throws Exception {
        Activity home = ProfileScreens.logIn();
        Activity tab = tab(home);
        until(tab, () -> tab.findViewById(R.id.photo_wall_hlistview) != null);
        HListView wall = (HListView) tab.findViewById(R.id.photo_wall_hlistview);
        // the one photo of profile.json, then the add cell
        ListAdapter cells = wall.getAdapter();
        cells.getView(0, null, wall).findViewById(R.id.cell_image).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = (ListView) menu.findViewById(R.id.renren_dialog_items);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0); // 删除
        int asked = api.methods().lastIndexOf("profile.getProfilePhotos");
        until(tab, () -> api.methods().lastIndexOf("profile.getProfilePhotos") > asked);
        assertTrue(api.methods().contains("profile.deleteProfilePhoto"));

        Activity again = tab(home);
        until(again, () -> again.findViewById(R.id.photo_wall_hlistview) != null);
        ListAdapter left = ((HListView) again.findViewById(R.id.photo_wall_hlistview)).getAdapter();
        until(again, () -> left.getCount() > 0);
        // no photo is left: the wall starts with its add cell
        assertEquals(R.drawable.photo_wall_add_picture_icon, ((ProfilePhotoWallData) left.getItem(0)).flag);
    }
}
