/*
 * Defines small enums that tag group-related actions with string or integer codes, each constant
 * passing its code to the enum constructor. The enums hold no shared state and do not refer to one
 * another; EnterGroupProfile exposes its number through getType() and ClickTypeApplyToGroup its
 * string through a public field.
 */
package com.meltavex.camera.android.lbsgroup;

public final class StatisticsEnum {

    public enum ClickTypeEnterGroupAlbum {
        page("galbum-page"),
        chat("galbum-chat"),
        nowhere("");

        ClickTypeEnterGroupAlbum(String type) {
        }

        private String type;

    }

    /**
     * Ways of reaching a group profile, numbered 1 to 10, with 0 kept for any other entry path.
     */
    public enum EnterGroupProfile {
        REGISTER_RECOMMEND_GROUP(1),
        SQUARE_RECOMMEND_GROUP(2),
        NEARBY_GROUP(3),
        CHAT_GROUP(4),
        MY_PROFILE_GROUP(5),
        OTHERS_PROFILE_GROUP(6),
        NEWSFEED_SHARE_GROUP(7),
        SCANE_QRCODE_GROUP(8),
        SYSTEM_MSG_GROUP(9),
        SEARCH_RESULE_GROUP(10),
        OTHERS_ENTER_WAY(0);

        EnterGroupProfile(int type) {
            this.type = type;
        }

        private final int type;

        public final int getType() {
            return this.type;
        }
    }

    public enum ClickTypeApplyToGroup {
        homepage("atg-homepage"),
        recommend("atg-recommend"),
        news("atg-news"),
        page("atg-page"),
        square("atg-square");

        ClickTypeApplyToGroup(String type) {
            this.type = type;

        }

        /**
         * Set once by the constructor and readable directly, as there is no getter.
         */
        public final String type;

    }

    public enum ClickTypeShareBarcode {
        success(0, "sharebin-success");

        ClickTypeShareBarcode(int id, String type) {
        }

        private String type;

    }
}
