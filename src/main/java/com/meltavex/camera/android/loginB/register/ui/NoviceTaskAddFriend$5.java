/*
 * Hides the progress overlay, then shows either the empty view or the skip_this_page view and
 * gives the other the opposite visibility: show true makes the empty view visible and the skip
 * view invisible.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

import com.meltavex.camera.android.R;

class NoviceTaskAddFriend$5 implements Runnable {
    private NoviceTaskAddFriend fragment;

    private boolean show;
    NoviceTaskAddFriend$5(NoviceTaskAddFriend enclosing, boolean show) {
        this.fragment = enclosing;
        this.show = show;
    }

    @Override
    public void run() {
        this.fragment.hideOverlay();
        this.fragment.rootView.findViewById(R.id.empty_view).setVisibility(show
                ? View.VISIBLE : View.INVISIBLE);
        View view = this.fragment.rootView.findViewById(R.id.skip_this_page);
        int i;
        // INVISIBLE rather than GONE keeps the hidden view's layout space.
        if (!show) {
            i = View.VISIBLE;
        } else {
            i = View.INVISIBLE;
        }
        view.setVisibility(i);
    }
}
