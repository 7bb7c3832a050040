package com.meltavex.camera.android.lbsgroup.album;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import localserver.PhotoApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's photo for the group's album goes through the upload queue into the member's album of the group. */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupAlbumUploadTest extends AppSession {
    @Test
    public void aGroupPhotoLandsInTheGroupsAlbumAndLeavesNoQueuedItem() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/square.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        welcome("bo@example.com", "bo-pass"); // a member of Anna's group
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getAbsolutePath());
        // as the group publisher hands a single photo on: the uploader's id as the album, the default album name
        LbsGroupAlbumUtil.uploadPhotos(Room.getRoom("5001", null), String.valueOf(Variables.user_id), null, paths, 0,
                "Morning light", "", "");
        waitFor(() -> QueueCommend.getInstance().getQueueSize() == 0 && groupAlbum() != null);
        JSONObject album = groupAlbum();
        assertEquals(1, album.getInt("size"));
        assertEquals(album.getLong("id"), RenrenApplication.getContext()
                .getSharedPreferences("lbs_album_info_5001", Context.MODE_PRIVATE).getInt("album_id", 0));
    }

    /** Bo's album named after the group, as the photo area lists his albums. */
    private static JSONObject groupAlbum() throws Exception {
        for (JSONObject album : api.area(PhotoApi.class).albums(100003, 100003)) {
            if (album.getString("title").equals("Square Walkers")) {
                return album;
            }
        }
        return null;
    }
}
