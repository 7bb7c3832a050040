package com.meltavex.camera.android.loginB.bindphone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.BindAccountFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

import localserver.AccountApi;
import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Account binding's phone row: the code the server sent binds the phone, and the row shows it again. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumFragmentTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens the screen the last tap started, and lets its first frame draw. */
    private static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void theBoundPhoneIsShownOnTheAccountScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceProvider.login(server.account, server.password, 0, null, null, app, null);
        waitFor(() -> Variables.user_id == server.uid);
        TerminalIAcitvity.launch(app, BindAccountFragment.class, null);
        Activity accounts = next(Robolectric.buildActivity(Activity.class).get());
        accounts.findViewById(R.id.phone_num_content).performClick();
        Activity form = next(accounts);
        ((EditText) form.findViewById(R.id.et_phone_input)).setText("13900000002");
        form.findViewById(R.id.button_send_code).performClick();
        waitFor(() -> server.area(AccountApi.class).sentCode("13900000002") != null);
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(server.area(AccountApi.class).sentCode("13900000002"));
        form.findViewById(R.id.button_next).performClick();
        waitFor(() -> server.user(server.uid).has("mobile"));
        assertEquals("13900000002", server.user(server.uid).getString("mobile"));
        TerminalIAcitvity.launch(app, BindAccountFragment.class, null);
        Activity again = next(form);
        TextView phone = (TextView) again.findViewById(R.id.text_phone_bind_info);
        waitFor(() -> phone.getText().toString().contains("139"));
        assertEquals("13900000002", phone.getText().toString());
    }
}
