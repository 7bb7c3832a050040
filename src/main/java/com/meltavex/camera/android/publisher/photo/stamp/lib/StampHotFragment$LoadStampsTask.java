/*
 * Loads stamps in two stages: a background read of the cached JSON appends parsed stamps to the
 * fragment's list, then on the UI thread that list decides which server call to make. With cached
 * stamps the grid is shown right away and the reply only refreshes the cache; with none, the reply
 * is parsed and displayed by StampsResponse. The task writes straight into the fragment's shared
 * list and sets its loaded flag, which onCreateView reads to skip a reload.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.os.AsyncTask;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

/**
 * 先读取缓存的图章，再请求服务端
 */
class StampHotFragment$LoadStampsTask extends AsyncTask<Void, Void, List<Stamp>>
{
    final StampHotFragment fragment;

    StampHotFragment$LoadStampsTask(StampHotFragment fragment)
    {
        this.fragment = fragment;
    }

    private List<Stamp> loadCachedStamps()
    {
        JsonValue jsonValue = JsonParser.parse(fragment.stampDao.getJson(fragment.activity, "type_stamp_lib_my_new"));
        if (jsonValue instanceof JsonObject)
            fragment.stamps.addAll(fragment.stampParser.parseStampList((JsonObject)jsonValue));
        return fragment.stamps;
    }

    private void requestStamps()
    {
        fragment.loaded.set(true);
        if (!Methods.isEmptyCollection(fragment.stamps))
        {
            StampHotFragment.showStamps(fragment);
            ServiceProvider.getUserLivePreview(false, 1, Integer.MAX_VALUE, new StampHotFragment$LoadStampsTask$MyUserLivePriviewResponse(this));
        } else
        {
            ServiceProvider.getUserLivePreview(false, 1, Integer.MAX_VALUE, new StampHotFragment$LoadStampsTask$StampsResponse(this));
        }
    }

    @Override
    protected List<Stamp> doInBackground(Void... params)
    {
        // Any parsed value that is not a JSON object adds nothing, leaving the list as it was.
        JsonValue jsonValue = JsonParser.parse(fragment.stampDao.getJson(fragment.activity, "type_stamp_lib_my_new"));
        if (jsonValue instanceof JsonObject)
            fragment.stamps.addAll(fragment.stampParser.parseStampList((JsonObject)jsonValue));
        return fragment.stamps;
    }

    @Override
    protected void onPostExecute(List<Stamp> result)
    {
        // The flag is set before either request is sent, so a later onCreateView reattaches the
        // current adapter instead of starting another load.
        fragment.loaded.set(true);
        if (!Methods.isEmptyCollection(fragment.stamps))
        {
            StampHotFragment.showStamps(fragment);
            ServiceProvider.getUserLivePreview(false, 1, Integer.MAX_VALUE, new StampHotFragment$LoadStampsTask$MyUserLivePriviewResponse(this));
        } else
        {
            ServiceProvider.getUserLivePreview(false, 1, Integer.MAX_VALUE, new StampHotFragment$LoadStampsTask$StampsResponse(this));
        }
    }
}
