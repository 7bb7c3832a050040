package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;

import com.meltavex.filter.gpuimage.SmearFilter.SlidePiece;

import java.util.LinkedList;

/**
 * Thread that runs undo and redo operations
 */
class SmearEditManager$SmearProcessThread extends Thread {

    // Operation type: 0 = undo, 1 = redo
    private int mode;
    private SmearEditManager manager;

    /**
     * SmearProcessThread thread constructor
     * 
     * @param mode
     *            - integer value representing the mode to use
     */
    public SmearEditManager$SmearProcessThread(SmearEditManager manager, int mode) {

        this.manager = manager;
        this.mode = mode;
    }

    /**
     * Repaints the bitmap for the requested operation
     */
    @Override
    public void run() {
        // Set processing flag to true

        manager.isProcessing.set(true);

        // Undo rebuilds from the source and replays every stroke but the last. Redo paints only
        // the top redo stroke on top of the current bitmap. The message in finally lets the
        // handler clear the flag even if painting throws.
        try {
            // Pieces that need to be painted
            LinkedList<SlidePiece> slides = new LinkedList<SlidePiece>();

            // If we are in UNDO mode
            if (mode == 0) {
                int size = manager.undoStack.size();

                // With more than 10 strokes, the oldest size - 10 are baked into a new source, so
                // later undos replay at most 10. Example: with 13 strokes, strokes 0 to 2 are
                // baked, 3 to 11 are repainted, and 12 is left out.
                if (size > 10) {                      
                    
                    // Get the original version of the source bitmap
                    manager.workingBitmap = manager.sourceBitmap.copy(
                            Bitmap.Config.ARGB_8888, true);
                    
                    int endIndex = (size - 10);
                    
                    // Add the old pieces that are not kept in the undo stack
                    slides.addAll(manager.undoStack.subList(0, endIndex));                                                 

                    // Paint the base for the current bitmap
                    manager.daubFilter.smear(manager.workingBitmap, slides);
                    
                    //Set the new current source with the base painting
                    manager.sourceBitmap = manager.workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    
                    //Clear slide list
                    slides.clear();
                    
                    //Repaint the kept pieces except the one being undone
                    slides.addAll(manager.undoStack.subList(endIndex, size - 1));
                                                                    
                    // This paints onto the same bitmap that was just copied into the new source,
                    // so the source keeps only the baked strokes.
                    manager.daubFilter.smear(manager.workingBitmap, slides);
                    
                } else {
                    
                    // Get the original version of the source bitmap
                    manager.workingBitmap = manager.sourceBitmap.copy(
                            Bitmap.Config.ARGB_8888, true);
                    // The end index size - 1 leaves out the stroke being undone. The handler moves
                    // that stroke to the redo stack.
                    slides.addAll(manager.undoStack.subList(0, size - 1));
            
                    manager.daubFilter.smear(manager.workingBitmap, slides);
            
                }                
                
            } else if (mode == 1) {

                // Add last object
                slides.add(manager.redoStack.getLast());

                // Redo does not reset the bitmap. The stroke is painted over whatever is already
                // shown.
                manager.daubFilter.smear(manager.workingBitmap, slides);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Send a message for the UI to update
            manager.processHandler.sendEmptyMessage(mode);
        }
    }
}
