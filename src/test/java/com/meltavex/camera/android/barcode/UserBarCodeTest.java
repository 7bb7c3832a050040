package com.meltavex.camera.android.barcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.DiscoverRelationshipFragment;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.photo.PhotoToolsActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A user's own bar code shows the server's code image, and that image picked in the scanner (from the find-people
 * page's menu) opens the user's profile; a group's and a public account's codes picked there open their pages. The
 * code page's Save button saves its picture, its Share button opens the publisher; a code picked from the album is read
 * once its crop screen is done; a code of plain text picked shows its text, and its dialog's cancel goes back to the
 * scanner.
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

        Intent profile = scan(desktop, url);
        assertEquals("com.meltavex.camera.android.profile.ProfileFragment", profile.getStringExtra("the_show_fragment"));
        assertEquals(100002L, profile.getBundleExtra("the_fragment_args").getLong("uid"));
    }

    @Test
    public void aGroupsAndAnAccountsCodesPickedOpenTheirPages() throws Exception {
        Activity desktop = logIn();
        Intent group = scan(desktop, code(5002, 4));
        assertEquals("com.meltavex.camera.android.lbsgroup.groupinfo.LbsGroupInfoFragment", group.getStringExtra("the_show_fragment"));
        assertEquals(5002L, group.getBundleExtra("the_fragment_args").getLong("group_id"));

        Intent account = scan(desktop, code(630000001L, 3));
        assertEquals("com.meltavex.camera.android.chat.PublicServiceSettingFragment", account.getStringExtra("the_show_fragment"));
        assertEquals("630000001", account.getBundleExtra("the_fragment_args").getString("account_id"));
    }

    @Test
    public void theCodesSaveButtonSavesItsPictureAndItsShareButtonOpensThePublisher() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity desktop = logIn();
        UserBarCodeFragmentProxy.openUserBarCode(desktop, 100001L);
        DexLoadActivity code = Robolectric.buildActivity(DexLoadActivity.class,
                Shadows.shadowOf(desktop).getNextStartedActivity()).setup().get();
        frames(code);
        settle();
        settle(code);
        touch(withText(code, "Save"));
        settle(code);
        String[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Renren").list();
        assertTrue(Arrays.toString(saved), saved != null && saved.length == 1 && saved[0].startsWith("example_QrImage_100001"));
        assertNull(Shadows.shadowOf(code).peekNextStartedActivity());

        touch(withText(code, "Share"));
        settle(code);
        assertEquals(InputPublisherActivity.class.getName(), Shadows.shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCodePickedFromTheAlbumIsReadWhenItsCropIsDone() throws Exception {
        Activity desktop = logIn();
        File image = image(code(100002L, 1)); // Anna's code
        DexLoadActivity scanner = scanner(desktop);
        ArrayList<PhotoInfoModel> picked = new ArrayList<PhotoInfoModel>();
        picked.add(new PhotoInfoModel("1", image.getAbsolutePath()));
        CaptureActivity capture = (CaptureActivity) scanner.getCurrentFragment();
        capture.onActivityResult(52446, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("photo_info_list", picked));
        Activity crop = Robolectric.buildActivity(PhotoToolsActivity.class, Shadows.shadowOf(scanner).getNextStartedActivity()).setup().get();
        settle(crop);
        touch(((ViewGroup) crop.findViewById(R.id.tools_title_bar)).getChildAt(2)); // its done button
        settle(crop);
        assertTrue(crop.isFinishing());
        capture.onActivityResult(1008, Shadows.shadowOf(crop).getResultCode(), Shadows.shadowOf(crop).getResultIntent());
        waitFor(() -> Shadows.shadowOf(scanner).peekNextStartedActivity() != null);
        Intent profile = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.meltavex.camera.android.profile.ProfileFragment", profile.getStringExtra("the_show_fragment"));
        assertEquals(100002L, profile.getBundleExtra("the_fragment_args").getLong("uid"));
    }

    @Test
    public void aTextCodePickedShowsItsTextAndItsCancelGoesBackToTheScanner() throws Exception {
        Activity desktop = logIn();
        DexLoadActivity scanner = scanner(desktop);
        File image = File.createTempFile("code", ".png");
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                .encode("Meet at the north gate", com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage bits = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bits.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        javax.imageio.ImageIO.write(bits, "png", image);
        ((CaptureActivity) scanner.getCurrentFragment()).onActivityResult(52190, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Meet at the north gate") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        touch(dialog.findViewById(R.id.renren_dialog_negative_btn));
        settle(scanner);
        assertFalse(dialog.isShowing());
        assertFalse(scanner.isFinishing());
        assertNull(Shadows.shadowOf(scanner).peekNextStartedActivity());
    }

    /** The server's code image of a group (kind 4) or a public account (3). */
    private static String code(long id, int kind) throws Exception {
        return askAs("demo@example.com", "demo-pass", "client.getDynamicTwoDivCodeUrl", "id=" + id + "&bar_code_type=" + kind)
                .getJSONArray("dynamic_two_div_code_url").getString(0);
    }

    /** The code image picked in the scanner, opened from the find-people page's menu: the screen it opens. */
    private static Intent scan(Activity desktop, String url) throws Exception {
        DexLoadActivity scanner = scanner(desktop);
        ((CaptureActivity) scanner.getCurrentFragment()).onActivityResult(52190, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(url))));
        waitFor(() -> Shadows.shadowOf(scanner).peekNextStartedActivity() != null);
        return Shadows.shadowOf(scanner).getNextStartedActivity();
    }

    /** The server's code image, as a file on the device. */
    private static File image(String url) throws Exception {
        File image = File.createTempFile("code", ".png");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return image;
    }

    /** The scanner, opened from the find-people page's menu. */
    private static DexLoadActivity scanner(Activity desktop) throws Exception {
        Activity discover = open(desktop, DiscoverRelationshipFragment.class, null);
        DiscoverRelationshipFragment people = (DiscoverRelationshipFragment) ((TerminalIAcitvity) discover).getCurrentFragment();
        View menu = ReflectionHelpers.getField(people, "titleBarButton");
        assertSame(discover.getWindow().getDecorView(), menu.getRootView()); // the button stands on the title bar
        touch(menu);
        settle(discover);
        ReflectionHelpers.<android.widget.PopupWindow>getField(people, "popupWindow").getContentView()
                .findViewById(R.id.relationship_scan).performClick();
        DexLoadActivity scanner = Robolectric.buildActivity(DexLoadActivity.class,
                Shadows.shadowOf(discover).getNextStartedActivity()).setup().get();
        settle();
        return scanner;
    }
}
