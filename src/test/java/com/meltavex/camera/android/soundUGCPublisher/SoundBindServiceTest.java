package com.meltavex.camera.android.soundUGCPublisher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The voice signature the record popup sends: SoundBindService builds the signed form and posts it. A voice status goes
 * through the upload queue.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundBindServiceTest extends AppSession {
    @Test
    public void aVoiceSignatureIsPostedAndThePopupToldTheResult() throws Exception {
        File voice = File.createTempFile("voice", ".mp3");
        Sound_Pic_Data data = recorded(voice);
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> results = received(SoundBindService.ACTION_SEND_RESULT);

        SoundBindService.startUploadSound(app, data, "hello");
        runStartedService();
        waitFor(() -> !results.isEmpty());
        assertTrue(api.methods().contains("user.addSignature"));
        assertFalse(results.isEmpty());
        assertTrue(results.get(0).hasExtra("sound_bind_service_send_result"));
        // A signature upload keeps the user's chosen voice file.
        assertTrue(voice.exists());
        voice.delete();
    }

    /** A voice status sent through the upload queue hands its voice id on, so the own voice counts as heard. */
    @Test
    public void aVoiceStatusSentThroughTheQueueHandsOnItsVoiceId() throws Exception {
        logIn();
        // The key the running application holds (AppSession sets the server up before any application is).
        ServiceProvider.apiKey = RuntimeEnvironment.getApplication().getString(R.string.apikey);
        Sound_Pic_Data data = recorded(File.createTempFile("voice", ".mp3"));
        List<Intent> ids = received("com.meltavex.camera.android.music.ugc.get_voice_id_action");

        SoundBindService.startPicSoundUpload(RuntimeEnvironment.getApplication(), data, null, 99, null, null, null, null);
        runStartedService();
        waitFor(() -> !ids.isEmpty());
        assertTrue(api.methods().contains("status.createVoice"));
        assertFalse(ids.isEmpty());
        assertTrue(ids.get(0).getLongExtra("voice_id", 0) > 0);
    }

    private static Sound_Pic_Data recorded(File voice) throws Exception {
        FileOutputStream out = new FileOutputStream(voice);
        out.write(new byte[] { 1, 2, 3, 4 });
        out.close();
        Sound_Pic_Data data = new Sound_Pic_Data();
        data.setSoundInfo(voice.getPath(), voice.getPath(), 3);
        return data;
    }

    private static List<Intent> received(String action) {
        final List<Intent> got = new ArrayList<Intent>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    /** Runs the next start of SoundBindService that the app asked for (the desktop starts services of its own). */
    private static void runStartedService() {
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (start.getComponent() == null || !SoundBindService.class.getName().equals(start.getComponent().getClassName())) {
            start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(SoundBindService.class, start).create().startCommand(0, 1);
    }
}
