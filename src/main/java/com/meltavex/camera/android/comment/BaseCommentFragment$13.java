/*
 * Routes header clicks back into the fragment. Long clicks on the name or the user id go through
 * the head binder, and a name click opens the user through a listener built by the fragment.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.newsfeed.NewsfeedHeadView;

class BaseCommentFragment$13 implements NewsfeedHeadView.OnHeaderClickListener {
    private BaseCommentFragment fragment;

    BaseCommentFragment$13(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    /**
     * Info, tag and second tag clicks are deliberately empty here.
     */
    @Override
    public final void onInfoClick() {
    }

    @Override
    public final void onTagClick() {
    }

    @Override
    public final void onSecondTagClick() {
    }

    @Override
    public final void onNameLongClick() {
        // The listener is created and fired at once against headView, with the current userName as
        // its text.
        this.fragment.getHeadBinder().createLongClickListener(this.fragment.userName).onLongClick(this.fragment.headView);
    }

    @Override
    public final void onUserIdLongClick() {
        // The numeric user id is turned into a string so it takes the same long-click path as the
        // name.
        this.fragment.getHeadBinder().createLongClickListener(String.valueOf(this.fragment.userId)).onLongClick(this.fragment.headView);
    }

    @Override
    public final void onNameClick() {
        // A null name is replaced on the fragment itself, so later reads also see "".
        if (this.fragment.userName == null) {
            this.fragment.userName = "";
        }
        this.fragment.createUserClickListener(this.fragment.userId, this.fragment.userName).onClick(this.fragment.headView);
    }
}
