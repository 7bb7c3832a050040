package com.meltavex.camera.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.view.SelectorTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import localserver.PhotoApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The photo publisher's album list: albums created from it show there, and the photos go into the one picked. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPublishTest extends AppSession {
    /** The album list's create row, then AlbumCreateFragment: a name, the type at typeIndex, maybe a password. */
    static void createAlbum(InputPublisherActivity publisher, InputPublisherFragment fragment, String name, int typeIndex,
            String password) throws Exception {
        fragment.albumPopup.albumAdapter.getView(0, null, fragment.albumPopup.mListView).performClick();
        Intent create = started(publisher);
        Activity screen = Robolectric.buildActivity(TerminalIAcitvity.class, create).setup().get();
        ((EditText) screen.findViewById(R.id.create_new_album_edittext)).setText(name);
        screen.findViewById(R.id.create_new_album_choose_album_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = (ListView) types.findViewById(R.id.renren_dialog_single_choice_items);
        list.performItemClick(list.getAdapter().getView(typeIndex, null, list), typeIndex, typeIndex);
        types.findViewById(R.id.renren_dialog_single_choice_negative_btn).performClick();
        ((EditText) screen.findViewById(R.id.create_new_album_input_password)).setText(password);
        find(screen.getWindow().getDecorView(), SelectorTextView.class).performClick();
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            settle();
        }
        Shadows.shadowOf(publisher).receiveResult(create, Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
    }

    @Test
    public void albumsCreatedShowInTheListAndThePhotoGoesIntoThePickedOne() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel("1", picture.getAbsolutePath()));
        BaseActivity desktop = (BaseActivity) logIn();
        InputPublisherActivity.showPhotoPublisher(desktop, 0, photos);
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class,
                started(desktop)).setup().get();
        InputPublisherFragment fragment = (InputPublisherFragment) publisher.fragments.get(0);
        publisher.getTitleTextView().performClick();
        settle();

        createAlbum(publisher, fragment, "Trip", 0, "");
        createAlbum(publisher, fragment, "Locked", 2, "secret");
        assertEquals("Locked", publisher.getTitleTextView().getText().toString());
        fragment.albumPopup.onRefresh();
        settle();
        List<String> listed = new ArrayList<String>();
        for (int i = 1; i < fragment.albumPopup.albumAdapter.getCount(); i++) {
            listed.add(((com.meltavex.camera.utils.json.JsonObject) fragment.albumPopup.albumAdapter.getItem(i - 1)).getString("title"));
        }
        assertEquals("[Locked, Trip, Holidays]", listed.toString());

        publisher.saveTextView.performClick();
        JSONObject locked = null;
        for (int i = 0; i < 100 && (locked == null || locked.getInt("size") == 0); i++) {
            Thread.sleep(100);
            locked = api.area(PhotoApi.class).albums(api.uid, api.uid).get(0);
        }
        assertTrue(publisher.isFinishing());
        assertEquals("Locked", locked.getString("title"));
        assertEquals(4, locked.getInt("visible"));
        assertEquals(1, locked.getInt("size"));
    }
}
