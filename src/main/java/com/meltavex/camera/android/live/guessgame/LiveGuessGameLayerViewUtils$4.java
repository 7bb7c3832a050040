/*
 * End listener of the reveal animator set built in showResultView. When the set finishes it hides
 * the small title, then either shows a closing title and message for 2000 ms before dismissing the
 * result, or dismisses the result at once. The cancel, repeat and start callbacks do nothing.
 */
package com.meltavex.camera.android.live.guessgame;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class LiveGuessGameLayerViewUtils$4 implements Animator.AnimatorListener {
    final LiveGuessGameLayerViewUtils owner;
    /**
     * The small title text view of the result layout, a different view from owner.titleView, which
     * this listener also writes to.
     */
    private TextView titleView;
    private boolean dismissOnEnd;
    private String hintText;
    private FrameLayout layout;
    final TextView messageView;
    private String defaultTitle;
    private String defaultMessage;

    LiveGuessGameLayerViewUtils$4(
            LiveGuessGameLayerViewUtils liveGuessGameLayerViewUtils, TextView shredderLeft, boolean z,
            String shredderMsg, FrameLayout layout, TextView shredder_text,
            String title, String msag) {
        this.owner = liveGuessGameLayerViewUtils;
        titleView = shredderLeft;
        dismissOnEnd = z;
        hintText = shredderMsg;
        this.layout = layout;
        messageView = shredder_text;
        defaultTitle = title;
        defaultMessage = msag;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        titleView.setVisibility(View.GONE);
        // dismissOnEnd is the type flag. With type true, or a non-empty hint, the text path runs:
        // a hint shows the fixed start label above it, otherwise the original title and message
        // come back. Example: type false with an empty hint dismisses at once.
        if (dismissOnEnd || !TextUtils.isEmpty(hintText)) {

            layout.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(hintText)){
                owner.titleView.setText("开始");
                messageView.setText(hintText);
            }else {
                owner.titleView.setText(defaultTitle);
                messageView.setText(defaultMessage);
            }
            owner.titleView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            owner.titleView.postDelayed(new LiveGuessGameLayerViewUtils$4$1(this), 2000);

        } else {
            if (owner.resultView != null) {
                owner.resultView.dismiss();
                owner.resultView = null;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
