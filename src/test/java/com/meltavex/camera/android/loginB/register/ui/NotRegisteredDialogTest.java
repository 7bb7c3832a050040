package com.meltavex.camera.android.loginB.register.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbs.LocationService;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The not-registered dialog of a name card opened after binding a phone (the card's own JVM: its place lookup outlives the test). */
@RunWith(RobolectricTestRunner.class)
public class NotRegisteredDialogTest extends AppSession {
    /** Skipping the card asks first; stay keeps the card, quit closes it. */
    @Test
    public void stayKeepsTheCardAndQuitClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Service location = Robolectric.buildService(LocationService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class),
                location.onBind(new Intent(app, LocationService.class)));
        ServiceProvider.login("anna@example.com", "anna-pass", 0, null, null, app, null);
        waitFor(() -> Variables.user_id == 100002);
        NameCardFragment.start(app, 3, false);
        Activity card = Robolectric.buildActivity(TerminalIAcitvity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        settle(card);
        touch(card.findViewById(R.id.register_name_card_skip));
        settle(card);
        Dialog asked = ShadowDialog.getLatestDialog();
        touch(withText(asked.getWindow().getDecorView(), app.getString(R.string.common_stay)));
        settle(card);
        assertFalse(card.isFinishing());
        touch(card.findViewById(R.id.register_name_card_skip));
        settle(card);
        touch(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.common_quit)));
        settle(card);
        assertTrue(card.isFinishing());
    }
}
