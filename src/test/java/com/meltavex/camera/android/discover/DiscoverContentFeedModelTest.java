package com.meltavex.camera.android.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Discover: an entry of the content list read into a photo, video or blog card; an entry of none is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiscoverContentFeedModelTest {

    private static DiscoverContentFeedModel read(String json) {
        return DiscoverContentFeedModel.fromJson((JsonObject) JsonParser.parse(json));
    }

    @Test
    public void photoVideoAndBlogEntriesBecomeCards() {
        DiscoverContentFeedModel photo = read("{\"from\":{\"id\":9,\"name\":\"Li\",\"tinyUrl\":\"t\"},"
                + "\"photo\":{\"id\":5,\"lUrl\":\"u\",\"lWidth\":1000,\"lHeight\":3500,\"title\":\" sea \"}}");
        assertEquals(9, photo.userId);
        assertEquals("Li", photo.userName);
        assertEquals(5, photo.photoId);
        assertEquals("sea", photo.photoTitle);
        assertEquals(0, photo.contentType);
        assertTrue(photo.isLongPhoto);
        assertFalse(photo.isTallPhoto);
        assertFalse(photo.isVideo);

        DiscoverContentFeedModel video = read("{\"video\":{\"id\":6,\"lUrl\":\"v\",\"title\":\"clip\"}}");
        assertTrue(video.isVideo);
        assertEquals("v", video.photoUrl);
        assertEquals(0, video.contentType);

        DiscoverContentFeedModel blog = read("{\"blog\":{\"id\":7,\"title\":\"B\",\"summary\":\"S\"}}");
        assertEquals(7, blog.blogId);
        assertEquals(1, blog.contentType);
    }

    @Test
    public void anEntryWithoutContentIsDropped() {
        assertNull(read("{\"from\":{\"id\":9}}"));
        assertNull(DiscoverContentFeedModel.fromJson(null));
    }
}
