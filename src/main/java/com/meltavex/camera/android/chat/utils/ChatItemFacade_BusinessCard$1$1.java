/*
 * Progress callback passed to PublicServiceSettingFragment.openAccount. When the open finishes,
 * onComplete re-enables the card view that the click handler disabled before the call.
 * showProgress and hideProgress do nothing.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.chat.PublicServiceSettingFragment;

class ChatItemFacade_BusinessCard$1$1 implements PublicServiceSettingFragment.IProgressHandler {
        private ChatItemFacade_BusinessCard$1 cardClick;

        ChatItemFacade_BusinessCard$1$1(ChatItemFacade_BusinessCard$1 businesscard1) {
            cardClick = businesscard1;
        }

        @Override
        public final void onComplete() {
            // Without this call the card would stay disabled and ignore later taps.
            cardClick.view.setEnabled(true);
        }

        @Override
        public final void showProgress() {
        }

        @Override
        public final void hideProgress() {

        }
    }
