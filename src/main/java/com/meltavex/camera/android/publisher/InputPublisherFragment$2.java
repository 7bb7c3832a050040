/*
 * Listener for big emotion selection. onClose forwards to setEmotionPanelState. onEmotionSelected
 * refuses when photos are attached; otherwise it stores the emotion in GifEmotionPool and on the
 * fragment, reveals the emotion layout on the first pick and shows a preview.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.ui.emotion.common.EmotionComponent$CoolEmotionSelectListener;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.camera.android.utils.Methods;

class InputPublisherFragment$2 implements EmotionComponent$CoolEmotionSelectListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$2(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public final void onClose() {
        // Closing only calls the fragment's setEmotionPanelState with true.
        InputPublisherFragment.setEmotionPanelState(this.fragment, true);
    }

    @Override
    public final void onEmotionSelected(String emotion) {
        Methods.logInfo("bigqbb", "onCoolEmotionSelected:" + emotion);
        new StringBuilder("select a big emotion: ( ").append(emotion).append(" )");
        // a big emotion cannot be combined with photos
        if(this.fragment.photoList != null && this.fragment.photoList.size() > 0) {
            Methods.showToast(2131428831, false);
            return;
        }

        // GifEmotionPool is a singleton, so the selection is visible outside this fragment.
        GifEmotionPool.getInstance().selectedEmotion = emotion;
        this.fragment.emotionName = emotion;
        // The layout and publish button are updated only on the first selection; later picks only
        // replace the name and preview. A null emotion still overwrites both stored names.
        if(!this.fragment.hasEmotion && emotion != null) {
            this.fragment.views.emotionLayout.setVisibility(0);
            this.fragment.hasEmotion = true;
            this.fragment.updatePublishButton();
        }

        // The preview is refreshed on every accepted selection.
        this.fragment.views.coolEmotionView.showEmotion(emotion, null, null);
    }
}
