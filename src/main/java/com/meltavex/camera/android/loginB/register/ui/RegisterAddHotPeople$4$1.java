/*
 * Runnable run on the UI thread once one label's people have arrived: it replaces the holder's
 * list with the new one, swaps the loading view for the list, hands the list to the adapter and
 * invalidates it so the list view redraws from the new data.
 */
package com.meltavex.camera.android.loginB.register.ui;

import java.util.ArrayList;

class RegisterAddHotPeople$4$1 implements Runnable {
    private ArrayList list;
    private RegisterAddHotPeople$4 callback;

    RegisterAddHotPeople$4$1(RegisterAddHotPeople$4 callback, ArrayList arrayList) {
        this.callback = callback;
        this.list = arrayList;
    }

    @Override
    public final void run() {
        this.callback.holder.peopleList = this.list;
        this.callback.holder.setLoadingState(false);
        this.callback.holder.adapter.setData(this.list);
        this.callback.holder.adapter.notifyDataSetInvalidated();
    }
}
