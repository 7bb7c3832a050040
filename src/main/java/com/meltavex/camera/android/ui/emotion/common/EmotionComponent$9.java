/*
 * Worker behind updateDragEmotions. It rebuilds the shared emotionTypes list in the dragged order:
 * the optional nearest entry first, the default type checked, the dragged packs, then the store
 * entry. It then sends message 99 so the component shows the default pages.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Message;

import com.meltavex.camera.android.utils.Methods;

import java.util.List;

class EmotionComponent$9 extends Thread {
    private List kinds;
    private EmotionComponent component;

    EmotionComponent$9(EmotionComponent component, List list) {
        this.component = component;
        this.kinds = list;
    }

    public void run() {
        Methods.logInfo("emotiondev", "updateDragToGridEmotions run");
        // Cleared in place rather than replaced, so a grid adapter holding this same list object
        // sees the new order.
        EmotionComponent.emotionTypes.clear();
        if (this.component.nearestEnabled) {
            // addEmotionType skips names already present; right after clear the list is empty, so
            // this always inserts at index 0.
            EmotionComponent.addEmotionType(0, new EmotionComponent$EmotionType("nearestEmtion", false));
        }
        EmotionComponent.emotionTypes.add(new EmotionComponent$EmotionType("renrenEmtion", true));
        // Refreshes the ad entry with the current ad pack before the dragged packs are appended.
        EmotionAdvManager.updateEmotionAD(EmotionAdvManager.getCurrentAdEmotion(), true);
        for (int i = 0; i < this.kinds.size(); i++) {
            EmotionComponent.emotionTypes.add(new EmotionComponent$EmotionType(((MyLikeEmotionSkinFragment.EmotionKind) this.kinds.get(i)).getPackName(), false));
        }
        EmotionComponent.emotionTypes.add(new EmotionComponent$EmotionType("emotionStore", false));
        Methods.logInfo("emotiondev", "dataEmotions: " + EmotionComponent.emotionTypes);
        Methods.logInfo("emotiondev", "----------------------------");
        Message m = this.component.uiHandler.obtainMessage();
        m.what = 99;
        this.component.uiHandler.sendMessage(m);
    }
}
