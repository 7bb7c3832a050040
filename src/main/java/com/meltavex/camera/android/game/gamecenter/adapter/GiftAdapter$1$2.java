/*
 * Runnable posted when the gift-code request reports an error; it clears the row's pending state
 * so getView stops showing the progress bar, then hides the spinner, both buttons and the code
 * label.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

class GiftAdapter$1$2 implements Runnable {
    private GiftAdapter$1 response;

    GiftAdapter$1$2(GiftAdapter$1 response) {
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.response.info.selectedIndex = -1;
        this.response.holder.progressBar.setVisibility(8);
        this.response.holder.copyButton.setVisibility(8);
        this.response.holder.actionButton.setVisibility(8);
        this.response.holder.codeLabel.setVisibility(8);
    }
}
