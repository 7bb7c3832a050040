package com.meltavex.camera.android.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.profile.UserFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Anna's profile → gift: the secret gifts (live.json) show with name and price; one is sent for its price, a dearer one is refused with the recharge tip. */
@RunWith(RobolectricTestRunner.class)
public class SecretGiftTest extends AppSession {
    static final long ME = 100001, ANNA = 100002;

    @Test
    public void aSecretGiftIsSentForItsPriceAndOneTheBalanceCannotPayIsRefused() throws Exception {
        Activity desktop = logIn();
        UserFragment2.openProfile(desktop, ANNA, "Anna");
        Activity profile = FeedStart.follow(desktop);

        send(profile, 1); // Bouquet, 50 of the 100
        assertEquals(50, api.user(ME).getLong("tokens"));

        send(profile, 2); // Necklace, 500
        assertEquals(50, api.user(ME).getLong("tokens"));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(profile.getString(R.string.chat_room_balance_lack_message),
                ((TextView) tip.findViewById(R.id.renren_dialog_message)).getText().toString());
    }

    /** Anna's secret gift arrives in her chat with its words; tapped, it opens (once), and her row is told so. */
    @Test
    public void aReceivedSecretGiftShowsItsWordsAndOpensOnce() throws Exception {
        Activity desktop = logIn();
        long record = askAs("anna@example.com", "anna-pass", "client.sendPrivateGift",
                "to_user_id=" + ME + "&gift_id=101&msg=for+you").getLong("recordId"); // Letter
        sendNodeAs("anna@example.com", "anna-pass", ME, "secret_gift", "<secret_gift recordId='" + record
                + "' status='1' postscript='for you' level='1' giftName='Letter' record_fromId='" + ANNA + "' record_toId='" + ME + "'/>");
        settle();
        ChatContentFragment.startChat(desktop, ANNA, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        until(chat, () -> withText(chat, "for you") != null);
        assertNotNull(withText(chat, chat.getString(R.string.secret_gift_popup_receive_label)));

        tap(chat, view(chat, "chat_item_secret_gift_page_layout"));
        until(chat, () -> withText(chat, chat.getString(R.string.secret_gift_secret)) != null);
        tap(chat, view(chat, "chat_item_secret_gift_page_layout"));
        assertEquals(1, Collections.frequency(api.methods(), "client.openPrivateGift"));
        assertTrue(String.valueOf(talk.messages(ME, ANNA)), String.valueOf(talk.messages(ME, ANNA)).contains("open_secret_gift"));
        assertEquals(2, askAs("anna@example.com", "anna-pass", "client.getPrivateGiftStatus",
                "record_id=" + record + "&from_id=" + ANNA + "&to_id=" + ME).getInt("status"));
    }

    /** Sends the gift at that place of the profile's gift page, confirming its cost. */
    private static void send(Activity profile, int place) throws Exception {
        Activity page = pick(profile, place);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_watch).performClick();
        settle(page);
    }

    /** Opens the profile's gift page, picks the gift at that place of its grid and asks to send it (its cost dialog). */
    private static Activity pick(Activity profile, int place) throws Exception {
        tap(profile, profile.findViewById(R.id.gift));
        final Activity page = next(profile);
        until(page, () -> withText(page, "Necklace") != null);
        assertNotNull(withText(page, "500"));
        GridView grid = find(page.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(place), place, place);
        tap(page, page.findViewById(R.id.gift_send));
        return page;
    }

    /** The cost dialog that gift_send opens fills the gift's price into its text (Bouquet, 50). */
    @Test
    public void theCostDialogOpenedForAGiftNamesItsPrice() throws Exception {
        Activity desktop = logIn();
        UserFragment2.openProfile(desktop, ANNA, "Anna");
        pick(FeedStart.follow(desktop), 1);
        String cost = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cost_info)).getText().toString();
        assertTrue(cost, cost.endsWith(" 50"));
    }
}
