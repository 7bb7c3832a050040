/*
 * Implements LikeData by forwarding each getter and setter to an inner LikeData that can be
 * swapped at any time through setWrappedData. Most methods guard against a missing inner object:
 * getters then return 0, false or null, and setters do nothing, while the timestamp pair calls
 * straight through. Every forward except setLiked is final, so subclasses can change only how the
 * liked flag is set.
 */
package com.meltavex.camera.android.like;

import java.util.List;

public class AbsLikeDataWrapper implements LikeData {
    /**
     * The delegate, which stays null until the public constructor or setWrappedData supplies it.
     */
    private LikeData wrappedData;

    /**
     * Leaves the delegate null, so a subclass using this constructor must call setWrappedData
     * before timestamps are read or written.
     */
    protected AbsLikeDataWrapper() {

    }

    public AbsLikeDataWrapper(LikeData wrappedData) {
        this.wrappedData = wrappedData;
    }

    @Override
    public final int getTotalCount() {
        int totalCount = 0;
        if (wrappedData != null) {
            totalCount = wrappedData.getTotalCount();
        }
        return totalCount;
    }

    @Override
    public final void setTimestamp(long timestamp) {
        // Unlike most forwards, this dereferences the delegate directly, so a delegate must be set
        // first.
        wrappedData.setTimestamp(timestamp);
    }

    @Override
    public final String getText() {
        String text = null;
        text = (wrappedData == null) ? null : wrappedData.getText();
        return text;
    }

    @Override
    public final boolean isLiked() {
        boolean isLiked = false;
        isLiked = (wrappedData == null) ? false : wrappedData.isLiked();
        return isLiked;
    }

    @Override
    public final List<LikeUser> getUsers() {
        List<LikeUser> users = null;
        users = (wrappedData == null) ? null : wrappedData.getUsers();
        return users;
    }

    @Override
    public final int getCount() {
        int count = 0;
        count = (wrappedData == null) ? 0 : wrappedData.getCount();
        return count;
    }

    @Override
    public final long getTimestamp() {
        // Same precondition as setTimestamp: the delegate must be non-null here.
        return wrappedData.getTimestamp();
    }

    @Override
    public final int getSelfCount() {
        int selfCount = 0;
        if (wrappedData != null) {
            selfCount = wrappedData.getSelfCount();
        }
        return selfCount;
    }

    @Override
    public final int getExtraCount() {
        int extraCount = 0;
        if (wrappedData != null) {
            extraCount = wrappedData.getExtraCount();
        }
        return extraCount;
    }

    @Override
    public final void setUsers(List<LikeUser> users) {
        if (wrappedData != null) {
            wrappedData.setUsers(users);
        }
    }

    /**
     * Swapping the delegate redirects every later read and write; values that callers have already
     * read are not refreshed.
     */
    public final void setWrappedData(LikeData wrappedData) {
        this.wrappedData = wrappedData;
    }

    /**
     * Left non-final, so a subclass may override it to add behaviour around the flag change.
     */
    @Override
    public void setLiked(boolean liked) {
        if (wrappedData != null) {
            wrappedData.setLiked(liked);
        }
    }

    @Override
    public final void setTotalCount(int totalCount) {
        if (wrappedData != null) {
            wrappedData.setTotalCount(totalCount);
        }
    }

    @Override
    public final void setText(String text) {
        if (wrappedData != null) {
            wrappedData.setText(text);
        }
    }

    @Override
    public final void setCount(int count) {
        if (wrappedData != null) {
            wrappedData.setCount(count);
        }
    }

    @Override
    public final void setSelfCount(int selfCount) {
        if (wrappedData != null) {
            wrappedData.setSelfCount(selfCount);
        }
    }

    @Override
    public final void setExtraCount(int extraCount) {
        if (wrappedData != null) {
            wrappedData.setExtraCount(extraCount);
        }
    }
}
