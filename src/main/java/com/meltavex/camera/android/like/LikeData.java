/*
 * Read and write contract for an item's like state: liked flag, text, several counters, a
 * timestamp and the list of users who liked it.
 */
package com.meltavex.camera.android.like;

import java.util.List;

public interface LikeData {

    int getTotalCount();

    void setTimestamp(long time);

    String getText();

    boolean isLiked();

    List<LikeUser> getUsers();

    int getCount();

    long getTimestamp();

    int getSelfCount();

    int getExtraCount();

    void setUsers(List<LikeUser> users);

    void setLiked(boolean isLiked);

    void setTotalCount(int totalCount);

    void setText(String text);

    void setCount(int count);

    void setSelfCount(int selfCount);

    void setExtraCount(int extraCount);
}
