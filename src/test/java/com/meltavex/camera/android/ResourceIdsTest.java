package com.meltavex.camera.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The packaged resources carry the ids that R (and the numbers in the code) give them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void resourcesResolveAtTheIdsOfR() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("profile_2015_male", res.getResourceEntryName(R.id.profile_2015_male));
        assertEquals(2131628567, R.id.profile_2015_male);
        assertEquals("about_text_view", res.getResourceEntryName(R.layout.about_text_view));
        assertEquals("profile_2015_male_icon", res.getResourceEntryName(R.drawable.profile_2015_male_icon));
        assertEquals("chat_background_item_using", res.getResourceEntryName(R.string.chat_background_item_using));
        assertEquals("BindDialog", res.getResourceEntryName(R.style.BindDialog));
        assertEquals("layout", res.getResourceTypeName(0x7f04042c));
    }
}
