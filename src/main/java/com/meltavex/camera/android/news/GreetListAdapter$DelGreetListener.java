/*
 * Callback that GreetListAdapter fires when the user chooses to delete a greet row.
 */
package com.meltavex.camera.android.news;

public interface GreetListAdapter$DelGreetListener {
    public void onGreetDelete(GreetListItem item);
}
