package com.meltavex.camera.android.publisher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An album of the password type is not created without a password: the form says so and asks nothing. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCreateFragmentTest extends AppSession {
    @Test
    public void aPasswordAlbumNeedsItsPassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIAcitvity.class)
                .putExtra("the_show_fragment", AlbumCreateFragment.class.getName());
        TerminalIAcitvity screen = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.create_new_album_edittext)).setText("Locked");
        screen.findViewById(R.id.create_new_album_choose_album_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = (ListView) types.findViewById(R.id.renren_dialog_single_choice_items);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        types.findViewById(R.id.renren_dialog_single_choice_negative_btn).performClick();
        ((EditText) screen.findViewById(R.id.create_new_album_input_password)).setText("  ");
        AlbumPublishTest.find(screen.getWindow().getDecorView(), com.meltavex.camera.android.view.SelectorTextView.class)
                .performClick();
        Thread.sleep(300);
        assertNotNull(((EditText) screen.findViewById(R.id.create_new_album_input_password)).getError());
        assertFalse(screen.isFinishing());
        assertFalse(api.methods().contains("album.createAlbum"));
    }
}
