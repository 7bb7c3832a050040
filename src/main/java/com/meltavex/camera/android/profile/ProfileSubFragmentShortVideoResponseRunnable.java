/*
 * Posted by the short-video response when no more pages exist, and switches the list view's footer
 * to its no-more state.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragmentShortVideoResponseRunnable implements Runnable {
    private ProfileSubFragmentShortVideoResponse outer;

    ProfileSubFragmentShortVideoResponseRunnable(ProfileSubFragmentShortVideoResponse shortVideoResponse) {
        outer = shortVideoResponse;
    }

    @Override
    public void run() {
        outer.fragment.listView.setShowFooterNoMoreComments();
    }
}
