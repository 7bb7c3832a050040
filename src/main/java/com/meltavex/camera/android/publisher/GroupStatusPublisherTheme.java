/*
 * Hides the @, topic, sync and share controls of the input publisher fragment and returns a click
 * listener that opens the friend picker, then submits an album publish; applyTo must run before
 * any click, since the listener uses the stored fragment.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

public class GroupStatusPublisherTheme extends PublisherTheme{
    private InputPublisherViews inputViews;
    InputPublisherFragment fragment;
    @Override
    public final void applyTo(InputPublisherFragment fragment) {
        inputViews = fragment.views;
        this.fragment = fragment;
        inputViews.atButton.setVisibility(View.VISIBLE);
        inputViews.atButton.setVisibility(View.GONE);
        inputViews.syncRenrenBox.setVisibility(View.GONE);
        // Unchecking as well as hiding stops the hidden sync box from keeping a checked state.
        inputViews.syncRenrenBox.setChecked(false);
        inputViews.syncDivider.setVisibility(View.INVISIBLE);
        inputViews.topicButton.setVisibility(View.GONE);
        inputViews.shareLayout.setVisibility(View.GONE);
    }

    @Override
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openAtFriends();

                fragment.submitAlbumPublish();
            }
        };
    }
}
