package com.meltavex.camera.android.soundUGCPublisher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meltavex.camera.android.AppSession;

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

/** The voice signature the record popup sends: SoundBindService builds the signed form and posts it. */
@RunWith(RobolectricTestRunner.class)
public class SoundBindServiceTest extends AppSession {
    @Test
    public void aVoiceSignatureIsPostedAndThePopupToldTheResult() throws Exception {
        File voice = File.createTempFile("voice", ".mp3");
        FileOutputStream out = new FileOutputStream(voice);
        out.write(new byte[] { 1, 2, 3, 4 });
        out.close();
        Sound_Pic_Data data = new Sound_Pic_Data();
        data.setSoundInfo(voice.getPath(), voice.getPath(), 3);

        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> results = new ArrayList<Intent>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(SoundBindService.ACTION_SEND_RESULT));

        SoundBindService.startUploadSound(app, data, "hello");
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        Robolectric.buildService(SoundBindService.class, start).create().startCommand(0, 1);
        waitFor(() -> !results.isEmpty());
        assertTrue(api.methods().contains("user.addSignature"));
        assertFalse(results.isEmpty());
        assertTrue(results.get(0).hasExtra("sound_bind_service_send_result"));
        // A signature upload keeps the user's chosen voice file.
        assertTrue(voice.exists());
        voice.delete();
    }
}
