/*
 * Posted by updateBoundState so the account list redraws on the UI thread after rows change.
 */
package com.meltavex.camera.android.setting;

class BindAccountFragment$8 implements Runnable {
    private BindAccountFragment fragment;

    BindAccountFragment$8(BindAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.accountsAdapter.notifyDataSetChanged();
    }
}
