package com.meltavex.camera.android.loginB.contact;

import com.meltavex.camera.android.contact.ContactManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Runs one contact sync on its own thread; compute always returns null, so callers get no result.
 */
public class ContactLoader extends LockThread<Object> {
    
    
    private INetResponse response = null;
    
    
    @Override
    public final Object compute(Object lock) {
        // When no response was set, an empty handler is passed so the sync call always gets a
        // callback; its reply is ignored.
        ServiceProvider.synchronizeContacts(ContactManager.getInstance(Methods.getApplication()).loadContacts(), response != null ? response : new INetResponse(){
            @Override
            public void response(INetRequest request, JsonValue response) {
                
            }
            
        } , true, 583);
        return null;
    }


    
    public final void setResponse(INetResponse response) {
        this.response = response;
    }

}
