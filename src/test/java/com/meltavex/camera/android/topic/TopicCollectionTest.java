package com.meltavex.camera.android.topic;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.discover.HotListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A hot topic from the hot topic list opens its page, headed by the topic's name and summary as the server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class TopicCollectionTest extends AppSession {
    @Test
    public void aHotTopicOpensWithItsNameAndSummary() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Activity hot = open(demo, HotListFragment.class, new Bundle());
        View row = waitForText(hot, "#Autumn in the hutongs#");
        ListView list = (ListView) view(hot, "hot_list_listview");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity topic = next(hot);
        assertNotNull(waitForText(topic, "Photos of the lanes as the leaves turn"));
        assertNotNull(withText(topic, "#Autumn in the hutongs#"));
    }
}
