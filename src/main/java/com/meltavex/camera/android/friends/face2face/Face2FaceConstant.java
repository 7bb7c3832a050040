package com.meltavex.camera.android.friends.face2face;

import com.meltavex.camera.android.relation.RelationStatus;

/**
 * State shared by the face-to-face screen and the push handling.
 */
public class Face2FaceConstant {
    /** True while the face-to-face scene is running; pushes about neighbours count only then. */
    public static boolean active = false;

    /** A user met face to face, as shown on the radar. */
    public static class Face2FaceFriendItem {
        public long userId;
        public String name;
        public String headUrl;
        public RelationStatus relationStatus;
    }
}
