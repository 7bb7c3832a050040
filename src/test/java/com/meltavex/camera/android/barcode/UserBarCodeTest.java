package com.meltavex.camera.android.barcode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's own bar code shows the server's code image, and that image picked in the scanner opens the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class UserBarCodeTest extends AppSession {
    @Test
    public void aUsersCodePickedAsAnImageOpensTheirProfile() throws Exception {
        Activity desktop = logIn();
        UserBarCodeFragmentProxy.openUserBarCode(desktop, 100002L);
        DexLoadActivity code = Robolectric.buildActivity(DexLoadActivity.class,
                Shadows.shadowOf(desktop).getNextStartedActivity()).setup().get();
        frames(code);
        settle();
        String url = ((UserBarCodeFragment) code.getCurrentFragment()).barCodeUrl;
        assertTrue(String.valueOf(url), url != null && url.startsWith(api.url()));

        File image = File.createTempFile("code", ".png");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        CaptureActivityProxy.startCapture(desktop);
        DexLoadActivity scanner = Robolectric.buildActivity(DexLoadActivity.class,
                Shadows.shadowOf(desktop).getNextStartedActivity()).setup().get();
        settle();
        ((CaptureActivity) scanner.getCurrentFragment()).onActivityResult(52190, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
        Intent profile = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.meltavex.camera.android.profile.ProfileFragment", profile.getStringExtra("the_show_fragment"));
        assertEquals(100002L, profile.getBundleExtra("the_fragment_args").getLong("uid"));
    }
}
