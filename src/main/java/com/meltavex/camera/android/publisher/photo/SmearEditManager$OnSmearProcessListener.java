package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Interface used to handle callbacks from the smear manager
 */
public interface SmearEditManager$OnSmearProcessListener {            
   
    /**
     * Called when the smeared image has changed and should be shown to the user.
     * 
     * @param newPhoto
     *            The new bitmap with the applied paint
     */
    public void onSmearUpdated(Bitmap newPhoto);      

    /**
     * Called from selectTool only when a tool button becomes selected, never on deselection or for
     * null.
     */
    public void onToolSelected(View tool);    
}
