package com.meltavex.camera.android.barcode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.DiscoverRelationshipFragment;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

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
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A user's own bar code shows the server's code image, and that image picked in the scanner (from the find-people
 * page's menu) opens the user's profile.
 */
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
        // the scanner, from the find-people page's menu (its title bar's button)
        Activity discover = open(desktop, DiscoverRelationshipFragment.class, null);
        DiscoverRelationshipFragment people = (DiscoverRelationshipFragment) ((TerminalIAcitvity) discover).getCurrentFragment();
        View menu = ReflectionHelpers.getField(people, "titleBarButton");
        assertSame(discover.getWindow().getDecorView(), menu.getRootView());
        touch(menu);
        settle(discover);
        ReflectionHelpers.<android.widget.PopupWindow>getField(people, "popupWindow").getContentView()
                .findViewById(R.id.relationship_scan).performClick();
        DexLoadActivity scanner = Robolectric.buildActivity(DexLoadActivity.class,
                Shadows.shadowOf(discover).getNextStartedActivity()).setup().get();
        settle();
        ((CaptureActivity) scanner.getCurrentFragment()).onActivityResult(52190, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
        Intent profile = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.meltavex.camera.android.profile.ProfileFragment", profile.getStringExtra("the_show_fragment"));
        assertEquals(100002L, profile.getBundleExtra("the_fragment_args").getLong("uid"));
    }
}
