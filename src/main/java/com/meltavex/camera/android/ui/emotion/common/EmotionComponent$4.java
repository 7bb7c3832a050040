/*
 * Worker that rebuilds the static emotionTypes list behind the type grid, then sends message 100
 * to select a type. The list starts from the saved big and DIY packs, or from two fixed entries
 * when none are saved. It then appends synced packs not yet present and the store entry, drops VIP
 * packs for non-VIP users, and may put the nearest entry first. The new list is assigned to
 * emotionTypes only once it is complete.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Message;

import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class EmotionComponent$4 extends Thread {
    private EmotionComponent$EmotionType selectedType;
    private EmotionComponent component;

    EmotionComponent$4(EmotionComponent component, EmotionComponent$EmotionType emotionType) {
        this.component = component;
        this.selectedType = emotionType;
    }

    public void run() {
        Methods.logInfo("emotiondev", "initGridViewData run");
        // A synchronized list, because $6$1 and $9 later change emotionTypes in place from their
        // own threads after it is published here.
        List<EmotionComponent$EmotionType> types = Collections.synchronizedList(new ArrayList<EmotionComponent$EmotionType>());
        List<EmotionComponent$EmotionType> bigEmotions = EmotionComponent.loadBigAndDiyEmotions();
        // Null or empty means nothing was saved; the fallback is the default type, already
        // checked, followed by xiaoyaoji.
        if (bigEmotions == null || bigEmotions.size() <= 0) {
            types.add(new EmotionComponent$EmotionType("renrenEmtion", true));
            types.add(new EmotionComponent$EmotionType("xiaoyaoji", false));
        } else {
            types.addAll(bigEmotions);
        }
        // Linear scan per synced pack: a pack already in the saved list is skipped, so it appears
        // once, at its saved position.
        for (String keyString : GifData.syncedEmotionList) {
            boolean alreadyIn = false;
            Iterator it = types.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (keyString.equals(((EmotionComponent$EmotionType) it.next()).getEmotionName())) {
                    alreadyIn = true;
                    break;
                }
            }
            if (!alreadyIn) {
                types.add(new EmotionComponent$EmotionType(keyString, false));
            }
        }
        // The store entry goes after all packs; $6$1 removes the last element and re-adds the
        // store entry when it inserts a newly installed pack.
        types.add(new EmotionComponent$EmotionType("emotionStore", false));
        // 如果不是vip则不能添加会员专享的表情
        List<EmotionComponent$EmotionType> removList = new ArrayList<>();
        for (EmotionComponent$EmotionType tmpType : types) {
            // Packs whose path contains the vip directory are dropped unless
            // Variables.isVip is set. The match ignores case.
            if (tmpType.getEmotionName().toLowerCase().contains("Renren/.big_emotion/big_emotion_vip".toLowerCase()) && !Variables.isVip) {
                removList.add(tmpType);
            }
        }
        // Removal runs in a second pass so that the first loop never changes types while iterating
        // over it.
        for (EmotionComponent$EmotionType tmpType2 : removList) {
            types.remove(tmpType2);
        }
        Message m = Message.obtain();
        m.what = 100;
        // contains goes through EmotionType.equals, which compares names only, so a nearest entry
        // already present is not added twice.
        if (this.component.nearestEnabled) {
            EmotionComponent$EmotionType nearest = new EmotionComponent$EmotionType("nearestEmtion", false);
            if (!types.contains(nearest)) {
                types.add(0, nearest);
            }
        }
        EmotionComponent.emotionTypes = types;
        // bindView passes null here; message 100 then leaves every entry unchecked, and
        // setCurrentEmotionType chooses the default type.
        m.obj = this.selectedType;
        this.component.uiHandler.sendMessage(m);
    }
}
