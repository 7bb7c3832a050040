package com.meltavex.camera.android.publisher.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.filter.gpuimage.SmearFilter.SlidePiece;

import java.util.LinkedList;

/**
 * Handler used to notify UI of changes
 */
class SmearEditManager$SmearProcessHandler extends Handler {
    private SmearEditManager manager;

    SmearEditManager$SmearProcessHandler(SmearEditManager manager) {
        this.manager = manager;
    }

    /**
     * This runs after the worker finishes, even if the repaint failed. Changing the stacks here
     * and clearing the flag last keeps input blocked until the history matches the bitmap.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Notify the listener of the updated bitmap
        if (manager.listener != null) {
            manager.listener.onSmearUpdated(manager.workingBitmap);
        }

        // If were are undoing (mode 0)
        if (msg.what == 0) {

            // Check to see if there are too many undo's saved
            int size = manager.undoStack.size();

            // If there are more than 10 pieces saved keep only the last 10
            if (size > 10) {

                // Create temp list of Pieces
                LinkedList<SlidePiece> temp = new LinkedList<SlidePiece>();

                // Add the last 10 undo's to the list
                temp.addAll(manager.undoStack.subList(size - 10, size));

                // Clear the undo stack and add the shortened list
                manager.undoStack.clear();
                // The undo stack now holds only the last 10 strokes, which matches the pieces the
                // worker left out of the new source.
                manager.undoStack.addAll(temp);

                // The older pieces are now part of the source bitmap
                manager.hasEdits = true;

            }

            // Add the removed item to the redo stack
            manager.redoStack.add(manager.undoStack.removeLast());

        }
        // If we need to perform a redo
        else {

            // Add the removed item to the undo stack
            manager.undoStack.add(manager.redoStack.removeLast());

        }

        // Update states of buttons
        manager.updateButtons();  
        
        //Set processing flag to false
        manager.isProcessing.set(false);
    }
}
