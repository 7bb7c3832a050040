/*
 * Loads a public account local-first, with the network as fallback. requestPublicAccount picks the
 * default checker when none is given and calls sendRequest. sendRequest queues a DataAdapter$1 as
 * a DB request and returns its DataAdapter$Process at once, before any data arrives. The caller
 * keeps that process in order to cancel the request.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.utils.json.JsonArrayParser$IItemParser;

public class DataAdapter {
    static final String TAG = "sam.taylor:" + DataAdapter.class.getSimpleName();
    
    /**
     * Results arrive later through dataAdapterResponse, never as the return value.
     */
    private static <T extends Model> DataAdapter$Process sendRequest(final DataAdapter$IAdapterHandler<T> adapterHandler,
            final JsonArrayParser$IItemParser<T> itemParser, final DataAdapter$IDataAdapterResponse<T> dataAdapterResponse,
            final DataAdapter$ILegalChecker<T> legalChecker) {
        // Created before queuing so that the task and the caller share the same cancel flag and
        // progress.
        final DataAdapter$Process process = new DataAdapter$Process();
        DBEvent.sendDbRequest(new DataAdapter$1(adapterHandler, legalChecker, process, dataAdapterResponse, itemParser));
        return process;
    }

    
    
    /* a null checker falls back to the default public account checker; the default parser is always used */
    public static DataAdapter$Process requestPublicAccount(final String accountId,
    		final DataAdapter$IDataAdapterResponse<PublicAccount> dataAdapterResponse,
    		JsonArrayParser$IItemParser<PublicAccount> itemParser,
    		DataAdapter$ILegalChecker<PublicAccount> legalChecker) {

    	itemParser = DataAdapter$DefaultItemParsers.defaultParser;
    	if(legalChecker == null) {
    		return sendRequest(new DataAdapter$PublicAccountHandler(accountId), itemParser, dataAdapterResponse, DataAdapter$DefaultLegalCheckers.defaultChecker);
    	} else {
    		return sendRequest(new DataAdapter$PublicAccountHandler(accountId), itemParser, dataAdapterResponse, legalChecker);
    	}
    }

}
