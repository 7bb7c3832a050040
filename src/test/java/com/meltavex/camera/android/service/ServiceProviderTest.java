package com.meltavex.camera.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** ServiceProvider calls through the app's network code to the local API server and back. */
@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest extends AppSession {
    /** Answers, in the order they arrive, with the request each one came for. */
    private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();

    private final INetResponse collect = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue value) {
            answers.add(new Object[] {request, value});
        }
    };

    private Object[] next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Object[] answer = answers.poll(100, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        throw new AssertionError("no answer from the server");
    }

    @Before
    public void signIn() throws Exception {
        final LinkedBlockingQueue<String> done = new LinkedBlockingQueue<String>();
        ServiceProvider.login(api.account, api.password, 1, null, null, RuntimeEnvironment.getApplication(),
                new LoginStatusListener() {
                    public void onLoginResponse(INetRequest req, JsonValue response) {
                    }

                    public void onLoginInfo(long userId, String username, String headUrl) {
                        done.add(userId + " " + username);
                    }

                    public void onLoginFinished() {
                        done.add("finished");
                    }
                });
        String loggedIn = null;
        for (int i = 0; i < 100 && loggedIn == null; i++) {
            ShadowLooper.idleMainLooper();
            loggedIn = done.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("finished", loggedIn);
    }

    @After
    public void backToTheStartState() {
        RenrenApplication.setAppActive(true);
    }

    @Test
    public void signedCallAfterLoginIsAcceptedAndAnsweredAsAJsonObject() throws Exception {
        assertFalse(ServiceProvider.sessionKey.isEmpty());
        INetRequest request = ServiceProvider.getUserInfo(false, collect, api.uid);
        Object[] answer = next();
        assertTrue(answer[0] == request);
        JsonObject object = (JsonObject) answer[1];
        // the server checked session and signature, then answered from its users
        assertFalse(object.containsKey("error_code"));
        assertEquals(api.userName, object.getString("user_name"));
    }

    @Test
    public void batchAnswerIsSplitBackToEachRequestInOrder() throws Exception {
        INetRequest first = ServiceProvider.getUserInfo(true, collect, api.uid);
        INetRequest second = ServiceProvider.getBanner(collect, true);
        ServiceProvider.runBatch(first, second);
        Object[] a = next();
        Object[] b = next();
        assertTrue(a[0] == first && b[0] == second);
        assertEquals(api.userName, ((JsonObject) a[1]).getString("user_name"));
        assertTrue(((JsonObject) b[1]).getJsonArray("list").size() > 0); // the server's banners
    }

    @Test
    public void expiredSessionIsAnErrorTheAppToldTheUserAbout() throws Exception {
        RenrenApplication.setAppActive(false); // the app on screen, as BaseActivity.onResume leaves it
        ServiceProvider.sessionKey = "expired";
        ServiceProvider.getUserInfo(false, collect, api.uid);
        Object[] answer = next();
        JsonObject object = (JsonObject) answer[1];
        assertEquals(102, object.getNum("error_code"));
        assertFalse(Methods.noError((INetRequest) answer[0], object));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.error_session_invalid)));
    }

    @Test
    public void wrongSignatureIsRefused() throws Exception {
        ServiceProvider.signSecret = "not-the-secret";
        ServiceProvider.getUserInfo(false, collect, api.uid);
        JsonObject object = (JsonObject) next()[1];
        assertEquals(104, object.getNum("error_code"));
        assertNotNull(object.getString("error_msg"));
    }
}
