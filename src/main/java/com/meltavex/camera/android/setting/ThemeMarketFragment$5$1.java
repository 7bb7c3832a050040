/*
 * Runs on the UI thread once the skin list has arrived. It builds the list adapter from skinList,
 * then the featured gallery via setupGallery.
 */
package com.meltavex.camera.android.setting;

class ThemeMarketFragment$5$1 implements Runnable {
    private ThemeMarketFragment$5 listener;

    ThemeMarketFragment$5$1(ThemeMarketFragment$5 listener) {
    	this.listener = listener;
    }

    @Override
    public void run() {
      listener.fragment.adapter = new SkinMarketListAdapter(listener.fragment.skinList, listener.fragment.getHostActivity());
      listener.fragment.mListView.setAdapter(listener.fragment.adapter);
      listener.fragment.setupGallery();
    }
  }
