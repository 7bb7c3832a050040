/*
 * Runnable telling the fragment's adapter its data changed so the list redraws; the adapter must
 * already be set.
 */
package com.meltavex.camera.android.video;

class ShortVideoFragment$2 implements Runnable {
    private ShortVideoFragment fragment;

    ShortVideoFragment$2(
            ShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
