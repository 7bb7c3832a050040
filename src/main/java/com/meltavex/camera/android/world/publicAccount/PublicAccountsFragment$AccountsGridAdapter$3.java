/*
 * Click listener for the placeholder cell. It opens the recommended-accounts search mode for the
 * fragment's current serviceType, the same action as the title bar search button.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.view.View;

import com.meltavex.camera.android.world.BaseRecommendAccountFragmnet;

                    class PublicAccountsFragment$AccountsGridAdapter$3 implements View.OnClickListener {

                        private PublicAccountsFragment$AccountsGridAdapter adapter;

                        PublicAccountsFragment$AccountsGridAdapter$3(PublicAccountsFragment$AccountsGridAdapter adapter) {
                            this.adapter = adapter;
                        }

                        @Override
                        public void onClick(View v) {
                            BaseRecommendAccountFragmnet.openSearchMode(adapter.fragment.getHostActivity(), adapter.fragment.serviceType);
                        }

                    }
