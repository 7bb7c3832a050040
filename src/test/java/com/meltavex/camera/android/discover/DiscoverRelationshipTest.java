package com.meltavex.camera.android.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finding people: the recommended ones are those not yet the user's friends; the red star tab lists each tag's
 * stars in the server's order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class DiscoverRelationshipTest extends AppSession {
    @Test
    public void recommendsStrangersAndListsTheRedStarsInOrder() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Activity people = open(demo, DiscoverRelationshipFragment.class, new Bundle());
        assertNotNull(waitForText(people, "Dan"));
        assertNotNull(waitForText(people, "Eve"));
        assertNull(withText(people.getWindow().getDecorView(), "Anna"));

        tap(people, view(people, "discover_header_redstar"));
        Activity stars = next(people);
        ListView music = (ListView) waitForText(stars, "Eve").getParent().getParent();
        music.setSelection(0);
        settle(stars);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < music.getChildCount(); i++) {
            View name = music.getChildAt(i).findViewById(view(stars, "name").getId());
            if (name instanceof TextView && ((TextView) name).getText().length() > 0) {
                names.add(((TextView) name).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Carla", "Eve"), names);
    }

    @Test
    public void theSchoolmateScreenListsThoseOfTheUsersSchool() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Activity people = open(demo, DiscoverRelationshipFragment.class, new Bundle());
        tap(people, view(people, "discover_header_schoolmate"));
        Activity schoolmates = next(people);
        assertNotNull(waitForText(schoolmates, "Anna")); // 示例大学, as Demo
        assertNotNull(withText(schoolmates, "Dan"));
        assertNull(withText(schoolmates.getWindow().getDecorView(), "Eve")); // South Hill College
    }
}
