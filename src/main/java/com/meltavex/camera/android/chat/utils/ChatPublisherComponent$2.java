/*
 * Forwards each page selection from the publisher's ViewPager to
 * ChatPublisherComponent.selectIndicator, so the dot for the page now shown is lit; the scroll and
 * scroll-state callbacks do nothing.
 */
package com.meltavex.camera.android.chat.utils;

import android.support.v4.view.ViewPager;

class ChatPublisherComponent$2 implements ViewPager.OnPageChangeListener {
    private ChatPublisherComponent component;

    ChatPublisherComponent$2(ChatPublisherComponent component) {
        this.component = component;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        component.selectIndicator(position);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
