package com.meltavex.camera.android.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The bar code plug-in where the app opens it: a user's bar code screen (its QR code encoder: qrCode/QrCodeUtilTest). */
@RunWith(RobolectricTestRunner.class)
public class BarCodeTest extends AppSession {
    @Test
    public void userBarCodeProxyOpensTheUserBarCodeFragment() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserBarCodeFragmentProxy.openUserBarCode(caller, 100001L);
        Intent next = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(DexLoadActivity.class.getName(), next.getComponent().getClassName());

        DexLoadActivity activity = Robolectric.buildActivity(DexLoadActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(activity.getCurrentFragment()),
                activity.getCurrentFragment() instanceof UserBarCodeFragment);
        assertEquals(100001L, activity.getCurrentFragment().getArguments().getLong("uid"));
    }
}
