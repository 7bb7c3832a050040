/*
 * Posted to the UI thread when the account request reports an error. It hides the fragment's
 * loading overlay if one exists and is showing, and does nothing else.
 */
package com.meltavex.camera.android.world.publicAccount;

        class PublicAccountsFragment$3$2 implements Runnable {

            private PublicAccountsFragment$3 outerListener = null;

            PublicAccountsFragment$3$2(PublicAccountsFragment$3 outerListener) {
                this.outerListener = outerListener;
            }

            @Override
            public void run() {
                if (outerListener.fragment.hasOverlay() && outerListener.fragment.isOverlayShowing()) {
                    outerListener.fragment.hideOverlay();
                }
            }

        }
