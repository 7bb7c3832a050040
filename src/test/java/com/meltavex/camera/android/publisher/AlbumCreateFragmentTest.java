package com.meltavex.camera.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import localserver.PhotoApi;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An album of the password type is not created without a password: the form says so and asks nothing; a public
 * album is created public, without a password typed while the password type was picked.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the album created last comes after the check that none is asked for
public class AlbumCreateFragmentTest extends AppSession {
    private static TerminalIAcitvity openForm(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIAcitvity.class)
                .putExtra("the_show_fragment", AlbumCreateFragment.class.getName());
        TerminalIAcitvity screen = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.create_new_album_edittext)).setText(name);
        return screen;
    }

    /** Picks the type at that place in the dialog (0 public, 2 password) and confirms it. */
    private static void pickType(TerminalIAcitvity screen, int type) {
        screen.findViewById(R.id.create_new_album_choose_album_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = (ListView) types.findViewById(R.id.renren_dialog_single_choice_items);
        list.performItemClick(list.getAdapter().getView(type, null, list), type, type);
        types.findViewById(R.id.renren_dialog_single_choice_negative_btn).performClick();
    }

    private static void submit(TerminalIAcitvity screen) {
        AlbumPublishTest.find(screen.getWindow().getDecorView(), com.meltavex.camera.android.view.SelectorTextView.class)
                .performClick();
    }

    @Test
    public void aPasswordAlbumNeedsItsPassword() throws Exception {
        TerminalIAcitvity screen = openForm("Locked");
        pickType(screen, 2);
        ((EditText) screen.findViewById(R.id.create_new_album_input_password)).setText("  ");
        submit(screen);
        Thread.sleep(300);
        assertNotNull(((EditText) screen.findViewById(R.id.create_new_album_input_password)).getError());
        assertFalse(screen.isFinishing());
        assertFalse(api.methods().contains("album.createAlbum"));
    }

    @Test
    public void aPublicAlbumKeepsNoPasswordTypedBeforeTheTypeChanged() throws Exception {
        logIn();
        TerminalIAcitvity screen = openForm("Open");
        pickType(screen, 2);
        ((EditText) screen.findViewById(R.id.create_new_album_input_password)).setText("secret");
        pickType(screen, 0);
        submit(screen);
        waitFor(screen::isFinishing);
        JSONObject album = api.area(PhotoApi.class).albums(api.uid, api.uid).get(0);
        assertEquals("Open", album.getString("title"));
        assertEquals(99, album.getInt("visible"));
    }
}
