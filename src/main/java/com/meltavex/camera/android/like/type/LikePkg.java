/*
 * Holds one like package's server metadata, its likes and a download progress value, and can be
 * passed between Android components as a Parcelable. The parcel constructor and writeToParcel must
 * handle the same fields in the same order. Observers are not parceled, so a rebuilt package
 * starts with none. updateProgress derives progress from the likes' load states and notifies
 * registered observers when the percentage changes. equals and hashCode use only the id, the
 * online flag and the likes list.
 */
package com.meltavex.camera.android.like.type;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LikePkg implements Parcelable {
    public static final Creator<LikePkg> CREATOR;
    private static int statusOk;
    private static int statusUnknown;
    private static int statusInvalid;
    public String author;
    public String bannerUrl;
    public String description;
    public int id;
    public boolean inUse;
    public int limitCountLeft;
    public boolean limitCountEnabled;
    public int limitCountTotal;
    /**
     * Copy-on-write, so the iterator in updateProgress walks a snapshot and is not disturbed by
     * likes added concurrently.
     */
    public CopyOnWriteArrayList<Like> likes;
    public String name;
    /**
     * Also copy-on-write, so an observer can add or remove observers inside its callback without
     * breaking the notification loop.
     */
    private CopyOnWriteArrayList<LikePkgObserver> observers;
    public boolean online;
    /**
     * The share of likes loaded, as a whole percentage from 0 to 100 when set by updateProgress.
     * The synchronized accessors guard it with this object's monitor.
     */
    private int progress;
    public int ratio;
    public boolean showInBanner;
    public String thumbUrl;
    public boolean vipOnly;
    public int vipLevel;
    static {
        statusUnknown = -1;
        statusOk = 1;
        statusInvalid = -2;
        CREATOR = new Creator() {

            @Override
            public final Object createFromParcel(Parcel x0) {
                return new LikePkg(x0);
            }

            @Override
            public final Object[] newArray(int x0) {
                return new LikePkg[x0];
            }
        };
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans arrive as ints, where
     * 1 means true and any other value false. A change to the order in either method must be
     * mirrored in the other.
     */
    protected LikePkg(Parcel in) {
        boolean z = true;
        this.progress = 0;
        this.likes = new CopyOnWriteArrayList();
        this.observers = new CopyOnWriteArrayList();
        this.id = in.readInt();
        this.online = in.readInt() == 1;
        this.limitCountEnabled = in.readInt() == 1;
        this.limitCountTotal = in.readInt();
        this.limitCountLeft = in.readInt();
        this.ratio = in.readInt();
        this.vipOnly = in.readInt() == 1;
        this.vipLevel = in.readInt();
        this.progress = in.readInt();
        this.inUse = in.readInt() == 1;
        this.name = in.readString();
        this.thumbUrl = in.readString();
        this.bannerUrl = in.readString();
        this.author = in.readString();
        this.description = in.readString();
        if (in.readInt() != 1) {
            z = false;
        }
        this.showInBanner = z;
        // Likes come last and are rebuilt through Like.CREATOR into the fresh list created above.
        in.readTypedList(this.likes, Like.CREATOR);
    }

    private List<LikePkgObserver> getObservers() {
        return this.observers;
    }

    /**
     * Passes the given package to each observer. updateProgress runs its own loop and passes this
     * package instead.
     */
    private void notifyObservers(LikePkg likePkg) {
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            ((LikePkgObserver) it.next()).onLikePkgChanged(likePkg);
        }
    }

    private boolean removeObserver(LikePkgObserver likePkgObserver) {
        return this.observers.remove(likePkgObserver);
    }

    public final void addObserver(LikePkgObserver likePkgObserver) {
        this.observers.add(likePkgObserver);
    }

    // recomputes the percentage of loaded likes and notifies observers when it changes
    public final synchronized void updateProgress() {
        int size = this.likes.size();
        int i = 0;
        Iterator it = this.likes.iterator();
        while (true) {
            int i2 = i;
            if (it.hasNext()) {
                Like like = (Like) it.next();
                if (like.loadStatus == LoadStatus.LOADED) {
                    i = i2 + 1;
                } else {
                    i = i2;
                }
            } else {
                // Counts LOADED likes and truncates the share to an int: 3 of 4 gives 75, and 1 of
                // 3 gives 33. With no likes, 0f/0f is NaN, and NaN casts to 0.
                int i3 = (int) ((((float) i2) * 1.0f) / ((float) size) * 100.0f);
                // Observers are notified only when the value really changes. setProgress, by
                // contrast, never notifies them.
                if (this.progress != i3) {
                    this.progress = i3;
                    Iterator it2 = this.observers.iterator();
                    while (it2.hasNext()) {
                        ((LikePkgObserver) it2.next()).onLikePkgChanged(this);
                    }
                }
                return;
            }
        }
    }

    public final synchronized int getProgress() {
        return this.progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two packages are equal when id, online flag and likes all match, with the likes compared
     * element by element under the List contract. Name, limits and other metadata are ignored.
     * LikePkgService uses this to tell a replaced package from one that only needs updating.
     */
    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            z = true;
        } else if (!(o instanceof LikePkg)) {
            z = false;
        } else {
            LikePkg likePkg = (LikePkg) o;
            if (this.id != likePkg.id || this.online != likePkg.online
                    || (this.likes == null ? likePkg.likes != null : !this.likes.equals(likePkg.likes))) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Combines the same three fields as equals, so equal packages hash alike. 527 is 17 * 31,
        // and a null likes list adds 0.
        int result = (((this.id + 527) * 31) + (this.online ? 1 : 0)) * 31;
        if (this.likes != null) {
            i = this.likes.hashCode();
        }
        return result + i;
    }

    /**
     * Sets progress without notifying observers.
     */
    public final synchronized void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "hash:" + hashCode() + "|id:" + this.id + "|onLine:" + this.online + "|limitCount:" + this.limitCountEnabled + "|limitCountTotal:" + this.limitCountTotal + "|limitCountLeft:" + this.limitCountLeft + "|ration:" + this.ratio + "|vipOnly:" + this.vipOnly + "|vipLevel:" + this.vipLevel + "|inUse:" + this.inUse + "|likes:" + this.likes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int i = 1;
        dest.writeInt(this.id);
        dest.writeInt(this.online ? 1 : 0);
        dest.writeInt(this.limitCountEnabled ? 1 : 0);
        dest.writeInt(this.limitCountTotal);
        dest.writeInt(this.limitCountLeft);
        dest.writeInt(this.ratio);
        dest.writeInt(this.vipOnly ? 1 : 0);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.progress);
        dest.writeInt(this.inUse ? 1 : 0);
        dest.writeString(this.name);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.author);
        dest.writeString(this.description);
        if (!this.showInBanner) {
            i = 0;
        }
        dest.writeInt(i);
        dest.writeTypedList(this.likes);
    }

    /**
     * Starts with zero progress and empty like and observer lists, which parseLikePkg then fills.
     */
    public LikePkg() {
        this.progress = 0;
        this.likes = new CopyOnWriteArrayList();
        this.observers = new CopyOnWriteArrayList();
    }
}
