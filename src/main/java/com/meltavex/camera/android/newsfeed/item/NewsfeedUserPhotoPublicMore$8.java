/*
 * Click listener returned as the secondary action: while the owner's isLoaded flag is false it
 * launches the social-interaction fragment from the fallback activity with the item's id and the
 * item itself, and otherwise does nothing.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.newsfeed.interaction.FeedSocialInteractionFragment;
import com.meltavex.camera.android.service.VarComponent;

final class NewsfeedUserPhotoPublicMore$8 implements View.OnClickListener {
    private NewsfeedUserPhotoPublicMore owner;

    NewsfeedUserPhotoPublicMore$8(NewsfeedUserPhotoPublicMore owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        if (!owner.isLoaded) {
            FeedSocialInteractionFragment.launch(VarComponent
                    .getFallbackActivity(), owner.newsfeedItem.getId(), owner.newsfeedItem);
        }
    }
}
