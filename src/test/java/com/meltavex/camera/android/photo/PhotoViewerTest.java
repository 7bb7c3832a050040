package com.meltavex.camera.android.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.photo.tag.CommentTagActivity;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import localserver.PhotoApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** A photo of an album opens in the viewer; a comment and a comment tag put on it show when it opens again. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest extends AppSession {
    /** As Android hands an intent from one screen to the next: through a parcel. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, parcelled(intent)).setup().get();
        settle();
        return activity;
    }

    /** The album's grid, as the profile's album list opens it, then its newest photo in the viewer. */
    static RenrenPhotoActivity openNewestPhoto(BaseActivity from) throws Exception {
        PhotosNew.launchFromAlbum(from, api.uid, "Demo", 300001L, 0L, "Holidays", null, null, null, null, null, null,
                null, 0, null, 0, 0, 99, 99, null);
        PhotosNew album = open(PhotosNew.class, started(from));
        GridView grid = (GridView) album.findViewById(R.id.photos_gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photos_item_img).performClick();
        return open(RenrenPhotoActivity.class, started(album));
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The title bar's icon drawn from this drawable. */
    static View icon(View view, int drawable) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = icon(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitFor(String method, int times) throws InterruptedException {
        for (int i = 0; i < 40 && count(method) < times; i++) {
            settle();
        }
    }

    static int count(String method) {
        int n = 0;
        for (String asked : api.methods()) {
            n += asked.equals(method) ? 1 : 0;
        }
        return n;
    }

    /** The viewer closed: its window goes, and the comment bar's overlay leaves the screen's content with it. */
    @Test
    public void closingTheViewerTakesTheCommentBarOverlayAlong() throws Exception {
        RenrenPhotoActivity viewer = openNewestPhoto((BaseActivity) logIn());
        ViewGroup content = (ViewGroup) viewer.findViewById(android.R.id.content);
        viewer.finish();
        hide(viewer);
        settle();
        assertEquals(1, content.getChildCount()); // the viewer's own layout only
    }

    @Test
    public void aCommentAndATagShowWhenThePhotoOpensAgain() throws Exception {
        BaseActivity desktop = (BaseActivity) logIn();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Map<String, String> upload = new HashMap<String, String>();
        upload.put("file:data", api.store(jpeg.toByteArray()));
        upload.put("aid", "300001");
        api.area(PhotoApi.class).answer("photos.uploadbin", upload, api.uid);

        RenrenPhotoActivity viewer = openNewestPhoto(desktop);
        ((EditText) viewer.findViewById(R.id.editText)).setText("Nice one");
        viewer.findViewById(R.id.send_button).performClick();
        waitFor("photo.addPhotoComment", 1);
        viewer.findViewById(R.id.attachment_button).performClick();
        CommentTagActivity tagger = open(CommentTagActivity.class, started(viewer));
        tagger.findViewById(R.id.comment_tag_image_view)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        ((EditText) tagger.findViewById(R.id.input_edittext)).setText("sunny");
        tagger.findViewById(R.id.publish_button).performClick();
        icon(tagger.findViewById(R.id.comment_tag_title_bar), R.drawable.common_icon_ok).performClick();
        waitFor("photo.addPhotoCommentTag", 1);

        RenrenPhotoActivity again = openNewestPhoto(desktop);
        for (int i = 0; i < 20 && find(again.getWindow().getDecorView(), "sunny") == null; i++) {
            settle();
        }
        assertEquals("\u8bc4\u8bba 2", ((TextView) again.findViewById(R.id.ugc_count_view)).getText().toString());
        assertNotNull(find(again.getWindow().getDecorView(), "sunny"));
    }

    /** A friends-only photo's privacy dialog confirmed with no level picked leaves the photo friends-only. */
    @Test
    public void privacyConfirmedWithNoLevelPickedKeepsTheLevel() throws Exception {
        BaseActivity desktop = (BaseActivity) logIn();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Map<String, String> upload = new HashMap<String, String>();
        upload.put("file:data", api.store(jpeg.toByteArray()));
        upload.put("aid", "300001");
        Map<String, String> photo = new HashMap<String, String>();
        photo.put("id", String.valueOf(((JSONObject) api.area(PhotoApi.class).answer("photos.uploadbin", upload, api.uid)).getLong("id")));
        photo.put("photo_id", photo.get("id"));
        photo.put("privacy", "0"); // friends only
        api.area(PhotoApi.class).answer("photo.updatePhotoPrivacy", photo, api.uid);

        RenrenPhotoActivity viewer = openNewestPhoto(desktop);
        touchLong(find(viewer.getWindow().getDecorView(), RenrenPhotoBaseView.class));
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_items);
        for (int i = 0; i < items.getCount(); i++) {
            if (viewer.getString(R.string.change_privacy_right).equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, ((JSONObject) api.area(PhotoApi.class).answer("photo.getPhotos", photo, api.uid))
                .getJSONObject("privacy").getInt("privacy_level"));
    }
}
