/*
 * Runs on the UI thread after a failed album response and carries that response's error_code. It
 * dismisses the dialog, binds the current albumList again and picks an error tip. It then chooses
 * between an empty placeholder and a visible footer, depending on whether albumList is empty. At
 * the end it clears the fragment's isShowProgress flag.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.R;

class ProfileAlbumFragmentV2$1$2 implements Runnable {
    private int errorCode;
    private ProfileAlbumFragmentV2$1 parent;

    ProfileAlbumFragmentV2$1$2(ProfileAlbumFragmentV2$1 listener, int errorCode) {
        this.parent = listener;
        this.errorCode = errorCode;

    }

    @Override
    public void run() {
        if (this.parent.fragment.progressDialog.isShowing()) {
            this.parent.fragment.progressDialog.dismiss();
        }
        this.parent.fragment.albumAdapter.setAlbums(this.parent.fragment.albumList);
        // Codes 200 and 20006 get an empty tip. Other codes show the update-failure text only when
        // the listener's hasError is set and isShowProgress is already false.
        if (this.errorCode == 200 || this.errorCode == 20006) {
            this.parent.fragment.mListView.showErrorTip("");
        } else if (this.parent.hasError && !this.parent.fragment.isShowProgress) {
            this.parent.fragment.mListView.showErrorTip(this.parent.fragment.getHostActivity().getResources().getString(R.string.pull_to_refresh_update_fail));
        }
        this.parent.fragment.mListView.notifyLoadMoreComplete();
        // When albumList is null, the else branch runs: it hides the empty view and shows the
        // footer.
        if (this.parent.fragment.albumList != null && this.parent.fragment.albumList.size() == 0) {
            if (this.errorCode == 200 || this.errorCode == 20006) {
                this.parent.fragment.emptyErrorView.showDrawableAndText(this.parent.fragment.getResources().getDrawable(R.drawable.profile_no_album_icon), this.parent.fragment.getResources().getString(R.string.profile_album_empty_text_self));
            } else {
                // For any code other than 200 or 20006, the empty view's timed message is shown
                // through ProfileAlbumFragmentV2$3 instead of the self-empty drawable and text.
                this.parent.fragment.runOnUiThread(new ProfileAlbumFragmentV2$3(this.parent.fragment));
            }
            this.parent.fragment.mListView.setHideFooter();
        } else {
            this.parent.fragment.hideEmptyView();
            this.parent.fragment.mListView.setShowFooter();
            this.parent.fragment.mListView.isLoadingMore = false;
        }
        // Cleared here as well as on success, so only loads before the first handled response can
        // show the progress dialog.
        this.parent.fragment.isShowProgress = false;
    }
}
