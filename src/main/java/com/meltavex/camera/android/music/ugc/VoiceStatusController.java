/*
 * Keeps an in-memory, most-recent-first list of voice ids marked read, loaded from ReadVoiceDAO on
 * the first query and bounded by maxReadRecords. isVoiceRead loads the list lazily, using the top
 * activity as context, and saveReadVoice hands its work to a single-thread executor, so saves run
 * one at a time in submission order. isVoiceRead, addToReadCache and loadReadVoices are
 * synchronized on the shared instance.
 */
package com.meltavex.camera.android.music.ugc;

import android.content.Context;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.ReadVoiceDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.VarComponent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VoiceStatusController {
    private static String TAG = "VoiceStatusController";

    private final static VoiceStatusController instance = new VoiceStatusController();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Null until the first load; loadReadVoices replaces it with the DAO's list and addToReadCache
     * edits it in place.
     */
    List<Long> readVoiceIds = null;

    private static int maxReadRecords = 200;

    private VoiceStatusController() {
    }

    public static VoiceStatusController getInstance() {
        return instance;
    }

    public final synchronized boolean isVoiceRead(long voiceId) {
        if (readVoiceIds == null) {
            try {
                // The first query loads the list from the database on the calling thread.
                readVoiceIds = loadReadVoices(VarComponent.getTopActivity());
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }
        // voiceId is boxed to Long and List.contains compares with equals, so matching is by
        // value.
        return readVoiceIds.contains(voiceId);
    }

    public final void saveReadVoice(Context context, long voiceId,
            VoiceStatusController$SetVoiceStatusListener l) {
        executor.submit(new VoiceStatusController$1(this, context, voiceId, l));
    }

    /** 新记录插入队首，超出上限的旧记录被移除 */
    synchronized void addToReadCache(long voiceId) {
        // Entries at index maxReadRecords and beyond are removed from the end: with 203 entries
        // and a limit of 200, indexes 202, 201 and 200 go, then the new id is inserted at index 0.
        // The list must already be loaded.
        int selectListSize = readVoiceIds.size();
        if ((selectListSize - maxReadRecords) > 0) {
            for (int k = selectListSize - 1; k >= maxReadRecords; k--) {
                readVoiceIds.remove(k);
            }
        }

        readVoiceIds.add(0, voiceId);
    }

    public final synchronized List<Long> loadReadVoices(Context context)
            throws NotFoundDAOException {
        // Replaces the cached list with the DAO result, passing maxReadRecords as the count.
        readVoiceIds = ((ReadVoiceDAO) DAOFactory.getInstance().getDAO(
                DAOFactory.DAOTYPE.READVOICE)).getReadVoiceRecords(context,
                        maxReadRecords);
        return readVoiceIds;
    }

    /**
     * Not synchronized; returns the shared list itself, or null before any load.
     */
    public final List<Long> getReadVoiceIds() {
        return readVoiceIds;
    }
}
