/*
 * Caches live-room details in one enum instance, keyed by live room id, and builds the network
 * requests that fill them. Callers register a room with addToCache or addAndFetch.
 * LiveInfoResponseListener later replaces that entry with one holding the play "url" and an
 * "updateTime". getCachedInfo hands the entry out only while it is fresh. Every read and write of
 * the map, here and in the listener, synchronizes on LiveInfoHelper.class. The enabled flag gates
 * new entries: enable, resume and getCachedInfo can set it, while stop and destroy clear it
 * without emptying the cache.
 */
package com.meltavex.camera.android.live.service;

import android.os.Bundle;

import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public enum LiveInfoHelper {
    Instance(0);

    /**
     * Ten minutes in milliseconds; an entry whose updateTime is older than this counts as stale.
     */
    private static final long CACHE_EXPIRY_MS = 600000;
    private long lastCheckTime;
    private long lastTaskTime;
    private TimerTask cleanupTask;
    private boolean isScheduled;
    private long lastUpdateTime;
    private Timer timer;
    String TAG = LiveInfoHelper.class.getName();
    /**
     * Package-visible so LiveInfoResponseListener can edit entries directly. Each value is a
     * Bundle with "playerId" and "live_room_id", plus either "birthday" (from the add methods) or
     * "url" and "updateTime" (from a successful response).
     */
    Hashtable<Long, Bundle> cache = new Hashtable<>();
    /**
     * Read once when the enum instance is created; sendInBatches uses it as the size of each full
     * batch.
     */
    private int batchSize = ServiceProvider.getMaxBatchRequestCount();
    /**
     * Every request this helper builds shares this listener, so all responses update this same
     * cache.
     */
    public INetResponseWrapperForLive responseListener = new LiveInfoResponseListener(this);
    private boolean enabled;

    LiveInfoHelper(int i) {
        new Timer();
        this.enabled = false;
    }

    /**
     * Consumes the list from the front, so it is empty on return. With batchSize 5 and 12
     * requests, the loop sends two batches of 5 and the tail block sends one batch of 2. An empty
     * list sends nothing.
     */
    private void sendInBatches(ArrayList<INetRequest> arrayList) {
        new StringBuilder("\u6279\u91cf\u5f00\u59cb\u5237\u65b0\u6570\u636e").append(arrayList.size());
        if (arrayList.size() != 0) {
            // One array is refilled and passed again for each full batch.
            INetRequest[] iNetRequestArr = new INetRequest[this.batchSize];
            while (arrayList.size() >= this.batchSize) {
                new StringBuilder("iNetRequestTricks==while").append(arrayList.size());
                for (int i = 0; i < this.batchSize; i++) {
                    iNetRequestArr[i] = arrayList.get(0);
                    arrayList.remove(0);
                }
                ServiceProvider.sendBatchRequest(iNetRequestArr, false);
            }
            if (arrayList.size() > 0) {
                INetRequest[] iNetRequestArr2 = new INetRequest[arrayList.size()];
                for (int i2 = 0; i2 < iNetRequestArr2.length; i2++) {
                    iNetRequestArr2[i2] = arrayList.get(0);
                    arrayList.remove(0);
                }
                ServiceProvider.sendBatchRequest(iNetRequestArr2, false);
            }
        }
    }

    /**
     * Binds the helper's own listener so the response lands in this cache.
     */
    private INetRequest buildRoomRequest(long roomId, long playerId, boolean batchRun) {
        return createRoomRequest(roomId, playerId, batchRun, this.responseListener);
    }

    // Keeps at most three entries, dropping the oldest, then refreshes the rest in batches.
    private void refreshCachedRooms() {
        int size = this.cache.size();
        // With five entries the loop runs twice and removes the two smallest birthdays; with three
        // or fewer it does not run.
        for (int i = 0; i < size - 3; i++) {
            long findOldestEntryKey = findOldestEntryKey();
            if (this.cache.containsKey(Long.valueOf(findOldestEntryKey))) {
                this.cache.remove(Long.valueOf(findOldestEntryKey));
            }
        }
        // Each remaining entry is re-requested with batchRun true, using the playerId stored in
        // its Bundle.
        Iterator<Long> it = this.cache.keySet().iterator();
        ArrayList<INetRequest> arrayList = new ArrayList<>();
        while (it.hasNext()) {
            long longValue = it.next().longValue();
            Bundle bundle = this.cache.get(Long.valueOf(longValue));
            if (bundle != null) {
                arrayList.add(buildRoomRequest(longValue, bundle.getLong("playerId"), true));
            }
        }
        sendInBatches(arrayList);
    }

    /**
     * Scans linearly for the key with the smallest "birthday". The first key seen seeds the
     * minimum, and on a tie the earlier key is kept. An empty cache returns 0. A Bundle written by
     * the response listener has no "birthday", so getLong reads 0 and that entry counts as oldest.
     */
    private long findOldestEntryKey() {
        Bundle bundle;
        long oldestBirthday = -1;
        long oldestKey = 0;
        for (Long l : this.cache.keySet()) {
            long longValue = l.longValue();
            synchronized (LiveInfoHelper.class) {
                bundle = this.cache.get(Long.valueOf(longValue));
            }
            if (oldestBirthday == -1) {
                oldestBirthday = bundle.getLong("birthday");
                oldestKey = longValue;
            } else if (bundle.getLong("birthday") < oldestBirthday) {
                oldestKey = longValue;
                oldestBirthday = bundle.getLong("birthday");
            }
        }
        return oldestKey;
    }

    private void removeExpiredEntry() {
        synchronized (LiveInfoHelper.class) {
            Set<Long> keySet = this.cache.keySet();
            Iterator<Long> it = new HashSet<>(keySet).iterator();
            if (it.hasNext()) {
                long longValue = it.next().longValue();
                Bundle bundle = this.cache.get(Long.valueOf(longValue));
                if (bundle != null) {
                    bundle.getLong("birthday");
                    long updateTime = bundle.getLong("updateTime", 0L);
                    if (System.currentTimeMillis() - updateTime > CACHE_EXPIRY_MS) {
                        this.cache.remove(Long.valueOf(longValue));
                    }
                }
            }
        }
    }

    private static void doNothing() {
    }

    /**
     * Builds the room-detail request body from the player and room ids plus fixed options, then
     * passes batchRun and the listener through to ServiceProvider.request. If a put throws, the
     * trace is printed and the request is still built from whatever fields were already set.
     */
    public static INetRequest createRoomRequest(long roomId, long playerId, boolean batchRun, INetResponse iNetResponse) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("player_id", playerId);
            jSONObject.put("live_room_id", roomId);
            jSONObject.put("with_viewer_total_count", 0);
            jSONObject.put("with_like_total_count", 0);
            jSONObject.put("need_like_list", 0);
            jSONObject.put("channel_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.request(jSONObject, batchRun, "livevideo.liveRoomGetLiveRoom", "/livevideo/liveRoomGetLiveRoom", iNetResponse);
    }

    /**
     * Can only turn the flag on, and only when the live-info setting is on; it never turns it off.
     */
    public final void enable() {
        if (SettingManager.getInstance().isLiveInfoEnabled()) {
            this.enabled = true;
        }
    }

    /**
     * Returns the entry only if it has a "url" and was updated within CACHE_EXPIRY_MS. An entry
     * without "url", such as one just added whose request has not been answered, yields null but
     * stays cached. Calling this also turns enabled on.
     */
    public final Bundle getCachedInfo(long roomId) {
        this.enabled = true;
        System.currentTimeMillis();
        Bundle bundle = null;
        synchronized (LiveInfoHelper.class) {
            bundle = this.cache.get(Long.valueOf(roomId));
        }
        new StringBuilder("getDataFromCache").append(bundle == null ? false : true);
        if (bundle != null) {
            long updateTime = bundle.getLong("updateTime", 0L);
            new StringBuilder().append(updateTime);
            if (bundle.get("url") == null) {
                return null;
            }
            // Example: updateTime 1,000,000 and now 1,700,000 differ by 700,000, which is above
            // 600,000, so the entry is removed and null is returned.
            if (System.currentTimeMillis() - updateTime > CACHE_EXPIRY_MS) {
                synchronized (LiveInfoHelper.class) {
                    this.cache.remove(Long.valueOf(roomId));
                    bundle = null;
                }
            }
        }
        return bundle;
    }

    public final void removeFromCache(long roomId) {
        synchronized (LiveInfoHelper.class) {
            if (this.cache.containsKey(Long.valueOf(roomId))) {
                this.cache.remove(Long.valueOf(roomId));
            }
        }
    }

    /**
     * Ignores a zero room or player id, and does nothing while disabled. Adding a room that is
     * already cached replaces its entry and drops any "url", so getCachedInfo returns null until a
     * new response arrives.
     */
    public final void addToCache(long roomId, long playerId, int clientType) {
        if (roomId != 0 && playerId != 0) {
            new StringBuilder("add").append(roomId).append("  playId: ").append(playerId);
            if (this.enabled) {
                Bundle bundle = new Bundle();
                bundle.putLong("playerId", playerId);
                bundle.putLong("live_room_id", roomId);
                bundle.putLong("birthday", System.currentTimeMillis());
                bundle.putInt("clientType", clientType);
                synchronized (LiveInfoHelper.class) {
                    this.cache.put(Long.valueOf(roomId), bundle);
                }
            }
        }
    }

    public final void clear() {
        synchronized (LiveInfoHelper.class) {
            this.cache.clear();
        }
    }

    /**
     * Disables additions only; cached entries remain until clear or removal.
     */
    public final void destroy() {
        this.enabled = false;
    }

    /**
     * Stores the same fields as addToCache except clientType, under the same zero-id and enabled
     * checks.
     */
    public final void addAndFetch(long roomId, long playerId) {
        if (roomId != 0 && playerId != 0) {
            new StringBuilder("add").append(roomId).append("  playId: ").append(playerId);
            if (this.enabled) {
                Bundle bundle = new Bundle();
                bundle.putLong("playerId", playerId);
                bundle.putLong("live_room_id", roomId);
                bundle.putLong("birthday", System.currentTimeMillis());
                synchronized (LiveInfoHelper.class) {
                    this.cache.put(Long.valueOf(roomId), bundle);
                }
                buildRoomRequest(roomId, playerId, false);
            }
        }
    }

    public final void resume() {
        this.enabled = true;
    }

    public final void stop() {
        this.enabled = false;
    }
}
