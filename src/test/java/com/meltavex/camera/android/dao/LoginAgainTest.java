package com.meltavex.camera.android.dao;

import static org.junit.Assert.assertEquals;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in again in the same process (each test here is a new application in this JVM): the screens reload the
 * account from the account table, and signed calls go out with the new session and its secret.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginAgainTest extends AppSession {
    @Test
    public void a_firstLogin() throws Exception {
        logIn();
    }

    @Test
    public void b_aSignedCallAfterLoggingInAgainIsAnswered() throws Exception {
        logIn();
        final JsonValue[] answer = new JsonValue[1];
        ServiceProvider.getProfileRequest("100002", false, (request, value) -> answer[0] = value);
        settle();
        assertEquals(answer[0].toJsonString(), "Anna", ((JsonObject) answer[0]).getString("user_name"));
    }
}
