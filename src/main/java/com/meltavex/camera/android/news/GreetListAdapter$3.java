/*
 * Background job started by GreetListAdapter.deleteGreetAsync. It deletes the stored greets for
 * the item's user, then passes the greet ids to ServiceProvider.readNewsByIds.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetResponse;

class GreetListAdapter$3 implements Runnable {
    private GreetListAdapter adapter;
    private GreetListItem item;
    private String greetJson;
    GreetListAdapter$3(GreetListAdapter adapter, GreetListItem item, String ids) {
        this.adapter = adapter;
        this.item = item;
        // The ids are collected before the thread starts, so they reflect the rows that existed
        // before deleteByUserId runs.
        this.greetJson = ids;
    }

    @Override
    public void run() {
        GreetDAO.deleteByUserId(adapter.mContext, item.uid);
        // With a null response handler, the result of this request is not observed.
        ServiceProvider.readNewsByIds((INetResponse) null,
                greetJson);
    }
}
