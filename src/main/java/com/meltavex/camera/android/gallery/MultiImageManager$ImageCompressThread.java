/*
 * Compresses a batch of images on a background thread and reports one outcome to the owning
 * MultiImageManager. setPaths must be called before execute, with two lists of ids and source
 * paths that match by index. doInBackground passes each pair to compressAndSaveImageInstance.
 * onPostExecute then posts one Message whose arg1 is 0 when every image was saved and -1 when one
 * failed.
 */
package com.meltavex.camera.android.gallery;

import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;

public class MultiImageManager$ImageCompressThread extends AsyncTask
{
    private MultiImageManager manager;
    private ArrayList<String> imageIds;
    private ArrayList<String> filePaths;
    private boolean allSucceeded = true;

    public MultiImageManager$ImageCompressThread(MultiImageManager manager)
    {
        this.manager = manager;
    }

    private Void compressAll()
    {
        for (int i = 0; i < imageIds.size(); i++)
        {
            // Each id string must be numeric, or Integer.valueOf throws inside the task.
            int id = Integer.valueOf(imageIds.get(i)).intValue();
            // An empty result marks a failure, and the loop stops at the first one, so the images
            // after it are not compressed.
            if ("".equals(manager.compressAndSaveImageInstance(id, filePaths.get(i), true, false)))
            {
                allSucceeded = false;
                break;
            }
        }
        return null;
    }

    private void onPostResult(Void result)
    {
        super.onPostExecute(result);
        if (manager.mHandler != null)
        {
            Message message = Message.obtain();
            if (allSucceeded)
                message.arg1 = 0;
            else
                message.arg1 = -1;
            manager.mHandler.sendMessage(message);
        }
    }

    public final void setPaths(ArrayList<String> imageIds, ArrayList<String> filePaths)
    {
        this.imageIds = imageIds;
        this.filePaths = filePaths;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return compressAll();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onPostResult((Void) result);
    }
}
