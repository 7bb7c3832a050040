/*
 * Runs on the UI thread after a successful album page response and updates the list from the
 * fragment's albumList. It closes the loading dialog. It then sets the footer and the refresh or
 * load-more state from the two flags that the response handler computed. When the list ends up
 * null or empty, an empty placeholder replaces the footer.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class ProfileAlbumFragmentV2$1$1 implements Runnable {
    private boolean isRefresh;
    private ProfileAlbumFragmentV2$1 parent;
    private boolean isShownMore;

    ProfileAlbumFragmentV2$1$1(ProfileAlbumFragmentV2$1 listener, boolean isShownMore, boolean isRefresh) {
        this.parent = listener;
        this.isShownMore = isShownMore;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        new StringBuilder().append("isShownMore is ").append(this.isShownMore).append(", isRefresh is ").append(this.isRefresh);
        this.parent.fragment.albumAdapter.setAlbums(this.parent.fragment.albumList);
        if (this.parent.fragment.progressDialog.isShowing()) {
            this.parent.fragment.progressDialog.dismiss();
        }
        // isShownMore is true while curPage is still below totalPage. Only then is the footer
        // shown and isLoadingMore cleared.
        if (this.isShownMore) {
            this.parent.fragment.mListView.setFooterViewBackground(0);
            this.parent.fragment.mListView.setShowFooter();
            this.parent.fragment.mListView.isLoadingMore = false;
        } else {
            this.parent.fragment.mListView.setHideFooter();
            // The no-more toast appears only for a load-more that reached the last page, never for
            // a refresh.
            if (!this.isRefresh) {
                Methods.showToast("\u6ca1\u6709\u66f4\u591a\u5566", false);
            }
        }
        // Exactly one completion call is made: refreshComplete for page-1 requests and
        // notifyLoadMoreComplete for later pages.
        if (this.isRefresh) {
            this.parent.fragment.mListView.refreshComplete();
        } else {
            this.parent.fragment.mListView.notifyLoadMoreComplete();
        }
        // This check comes after the footer logic, so an empty result hides the footer even when
        // isShownMore had just shown it.
        if (this.parent.fragment.albumList == null || this.parent.fragment.albumList.size() == 0) {
            this.parent.fragment.emptyErrorView.showDrawableAndText(this.parent.fragment.getResources().getDrawable(R.drawable.common_icon_no_image), this.parent.fragment.getResources().getString(R.string.profile_album_empty_text));
            this.parent.fragment.mListView.setHideFooter();
        }
    }
}
