package com.meltavex.camera.android.news;

import static org.junit.Assert.assertEquals;

import com.meltavex.camera.utils.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news (notification) list: one server entry, possibly merged from several, becomes one NewsItem. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsFactoryTest {

    @Test
    public void mergedEntryKeepsAllIdsAndUsers() {
        JsonObject entry = JsonObject.parseObject("{\"id\":[5,7],\"type\":16,\"user_id\":[11,12],"
                + "\"user_name\":[\"Ann\",\"Bo\"],\"head_url\":[\"http://h/a\",\"http://h/b\"],\"time\":1000,"
                + "\"source_id\":30,\"owner_id\":9,\"prefix\":\"replied to\",\"sufix\":\"!\",\"user_count\":2,"
                + "\"like_count\":4}");
        NewsItem item = NewsFactory.parseNewsItem(entry);
        assertEquals(5L, item.id);
        assertEquals("5,7,", item.idList);
        assertEquals("11,12", item.userId);
        assertEquals("Ann,Bo", item.userName);
        assertEquals("http://h/a,http://h/b", item.headUrl);
        assertEquals(30L, item.sourceId);
        assertEquals("replied to", item.prefix);
        assertEquals("!", item.suffix);
        assertEquals(4, item.likeCount);
        // The list is paged by the last id of a merged entry.
        assertEquals(7L, NewsFactory.parseNewsId(entry));
    }

    @Test
    public void photoAndNewStyleTypesReadTheirOwnKeys() {
        NewsItem photo = NewsFactory.parseNewsItem(JsonObject.parseObject("{\"id\":3,\"type\":543,\"photo_id\":\"88\","
                + "\"source_id\":1,\"user_id\":[],\"user_name\":[],\"head_url\":[]}"));
        assertEquals("3", photo.idList);
        assertEquals(88L, photo.sourceId);
        assertEquals("", photo.userId);

        NewsItem newStyle = NewsFactory.parseNewsItem(JsonObject.parseObject("{\"id\":4,\"type\":300070,"
                + "\"prefix\":\"old\",\"new_prefix\":\"new\",\"sufix\":\"old\",\"new_sufix\":\"end\","
                + "\"user_id\":[1],\"user_name\":[\"C\"],\"head_url\":[\"u\"]}"));
        assertEquals("new", newStyle.prefix);
        assertEquals("end", newStyle.suffix);
    }

    @Test
    public void ownerIdBeyondTheIntRangeIsKept() {
        NewsItem item = NewsFactory.parseNewsItem(JsonObject.parseObject("{\"id\":6,\"type\":16,\"source_id\":30,"
                + "\"owner_id\":3000000001,\"user_id\":[11],\"user_name\":[\"Ann\"],\"head_url\":[\"u\"]}"));
        assertEquals(3000000001L, item.ownerId);
    }
}
