package com.meltavex.camera.android.reward.bindphone;

import com.meltavex.camera.android.contact.ContactManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

/**
 * Starts a contact upload from the LockThread worker and always returns null. The lock passed in
 * is not used.
 */
public class ContactLoader extends LockThread<Object> {
    @Override
    public final Object compute(Object lock) {
        ServiceProvider.synchronizeContacts(ContactManager.getInstance(
                Methods.getApplication()).loadContacts(),
                new ContactLoader$1(this), true, 583);

        return null;
    }
}
