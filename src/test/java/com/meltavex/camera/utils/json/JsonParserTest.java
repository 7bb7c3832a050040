package com.meltavex.camera.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's answers are read through these classes: typed reads, their fallbacks, and writing back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonParserTest {

    @Test
    public void readsAnAnswerAndWritesItBack() {
        JsonObject answer = (JsonObject) JsonParser.parse(
                "{\"uid\":\"42\",\"count\":3,\"is_friend\":\"1\",\"name\":\"Li \\\"Q\\\"\",\"list\":[{\"id\":1},{\"id\":2}]}");
        assertEquals(42, answer.getNum("uid"));
        assertEquals(3, answer.getNum("count", -1));
        assertEquals(-1, answer.getNum("missing", -1));
        assertTrue(answer.getBool("is_friend"));
        assertFalse(answer.getBool("missing"));
        assertEquals("3", answer.getString("count"));
        JsonObject[] items = JsonParser.getJsonObjectArray(answer, "list");
        assertEquals(2, items[1].getNum("id"));

        JsonObject again = JsonObject.parseObject(answer.toJsonString());
        assertEquals("Li \"Q\"", again.getString("name"));
        assertEquals(2, again.getJsonArray("list").size());
    }

    @Test
    public void brokenOrEmptyTextGivesNull() {
        assertNull(JsonParser.parse("{\"a\":"));
        assertNull(JsonParser.parse(" "));
        assertNull(JsonParser.getJsonObjectArray(new JsonObject(), "list"));
    }
}
