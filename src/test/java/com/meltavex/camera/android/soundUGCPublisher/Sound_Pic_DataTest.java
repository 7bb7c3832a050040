package com.meltavex.camera.android.soundUGCPublisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.meltavex.camera.android.cache.file.factory.AudioCacheFactory;
import com.meltavex.camera.android.music.ugc.audio.SoundRecorder;
import com.meltavex.camera.android.queue.GroupRequestModel.SHARE_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** A sound-photo post's data: handed to SoundBindService in an intent, and kept in the upload queue's row. */
@RunWith(RobolectricTestRunner.class)
public class Sound_Pic_DataTest {

    @Test
    public void shareTargetsComeBackFromTheQueuedString() {
        Sound_Pic_Data sent = new Sound_Pic_Data();
        sent.addWxShare();
        sent.addWbShare();
        sent.addWxShare();
        // The queue stores shareTypes as the row's shareTask and gives it back through setShareTypes.
        Sound_Pic_Data queued = new Sound_Pic_Data();
        queued.setShareTypes(sent.shareTypes);
        assertEquals(Arrays.asList(SHARE_TYPE.WX, SHARE_TYPE.WB), queued.shareTypeList);
        assertTrue(queued.shareWx);
        assertTrue(queued.shareWb);
        assertFalse(queued.shareQq);
    }

    @Test
    public void theServiceGetsThePostAsItWasParcelled() {
        Sound_Pic_Data sent = new Sound_Pic_Data();
        sent.setSoundInfo("/sdcard/a.mp3", "/cache/a.mp3", 12);
        sent.setPhotoId("321");
        sent.setImagePath("/cache/p.jpg");
        sent.setPicType(2);
        sent.setTextContent("hello");
        sent.setSoundTag("tag");
        sent.setSourceType(3);
        sent.setAlbumId("77");
        sent.setH5Key("h5");
        sent.setDisplayPath("/cache/shown.mp3");
        sent.shareQq = true;
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Sound_Pic_Data got = Sound_Pic_Data.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("/cache/a.mp3", got.getSoundFilePath());
        assertEquals("/sdcard/a.mp3", got.getSoundPath());
        assertEquals("321", got.getPhotoId());
        assertEquals(16000, got.getVoiceRate());
        assertEquals(12, got.getSoundTime());
        assertEquals("/cache/p.jpg", got.getImagePath());
        assertEquals(2, got.getPicType());
        assertEquals("hello", got.getTextContent());
        assertEquals("tag", got.getSoundTag());
        assertEquals(3, got.getSourceType());
        assertEquals("77", got.getAlbumId());
        assertTrue(got.userChosenFile);
        assertEquals("h5", got.h5Key);
        assertEquals("/cache/shown.mp3", got.soundDisplayPath);
        assertTrue(got.shareQq);
        assertFalse(got.shareWx);
        assertFalse(got.shareWb);
    }

    /** Choosing the recording that the data already holds once more keeps its cached file. */
    @Test
    public void choosingTheSameRecordingAgainKeepsItsFile() throws Exception {
        String key = AudioCacheFactory.getDefaultCache().createTemporaryKey();
        FileOutputStream out = new FileOutputStream(SoundRecorder.getInstance().getCachedPath(key));
        out.write(new byte[] { 1, 2, 3, 4 });
        out.close();
        Sound_Pic_Data data = new Sound_Pic_Data();
        assertTrue(data.chooseSoundFile(key));
        assertTrue(data.chooseSoundFile(key));
        assertTrue(new File(data.getSoundFilePath()).exists());
    }
}
