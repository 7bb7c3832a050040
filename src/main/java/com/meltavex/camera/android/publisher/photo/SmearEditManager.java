/*
 * Connects the smear tool buttons, the brush-size SeekBar and canvas touches to a DaubFilter that
 * paints strokes onto workingBitmap, a mutable copy of sourceBitmap. Each touch gesture becomes a
 * SlidePiece that is pushed on undoStack at ACTION_DOWN and painted point by point as the finger
 * moves, with the listener told after each paint. Undo and redo run on a
 * SmearEditManager$SmearProcessThread that repaints the bitmap. Its
 * SmearEditManager$SmearProcessHandler then moves the piece between undoStack and redoStack,
 * refreshes the buttons and clears isProcessing, which blocks clicks and touches in the meantime.
 * setSourceBitmap must be called before the canvas or the undo, redo and eraser buttons are used,
 * because it creates both stacks and attaches the touch listener.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.meltavex.camera.android.R;
import com.meltavex.filter.gpuimage.SmearFilter.DaubFilter;
import com.meltavex.filter.gpuimage.SmearFilter.SlidePiece;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SmearEditManager implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    
    private static final String TAG = "SmearEditManager";    
    
    /**
     * Fractions of the bitmap diagonal. For a 3000 x 4000 bitmap (diagonal 5000), moves up to 25
     * px are ignored and strokes get an extra point about every 250 px.
     */
    private static final double MIN_DISTANCE_RATIO = 0.005;
    private static final double MAX_DISTANCE_RATIO = 0.05;

    /**
     * Base image that undo repaints from. Once more than 10 pieces are stacked, the undo thread
     * replaces it with a copy that has the oldest pieces baked in.
     */
    Bitmap sourceBitmap;    
    Bitmap workingBitmap;   
    /**
     * Set once pieces have been baked into sourceBitmap, so hasEdits() stays true after those
     * pieces leave undoStack.
     */
    boolean hasEdits = false;
    
    SmearEditManager$OnSmearProcessListener listener;     
    /**
     * Created in the constructor with the no-argument Handler constructor, so undo and redo
     * results are handled on the thread that built this manager.
     */
    SmearEditManager$SmearProcessHandler processHandler;
    private Context mContext;
    
    private SlidePiece.SlideType currentType = SlidePiece.SlideType.OilPaintPen;
    /**
     * Type that was active before the current one; it is restored when the eraser is toggled off.
     */
    private SlidePiece.SlideType previousType = SlidePiece.SlideType.OilPaintPen;
    
    private double minDistance;
    private double maxDistance;
    
    private View canvasView;
    private View oilPenButton;
    private View eraserButton;
    private View splashButton;
    private View gingham2Button;
    private View ginghamButton;
    private View mosaicButton;
    private View undoButton;
    private View redoButton;
    
    private View[] toolViews;
    private View lastSelectedTool;
    
    private SeekBar seekBar;    
    
    private static final int MAX_UNDO_KEEP = 10;
    /**
     * Holds each stroke's SlidePiece in drawing order, and the last one is undone next. redoStack
     * holds undone pieces and is cleared whenever a new stroke ends.
     */
    LinkedList<SlidePiece> undoStack;
    LinkedList<SlidePiece> redoStack;
    private SlidePiece currentPiece;    
    
    /**
     * True from the start of an undo or redo thread until its handler message has been processed.
     * Clicks and touches are ignored while it is set.
     */
    AtomicBoolean isProcessing = new AtomicBoolean(false);    
    
    DaubFilter daubFilter;   
    
    /**
     * Brush width passed to the filter with each painted segment; it stays 10 until the SeekBar
     * first reports progress.
     */
    private int mWidth = 10;
    private double diagonal = 0;
        
    public SmearEditManager(Context context, View slideCanvas,
            View oilPenBtn, View eraserBtn, View splashBtn,
            View gingham2Btn, View ginghamBtn, View mosaicBtn,            
            View undoBtn, View redoBtn, SeekBar brushBar) {
        canvasView = slideCanvas;       
        daubFilter = new DaubFilter(context);
        
        oilPenButton = oilPenBtn;
        eraserButton = eraserBtn;
        splashButton = splashBtn;
        gingham2Button = gingham2Btn;
        ginghamButton = ginghamBtn;
        mosaicButton = mosaicBtn;
        toolViews = new View[] {
            oilPenButton, eraserButton, splashButton,
            gingham2Button, ginghamButton, mosaicButton
        };
        
        undoButton = undoBtn;
        redoButton = redoBtn;
        
        oilPenButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        splashButton.setOnClickListener(this);
        gingham2Button.setOnClickListener(this);
        ginghamButton.setOnClickListener(this);
        mosaicButton.setOnClickListener(this);
        
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        
        seekBar = brushBar;
        seekBar.setOnSeekBarChangeListener(this);
        processHandler = new SmearEditManager$SmearProcessHandler(this);               
        
        // Starts with no tool selected, which hides the canvas until a tool button is chosen.
        selectTool(null);
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
    }   
    
    /**
     * A null tool hides the canvas and deselects every button. The button that was selected before
     * this call is saved in lastSelectedTool so the eraser can switch back to it. The listener
     * hears only about the newly selected button.
     */
    public final void selectTool(View tool) {      
        if (tool == null) {            
            canvasView.setVisibility(View.GONE);
        } else {
            canvasView.setVisibility(View.VISIBLE);
        }        
        
        for (View button : toolViews) {
            if (button.isSelected()) {
                lastSelectedTool = button;
            }
            if (button.equals(tool)) {
                button.setSelected(true);
                if (listener != null) {
                    listener.onToolSelected(button);
                }
            } else {
                button.setSelected(false);
            }
        }
    }
    
    private void setPieceType(SlidePiece.SlideType type) {
        previousType = currentType;
        currentType = type;
    }
    
    private void startPiece(SlidePiece.SlideType type, int brushSize) {
        currentPiece = new SlidePiece(type, brushSize);
        // Pushed before any point is painted, so an undo right after a stroke removes that whole
        // stroke.
        undoStack.add(currentPiece);
    }
    
    /**
     * Undo (mode 0) rebuilds workingBitmap from sourceBitmap with every piece except the last; the
     * handler then moves that last piece to redoStack.
     */
    private void startUndo() {
        if (!isProcessing.get()) {
            // Start running the undo operation (mode 0) on another thread
            new SmearEditManager$SmearProcessThread(this, 0).start();
        }
    }
    
    /**
     * Redo (mode 1) paints only the last piece of redoStack over the current workingBitmap; the
     * handler then moves it back to undoStack.
     */
    private void startRedo() {
        if (!isProcessing.get()) {
            // Start running the redo operation (mode 1) on another thread
            new SmearEditManager$SmearProcessThread(this, 1).start();
        }
    }
    
    private void addPoint(Point newPT) {
        new StringBuilder("addPoint @").append(newPT.toString());
        if (currentPiece != null) {
            try {
                LinkedList<Point> points = new LinkedList<Point>();
                // The previous last point is read before newPT is appended, so the filter paints
                // the segment joining the two. The first point of a stroke is painted alone.
                if (currentPiece.points.size() > 0) {
                    points.add(currentPiece.points.getLast());
                }
                points.add(newPT);
                currentPiece.addPoint(newPT);           
                daubFilter.smearPoints(workingBitmap, points, currentPiece.type, mWidth);
      
                if (listener != null) {
                    listener.onSmearUpdated(workingBitmap);                
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
    
    private void addInterpolatedPoints(Point p1, Point p2) {        
        // Nothing is added when the move is within minDistance. The next move is then measured
        // from the same last point, so small movements add up until they exceed it.
        double distance = Math.sqrt(
                ((double) (p1.x - p2.x)) * ((double) (p1.x - p2.x)) 
                + ((double) (p1.y - p2.y)) * ((double) (p1.y - p2.y)));  
        new StringBuilder("addPenPoint distance = ").append(distance);
        if (distance > minDistance) {            
            // Adds one intermediate point per whole maxDistance. A 600 px move with maxDistance
            // 250 gives count 2 and steps of a third of the offset, so p1, two inner points and p2
            // are painted. Moves above minDistance but shorter than maxDistance go to addPoint(p2)
            // instead.
            int count = (int) distance / (int) maxDistance;
            new StringBuilder("addPenPoint count = ").append(count);
            if (count > 0) {
                LinkedList<Point> points = new LinkedList<Point>();
                points.add(p1);
                // Steps use integer truncation, so any remainder ends up in the last segment, the
                // one ending at p2.
                int xStep = (p2.x - p1.x) / (count + 1);
                int yStep = (p2.y - p1.y) / (count + 1);
                new StringBuilder("addPenPoint addX = ").append(xStep).append(" addY = ").append(yStep);
                
                Point lastPoint = p1;
                for (int i = 0; i < count; i++) {
                    int x = lastPoint.x + xStep;
                    int y = lastPoint.y + yStep;
                    Point newPoint = new Point(x, y);
                    new StringBuilder("addPenPoint new Point @ ").append(newPoint.toString());
                    points.add(newPoint);
                    currentPiece.addPoint(newPoint);
                    lastPoint = newPoint;
                }
                points.add(p2);
                // p1 is already the piece's last point, so only the inner points and p2 are
                // appended to the piece. The painted list still starts with p1 so the segment
                // connects to it.
                currentPiece.addPoint(p2);                
                try {
                    daubFilter.smearPoints(workingBitmap, points, currentPiece.type, mWidth);

                    if (listener != null) {
                        listener.onSmearUpdated(workingBitmap);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }            
            } else {
                addPoint(p2);
            }
        }
    }
    
    private static double distance(Point p1, Point p2) {
        return Math.sqrt(
                ((double) (p1.x - p2.x)) * ((double) (p1.x - p2.x)) 
                + ((double) (p1.y - p2.y)) * ((double) (p1.y - p2.y)));
    }
    
    private int currentProgress() {
        return seekBar.getProgress();
    }
    
    private void setBrushSize(int brush) {
        mWidth = brush;
    }
    
    /**
     * Checks the current stack sizes of the undo and redo buttons and updates
     * UI elements based on their state.
     */
    final void updateButtons() {
        
        // Check to see if the undo button should be enabled
        if (undoStack.isEmpty()) {
            undoButton.setEnabled(false);
        } else {
            undoButton.setEnabled(true);
        }

        // Check to see if the redo button should be enabled
        if (redoStack.isEmpty()) {
            redoButton.setEnabled(false);
        } else {
            redoButton.setEnabled(true);
        }

    }
    
    public final void setSourceBitmap(Bitmap newSource) {
        // A null or recycled bitmap is ignored, and the previous image and history are kept.
        if (newSource == null || newSource.isRecycled()) {
            return;
        }

        sourceBitmap = newSource;
        // Strokes go onto this mutable ARGB_8888 copy, leaving sourceBitmap unpainted for undo to
        // rebuild from.
        workingBitmap = newSource.copy(Bitmap.Config.ARGB_8888, true);
        
        diagonal = Math.sqrt(workingBitmap.getWidth() * workingBitmap.getWidth()
                + workingBitmap.getHeight() * workingBitmap.getHeight());
        new StringBuilder("mDiagLine = ").append(diagonal);
        
        minDistance = diagonal * MIN_DISTANCE_RATIO;
        maxDistance = diagonal * MAX_DISTANCE_RATIO;
        new StringBuilder("mMinRealDistanceThreshold = ").append(minDistance)
                .append(" mMaxRealDistanceThreshold = ").append(maxDistance);
        
        daubFilter.setSourceBitmap(sourceBitmap);
        
        // Set the touch listener on the canvas
        canvasView.setOnTouchListener(this);

        // Create the undo stack
        undoStack = new LinkedList<SlidePiece>();

        // Create the redo stack
        redoStack = new LinkedList<SlidePiece>();

        // Reset the button states
        updateButtons();
    }
    
    /**
     * Detaches the canvas touch listener so no further strokes are added. The returned bitmap is
     * the same one this manager still holds in workingBitmap.
     */
    public final Bitmap finishEditing() {
        // Stop listening for touches on the canvas
        canvasView.setOnTouchListener(null);

        return workingBitmap;
    }
    
    public final void setOnSmearProcessListener(SmearEditManager$OnSmearProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.brush_selector_oilpen: {
            if (!isProcessing.get() && !oilPenButton.isSelected()) {
                setPieceType(SlidePiece.SlideType.OilPaintPen);
                selectTool(oilPenButton);          
            }
        } break;
        case R.id.brush_selector_eraser: {
            // The eraser can be used only once at least one stroke exists in either stack. A
            // second click on it restores previousType and the tool saved in lastSelectedTool.
            if (!undoStack.isEmpty() || !redoStack.isEmpty()) {
                if (!isProcessing.get()) {
                    if (!eraserButton.isSelected()) {                        
                        setPieceType(SlidePiece.SlideType.Eraser);
                        selectTool(eraserButton);
                    } else {
                        setPieceType(previousType);
                        selectTool(lastSelectedTool);
                    }
                }
            }
        } break;
        case R.id.brush_selector_splash: {
            if (!isProcessing.get() && !splashButton.isSelected()) {
                setPieceType(SlidePiece.SlideType.Splash);
                selectTool(splashButton);
            }
        } break;
        case R.id.brush_selector_gingham2: {
            if (!isProcessing.get()) {
                if (!gingham2Button.isSelected()) {
                    setPieceType(SlidePiece.SlideType.Gingham2);
                    selectTool(gingham2Button);
                }
            }
        } break;
        case R.id.brush_selector_gingham: {
            if (!isProcessing.get()) {
                if (!ginghamButton.isSelected()) {
                    setPieceType(SlidePiece.SlideType.Gingham);
                    selectTool(ginghamButton);
                }
            }
        } break;
        case R.id.brush_selector_mosaic: {
            if (!isProcessing.get() && !mosaicButton.isSelected()) {
                setPieceType(SlidePiece.SlideType.Mosaic);
                selectTool(mosaicButton);
            }
        } break;
        case R.id.brush_undo: {
            if (!isProcessing.get()) {
                startUndo();
            }
        } break;
        case R.id.brush_redo: {
            if (!isProcessing.get()) {
                startRedo();
            }
        } break;
        default: {
            break;
        }
        }
    }

    /**
     * Returns true if the image has been edited.
     */
    public final boolean hasEdits() {
        // True while any stroke is on undoStack, or once older strokes have been baked into
        // sourceBitmap.
        return !undoStack.isEmpty() || hasEdits;
    }
    
    /**
     * Returns flag as to whether or not the slide fun is currently processing or not.
     * 
     * @return True indicates that a processing operation is in progress.
     */
    public final boolean isProcessing() {
        return isProcessing.get();
    }
    
    public final void setBrushProgress(int progress) {
        seekBar.setProgress(progress);
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress linearly with integer division: 0 gives 10, 50 gives 55, and 1 still gives
        // 10.
        mWidth = 10 + ((90 * progress) / 100);    
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        
    }  

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //If we are currently processing, do nothing
        if (isProcessing.get()) {
            // Returning false leaves touches during undo or redo unconsumed, so no piece is
            // started.
            return false;
        } else {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                new StringBuilder("onTouch ACTION_DOWN @(").append(event.getX()).append(", ")
                        .append(event.getY()).append(")");
                
                // Starts a new piece with the current type and width, then paints its first point
                // right away. Touch positions are scaled from view to bitmap pixels, widened to
                // long before multiplying: x 540 in a 1080 px wide view over a 3000 px wide bitmap
                // gives 3000 * 540 / 1080 = 1500.
                startPiece(currentType, mWidth);

                // Add a new point to the paint piece
                addPoint(new Point(
                        (int) ((long) workingBitmap.getWidth() * (int) event
                                .getX() / canvasView.getWidth()),
                        (int) ((long) workingBitmap.getHeight() * (int) event
                                .getY() / canvasView.getHeight())));
                
                break;
            }
            case MotionEvent.ACTION_UP: {
                new StringBuilder("onTouch ACTION_UP @(").append(event.getX()).append(", ")
                        .append(event.getY()).append(")");
                // A finished stroke discards the redo history, and updateButtons then enables undo
                // for the new piece.
                redoStack.clear();
                updateButtons();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                new StringBuilder("onTouch ACTION_MOVE @(").append(event.getX()).append(", ")
                        .append(event.getY()).append(")");
                //Oil paint and splash strokes get interpolated points between touches
                if (currentType == SlidePiece.SlideType.OilPaintPen
                        || currentType == SlidePiece.SlideType.Splash) {
                    
                    // The stroke's last point is the start of the interpolated segment.
                    Point lastPT = null;
                    if (!currentPiece.points.isEmpty()) {
                        lastPT = currentPiece.points.getLast();
                    }                    
                    
                    Point curPT = new Point((int) ((long) workingBitmap.getWidth() * (int) event
                            .getX() / canvasView.getWidth()),
                            (int) ((long) workingBitmap.getHeight() * (int) event
                                    .getY() / canvasView.getHeight()));
                    
                    new StringBuilder("lastPT@").append(lastPT.toString()).append(" curPT@")
                            .append(curPT.toString());
                        
                    addInterpolatedPoints(lastPT, curPT);
                    
                } else {
                    //Add a new point to the paint piece
                    addPoint(new Point(
                            (int) ((long) workingBitmap.getWidth() * (int) event.getX() / canvasView.getWidth()),
                            (int) ((long) workingBitmap.getHeight() * (int) event.getY() / canvasView.getHeight())));
                }
                break;
            }
            }
            // Consuming the event keeps the following MOVE and UP events coming to this listener.
            return true;
        }
    }

}
