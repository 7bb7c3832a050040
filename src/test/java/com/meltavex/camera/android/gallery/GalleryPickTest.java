package com.meltavex.camera.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import localdevice.MediaStoreProvider;
import localserver.PhotoApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** A picture on the device's storage, picked in the gallery from the status publisher, is posted into an album. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest extends AppSession {
    /** The device: storage mounted with room, its media store, one picture of over 10 KB in the camera folder. */
    static void device() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg");
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Random noise = new Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                bitmap.setPixel(x, y, noise.nextInt());
            }
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    @Test
    public void aPictureOnTheDeviceIsPickedAndPosted() throws Exception {
        device();
        NewDesktopActivity desktop = (NewDesktopActivity) logIn();
        desktop.onFirstTabClick();
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class,
                started(desktop)).setup().get();
        publisher.findViewById(R.id.inputpublisher_camera_button).performClick();
        Intent pick = started(publisher);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        settle();
        GridView grid = (GridView) gallery.findViewById(2131627938);
        View cell = grid.getAdapter().getView(0, null, grid);
        settle();
        GalleryActivity$ViewHolder holder = (GalleryActivity$ViewHolder) cell.getTag();
        holder.checkIcon.performClick();
        gallery.findViewById(2131627933).performClick();
        // The result crosses to the publisher as a parcel, as Android hands it over when the gallery finishes.
        Parcel parcel = Parcel.obtain();
        Shadows.shadowOf(gallery).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Shadows.shadowOf(publisher).receiveResult(pick, Shadows.shadowOf(gallery).getResultCode(),
                Intent.CREATOR.createFromParcel(parcel));
        publisher.findViewById(R.id.inputpublisher_send_button).performClick();
        List<JSONObject> albums = api.area(PhotoApi.class).albums(api.uid, api.uid);
        for (int i = 0; i < 100 && albums.size() < 2; i++) {
            Thread.sleep(100);
            albums = api.area(PhotoApi.class).albums(api.uid, api.uid);
        }
        assertEquals("\u624b\u673a\u76f8\u518c", albums.get(0).getString("title"));
        assertEquals(1, albums.get(0).getInt("size"));
    }

    /**
     * Each case starts as a new process of the app does: its guard against double taps (Methods.isRapidCall) has
     * seen no tap, not one that an earlier case of this JVM took on its own clock.
     */
    @Before
    public void noTapSeenYet() {
        ReflectionHelpers.setStaticField(Methods.class, "lastRapidCallTime", 0L);
    }

    /** The desktop's gallery of photos and videos, scrolled to its end, brings up a video older than every picture. */
    @Test
    public void aVideoOlderThanThePicturesComesUpAtTheGridsEnd() throws Exception {
        device();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        for (int i = 1; i < 40; i++) {
            Files.copy(new File(camera, "beach.jpg").toPath(), new File(camera, "beach" + i + ".jpg").toPath());
        }
        File clip = new File(camera, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[20 * 1024]);
        }
        clip.setLastModified(System.currentTimeMillis() - 24 * 3600 * 1000L);
        NewDesktopActivity desktop = (NewDesktopActivity) logIn();
        desktop.onSecondTabClick();
        desktop.findViewById(R.id.join_group_chat).performClick();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started(desktop)).setup().get();
        for (int i = 0; i < 30 && gallery.galleryItems.size() < 40; i++) {
            settle();
        }
        GridView grid = (GridView) gallery.findViewById(2131627938);
        assertEquals(40, gallery.galleryItems.size());
        grid.setSelection(grid.getCount() - 1);
        // the next page's query scans the storage anew, the video through the ffmpeg stand-in
        for (int i = 0; i < 30 && gallery.galleryItems.size() < 41; i++) {
            settle();
        }
        assertEquals(41, gallery.galleryItems.size());
        assertTrue(gallery.galleryItems.get(40).isVideo());
    }

    /**
     * A web page's photo upload to publish as "only me" (fresh=0, skipSticker, skipMark and skipPublish 0): the gallery,
     * made anew as after a rotation, still hands that privacy to the publisher once the photo is edited.
     */
    @Test
    public void aPageUploadKeepsItsPrivacyWhenTheGalleryIsMadeAnew() throws Exception {
        device();
        NewDesktopActivity desktop = (NewDesktopActivity) logIn();
        Bundle extras = new Bundle();
        extras.putInt("new_state", 0);
        desktop.startPhotoPickWithBundle(new PhotoManager$PickListener() {
            public void onPicked(ArrayList<PhotoInfoModel> list) {
            }

            public void onCancel() {
            }
        }, extras, 1, 0x83);
        ActivityController<GalleryActivity> screen = Robolectric.buildActivity(GalleryActivity.class, started(desktop)).setup();
        settle();
        screen.recreate();
        settle();
        GalleryActivity gallery = screen.get();
        GridView grid = (GridView) gallery.findViewById(2131627938);
        View cell = grid.getAdapter().getView(0, null, grid);
        settle();
        ((GalleryActivity$ViewHolder) cell.getTag()).checkIcon.performClick();
        gallery.findViewById(2131627933).performClick();
        Intent edit = started(gallery);
        Shadows.shadowOf(gallery).receiveResult(edit, -1, new Intent().putExtras(edit));
        Intent publisher = Shadows.shadowOf(gallery).getNextStartedActivity();
        assertEquals(InputPublisherActivity.class.getName(), publisher.getComponent().getClassName());
        assertEquals(-1, publisher.getIntExtra("privacy_value", 99));
    }
}
