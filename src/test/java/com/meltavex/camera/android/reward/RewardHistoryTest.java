package com.meltavex.camera.android.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.reward.rewardHistory.RewardHistoryAdapter;
import com.meltavex.camera.android.reward.rewardHistory.RewardHistoryFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.RewardDialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A reward given in the reward dialog: the order the payment never pays shows in the giver's and the receiver's history. */
@RunWith(RobolectricTestRunner.class)
public class RewardHistoryTest extends AppSession {
    @Test
    public void anUnpaidRewardShowsAsFailedToTheGiverAndTheReceiver() throws Exception {
        Activity desktop = logIn();
        Bundle reward = new Bundle(); // as a blog's reward button hands it on
        reward.putString("userName", "Anna");
        reward.putLong("userId", 100002L);
        reward.putLong("resourceId", 5201L);
        reward.putInt("resourceType", 2);
        RewardDialogUtils.showMainDialog(desktop, true, reward, null);
        settle();
        ShadowDialog.getLatestDialog().findViewById(2131627454).performClick(); // 8.8
        settle();
        Dialog way = ShadowDialog.getLatestDialog();
        way.findViewById(2131627492).performClick(); // Alipay
        way.findViewById(2131627370).performClick();
        settle();
        assertTrue(api.methods().contains("pay.createPayReward"));

        Bundle rewards = new Bundle();
        rewards.putInt("type", 2); // the history's reward records (its menu's 赏金记录)
        TerminalIAcitvity.launch(desktop, RewardHistoryFragment.class, rewards);
        Activity history = follow(desktop).get();
        String rows = rows(list(history.getWindow().getDecorView(), RewardHistoryAdapter.class));
        assertTrue(rows, rows.contains("打赏|") && rows.contains("8.8") && rows.contains("交易失败"));

        JSONArray got = askAs("anna@example.com", "anna-pass", "reward.getRewardInfoList", "offset=0&page_size=20&type=3")
                .getJSONArray("rewardInfoList");
        JSONObject first = got.getJSONObject(0);
        assertEquals(api.uid, first.getLong("fromUserId"));
        assertEquals("8.8", first.getString("rewardCount"));
        assertEquals(0, first.getInt("status"));
    }
}
