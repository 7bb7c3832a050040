package com.meltavex.camera.android.photo;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.InputPublisherTest;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Another user's album with a password shows its photos only once its password is given. */
@RunWith(RobolectricTestRunner.class)
public class PhotosNewPasswordTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aPasswordAlbumAsksForItsPassword() throws Exception {
        BaseActivity desktop = InputPublisherTest.desktop(server);
        PhotosNew.launchFromAlbum(desktop, 100002L, "Anna", 300004L, 0L, "Diary", null, null, null, null, null, null,
                null, 0, null, 0, 0, 4, 4, null);
        PhotosNew album = PhotoViewerTest.open(PhotosNew.class, InputPublisherTest.next(desktop));
        GridView grid = (GridView) album.findViewById(R.id.photos_gridview);
        assertEquals(0, grid.getAdapter().getCount());

        RenrenConceptDialog ask = (RenrenConceptDialog) ShadowDialog.getLatestDialog();
        ask.getEditText().setText("open-sesame");
        PhotoViewerTest.find(ask.getWindow().getDecorView(), "\u786e\u5b9a").performClick();
        PhotoViewerTest.settle();
        assertEquals(1, grid.getAdapter().getCount());
    }
}
