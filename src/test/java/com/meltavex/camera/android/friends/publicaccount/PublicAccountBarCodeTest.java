package com.meltavex.camera.android.friends.publicaccount;

import android.app.Activity;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A public account's code page, as its settings open it (the bar code plug-in's screen): its name and the server's code. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountBarCodeTest extends AppSession {
    @Test
    public void theAccountsCodeShows() throws Exception {
        Activity desktop = logIn();
        PublicServiceSettingFragment.launch(desktop, "630000001", false);
        Activity settings = follow(desktop).get();
        settings.findViewById(R.id.public_account_barcode).performClick();
        Activity code = follow(settings).get();
        PublicAccountNewBarCodeFragment page = (PublicAccountNewBarCodeFragment) ((DexLoadActivity) code).getCurrentFragment();
        assertEquals("City Photo Club", ((TextView) code.findViewById(com.meltavex.camera.android.plugin.barcode.R.id.qr_content_nameText))
                .getText().toString());
        assertTrue(String.valueOf(page.barCodeUrl), page.barCodeUrl != null && page.barCodeUrl.startsWith(api.url()));
    }
}
