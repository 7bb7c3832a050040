/*
 * View click listener whose onClick performs no action at all.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

final class NewsfeedEvent$18 implements View.OnClickListener {
    NewsfeedEvent$18() {
    }

    @Override
    public final void onClick(View view) {
    }
}
