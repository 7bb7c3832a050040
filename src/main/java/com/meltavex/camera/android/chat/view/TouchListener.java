/*
 * Drives the record button's gesture. ACTION_DOWN starts recording if the storage checks pass,
 * ACTION_MOVE updates the lock and cancel highlights, and ACTION_UP or ACTION_CANCEL goes to
 * checkKeyUp. DOWN and single-finger MOVE are also forwarded to the voice manager handler as empty
 * messages whose what is the action code.
 */
package com.meltavex.camera.android.chat.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatUtil;
import com.meltavex.camera.android.utils.Methods;

class TouchListener implements android.view.View.OnTouchListener
{

    private ChatVoicePublisherView voiceView;

    TouchListener(ChatVoicePublisherView view) {
        voiceView = view;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        Methods.logInfo("ChatVoicePublisherView", (new StringBuilder())
                .append("onTouch >>").append(motionevent.toString()).toString());
        // Returning false while locked leaves the event to the button's own handling, so a tap
        // fires ClickListener to stop and send.
        if (voiceView.locked) {
            return false;
        }
        switch (motionevent.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	 Methods.incrementActionLogKey("10916");
            // Keeps ancestor views from intercepting the rest of this gesture while the finger
            // slides toward the icons.
            if (voiceView.recordButton.getParent() != null) {
                voiceView.recordButton.getParent()
                        .requestDisallowInterceptTouchEvent(true);
            }
            // On a failed check a toast is shown and recording does not start, but the event is
            // still consumed.
            if(!ChatUtil.checkHasSDCard() || !Methods.hasEnoughStorage(10)){
            	Methods.showToast(R.string.Home_DIDI_shouchang_jinggao_neicun, true);
            	break;
            	
            }
            voiceView.startTime = System.currentTimeMillis();
            voiceView.startRecord();
           
            if (voiceView.voiceManagerHandler != null) {
                voiceView.voiceManagerHandler.sendEmptyMessage(motionevent
                        .getAction());
            }
            break;
        case MotionEvent.ACTION_UP:
        	
        case MotionEvent.ACTION_CANCEL:
            // 松开
            voiceView.checkKeyUp(motionevent);
            break;

        case MotionEvent.ACTION_MOVE:// touch move 判断是否在Lock和Cancel区域
            // Moves with more than one finger are ignored; rectButton is measured once, in screen
            // coordinates.
            if (voiceView.micView != null
                    && motionevent.getPointerCount() <= 1 && !voiceView.locked) { // 是麦克风且是一根手指
                if (voiceView.rectButton == null) {
                    voiceView.rectButton = new Rect();
                    voiceView.recordButton
                            .getGlobalVisibleRect(voiceView.rectButton);
                }
                voiceView.checkMoveRange(motionevent);// 判断在锁定区域和取消区域
                if (voiceView.voiceManagerHandler != null) {
                    voiceView.voiceManagerHandler.sendEmptyMessage(motionevent
                            .getAction());
                }
            }
            break;
        }
        // Consuming the event keeps the button's own click handling from running while recording
        // is not locked.
        return true;
    }
}
