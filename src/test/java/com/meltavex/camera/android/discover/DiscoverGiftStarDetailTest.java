package com.meltavex.camera.android.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A gift of the gift stars' rank, tapped, lists those who received it most, with their counts, in the server's order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class DiscoverGiftStarDetailTest extends AppSession {
    @Test
    public void aGiftTappedListsItsReceiversInOrder() throws Exception {
        Activity detail = roseReceivers(welcome(api.account, api.password));
        assertNotNull(waitForText(detail, "Carla"));
        View carla = withText(detail.getWindow().getDecorView(), "Carla");
        View anna = withText(detail.getWindow().getDecorView(), "Anna");
        assertEquals("本周收到:52个", text(carla, detail));
        assertEquals("本周收到:31个", text(anna, detail));
        int[] first = new int[2];
        int[] second = new int[2];
        carla.getLocationInWindow(first);
        anna.getLocationInWindow(second);
        assertEquals(true, first[1] < second[1]);
    }

    /** A gift's receivers come whole: the list's footer tapped once they show, it shows each receiver once, as before. */
    @Test
    public void aGiftsReceiversAskedForMoreShowEachReceiverOnce() throws Exception {
        Activity detail = roseReceivers(welcome(api.account, api.password));
        assertNotNull(waitForText(detail, "Carla"));
        ListView receivers = list(detail.getWindow().getDecorView(), DiscoverGiftStarDetailRankAdapter.class);
        String shown = rows(receivers);
        tap(detail, clickable(receivers.findViewById(R.id.footer_title)));
        assertEquals(shown, rows(receivers));
    }

    /** The gift stars' rank, its gift Rose tapped: the screen of Rose's receivers. */
    private static Activity roseReceivers(Activity demo) throws Exception {
        Activity tab = open(demo, DiscoverRankFragment.class, new Bundle());
        // the gift list, at its top
        ListView gifts = (ListView) waitForText(tab, "Star").getParent().getParent();
        gifts.setSelection(0);
        settle(tab);
        View row = withText(gifts, "Rose");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        tap(tab, row);
        return next(tab);
    }

    /** The count on the receiver's row. */
    private static String text(View name, Activity screen) {
        return ((android.widget.TextView) ((View) name.getParent()).findViewById(view(screen, "tv_gift_rank_gift_count").getId()))
                .getText().toString();
    }
}
