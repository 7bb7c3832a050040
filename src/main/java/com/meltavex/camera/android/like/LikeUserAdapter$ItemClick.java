/*
 * Base click listener that carries a cell's column index within a row. Its own onClick does
 * nothing, so subclasses supply the action.
 */
package com.meltavex.camera.android.like;

import android.view.View;

class LikeUserAdapter$ItemClick implements View.OnClickListener {
    private LikeUserAdapter adapter;
    public int index = 0;

    private LikeUserAdapter$ItemClick(LikeUserAdapter adapter) {
    }

    LikeUserAdapter$ItemClick(LikeUserAdapter adapter, byte marker) {
        this(adapter);
    }

    @Override
    public void onClick(View v) {
    }
}
