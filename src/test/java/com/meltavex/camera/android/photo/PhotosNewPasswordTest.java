package com.meltavex.camera.android.photo;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Another user's album with a password shows its photos only once its password is given. */
@RunWith(RobolectricTestRunner.class)
public class PhotosNewPasswordTest extends AppSession {
    @Test
    public void aPasswordAlbumAsksForItsPassword() throws Exception {
        BaseActivity desktop = (BaseActivity) logIn();
        PhotosNew.launchFromAlbum(desktop, 100002L, "Anna", 300004L, 0L, "Diary", null, null, null, null, null, null,
                null, 0, null, 0, 0, 4, 4, null);
        PhotosNew album = PhotoViewerTest.open(PhotosNew.class, started(desktop));
        GridView grid = (GridView) album.findViewById(R.id.photos_gridview);
        assertEquals(0, grid.getAdapter().getCount());

        RenrenConceptDialog ask = (RenrenConceptDialog) ShadowDialog.getLatestDialog();
        ask.getEditText().setText("open-sesame");
        PhotoViewerTest.find(ask.getWindow().getDecorView(), "\u786e\u5b9a").performClick();
        settle();
        assertEquals(1, grid.getAdapter().getCount());
    }
}
