package com.meltavex.camera.android.loginfree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The welcome screen drawn at the default size shows its login form: each field and the login button on the screen,
 *  with a size of its own, none covering another, the button's word readable; its visitor home, before any login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeControlsTest extends AppSession {

    @Test
    public void loginFormIsOnTheScreen() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        Rect window = new Rect(0, 0, screen.getWidth(), screen.getHeight());
        int[] ids = {2131625943, 2131625947, 2131628226};   // account, password, login
        Rect[] boxes = new Rect[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View view = activity.findViewById(ids[i]);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            boxes[i] = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            assertTrue(boxes[i] + " is too small", view.getWidth() >= 100 && view.getHeight() >= 20);
            assertTrue(boxes[i] + " is off the screen " + window, window.contains(boxes[i]));
            for (int j = 0; j < i; j++) {
                assertFalse(boxes[i] + " covers " + boxes[j], Rect.intersects(boxes[i], boxes[j]));
            }
        }
        TextView login = activity.findViewById(ids[2]);
        assertTrue(login.getText().length() > 0 && login.getLayout().getLineCount() == 1);
    }

    /** "open visitor home", with no one logged in: the recommend feed lists everyone's public posts. */
    @Test
    public void visitorHomeListsPublicPosts() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(2131628206).performClick();
        Activity home = next(welcome);
        assertNotNull(waitForText(home, "Morning run by the river"));
    }
}
