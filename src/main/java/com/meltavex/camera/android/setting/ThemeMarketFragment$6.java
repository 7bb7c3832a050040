/*
 * Refreshes the list adapter on the UI thread after onThemeDirChanged has updated skin states, if
 * the adapter exists.
 */
package com.meltavex.camera.android.setting;

class ThemeMarketFragment$6 implements Runnable {
    private ThemeMarketFragment fragment;
    
    ThemeMarketFragment$6(ThemeMarketFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void run() {
    	if( fragment.adapter != null ) {
    		fragment.adapter.notifyDataSetChanged();
        }
    }
}
