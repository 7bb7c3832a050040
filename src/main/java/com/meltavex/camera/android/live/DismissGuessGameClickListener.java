/*
 * Click handler that closes the guess-game dialog held by the fragment's guessGameHelper.
 */
package com.meltavex.camera.android.live;

import android.view.View;

/**
 * 我要猜弹框之类的东西的关闭按钮
 */
class DismissGuessGameClickListener implements View.OnClickListener {

    private BaseLiveRoomFragment fragment;

    DismissGuessGameClickListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // guessGameHelper and its gameDialog must be non-null whenever this button can be clicked.
        fragment.guessGameHelper.gameDialog.dismiss();
    }

}
