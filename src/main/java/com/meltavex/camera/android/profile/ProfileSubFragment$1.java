/*
 * Forwards every scroll callback of the profile feed list to feedScrollListener and adds per-type
 * work around it. For the four listed feed types, each scroll moves VideoPlayerController's
 * position using the visible range and the list's header count. Scroll state changes tell the
 * single-image binders of the visible rows when scrolling stops or starts.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.settingManager.SettingManager;

class ProfileSubFragment$1 implements AbsListView.OnScrollListener {
    private ProfileSubFragment fragment;

    ProfileSubFragment$1(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.fragment.feedScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Only these four mType values update the video position; every other type leaves the
        // controller untouched.
        if (this.fragment.mType.equals("profile_collection") || this.fragment.mType.equals("profile_share") || this.fragment.mType.equals("profile_minifeed") || this.fragment.mType.equals("profile_shortvideo")) {
            VideoPlayerController.getInstance().updatePosition(firstVisibleItem, visibleItemCount, this.fragment.feedListView.getHeaderViewsCount());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastPosition receives the scroll state (0, 1 or 2), not a list position.
        this.fragment.lastPosition = scrollState;
        // State 0 is AbsListView's idle state; binders are found through each visible child's tag,
        // and children with other tags are skipped.
        if (scrollState == 0 && SettingManager.getInstance().isRenrenIdEndWith01()) {
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child != null && child.getTag() instanceof SingleImageViewBinder) {
                    SingleImageViewBinder binder = (SingleImageViewBinder) child.getTag();
                    if (binder != null) {
                        binder.onScrollIdle();
                    }
                }
            }
        }
        // States 1 and 2 are touch scrolling and flinging; onScrollStart is sent only while
        // SingleImageViewBinder.sDeferTopicBanner is set.
        if ((scrollState == 2 || scrollState == 1) && SingleImageViewBinder.sDeferTopicBanner) {
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child != null && child.getTag() instanceof SingleImageViewBinder) {
                    SingleImageViewBinder binder2 = (SingleImageViewBinder) child.getTag();
                    if (binder2 != null) {
                        binder2.onScrollStart();
                    }
                }
            }
        }
        // The forwarded listener hears the state change only after the binders have been told.
        this.fragment.feedScrollListener.onScrollStateChanged(view, scrollState);
    }
}
