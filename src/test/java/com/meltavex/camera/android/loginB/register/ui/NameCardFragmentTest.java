package com.meltavex.camera.android.loginB.register.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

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

/** Registering's name card: the name and gender chosen are what the server keeps for the account. */
@RunWith(RobolectricTestRunner.class)
public class NameCardFragmentTest extends AppSession {
    @Test
    public void theNameAndGenderChosenAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device binds the app's location service as Android would
        Service location = Robolectric.buildService(LocationService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class),
                location.onBind(new Intent(app, LocationService.class)));
        ServiceProvider.login("anna@example.com", "anna-pass", 0, null, null, app, null);
        waitFor(() -> Variables.user_id == 100002);
        NameCardFragment.start(app, 5, false);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        Activity card = Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
        ((EditText) card.findViewById(R.id.login_register_user_name)).setText("Anna Lee");
        card.findViewById(R.id.register_name_card_gender_female).performClick();
        Thread.sleep(600); // the card ignores a second tap within half a second
        card.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Anna Lee".equals(api.user(100002).optString("name")));
        assertEquals("Anna Lee", api.user(100002).getString("name"));
        assertEquals(0, api.user(100002).getInt("gender"));
    }
}
