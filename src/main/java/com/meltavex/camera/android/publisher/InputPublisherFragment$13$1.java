/*
 * Runnable posted when the keyboard appears. It resets the bottom panels, deselects the panel
 * toggle and emoji buttons, re-lays out the editor container and returns focus to the edit text.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$13$1 implements Runnable {
    private InputPublisherFragment$13 owner;

    InputPublisherFragment$13$1(InputPublisherFragment$13 listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // 4 and 8 are View.INVISIBLE and View.GONE, so the bottom panel keeps its space while the
        // tool and share panels collapse.
        this.owner.fragment.views.bottomPanel.setVisibility(4);
        this.owner.fragment.views.scrollView.setScrollable(true);
        this.owner.fragment.views.toolPanel.setVisibility(8);
        this.owner.fragment.views.sharePanel.setVisibility(8);
        this.owner.fragment.views.panelToggle.setSelected(false);
        this.owner.fragment.views.emojiButton.setSelected(false);
        this.owner.fragment.views.editorContainer.requestLayout();
        this.owner.fragment.views.editText.requestFocus();
        // Set after focus is requested, so the edit text keeps its own touch events while typing.
        this.owner.fragment.views.editText.setDisallowInterceptTouchEvent(true);
        new StringBuilder(" 键盘弹出 高度为 ").append(InputPublisherLayout.keyboardHeight);
    }
}
