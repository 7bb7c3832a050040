/*
 * Handler behind the pager's auto-scroll: a what 0 message shows the next page and queues another
 * after pager.interval, repeating until removed; other codes return early.
 */
package com.meltavex.camera.android.ui;

import android.os.Handler;
import android.os.Message;

class AutoScrollViewPager$MyHandler extends Handler {

    private AutoScrollViewPager pager;

    AutoScrollViewPager$MyHandler(AutoScrollViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            default:
                return;
            case 0:
        }
        pager.scrollToNext();
        pager.sendScrollMessage(pager.interval);
    }
}
