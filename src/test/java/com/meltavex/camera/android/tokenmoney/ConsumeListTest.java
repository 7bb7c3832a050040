package com.meltavex.camera.android.tokenmoney;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.reward.MyWalletFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The wallet's token row opens the token records: the balance and the recharges the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeListTest extends AppSession {
    @Test
    public void theTokenRecordsShowTheBalanceAndTheRecharges() throws Exception {
        Activity desktop = logIn();
        TerminalIAcitvity.launch(desktop, MyWalletFragment.class, new Bundle());
        Activity wallet = follow(desktop).get();
        wallet.findViewById(R.id.reward_token_setting_linear).performClick();
        Activity records = follow(wallet).get();
        String balance = ((TextView) records.findViewById(R.id.balance_text)).getText().toString();
        assertTrue(balance, balance.contains("100"));
        String rows = rows(list(records.getWindow().getDecorView(), TokenMoneyConsumeAdapter.class));
        assertTrue(rows, rows.contains("Recharge"));
    }
}
