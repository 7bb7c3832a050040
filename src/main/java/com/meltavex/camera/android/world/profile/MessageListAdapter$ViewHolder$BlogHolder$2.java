/*
 * Sets the description's line limit after a blog bind. The background step does nothing, so the
 * task only runs onPostExecute on the UI thread after bindItem has returned. A title of two or
 * more lines limits the description to one line; otherwise the description may take two.
 */
package com.meltavex.camera.android.world.profile;

import android.os.AsyncTask;

class MessageListAdapter$ViewHolder$BlogHolder$2 extends AsyncTask<Integer, Void, Integer> {
    private MessageListAdapter$ViewHolder$BlogHolder holder;

    MessageListAdapter$ViewHolder$BlogHolder$2(MessageListAdapter$ViewHolder$BlogHolder blogholder) {
        holder = blogholder;
    }

    @Override
    protected Integer doInBackground(Integer... ainteger) {
        return 0;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if(holder.titleView.getLineCount() >= 2) {
            holder.descView.setSingleLine(true);
            holder.descView.setMaxLines(1);
        } else {
            holder.descView.setSingleLine(false);
            holder.descView.setMaxLines(2);
        }
    }
}
