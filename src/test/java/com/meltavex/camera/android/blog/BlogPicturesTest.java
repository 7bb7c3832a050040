package com.meltavex.camera.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.publisher.InputPublisherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localdevice.MediaStoreProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** A blog's pictures, picked in the gallery from the publisher's blog tab, are uploaded before it, and its page names their addresses. */
@RunWith(RobolectricTestRunner.class)
public class BlogPicturesTest extends AppSession {
    @Test
    public void picturesAreUploadedBeforeTheBlog() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        picture("wide.jpg", 200, 150);
        picture("tall.jpg", 150, 200);
        NewDesktopActivity desktop = (NewDesktopActivity) logIn();
        desktop.onFirstTabClick();
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, started(desktop)).setup().get();
        View root = publisher.getWindow().getDecorView();
        FeedStart.click(root, "写日志");
        settle();
        ((EditText) root.findViewById(R.id.et_title)).setText("Two pictures");
        root.findViewById(R.id.iv_post_image).performClick();
        Intent pick = started(publisher);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        settle();
        GridView grid = (GridView) gallery.findViewById(2131627938);
        for (int cell = 1; cell <= 2; cell++) { // the camera's tile comes first; each picture's pick icon (gallery_item.xml)
            ((ViewGroup) grid.getChildAt(cell)).getChildAt(3).performClick();
        }
        gallery.findViewById(2131627933).performClick();
        settle();
        Parcel parcel = Parcel.obtain(); // the result crosses as a parcel, as Android hands it over
        Shadows.shadowOf(gallery).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Shadows.shadowOf(publisher).receiveResult(pick, Shadows.shadowOf(gallery).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        FeedStart.click(root, "发布");
        long id = 0;
        for (int i = 0; i < 10 && id == 0; i++) {
            settle(); // the upload queue sends the pictures, then the blog
            JSONArray feed = new JSONObject(FeedStart.callAs(api, "anna@example.com", "anna-pass", "feed.get", "type", "601",
                    "page", "1")).getJSONArray("feed_list");
            for (int j = 0; j < feed.length(); j++) {
                id = "Two pictures".equals(feed.getJSONObject(j).optString("title")) ? feed.getJSONObject(j).getLong("id") : id;
            }
        }
        String html = new JSONObject(FeedStart.callAs(api, "anna@example.com", "anna-pass", "blog.getBlogDetail", "blog_id",
                String.valueOf(id))).getString("content");
        Matcher image = Pattern.compile("<img src=\"([^\"]*)\"").matcher(html);
        Set<String> shown = new HashSet<>();
        while (image.find()) {
            assertTrue(html, api.stored(image.group(1)) != null); // the address of an upload the server keeps
            shown.add(image.group(1));
        }
        assertEquals(html, 2, shown.size()); // each picture its own
    }

    /** A picture of over 10 KB in the device's camera folder, where the gallery finds it. */
    private static void picture(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random noise = new Random(width);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, noise.nextInt());
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }
}
