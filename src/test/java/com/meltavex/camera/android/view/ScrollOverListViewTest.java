package com.meltavex.camera.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.UiAutomation;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.lbsgroup.AllLBSGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A list pulled down by a finger refreshes once, and its header closes when the list's data has come. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class ScrollOverListViewTest extends AppSession {
    @Test
    public void theGroupsListPulledDownRefreshesOnce() throws Exception {
        Activity demo = welcome(api.account, api.password);
        // a finger works the screen, so the window is in touch mode (the pull header stays at the list's top)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity groups = open(demo, AllLBSGroupFragment.class, new Bundle());
        ScrollOverListView list = find(groups.getWindow().getDecorView(), ScrollOverListView.class);
        int asked = Collections.frequency(api.methods(), "lbs.getLbsGroupList");

        int[] at = new int[2];
        list.getLocationOnScreen(at);
        UiAutomation finger = InstrumentationRegistry.getInstrumentation().getUiAutomation();
        long down = SystemClock.uptimeMillis();
        finger.injectInputEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, at[1] + 100, 0), true);
        for (int y = 120; y <= 700; y += 20) {
            finger.injectInputEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 200, at[1] + y, 0), true);
        }
        finger.injectInputEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, 200, at[1] + 700, 0), true);
        settle(groups);
        settle(groups);

        assertEquals(asked + 1, Collections.frequency(api.methods(), "lbs.getLbsGroupList"));
        assertFalse(list.isRefreshing());
    }
}
