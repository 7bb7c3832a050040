package com.meltavex.camera.android.publisher;

import static com.meltavex.camera.android.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbs.CheckInListFragment;

import localserver.ApiServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The check-in publisher, opened for a place picked in the check-in list, hands the typed words to the check-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class CheckInPublisherTest {

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("location.latitude", "39.9042");
        System.setProperty("location.longitude", "116.4074");
        startServers();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theTypedWordsGoWithTheCheckIn() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Bundle around = new Bundle();
        around.putLong("paramLat", 39904200);
        around.putLong("paramLon", 116407400);
        around.putBoolean("isFromLbsHomeCheckin", true);
        Activity list = open(demo, CheckInListFragment.class, around);
        tap(list, (View) waitForText(list, "Tiananmen Square").getParent());
        InputPublisherActivity publisher = (InputPublisherActivity) next(list);
        ((TextView) publisher.findViewById(R.id.inputpublisher_edittext)).setText("Flag raising at dawn");
        publisher.saveTextView.performClick();
        settle(publisher);

        // the places area (package-private) keeps its check-ins in a list
        Object places = api.area((Class<ApiServer.Area>) Class.forName("localserver.PlacesApi"));
        List<JSONObject> stored = ReflectionHelpers.getField(places, "checkins");
        JSONObject last = stored.get(stored.size() - 1);
        assertEquals(api.uid, last.getLong("user"));
        assertEquals("Flag raising at dawn", last.getString("text"));
        assertTrue(publisher.isFinishing());
    }
}
