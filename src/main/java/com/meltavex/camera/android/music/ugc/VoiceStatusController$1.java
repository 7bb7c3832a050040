/*
 * Runs one read-mark save off the caller's thread: the DAO insert, the cache update through
 * addToReadCache and the listener callback happen in that order, and a failure at any step skips
 * the rest with only a printed stack trace.
 */
package com.meltavex.camera.android.music.ugc;

import android.content.Context;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.ReadVoiceDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;

/**
 * Background job from saveReadVoice. It persists the id first, then updates the in-memory list.
 */
class VoiceStatusController$1 implements Runnable {
    private Context context;

    private VoiceStatusController controller;

    private long voiceId;

    private VoiceStatusController$SetVoiceStatusListener listener;

    VoiceStatusController$1(VoiceStatusController controller, Context context, long voiceId, VoiceStatusController$SetVoiceStatusListener l) {
        this.controller = controller;
        this.context = context;
        this.voiceId = voiceId;
        this.listener = l;
    }

    @Override
    public void run() {
        try {
            ((ReadVoiceDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.READVOICE)).insertReadVoiceRecord(context, voiceId);
            // addToReadCache expects readVoiceIds to be loaded already; if it is still null, the
            // resulting exception is caught below and the listener is not called.
            controller.addToReadCache(voiceId);
            if (listener != null) {
                listener.onVoiceStatusSet();
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
