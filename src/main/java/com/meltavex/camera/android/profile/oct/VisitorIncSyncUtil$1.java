/*
 * Orders ProfileVisitor objects by their time field, larger values first, for parseVisitorList.
 * Example: for times 100 and 200, 100 - 200 < 0, so compare returns 1 and the visitor at 200 sorts
 * ahead. Equal times return 0.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.profile.model.ProfileVisitor;

import java.util.Comparator;

// 按访问时间从新到旧排序
final class VisitorIncSyncUtil$1 implements Comparator {
    private static int compareByTimeDesc(ProfileVisitor s1, ProfileVisitor s2) {
        if (s1.time == s2.time) {
            return 0;
        }
        return s1.time - s2.time < 0L ? 1 : -1;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ProfileVisitor s1 = (ProfileVisitor) o1;
        ProfileVisitor s2 = (ProfileVisitor) o2;

        if (s1.time == s2.time) {
            return 0;
        }
        if (s1.time - s2.time < 0) {
            return 1;
        } else
            return -1;
    }
}
