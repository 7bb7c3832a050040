package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.view.SlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A group's settings, as its page opens them: the message notice switched off is off when the page and they open again. */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupProfileSettingTest extends AppSession {
    @Test
    public void theNoticeSwitchedOffStaysOff() throws Exception {
        Activity welcome = welcome("anna@example.com", "anna-pass");
        LbsGroupFeedFragment.show(welcome, new LbsGroupFeedFragment.ParamsBuilder(5002));
        Activity page = next(welcome);
        tap(page, view(page, "setting_layout"));
        Activity settings = next(page);
        SlipButton notice = (SlipButton) view(settings, "notify_group_button");
        assertTrue(notice.isOpen());
        touch(notice, MotionEvent.ACTION_DOWN);
        touch(notice, MotionEvent.ACTION_UP);
        settle(settings);

        // the group's page and its settings opened again read the server's setting
        LbsGroupFeedFragment.show(welcome, new LbsGroupFeedFragment.ParamsBuilder(5002));
        Activity pageAgain = next(welcome);
        tap(pageAgain, view(pageAgain, "setting_layout"));
        Activity again = next(pageAgain);
        assertFalse(((SlipButton) view(again, "notify_group_button")).isOpen());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }
}
