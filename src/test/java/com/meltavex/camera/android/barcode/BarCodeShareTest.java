package com.meltavex.camera.android.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/** The own code page's Share: the publisher sends the code's picture with the words typed, a photo post of the feed. */
@RunWith(RobolectricTestRunner.class)
public class BarCodeShareTest extends AppSession {
    @Test
    public void theSharedCodeIsPostedAsAPictureWithTheWords() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity desktop = logIn();
        UserBarCodeFragmentProxy.openUserBarCode(desktop, 100001L);
        DexLoadActivity code = Robolectric.buildActivity(DexLoadActivity.class,
                Shadows.shadowOf(desktop).getNextStartedActivity()).setup().get();
        frames(code);
        settle();
        settle(code);
        touch(withText(code, "Share"));
        Intent share = started(code);
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, share).setup().get();
        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("Scan me");
        touch(withText(publisher, "发布"));
        JSONObject[] post = new JSONObject[1];
        waitFor(() -> (post[0] = post("Scan me")) != null);

        assertTrue(publisher.isFinishing());
        try (InputStream in = new URL(post[0].getJSONArray("attachement_list").getJSONObject(0).getString("url")).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(share.getStringExtra("share_qr_code_path"))), readAll(in));
        }
    }

    /** Demo's photo post with these words in the feed, or null. */
    private static JSONObject post(String words) throws Exception {
        JSONArray feed = askAs(api.account, api.password, "feed.get", "type=709&page=1").getJSONArray("feed_list");
        for (int i = 0; i < feed.length(); i++) {
            if (feed.getJSONObject(i).optString("title").equals(words)) {
                return feed.getJSONObject(i);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
