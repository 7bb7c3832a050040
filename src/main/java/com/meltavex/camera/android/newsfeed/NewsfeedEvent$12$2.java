/*
 * No-button handler of the block dialog; its click performs no action of its own.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

class NewsfeedEvent$12$2 implements View.OnClickListener {
    private NewsfeedEvent$12 listener;

    NewsfeedEvent$12$2(NewsfeedEvent$12 this$1) {
    }

    @Override
    public void onClick(View v) {
    }
}
