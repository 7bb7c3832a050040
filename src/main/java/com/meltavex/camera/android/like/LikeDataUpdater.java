/*
 * Applies a like or an unlike by the current user to a LikeData, adjusting its counters and its
 * user list in place. The current user is identified by comparing LikeUser.userId with
 * Variables.user_id, and the list is kept sorted by each user's tap count.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 赞/取消赞 计数更新
 */
public class LikeDataUpdater {

    /**
     * 赞更新逻辑处理
     */
    public static void update(LikeData bean, int userType, int position, int clickCount) {
        // Example: not liked, count 3, total 10, self 0, with 5 taps gives count 4, total 15, self
        // 5, and then liked becomes true. A null bean is ignored.
        if (bean != null) {
            int count = bean.getCount();
            int totalCount = bean.getTotalCount();
            int selfCount = bean.getSelfCount();
            if (!bean.isLiked()) {
                bean.setCount(count + 1);
            }
            bean.setTotalCount(totalCount + clickCount);
            bean.setSelfCount(selfCount + clickCount);
            // Runs before setLiked(true), so on the first like updateUsers sees isLiked false and
            // adds a new entry instead of searching the list.
            updateUsers(bean, userType, position, clickCount);
            bean.setLiked(true);
        }
    }

    private static void addUser(List<LikeUser> users, int userType, int position, int clickCount) {
        LikeUser user = new LikeUser();
        user.userId = Variables.user_id;
        user.name = Variables.user_name;
        user.headUrl = Variables.head_url;
        // The tap count is stored in userType and the caller's userType in userFlag; sortUsers
        // orders users by this userType field.
        user.userType = clickCount;
        user.userFlag = userType;

        // position is 1-based: with 2 users, position 3 appends and position 1 inserts at the
        // front. The sort below then decides the final order, so position only matters among users
        // with equal counts.
        if (users.size() < position) {
            users.add(user);
        } else {
            users.add(position - 1, user);
        }
        sortUsers(users);
    }

    public static void sortUsers(List<LikeUser> users) {
        // Sorts by userType in descending order; ties put the current user first. Collections.sort
        // is stable, so other tied users keep their previous order.
        Collections.sort(users, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                LikeUser lu = (LikeUser) lhs;
                LikeUser ru = (LikeUser) rhs;
                if (lu.userType > ru.userType) {
                    return -1;
                } else if (lu.userType < ru.userType) {
                    return 1;
                } else {
                    if (lu.userId == Variables.user_id) {
                        return -1;
                    } else if (ru.userId == Variables.user_id) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        });
    }

    public static void updateUsers(LikeData like, int userType, int position, int clickCount) {
        List<LikeUser> users = like.getUsers();
        if (users == null) {
            users = new ArrayList<LikeUser>();
            like.setUsers(users);
        }
        LikeUser user = null;
        // On a repeat like, the current user's existing entry gains the new taps and is re-sorted;
        // if no entry is found, a new one is added.
        if (like.isLiked()) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).userId == Variables.user_id) {
                    user = users.get(i);
                    user.userType += clickCount;
                    break;
                }
            }
        }
        if (user != null) {
            sortUsers(users);
            return;
        }
        addUser(users, userType, position, clickCount);
    }

    /**
     * 取消赞更新
     */
    public static void removeLike(LikeData bean) {
        int count = bean.getCount();
        int totalCount = bean.getTotalCount();
        int selfCount = bean.getSelfCount();
        // Example: count 4, total 15, self 5 gives count 3, total 10, self 0, and the current
        // user's first entry is removed.
        bean.setCount(count - 1);
        List<LikeUser> users = bean.getUsers();
        if (users != null) {
            for (Iterator iterator = users.iterator(); iterator.hasNext(); /* nothing */) {
                LikeUser u = (LikeUser) iterator.next();
                if (u.userId == Variables.user_id) {
                    iterator.remove();
                    break;
                }
            }
        }
        bean.setSelfCount(0);
        bean.setTotalCount(totalCount - selfCount);
        bean.setLiked(false);
    }
}
