package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.PlacesRun;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.view.SlipButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A group's settings, as its page opens them: the message notice switched off is off when the page and they open again. */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupProfileSettingTest {

    @BeforeClass
    public static void start() throws Exception {
        PlacesRun.startServer();
    }

    @Test
    public void theNoticeSwitchedOffStaysOff() throws Exception {
        Activity welcome = PlacesRun.login("anna@example.com", "anna-pass");
        LbsGroupFeedFragment.show(welcome, new LbsGroupFeedFragment.ParamsBuilder(5002));
        Activity page = PlacesRun.next(welcome);
        PlacesRun.tap(page, PlacesRun.view(page, "setting_layout"));
        Activity settings = PlacesRun.next(page);
        SlipButton notice = (SlipButton) PlacesRun.view(settings, "notify_group_button");
        assertTrue(notice.isOpen());
        touch(notice, MotionEvent.ACTION_DOWN);
        touch(notice, MotionEvent.ACTION_UP);
        PlacesRun.settle(settings);

        // the group's page and its settings opened again read the server's setting
        LbsGroupFeedFragment.show(welcome, new LbsGroupFeedFragment.ParamsBuilder(5002));
        Activity pageAgain = PlacesRun.next(welcome);
        PlacesRun.tap(pageAgain, PlacesRun.view(pageAgain, "setting_layout"));
        Activity again = PlacesRun.next(pageAgain);
        assertFalse(((SlipButton) PlacesRun.view(again, "notify_group_button")).isOpen());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }
}
