package com.meltavex.camera.android.friends.contact;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.AddFriendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding friends from the address book, as the add-friend screen's contacts button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ContactMatchTest extends AppSession {
    @Test
    public void anAccountWithoutABoundNumberEndsLoadingOnTheStartButton() throws Exception {
        Activity addFriends = open(logIn(), AddFriendFragment.class, new Bundle());
        tap(addFriends, addFriends.findViewById(R.id.new_add_friend_contact_match_btn));
        Activity match = next(addFriends);
        View start = match.findViewById(R.id.match_primary_button);
        until(match, () -> start.getVisibility() == View.VISIBLE); // the server's answer: Demo has no number bound
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.INVISIBLE, match.findViewById(R.id.loading_layout).getVisibility());
    }
}
