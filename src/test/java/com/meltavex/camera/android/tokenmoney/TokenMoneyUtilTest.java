package com.meltavex.camera.android.tokenmoney;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The recharge and paid-subscription buttons send once per second at most. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TokenMoneyUtilTest {

    @Test
    public void aSecondTapWithinASecondIsDropped() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(TokenMoneyUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertTrue(TokenMoneyUtil.isFastClick());
        // Only accepted taps restart the second: 1100 ms after the first one is accepted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(TokenMoneyUtil.isFastClick());
    }
}
