/*
 * Keeps the live room layout in step with the soft keyboard. When the keyboard shows, it records
 * the height, hides the top info, activity entry, side menu, status view and promotion, and
 * focuses the comment input. When the keyboard hides, it restores those views and removes focus
 * from the input. Portrait and landscape take separate branches, and both handlers end by passing
 * the updated isKeyboardShown to setCommentViewsVisible.
 */
package com.meltavex.camera.android.live;

import android.widget.RelativeLayout;

import com.meltavex.camera.android.live.guessgame.LiveGuessGameStateUtils$GAMESTATE;
import com.meltavex.camera.android.live.view.LiveInputLayout$OnSoftInputWithDifferListener;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

final class BaseLiveRoomFragment$41 implements LiveInputLayout$OnSoftInputWithDifferListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$41(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onSoftKeyboardHidden() {
        // The comment list alpha is reset only when isInputAlphaChanged is set, and the flag is
        // then cleared so the reset happens once.
        if (this.fragment.isInputAlphaChanged) {
            this.fragment.commentListLayout.setAlpha(1.0f);
            this.fragment.isInputAlphaChanged = false;
        }
        // isGiftMallShowing is cleared even when giftMallFragment is null, so the restore is never
        // retried.
        if (this.fragment.isGiftMallShowing) {
            if (this.fragment.giftMallFragment != null) {
                this.fragment.giftMallFragment.restoreLayout();
            }
            this.fragment.isGiftMallShowing = false;
        }
        // isKeyboardShown is cleared and the height reset to 0 before the views are restored.
        this.fragment.isKeyboardShown = false;
        BaseLiveRoomFragment.onSoftInputChanged(this.fragment, false);
        BaseLiveRoomFragment.setKeyboardHeight(this.fragment, 0);
        this.fragment.bottomBar.setVisibility(0);
        this.fragment.topInfoLayout.setVisibility(0);
        // The activity icon and entry come back only when activityInfo exists and isShow is true;
        // a null activityInfo keeps both GONE.
        if (this.fragment.activityInfo == null || !this.fragment.activityInfo.isShow) {
            this.fragment.activityIcon.setVisibility(8);
            this.fragment.activityEntry.setVisibility(8);
        } else {
            this.fragment.activityIcon.setVisibility(0);
            this.fragment.activityEntry.setVisibility(0);
        }
        this.fragment.keyboardMaskView.setVisibility(4);
        // In landscape the input stays visible but loses focus, and the comment list is anchored
        // above a fixed view (rule 2 is RelativeLayout.ABOVE) with a 10dp bottom margin.
        if (this.fragment.isLandscape) {
            this.fragment.commentInput.setFocusableInTouchMode(false);
            this.fragment.commentInput.setFocusable(false);
            this.fragment.commentInput.clearFocus();
            this.fragment.landscapeBottomBar.setVisibility(0);
            this.fragment.landscapeBottomBar.setVisibility(8);
            this.fragment.landscapeBottomBar.setVisibility(0);
            this.fragment.commentListLayout.setVisibility(0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fragment.commentListLayout.getLayoutParams();
            layoutParams.addRule(2, 2131625799);
            layoutParams.bottomMargin = DisplayUtil.dipToPx(10.0f);
            this.fragment.commentListLayout.setLayoutParams(layoutParams);
        } else {
            this.fragment.commentInput.setVisibility(4);
            this.fragment.commentInput.setFocusableInTouchMode(false);
            this.fragment.commentInput.setFocusable(false);
            this.fragment.commentInput.clearFocus();
            this.fragment.bottomMenuLayout.setVisibility(0);
            // The guess-game panel stays hidden with a 65dp bottom margin when there is no helper,
            // its liveId is 0 or the game is over. Otherwise the panel shows and the margin
            // becomes 178dp.
            if (this.fragment.guessGameHelper == null || this.fragment.guessGameHelper.liveId == 0 || this.fragment.guessGameHelper.gameState == LiveGuessGameStateUtils$GAMESTATE.GAME_OVER) {
                if (this.fragment.guessGameHelper != null) {
                    this.fragment.guessGameHelper.panelLayout.setVisibility(8);
                }
                this.fragment.applyBottomMargins(0, 0, 0, Methods.densityToPx(65));
            } else {
                this.fragment.guessGameHelper.panelLayout.setVisibility(0);
                this.fragment.applyBottomMargins(0, 0, 0, Methods.densityToPx(178));
            }
        }
        // The floating view returns only if it exists, is not GONE and playback has started. A
        // GONE view set elsewhere stays GONE, because onSoftKeyboardShown only turns visible ones
        // INVISIBLE.
        if (!(this.fragment.floatingView == null || this.fragment.floatingView.getVisibility() == 8 || !this.fragment.isPlayStarted)) {
            this.fragment.floatingView.setVisibility(0);
        }
        this.fragment.rightMenuLayout.setVisibility(0);
        // The promotion view returns only when promotions are enabled, playback has started, its
        // container is visible and promotionInfo.canShow is true.
        if (this.fragment.isPromotionEnabled && this.fragment.isPlayStarted && this.fragment.promotionContainer.getVisibility() == 0 && this.fragment.promotionInfo.canShow) {
            this.fragment.promotionView.setVisibility(0);
        }
        if (this.fragment.isPlayStarted) {
            this.fragment.liveStatusView.setVisibility(0);
        } else {
            this.fragment.waitingView.setVisibility(0);
        }
        if (this.fragment.mentionPanel != null && this.fragment.mentionPanel.panelShown) {
            this.fragment.mentionPanel.hidePanel();
        }
        this.fragment.setCommentViewsVisible(this.fragment.isKeyboardShown);
    }

    @Override
    public final void onSoftKeyboardShown(int keyboardHeight) {
        if (this.fragment.isPromotionEnabled) {
            this.fragment.promotionView.setVisibility(8);
        }
        BaseLiveRoomFragment.onSoftInputChanged(this.fragment, true);
        this.fragment.isKeyboardShown = true;
        BaseLiveRoomFragment.setKeyboardHeight(this.fragment, keyboardHeight);
        this.fragment.bottomBar.setVisibility(4);
        this.fragment.topInfoLayout.setVisibility(8);
        this.fragment.activityIcon.setVisibility(8);
        this.fragment.activityEntry.setVisibility(8);
        // The mask goes up only when neither the emoji panel nor the gift mall is on screen.
        if (!this.fragment.isEmojiPanelShown && !this.fragment.isGiftMallShowing) {
            this.fragment.keyboardMaskView.setVisibility(0);
        }
        // Landscape focuses the input already in place and anchors the comment list above a
        // different fixed view. Portrait prepares the input, shows the input layout and hides the
        // bottom menu.
        if (this.fragment.isLandscape) {
            this.fragment.commentInput.setFocusable(true);
            this.fragment.commentInput.setFocusableInTouchMode(true);
            this.fragment.commentInput.requestFocus();
            this.fragment.landscapeBottomBar.setVisibility(8);
            this.fragment.commentListLayout.setVisibility(0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fragment.commentListLayout.getLayoutParams();
            layoutParams.addRule(2, 2131625757);
            this.fragment.commentListLayout.setLayoutParams(layoutParams);
        } else {
            this.fragment.prepareInput();
            this.fragment.inputLayout.setVisibility(0);
            this.fragment.commentInput.setVisibility(0);
            this.fragment.commentInput.setFocusable(true);
            this.fragment.commentInput.setFocusableInTouchMode(true);
            this.fragment.commentInput.requestFocus();
            this.fragment.bottomMenuLayout.setVisibility(4);
            this.fragment.applyBottomMargins(0, 0, 0, Methods.densityToPx(65));
        }
        if (!(this.fragment.floatingView == null || this.fragment.floatingView.getVisibility() == 8)) {
            this.fragment.floatingView.setVisibility(4);
        }
        this.fragment.setCommentViewsVisible(this.fragment.isKeyboardShown);
        this.fragment.rightMenuLayout.setVisibility(8);
        this.fragment.liveStatusView.setVisibility(8);
    }
}
