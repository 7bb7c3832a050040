/*
 * Sets the visibility of the privacy row and the third-party share row, and the privacy label,
 * from the fragment's publish tag, type, QR code path, target page and photos. It does nothing if
 * activity, publishTag or views is null. No-login publishes show only third-party sharing.
 * Non-status, non-video publishes, and any publish with a QR code, hide privacy. Otherwise privacy
 * is shown for the user's own feed, and both rows are hidden when sharing to another page.
 */
package com.meltavex.camera.android.publisher;

import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Variables;

class InputPublisherFragment$57 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$57(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.activity != null && this.fragment.publishTag != null && this.fragment.views != null) {
            if (this.fragment.publishTag.equals(InputPublisherActivity.NO_LOGIN_PUBLISHER_TAG)) {
                this.fragment.views.thirdShareLayout.setVisibility(0);
                this.fragment.views.privacyLayout.setVisibility(8);
            } else if (!this.fragment.isStatusType() && !this.fragment.isVideoType() || !TextUtils.isEmpty(this.fragment.qrCodePath)) {
                this.fragment.views.privacyLayout.setVisibility(8);
                // In this branch third-party sharing is offered only for share publishes with
                // showToThird set.
                if (this.fragment.publishTag.equals(InputPublisherActivity.SHARE_PUBLISHER_TAG) && this.fragment.showToThird) {
                    this.fragment.views.thirdShareLayout.setVisibility(0);
                } else {
                    this.fragment.views.thirdShareLayout.setVisibility(8);
                }
            } else {
                this.fragment.views.privacyLayout.setVisibility(0);
                // A page id of zero or less, or the user's own id, counts as publishing to the
                // user's own feed. Any other id falls through to hide both rows below.
                if (this.fragment.shareToPageId <= 0 || this.fragment.shareToPageId == Variables.user_id) {
                    // Privacy values -1, 0 and 99 select the friends, all and self labels. Any
                    // other value leaves the label text unchanged.
                    switch (this.fragment.privacy) {
                        case -1:
                            this.fragment.views.privacyText.setText(this.fragment.activity.getResources().getString(R.string.settings_privacy_friends));
                            break;
                        case 0:
                            this.fragment.views.privacyText.setText(this.fragment.activity.getResources().getString(R.string.settings_privacy_all));
                            break;
                        case 99:
                            this.fragment.views.privacyText.setText(this.fragment.activity.getResources().getString(R.string.settings_privacy_self));
                            break;
                        default:
                            break;
                    }
                    // Third-party sharing is shown for photo publishes, for topic publishes with
                    // at least one photo, and for share publishes with showToThird set.
                    if (this.fragment.publishTag.equals(InputPublisherActivity.PHOTO_PUBLISHER_TAG) || (InputPublisherActivity.TOPIC_PUBLISHER_TAG.equals(this.fragment.publishTag) && this.fragment.photoList != null && this.fragment.photoList.size() > 0)) {
                        this.fragment.views.thirdShareLayout.setVisibility(0);
                    } else if (this.fragment.publishTag.equals(InputPublisherActivity.SHARE_PUBLISHER_TAG) && this.fragment.showToThird) {
                        this.fragment.views.thirdShareLayout.setVisibility(0);
                    } else {
                        this.fragment.views.thirdShareLayout.setVisibility(8);
                    }
                    // With photos attached, the album's privacy overrides the visibility set
                    // above: album privacy 99 keeps the row visible and any other value hides it.
                    // albumInfo is dereferenced here, so it must be non-null whenever photos
                    // exist.
                    if (this.fragment.photoList != null && this.fragment.photoList.size() > 0) {
                        if (this.fragment.albumInfo.privacy == 99) {
                            this.fragment.views.privacyLayout.setVisibility(0);
                            return;
                        } else {
                            this.fragment.views.privacyLayout.setVisibility(8);
                            return;
                        }
                    }
                    return;
                }
                this.fragment.views.privacyLayout.setVisibility(8);
                this.fragment.views.thirdShareLayout.setVisibility(8);
            }
        }
    }
}
