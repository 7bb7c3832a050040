/*
 * Keeps weak references to registered like records, so a change made through one record can be
 * copied to the others that show the same item. register adds a record once and prunes references
 * whose records were collected. syncData copies the counts, the liked flag and the current user's
 * entry from the changed record to every other live record with equal text. Both methods are
 * synchronized on the singleton, so registration and sync do not interleave.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.utils.Variables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LikeManager {
    private static LikeManager instance;
    /**
     * Weak references keep registration from holding records alive; cleared entries are removed on
     * a later register.
     */
    private ArrayList<WeakReference<LikeData>> dataRefs = new ArrayList<>();

    private LikeManager() {
    }

    /**
     * Merges the current user's entry. If the update contains it, the entry is added when absent,
     * or its userType is set to the data's self count, and the list is re-sorted. If the update
     * lacks it, the entry is removed from the old list.
     */
    private void updateUserList(LikeData data, List<LikeUser> users, List<LikeUser> updateUsers) {
        LikeUser oldUser = findSelfUser(users);
        LikeUser newUser = findSelfUser(updateUsers);
        if (newUser != null) {
            if (oldUser == null) {
                users.add(newUser);
            } else {
                oldUser.userType = data.getSelfCount();
            }
            LikeDataUpdater.sortUsers(users);
            return;
        }
        if (oldUser != null) {
            users.remove(oldUser);
        }
    }

    /**
     * Creates the instance on first call under the class lock, so only one is ever made.
     */
    public static synchronized LikeManager getInstance() {
        LikeManager likeManager;
        synchronized (LikeManager.class) {
            if (instance == null) {
                instance = new LikeManager();
            }
            likeManager = instance;
        }
        return likeManager;
    }

    /**
     * Matches on Variables.user_id and returns the first match, or null for a null list or no
     * match.
     */
    private static LikeUser findSelfUser(List<LikeUser> users) {
        if (users != null) {
            for (LikeUser user : users) {
                if (user.userId == Variables.user_id) {
                    return user;
                }
            }
            return null;
        }
        return null;
    }

    public final synchronized void syncData(LikeData data) {
        if (data != null && data.getText() != null) {
            List<WeakReference<LikeData>> refList = new ArrayList<>(this.dataRefs);
            for (WeakReference<LikeData> ref : refList) {
                LikeData saved = ref.get();
                // Skips cleared references and the changed record itself; records are matched by
                // their text, so equal text means the same item.
                if (saved != null && saved != data && data.getText().equals(saved.getText())) {
                    saved.setSelfCount(data.getSelfCount());
                    saved.setExtraCount(data.getExtraCount());
                    saved.setTotalCount(data.getTotalCount());
                    saved.setCount(data.getCount());
                    // A record with no users takes the whole user list; otherwise only the current
                    // user's entry is merged.
                    if (saved.getUsers() == null) {
                        saved.setUsers(data.getUsers());
                    } else if (data.getUsers() != null) {
                        updateUserList(data, saved.getUsers(), data.getUsers());
                    }
                    if (saved.isLiked() != data.isLiked()) {
                        saved.setLiked(data.isLiked());
                    }
                }
            }
        }
    }

    /**
     * Null records and records with null text are not added, since syncData could not match them.
     */
    public final synchronized void register(LikeData data) {
        if (data != null) {
            if (data.getText() != null) {
                List<WeakReference<LikeData>> removeList = new ArrayList<>();
                Iterator<WeakReference<LikeData>> it = this.dataRefs.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    WeakReference<LikeData> ref = it.next();
                    // Identity check: registering the same object again returns here, and any
                    // cleared references seen before it are then not pruned.
                    if (ref != null && ref.get() != null && ref.get() == data) {
                        return;
                    } else if (ref != null && ref.get() == null) {
                        removeList.add(ref);
                    }
                }
                // Removal waits until the loop ends, because removing from the list while this
                // iterator walks it would throw ConcurrentModificationException.
                for (WeakReference<LikeData> ref2 : removeList) {
                    this.dataRefs.remove(ref2);
                }
                this.dataRefs.add(new WeakReference<>(data));
            }
        }
    }
}
