/*
 * Runnable that applies a parsed gift-code reply to one row on the UI thread, after GiftAdapter$1
 * posts it to the code view. It hides the progress bar, then writes the result both into the
 * holder's views and into the row's GiftInfo. Writing to the GiftInfo lets a later getView rebuild
 * the same state when the row is recycled.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;

class GiftAdapter$1$1 implements Runnable {
    private GiftAdapter$1 response;
    private GiftAdapter$GiftCode giftCode;

    GiftAdapter$1$1(GiftAdapter$1 response, GiftAdapter$GiftCode giftCode) {
        this.response = response;
        this.giftCode = giftCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.response.holder.progressBar.setVisibility(8);
        // An empty code is treated as no code left. Count 2 is recorded so getView hides the
        // action button on later binds.
        if (!TextUtils.isEmpty(this.giftCode.code)) {
            this.response.info.selectedIndex = -1;
            // With count 2 the action button is hidden (8 is View.GONE, 0 is View.VISIBLE). With
            // count 1 it stays and gets the same label getView uses for count 1.
            if (this.giftCode.codeCount == 2L) {
                this.response.holder.codeLabel.setVisibility(0);
                this.response.holder.codeView.setVisibility(0);
                this.response.holder.codeView.setText(this.giftCode.code.trim());
                this.response.holder.actionButton.setVisibility(8);
                this.response.holder.copyButton.setVisibility(0);
            } else if (this.giftCode.codeCount == 1L) {
                this.response.holder.codeLabel.setVisibility(0);
                this.response.holder.codeView.setVisibility(0);
                this.response.holder.codeView.setText(this.giftCode.code.trim());
                this.response.holder.actionButton.setText("再次领取");
                this.response.holder.copyButton.setVisibility(0);
            }
            // Recorded for every non-empty code. A count other than 1 or 2 leaves the views alone
            // here, but getView will hide the action button for it.
            this.response.info.code = this.giftCode.code;
            this.response.info.codeCountByUser = (int) this.giftCode.codeCount;
        } else {
            Methods.showToast("对不起，礼包已经被抢光", false);
            this.response.info.selectedIndex = -1;
            this.response.info.codeCountByUser = 2;
            this.response.holder.actionButton.setVisibility(8);
            this.response.holder.progressBar.setVisibility(8);
            // The copy button stays only when the code view still shows a code from an earlier
            // claim.
            if (TextUtils.isEmpty(this.response.holder.codeView.getText().toString())) {
                this.response.holder.copyButton.setVisibility(8);
            }
        }
    }
}
