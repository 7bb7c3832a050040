package com.meltavex.addon.base;

/**
 * 各插件的apk文件名和插件中界面的类名。
 */
public final class AddonConstants {

    public static class Barcode extends BaseAddonInfo {
        public String getApkFileName() {
            return "plugin_barcode.apk";
        }

        public enum BarcodeFragments {
            CaptureActivity("com.meltavex.camera.android.barcode.CaptureActivity"),
            DIYBarCodeFragment("com.meltavex.camera.android.barcode.DIYBarCodeFragment"),
            UserBarCodeFragment("com.meltavex.camera.android.barcode.UserBarCodeFragment"),
            QrCodeImplements("com.meltavex.camera.android.barcode.QrCodeImplements"),
            PublicAccountNewBarCodeFragment("com.meltavex.camera.android.friends.publicaccount.PublicAccountNewBarCodeFragment");

            public final String fragmentClassName;

            BarcodeFragments(String fragmentClassName) {
                this.fragmentClassName = fragmentClassName;
            }
        }
    }

    public static class GameCenter extends BaseAddonInfo {
        public String getApkFileName() {
            return "plugin_gamecenter.apk";
        }

        public enum GameCenterFragments {
            GameCenterMainFragment("com.meltavex.camera.android.game.gamecenter.GameCenterMainFragment"),
            GameDetailTabFragment("com.meltavex.camera.android.game.gamecenter.GameDetailTabFragment"),
            GameListFragment("com.meltavex.camera.android.game.ui.GameListFragment"),
            LuaUpdateUI("com.meltavex.camera.android.game.ui.LuaUpdateUI");

            public final String fragmentClassName;

            GameCenterFragments(String fragmentClassName) {
                this.fragmentClassName = fragmentClassName;
            }
        }
    }

    public static class AddFriendsFace2Face extends BaseAddonInfo {
        public String getApkFileName() {
            return "plugin_face2face.apk";
        }

        public enum AddFriendFace2FaceFragment {
            AddFriendsFace2FaceFragment("com.meltavex.camera.android.friends.face2face.AddFriendsFace2FaceFragment");

            public final String fragmentClassName;

            AddFriendFace2FaceFragment(String fragmentClassName) {
                this.fragmentClassName = fragmentClassName;
            }
        }
    }

    public static class LbsGroupInfo extends BaseAddonInfo {
        public String getApkFileName() {
            return "plugin_lbsgroup.apk";
        }

        public enum GroupInfoFragments {
            GROUP_INFO_EDIT("com.meltavex.camera.android.lbsgroup.groupinfo.LbsGroupInfoEditFragment");

            public final String fragmentClassName;

            GroupInfoFragments(String fragmentClassName) {
                this.fragmentClassName = fragmentClassName;
            }
        }
    }

    public static class SeeTheWorld extends BaseAddonInfo {
        public String getApkFileName() {
            return "plugin_world.apk";
        }

        public enum SeeWorldFragment {
            SeeTheWorldFragment("com.meltavex.camera.android.world.SeeTheWorldFragment"),
            AccountFragment("com.meltavex.camera.android.world.profile.AccountFragment"),
            PublicAccountsFragment("com.meltavex.camera.android.world.publicAccount.PublicAccountsFragment"),
            RecommendSubscribeAccountFragment("com.meltavex.camera.android.world.RecommendSubscribeAccountFragment");

            public final String fragmentName;

            SeeWorldFragment(String fragmentName) {
                this.fragmentName = fragmentName;
            }
        }
    }

    /** 好友增量同步插件 */
    public static class XmaIncSync extends BaseAddonInfo {
        public String getApkFileName() {
            return "plugin_xma_sdk.apk";
        }

        public String getImplClassName() {
            return "com.meltavex.xma.incsync.SyncDefine";
        }
    }

    /** 第三方登录和分享插件：按登录类型或分享方式选出入口界面 */
    public static class ShareUGCData extends BaseAddonInfo {
        private final String entryClassName;

        /** loginType: 1 QQ, 2 微信, 3 微博 */
        public ShareUGCData(int loginType) {
            switch (loginType) {
                case 1:
                    entryClassName = "com.meltavex.camera.android.wxapi.QQLogin";
                    break;
                case 2:
                    entryClassName = "com.meltavex.camera.android.wxapi.WXLogin";
                    break;
                default:
                    entryClassName = "com.meltavex.camera.android.wxapi.WeiboLogin";
                    break;
            }
        }

        public ShareUGCData(boolean isCommonShare) {
            entryClassName = isCommonShare ? "com.meltavex.camera.android.wxapi.CommonShareFragment"
                    : "com.meltavex.camera.android.wxapi.WXEntryFragment";
        }

        public String getApkFileName() {
            return "plugin_share_ugc.apk";
        }

        public String getEntryClassName() {
            return entryClassName;
        }

        @Override
        public String toString() {
            return entryClassName;
        }
    }
}
