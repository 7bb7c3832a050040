/*
 * Keyboard listener for the publisher layout. When the keyboard shows, it posts a panel reset,
 * computes how much height the edit text may use above the keyboard and stores it on the fragment.
 * It also switches the window to resize mode. When the keyboard hides, it only posts a runnable
 * that hides the guide view.
 */
package com.meltavex.camera.android.publisher;

import android.view.WindowManager;

import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

class InputPublisherFragment$13 implements InputPublisherLayout.KeyboardChangeListener {
    final InputPublisherFragment fragment;

    InputPublisherFragment$13(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    // 100: keyboard shown, 101: keyboard hidden
    @Override
    public final void onKeyboardChanged(int state) {
        switch(state) {
            case 100: {
                // The visual reset runs later on the UI thread, after this callback returns; the
                // height state below is updated at once.
                this.fragment.views.editorContainer.post(new InputPublisherFragment$13$1(this));
                this.fragment.emotionPanelShown = false;
                int statusBarHeight = Methods.getStatusBarHeight();
                int height = ((WindowManager)this.fragment.activity.getSystemService("window")).getDefaultDisplay().getHeight();
                // Usable editor height is screen height minus keyboard height, status bar and 84
                // dp; e.g. 1920 - 800 - 60 - 252 (84 dp at density 3) = 808 px.
                this.fragment.unusedIndex = height - InputPublisherLayout.keyboardHeight - statusBarHeight - DisplayUtil.dipToPx(84f);
                // editorMaxHeight keeps the figure before any player-strip deduction, so the
                // recorder callbacks can recompute from it.
                this.fragment.editorMaxHeight = this.fragment.unusedIndex;
                // If a recording appeared before the height was measured (soundFlagI set,
                // editorHeightSet false), another 41 dp is reserved for the player.
                if(this.fragment.soundFlagI && !this.fragment.editorHeightSet) {
                    this.fragment.unusedIndex -= DisplayUtil.dipToPx(41f);
                }

                new StringBuilder(" 屏幕 高度 = ").append(height).append(" 键盘弹出 高度 = ").append(InputPublisherLayout.keyboardHeight).append("  statusBar = ").append(statusBarHeight);
                new StringBuilder("EditTextHight = ").append(this.fragment.unusedIndex);
                this.fragment.views.editText.setMaxHeight(this.fragment.unusedIndex);
                InputPublisherFragment.setKeyboardState(this.fragment, true);
                // 32 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, so the window resizes
                // around the keyboard.
                this.fragment.getHostActivity().getWindow().setSoftInputMode(32);
                break;
            }
            case 101: {
                this.fragment.views.editorContainer.post(new InputPublisherFragment$13$2(this));
                break;
            }
        }
    }
}
