package com.meltavex.camera.android.contact;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Importing contacts from a device that holds none: the import screen and the sync result open on their empty states. */
@RunWith(RobolectricTestRunner.class)
public class ContactImportTest extends AppSession {
    @Test
    public void aDeviceWithoutContactsShowsTheEmptyState() throws Exception {
        Activity desktop = logIn();
        TerminalIAcitvity.launch(desktop, ContactImportContentFragment.class, null);
        Activity screen = follow(desktop).get();
        assertEquals(screen.getString(R.string.sync_contacts_empty_tips),
                ((TextView) screen.findViewById(R.id.contacts_title)).getText().toString());

        TerminalIAcitvity.launch(desktop, ContactSyncInfoResultContentFragment.class, null);
        screen = follow(desktop).get();
        assertEquals(screen.getString(R.string.contact_import_not_synced_title),
                ((TextView) screen.findViewById(R.id.summary)).getText().toString());
    }
}
