package com.meltavex.camera.android.publisher.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import localdevice.MediaStoreProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The photo editor, opened from the gallery of the desktop's publish bar: its filter panel has room under the picture,
 * a filter tapped is applied, tapped again opens its strength popup (back closes it), a second filter replaces the
 * first, and the edited picture is what the publisher uploads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h820dp")
public class PhotoEditFilterTest extends AppSession {
    @Test
    public void twoFiltersOneAfterTheOtherAndTheEditedPictureIsPublished() throws Exception {
        File original = picture();
        Activity desktop = logIn();
        touchLong(desktop.findViewById(R.id.tab_start_renren_publisher));
        touch(desktop.findViewById(R.id.join_group_chat));
        Intent pick = started(desktop);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        settle(gallery);
        GridView grid = (GridView) gallery.findViewById(2131627938);
        touch(ReflectionHelpers.<View>getField(grid.getChildAt(1).getTag(), "checkIcon")); // the picture's (the camera's cell first)
        settle(gallery);
        touch(gallery.findViewById(2131627933)); // confirm
        Intent edit = started(gallery);
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, edit).setup().get();
        settle(editor);
        touch(editor.findViewById(R.id.guide_fling_up_img)); // the first-run guides over the editor close when tapped
        settle(editor);
        touch(withText(editor, "photo edit filter"));
        settle(editor);
        touch(editor.findViewById(R.id.guide_fling_down_img));
        settle(editor);

        View panel = editor.findViewById(R.id.func_panel);
        assertTrue("panel " + panel.getHeight(), panel.getHeight() > editor.findViewById(R.id.tab_layout).getHeight());
        rendered(editor);
        touch(withText(panel, "穆穆"));
        settle(editor);
        rendered(editor);
        touch(withText(panel, "穆穆")); // the filter applied: its strength
        settle(editor);
        PopupWindow strength = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(strength.isShowing());
        assertTrue(withText(strength.getContentView(), "穆穆").isShown());
        back(strength.getContentView().getRootView());
        settle(editor);
        assertFalse(strength.isShowing());
        rendered(editor);
        touch(withText(panel, "麻团张"));
        settle(editor);
        rendered(editor);
        touch(editor.findViewById(R.id.confirm_button));
        Intent tags = started(editor);
        Activity tagger = Robolectric.buildActivity(PhotoAddTagActivity.class, tags).setup().get();
        settle(tagger);
        touch(tagger.findViewById(R.id.photo_add_tag_done));
        settle(tagger);
        Shadows.shadowOf(editor).receiveResult(tags, Shadows.shadowOf(tagger).getResultCode(), Shadows.shadowOf(tagger).getResultIntent());
        PhotoInfoModel edited = Shadows.shadowOf(editor).getResultIntent().<PhotoInfoModel>getParcelableArrayListExtra("photo_info_list").get(0);
        assertEquals(PhotoFilter.MATUANZHANG.filterType.ordinal(), edited.cropMode); // the second filter
        assertNotEquals(original.getAbsolutePath(), edited.filePath); // rendered to a file of its own

        Shadows.shadowOf(gallery).receiveResult(edit, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        Shadows.shadowOf(desktop).receiveResult(pick, Shadows.shadowOf(gallery).getResultCode(), Shadows.shadowOf(gallery).getResultIntent());
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, started(desktop)).setup().get();
        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("Two filters");
        touch(withText(publisher, "发布"));
        JSONObject[] post = new JSONObject[1];
        waitFor(() -> (post[0] = post("Two filters")) != null);
        try (InputStream in = new URL(post[0].getJSONArray("attachement_list").getJSONObject(0).getString("url")).openStream()) {
            assertEquals(brightness(BitmapFactory.decodeFile(edited.filePath)), brightness(BitmapFactory.decodeStream(in)), 8);
        }
    }

    /** A photo whose picture can no longer be read keeps the file that an earlier save wrote for it. */
    @Test
    public void aPhotoThatCannotBeReadKeepsItsSavedFile() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/edited_river.jpg");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[] {1, 2, 3});
        }
        PhotoInfoModel photo = new PhotoInfoModel();
        photo.filePath = new File(saved.getParentFile(), "river.jpg").getAbsolutePath(); // gone
        photo.filterName = saved.getAbsolutePath(); // where the service saves the photo
        ArrayList<PhotoInfoModel> photos = new ArrayList<>();
        photos.add(photo);
        Intent save = new Intent().putParcelableArrayListExtra("photo_list", photos);
        Robolectric.buildService(PhotoSaveService.class, save).create().get().onHandleIntent(save);
        assertEquals(3, saved.length());
    }

    /** The picture's mean brightness (0-255). */
    private static double brightness(Bitmap picture) {
        long sum = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int color = picture.getPixel(x, y);
                sum += ((color >> 16) & 0xff) + ((color >> 8) & 0xff) + (color & 0xff);
            }
        }
        return sum / (3.0 * picture.getWidth() * picture.getHeight());
    }

    /** Demo's photo post with these words in the feed, or null. */
    private static JSONObject post(String words) throws Exception {
        JSONArray feed = askAs(api.account, api.password, "feed.get", "type=709&page=1").getJSONArray("feed_list");
        for (int i = 0; i < feed.length(); i++) {
            if (feed.getJSONObject(i).optString("title").contains(words)) {
                return feed.getJSONObject(i);
            }
        }
        return null;
    }

    /** The filter panel ignores taps while a render runs on its thread: settles until none runs. */
    private static void rendered(PhotoEditActivity editor) throws Exception {
        until(editor, () -> !ReflectionHelpers.<PhotoFilterProcessor>getField(
                ReflectionHelpers.getField(editor, "mCurrentFunction"), "filterProcessor").isProcessing());
    }

    /** A picture of over 10 KB in the device's camera folder, which the media store lists. */
    private static File picture() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/river.jpg");
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Random noise = new Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                bitmap.setPixel(x, y, noise.nextInt() | 0xff000000);
            }
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return picture;
    }
}
