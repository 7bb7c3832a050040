/*
 * Touch listener for the edit text. When the finger lifts, it collapses the bottom and share
 * panels, deselects the toggle and emoji buttons and hides the guide. If the emotion panel was
 * showing, it reopens the keyboard. Any error shown on the edit text is cleared on each touch.
 */
package com.meltavex.camera.android.publisher;

import android.view.MotionEvent;
import android.view.View;

class InputPublisherFragment$17 implements View.OnTouchListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$17(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            // 1 is MotionEvent.ACTION_UP, so the reset happens once per gesture, not on down or
            // move events.
            if(event.getAction() == 1) {
                this.fragment.views.bottomPanel.setVisibility(View.INVISIBLE);
                this.fragment.views.scrollView.setScrollable(true);
                this.fragment.hideGuideAnim(false);
                this.fragment.views.sharePanel.setVisibility(View.GONE);
                this.fragment.views.panelToggle.setSelected(false);
                this.fragment.views.emojiButton.setSelected(false);
                this.fragment.views.guideView.setVisibility(View.GONE);
                // Focus and the keyboard come back only if the emotion panel was showing;
                // emotionPanelShown itself is not cleared here.
                if(this.fragment.emotionPanelShown) {
                    this.fragment.views.editText.requestFocus();
                    this.fragment.showKeyboard();
                }
            }

            // Runs for every action, not only ACTION_UP.
            this.fragment.views.editText.setError(null);
        }
        catch(NoSuchMethodError e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Returning false lets the edit text still handle the touch itself, e.g. placing the
        // cursor.
        return false;
    }
}
