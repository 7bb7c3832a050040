package com.meltavex.camera.android.ui.emotion.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.emotion.Emotion;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The emotion settings' store tab loads the market page from the local server, which lists the packages it holds. */
@RunWith(RobolectricTestRunner.class)
public class EmotionMarketTest extends AppSession {
    /** A frame, as the device draws one: a fragment's "shown" callback comes once its container has drawn. */
    private static void draw(Activity screen) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theStoreTabLoadsTheServersMarketPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TerminalIAcitvity.launch(app, EmotionSettingFragment.class, null);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
        draw(screen);
        screen.findViewById(R.id.store_button).performClick();
        draw(screen);
        String loaded = Shadows.shadowOf((WebView) screen.findViewById(R.id.theme_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(api.url() + "/emotion/market"));
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Cats"));
        }
    }

    @Test
    public void aRecentEmotionSavedBeforeTheListIsLoadedIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        Emotion smile = new Emotion("(smile)");
        smile.setData(new byte[] {1, 2, 3});
        new EmotionService(app).saveEmotion(smile);
        assertTrue(new EmotionDao(app).loadEmotions().contains(smile));
    }
}
