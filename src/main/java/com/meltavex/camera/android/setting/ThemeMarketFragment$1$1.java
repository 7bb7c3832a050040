/*
 * Refreshes the skin list adapter on the UI thread after a theme change broadcast. It does nothing
 * if the response has not built the adapter yet.
 */
package com.meltavex.camera.android.setting;

class ThemeMarketFragment$1$1 implements Runnable {
    private ThemeMarketFragment$1 receiver;

    ThemeMarketFragment$1$1(ThemeMarketFragment$1 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
    	if( receiver.fragment.adapter != null ) {
    		receiver.fragment.adapter.notifyDataSetChanged();
        }
    }
}
