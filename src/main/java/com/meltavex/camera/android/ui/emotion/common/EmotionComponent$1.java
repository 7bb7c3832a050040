/*
 * Main-thread message handler for one EmotionComponent. Worker threads ($4, $8, $9, $11) and
 * notifyHandlers send numeric codes here, so that view and adapter changes run on the looper of
 * the thread that built the component. Every message is dropped once the component's destroyed
 * flag is set.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.utils.Methods;

import java.util.List;

class EmotionComponent$1 extends Handler {
    private EmotionComponent component;

    EmotionComponent$1(EmotionComponent component) {
        this.component = component;
    }

    public void handleMessage(Message msg) {
        // Skipping all codes after destroy keeps late worker messages away from pagers and
        // adapters the component has already released.
        if (!this.component.destroyed) {
            Methods.logInfo("emotiondev", "-------------------------------");
            switch (msg.what) {
                // 66 comes from $11 with the key list parsed from a pack's emotion.xml. Clearing
                // isSwitching here lets grid clicks start a new switch.
                case 66:
                    this.component.showGifItems(null, (List) msg.obj, null);
                    EmotionComponent.isSwitching = false;
                    break;
                // 88 only redraws the type grid from the shared list, and is ignored until
                // bindView has created gridAdapter.
                case 88:
                    if (!(this.component.gridAdapter == null)) {
                        this.component.notifyGridChanged();
                        break;
                    }
                    break;
                // 99 follows $9 rebuilding emotionTypes after a drag. It resets currentEmotionType
                // to the default type and shows its pages.
                case 99:
                    if (!(this.component.gridAdapter == null)) {
                        this.component.notifyGridChanged();
                        EmotionComponent.currentEmotionType = new EmotionComponent$EmotionType("renrenEmtion", true);
                        this.component.showRenrenPage(EmotionComponent.currentEmotionType);
                        break;
                    }
                    break;
                // 100 follows $4. Only entries equal to msg.obj by name are checked. A null obj,
                // as sent from bindView, leaves every entry unchecked, and setCurrentEmotionType
                // then picks a default type.
                case 100:
                    EmotionComponent$EmotionType emotionType = (EmotionComponent$EmotionType) msg.obj;
                    for (EmotionComponent$EmotionType tmpType : EmotionComponent.emotionTypes) {
                        if (tmpType.equals(emotionType)) {
                            tmpType.setChecked(true);
                        } else {
                            tmpType.setChecked(false);
                        }
                    }
                    this.component.gridAdapter.setData(EmotionComponent.emotionTypes);
                    this.component.notifyGridChanged();
                    this.component.setCurrentEmotionType(emotionType);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
