package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Variables;

/**
 * State of the reward (打赏) account shared by the wallet, withdraw and password screens: each
 * screen updates it from the server's account answer.
 */
public class RewardUtils {

    /** Balance of the reward account, as the server sends it. */
    public static String defaultMoney;
    public static boolean isPhoneBound;
    public static boolean hasPaymentPassword;
    /** Alipay account and its owner's name for withdrawals. */
    public static String zfbAccount;
    public static String zfbName;
    /**
     * RSA public key (Base64 X.509) of the payment server that encrypts the payment password: the
     * setting meltavex.reward_key names it, as the other server settings are named (ServiceProvider).
     * Without it, encryption fails and nothing is sent.
     */
    public static String publicKey = System.getProperty("meltavex.reward_key");

    private static final long REWARD_CLICK_INTERVAL_MS = 1000L;
    private static long lastRewardTime;

    /** True for a second reward click within a second of the last one. */
    public static synchronized boolean isRewardBlocked() {
        long now = System.currentTimeMillis();
        boolean blocked = now - lastRewardTime < REWARD_CLICK_INTERVAL_MS;
        lastRewardTime = now;
        return blocked;
    }

    /** Shows the head image of userId: the own one, or a friend's from the friends table. */
    public static void loadHeadByUid(AutoAttachRecyclingImageView view, long userId) {
        String headUrl = Variables.head_url;
        if (userId != Variables.user_id) {
            headUrl = FriendsDAO.getNameAndHeadUrlByUid(RenrenApplication.getContext(), userId)[0];
        }
        view.loadImage(headUrl, null, null);
    }
}
