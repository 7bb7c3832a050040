/*
 * Thread that uploads pending contacts off the receiver's onReceive call.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.contact.ContactObserveService;

class AutoStarter$1 extends Thread {
    private AutoStarter starter;
    
    AutoStarter$1(AutoStarter as) {
    }
    
    @Override
    public void run() {
        ContactObserveService.uploadPendingContacts();
    }
}
