/*
 * Click listener shared by a row's action and copy buttons; getView creates a new one on each
 * bind, carrying that row's holder and GiftInfo. The network check runs first, so even copying is
 * refused when offline. The listener then dispatches on the view id. The two ids match the ones
 * Holder looks up for actionButton and copyButton.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.game.gamecenter.model.GiftInfo;
import com.meltavex.camera.android.utils.Methods;

class GiftAdapter$ButtonClick implements View.OnClickListener {
    private int unusedIndex;
    private GiftAdapter adapter;
    private GiftAdapter$Holder holder;
    private GiftInfo info;

    public GiftAdapter$ButtonClick(GiftAdapter adapter, GiftAdapter$Holder holder, GiftInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast("无法连接网络,请检查你的手机网络设置", false);
            return;
        }
        switch (v.getId()) {
            // selectedIndex 1 marks the row as pending, so if it is rebound before the reply
            // arrives, getView keeps the progress bar visible.
            case 2131296323: // get code button
                this.holder.progressBar.setVisibility(0);
                this.info.selectedIndex = 1;
                this.holder.codeLabel.setVisibility(0);
                GiftAdapter.requestGiftCode(this.adapter, this.info, this.holder);
                return;
            case 2131296324: // copy code button
                // An empty code view means there is nothing to copy; copyText trims the text
                // before placing it on the clipboard.
                if (!TextUtils.isEmpty(this.holder.codeView.getText())) {
                    this.adapter.copyText(this.holder.codeView.getText().toString());
                }
                return;
            default:
                return;
        }
    }
}
