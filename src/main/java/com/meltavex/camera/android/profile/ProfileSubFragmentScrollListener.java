/*
 * Wraps the fragment's own scroll listener to add video handling to the profile list. Scroll
 * events go to fragment.scrollListener first and then to VideoPlayerController for video-capable
 * tabs. State changes start or stop single-image players in visible rows before being forwarded.
 * The last scroll state is kept in fragment.scrollState.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.settingManager.SettingManager;

class ProfileSubFragmentScrollListener implements AbsListView.OnScrollListener {
    private ProfileSubFragment fragment;

    ProfileSubFragmentScrollListener(ProfileSubFragment busy) {
        fragment = busy;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        fragment.scrollListener.onScroll(absListView, i, i2, i3);
        // Only the collection, share, minifeed and shortvideo tabs report to the player
        // controller, passing the first visible position, the visible count and the list's header
        // count.
        if (fragment.mType.equals("profile_collection") || fragment.mType.equals("profile_share") || fragment.mType.equals("profile_minifeed")
                || fragment.mType.equals("profile_shortvideo")) {
            int numHeaderViewsExist = fragment.listView.getHeaderViewsCount();
            VideoPlayerController.getInstance().onListScroll(i, i2, numHeaderViewsExist);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        fragment.scrollState = state;
        // When scrolling settles, each visible row whose tag is a SingleImageViewBinder starts
        // playing, but only when SettingManager's isUserIdEndWith01 check passes.
        if (state == SCROLL_STATE_IDLE && SettingManager.getInstance().isUserIdEndWith01()) {
            for (int i = 0; i < view.getChildCount(); i++) {
                View childAt = view.getChildAt(i);
                if (childAt != null && childAt.getTag() instanceof SingleImageViewBinder) {
                    SingleImageViewBinder singleImageHolder = (SingleImageViewBinder) childAt
                            .getTag();
                    if (singleImageHolder != null) {
                        singleImageHolder.startPlay();
                    }
                }
            }
        }
        // When the user starts dragging or flinging and a player is marked as playing, every
        // visible single-image row is stopped.
        if ((state == SCROLL_STATE_FLING || state == SCROLL_STATE_TOUCH_SCROLL)
                && SingleImageViewBinder.hasPlaying) {
            for (int i = 0; i < view.getChildCount(); i++) {
                View childAt = view.getChildAt(i);
                if (childAt != null && childAt.getTag() instanceof SingleImageViewBinder) {
                    SingleImageViewBinder singleImageHolder = (SingleImageViewBinder) childAt
                            .getTag();
                    if (singleImageHolder != null) {
                        singleImageHolder.stopPlay();
                    }
                }
            }
        }
        // Forwarded last, after this class has acted on the new state.
        fragment.scrollListener.onScrollStateChanged(view, state);
    }
}
