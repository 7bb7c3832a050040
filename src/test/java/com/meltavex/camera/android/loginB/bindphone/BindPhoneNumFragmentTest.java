package com.meltavex.camera.android.loginB.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.BindAccountFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

import localserver.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account binding's phone row: the code the server sent binds the phone, and the row shows it again. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumFragmentTest extends AppSession {
    @Test
    public void theBoundPhoneIsShownOnTheAccountScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceProvider.login(api.account, api.password, 0, null, null, app, null);
        waitFor(() -> Variables.user_id == api.uid);
        TerminalIAcitvity.launch(app, BindAccountFragment.class, null);
        Activity accounts = next(Robolectric.buildActivity(Activity.class).get());
        accounts.findViewById(R.id.phone_num_content).performClick();
        Activity form = next(accounts);
        ((EditText) form.findViewById(R.id.et_phone_input)).setText("13900000002");
        form.findViewById(R.id.button_send_code).performClick();
        waitFor(() -> api.area(AccountApi.class).sentCode("13900000002") != null);
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(api.area(AccountApi.class).sentCode("13900000002"));
        form.findViewById(R.id.button_next).performClick();
        waitFor(() -> api.user(api.uid).has("mobile"));
        assertEquals("13900000002", api.user(api.uid).getString("mobile"));
        TerminalIAcitvity.launch(app, BindAccountFragment.class, null);
        Activity again = next(form);
        TextView phone = (TextView) again.findViewById(R.id.text_phone_bind_info);
        waitFor(() -> phone.getText().toString().contains("139"));
        assertEquals("13900000002", phone.getText().toString());
    }

    /** A wrong code: the server's error lifts the overlay again, so the user can correct the code. */
    @Test
    public void aWrongCodeLeavesTheFormFreeToRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceProvider.login(api.account, api.password, 0, null, null, app, null);
        waitFor(() -> Variables.user_id == api.uid);
        TerminalIAcitvity.launch(app, BindAccountFragment.class, null);
        Activity accounts = next(Robolectric.buildActivity(Activity.class).get());
        accounts.findViewById(R.id.phone_num_content).performClick();
        Activity form = next(accounts);
        BaseFragment bind = ((BaseActivity) form).getBaseFragmentManager().getTopFragment();
        ((EditText) form.findViewById(R.id.et_phone_input)).setText("13900000003");
        form.findViewById(R.id.button_send_code).performClick();
        waitFor(() -> !form.findViewById(R.id.button_send_code).isEnabled());   // the answer is in: the count down runs
        String sent = api.area(AccountApi.class).sentCode("13900000003");
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(sent.substring(1) + (sent.startsWith("1") ? "2" : "1"));
        form.findViewById(R.id.button_next).performClick();
        assertTrue(bind.isOverlayShowing());
        waitFor(() -> api.methods().contains("phone.bindPhoneStepTwo") && !bind.isOverlayShowing());
        assertFalse(bind.isOverlayShowing());
    }
}
