package com.meltavex.camera.android.lbsgroup.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.ChatSessionContentFragment;
import com.meltavex.camera.android.chat.SessionAdapter;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.queue.QueueCommend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import localserver.PhotoApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A member's photo for the group's album, published from the group chat's panel, goes through the upload queue into the member's album of the group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class LbsGroupAlbumUploadTest extends AppSession {
    @Test
    public void aGroupPhotoLandsInTheGroupsAlbumAndLeavesNoQueuedItem() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/square.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity bo = logIn("bo@example.com", "bo-pass"); // a member of Anna's group, his desktop's feed open behind the chat
        ChatContentFragment.startChat(bo, 5001, "Square Walkers", MessageSource.GROUP, ChatAction.GROUP_CHAT);
        Activity chat = follow(bo).get();
        chat.findViewById(2131624321).performClick(); // the emotion button, then the toggle to the "+" panel
        settle();
        chat.findViewById(2131624323).performClick();
        frames(chat);
        // the panel's group item, where a finger finds it in the panel's grid
        touch(((View) withText(chat, "chat send group").getParent()).findViewById(R.id.chat_actin_item6));
        settle(chat);
        Activity publisher = next(chat);
        // the photo picked in the gallery, handed back as the gallery hands it
        publisher.findViewById(R.id.inputpublisher_camera_button).performClick();
        Intent pick = started(publisher);
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel(1, picture.getAbsolutePath()));
        Shadows.shadowOf(publisher).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("photo_info_list", photos));
        ((EditText) view(publisher, "inputpublisher_edittext")).setText("Morning light");
        tap(publisher, withText(publisher, "\u53d1\u5e03"));
        waitFor(() -> QueueCommend.getInstance().getQueueSize() == 0 && groupAlbum() != null);
        JSONObject album = groupAlbum();
        assertEquals(1, album.getInt("size"));
        assertEquals(album.getLong("id"), RenrenApplication.getContext()
                .getSharedPreferences("lbs_album_info_5001", Context.MODE_PRIVATE).getInt("album_id", 0));
        // the group feed that tells the group of the photo is the group's session's last message
        Activity list = open(bo, ChatSessionContentFragment.class, new Bundle());
        String sessions = rows(list(list.getWindow().getDecorView(), SessionAdapter.class));
        assertTrue(sessions, sessions.contains("|" + bo.getString(R.string.group_feed_publish_pushtxt_1) + "|"));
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
