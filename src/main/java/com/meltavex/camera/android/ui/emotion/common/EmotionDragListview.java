/*
 * Lets the user reorder the rows of an EditListAdapter by dragging a row's handle. A press inside
 * the handle view is caught in onInterceptTouchEvent, which snapshots the row, puts a null
 * placeholder in the row's adapter slot and floats the snapshot in a separate window. onTouchEvent
 * then moves that window with the finger, trades the placeholder with each row the finger passes
 * over, and on release puts the held item back into the placeholder's slot. The indices, the held
 * item and the floating view are shared between these calls, so a drag always begins with a down
 * event that this class intercepted. Drags can only start while the static dragEnabled flag is
 * set, and every instance shares that flag.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltavex.camera.android.R;

public class EmotionDragListview extends ListView {
    /**
     * Snapshot of the dragged row, shown in its own window; it is non-null while a drag runs, and
     * onTouchEvent checks that before handling an event as a drag.
     */
    private ImageView dragView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragLayoutParams;
    /**
     * Distance from the screen top to the list's top, taken at the press as rawY minus local y;
     * adding it turns a list coordinate into a screen coordinate.
     */
    private int dragOffsetY;
    private int dragPointOffset;//y触摸在列表项内的位移量
    private int downIndex;//按下时所在的index
    private int dragIndex;//拖拽的index
    private int dragOverIndex;//拖拽所在的index
    private MyLikeEmotionSkinFragment.EditListAdapter adapter;
    /**
     * Last unclamped local y of the finger during a move; onDraw reads it to scroll, and release
     * resets it to 0.
     */
    private int autoScrollSpeed = 0;
    private MyLikeEmotionSkinFragment.EmotionKind dropItem = null;
    private ViewGroup dragRow;
    /**
     * The item held by the drag; its adapter slot holds null until release puts it back.
     */
    private MyLikeEmotionSkinFragment.EmotionKind dragItem;
    public static boolean dragEnabled;

    public EmotionDragListview(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        setDivider(this.getResources().getDrawable(R.drawable.emotion_edit_item_divider));
    }

    /**
     * Removes the floating window and makes the dragged row's background transparent; when no drag
     * view exists it does nothing, so a second call has no effect.
     */
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
            dragRow.setBackgroundColor(0);
        }

    }

    /**
     * Trades the placeholder at dragIndex with the item at dragOverIndex, then records
     * dragOverIndex as the new placeholder position; equal indices change nothing.
     */
    private void reorderItems() {
        if (dragOverIndex > dragIndex) {
            //splice the 2 items
            int tempIndex = dragIndex;
            int startingIndex = dragOverIndex;
            MyLikeEmotionSkinFragment.EmotionKind tempItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(startingIndex);
            MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(tempIndex);
            adapter.removeItem(dragItem);
            adapter.removeItem(tempItem);
            // Both inserts go in ascending index order, so the second index still points to the
            // right slot after the first insert. E.g. placeholder at 2, target at 3: the item from
            // 3 goes in at 2, then null goes in at 3.
            adapter.insertItem(tempItem, tempIndex);
            adapter.insertItem(null, startingIndex);
            //updating the index
            dragIndex = dragOverIndex;
        } else if (dragOverIndex < dragIndex) {
            //swap the 2 items
            int tempIndex = dragIndex;
            int startingIndex = dragOverIndex;
            MyLikeEmotionSkinFragment.EmotionKind tempItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(startingIndex);
            MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(tempIndex);
            adapter.removeItem(dragItem);
            adapter.removeItem(tempItem);
            // The target is above here, so null goes first at the lower index and the target item
            // then goes to the old placeholder index.
            adapter.insertItem(null, startingIndex);
            adapter.insertItem(tempItem, tempIndex);
            //updating the index
            dragIndex = dragOverIndex;
        }
    }

    /**
     * Performs one move step: clamps Y to the list's height, moves the floating view to rawY minus
     * the grip offset, and trades the placeholder with the row at Y as reorderItems does. When Y
     * falls between rows (pointToPosition gives -1), dragOverIndex keeps its last value.
     */
    private void updateDragPosition(int Y, int rawY) {
        //make sure the drag position is within bounds
        if (Y < 0) {
            Y = 0;
        } else if (Y > getHeight()) {
            Y = getHeight();
        }

        postInvalidate();
        if (dragView != null) {
            dragLayoutParams.alpha = .8f;
            dragLayoutParams.y = (rawY - dragPointOffset);
            windowManager.updateViewLayout(dragView, dragLayoutParams);
        }
        int tempPosition = pointToPosition(0, Y);

        if (tempPosition == -1) {
            return;
        } else {
            dragOverIndex = tempPosition;
        }

        //if over a new item reorder the items
        if (dragOverIndex > dragIndex) {
            //splice the 2 items
            int tempIndex = dragIndex;
            int startingIndex = dragOverIndex;
            MyLikeEmotionSkinFragment.EmotionKind tempItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(startingIndex);
            MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(tempIndex);
            adapter.removeItem(dragItem);
            adapter.removeItem(tempItem);
            adapter.insertItem(tempItem, tempIndex);
            adapter.insertItem(null, startingIndex);
            //updating the index
            dragIndex = dragOverIndex;

        } else if (dragOverIndex < dragIndex) {
            //swap the 2 items
            int tempIndex = dragIndex;
            int startingIndex = dragOverIndex;
            MyLikeEmotionSkinFragment.EmotionKind tempItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(startingIndex);
            MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(tempIndex);
            adapter.removeItem(dragItem);
            adapter.removeItem(tempItem);
            adapter.insertItem(null, startingIndex);
            adapter.insertItem(tempItem, tempIndex);
            //updating the index
            dragIndex = dragOverIndex;

        }

    }

    /**
     * Puts the item at end into start and null into end; start must be below end so that the first
     * insert does not shift the second index.
     */
    private void shiftItemDown(int start, int end) {
        MyLikeEmotionSkinFragment.EmotionKind tempItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(end);
        MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(start);
        adapter.removeItem(dragItem);
        adapter.removeItem(tempItem);
        adapter.insertItem(tempItem, start);
        adapter.insertItem(null, end);

    }

    /**
     * For end below start: null goes to end, and the item taken from end goes to start, inserting
     * at the lower index first.
     */
    private void shiftItemUp(int start, int end) {
        MyLikeEmotionSkinFragment.EmotionKind tempItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(end);
        MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(start);
        adapter.removeItem(dragItem);
        adapter.removeItem(tempItem);
        adapter.insertItem(null, end);
        adapter.insertItem(tempItem, start);

    }

    /**
     * Builds the floating window at the row's screen top with the same setup as
     * onInterceptTouchEvent; any existing drag view is removed first so only one window stays on
     * screen.
     */
    private void createDragView(Bitmap bitmap, int Y) {
        removeDragView();

        this.dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP;
        dragLayoutParams.x = 0;
        // Y minus the grip offset is the row's top in list coordinates, and dragOffsetY moves it
        // to the screen. E.g. list top at screen 200, touch at list y 130 in a row starting at
        // 100: 130 - 30 + 200 = 300.
        dragLayoutParams.y = (Y - dragPointOffset) + dragOffsetY;

        this.dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Not touchable, so finger events still reach the list below; not focusable, so it takes
        // no key focus; layout in screen, so y counts from the top of the screen.
        this.dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        this.dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        this.dragLayoutParams.windowAnimations = 0;

        ImageView v = new ImageView(getContext());
        v.setImageBitmap(bitmap);

        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.addView(v, dragLayoutParams);
        dragView = v;
    }

    /**
     * Replaces whatever is at index, normally the null placeholder, with the held dragItem.
     */
    private void placeDragItem(int index) {
        MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(index);
        adapter.removeItem(dragItem);
        adapter.insertItem(this.dragItem, index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the last move y is above the list (negative), each redraw shifts the content down 3
        // pixels to show earlier rows; at or past the list's height, it shifts the content up 3
        // pixels. The move handler's postInvalidate causes these redraws.
        if(autoScrollSpeed!=0){
            if(autoScrollSpeed!=0&&autoScrollSpeed<=0){
                int firstPosition=this.getFirstVisiblePosition();
                View topView=getChildAt(0);
                int top=topView.getTop();
                this.setSelectionFromTop(firstPosition, top+3);
            }else if(autoScrollSpeed>=getHeight()){
                int firstPosition=this.getFirstVisiblePosition();
                View topView=getChildAt(0);
                int top=topView.getTop();
                this.setSelectionFromTop(firstPosition, top-3);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        int action=ev.getAction();
        // Only a down event can start a drag; for every other action this method returns false.
        if (action == MotionEvent.ACTION_DOWN) {
        	  if (dragEnabled==false) {
              	return false;
              }
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            downIndex = pointToPosition(x, y);
            // A press outside every row is left to normal ListView handling.
            if (downIndex == -1) {
                return super.onInterceptTouchEvent(ev);
            }
            dragIndex = downIndex;
            dragOverIndex = dragIndex;
            dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(dragIndex);
            
            // Child indexes count from the first visible position, so the adapter position is
            // shifted to find the visible row.
            dragRow = (ViewGroup) getChildAt(dragIndex - getFirstVisiblePosition());
            // Grip offset: how far below the row's top the finger is, kept so the floating copy
            // does not jump to put its top under the finger.
            dragPointOffset = y - dragRow.getTop();
            dragOffsetY = (int) (ev.getRawY() - y);
            //drag only starts when the touch is inside the drag handle
            View dragArea=dragRow.findViewById(R.id.item_edit_end_view);
            if (dragArea!=null&&x > dragArea.getLeft() && x < dragArea.getRight()) {
                dragRow.setDrawingCacheEnabled(true);
                //copy the drawing cache so the bitmap stays valid after the cache is destroyed
                Bitmap bitmap = Bitmap.createBitmap(dragRow.getDrawingCache());
                // The held item's slot becomes a null placeholder; later moves trade this null
                // with other rows, and release fills it.
                adapter.removeItem(dragItem);
                adapter.insertItem(null, dragIndex);
                removeDragView();
                this.dragLayoutParams = new WindowManager.LayoutParams();
                dragLayoutParams.gravity = Gravity.TOP;
                dragLayoutParams.x = 0;
                dragLayoutParams.y = (y - dragPointOffset) + dragOffsetY;

                dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                dragLayoutParams.format = PixelFormat.TRANSLUCENT;
                dragLayoutParams.windowAnimations = 0;

                ImageView v = new ImageView(getContext());
                v.setImageBitmap(bitmap);

                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(v, dragLayoutParams);
                dragView = v;
                // Intercepting sends the rest of the gesture to onTouchEvent instead of the row's
                // children.
                intercept = true;
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // With no floating view, no row under the press, or dragging turned off, the event is
        // ordinary list handling.
        if (dragView == null || downIndex == -1 || dragEnabled==false) {
            return super.onTouchEvent(event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                // The unclamped y is stored so that onDraw can tell the finger has left the list.
                autoScrollSpeed=y;
                int Y = (int) event.getRawY();
                //make sure the drag position is within bounds
                if (y < 0) {
                    y = 0;
                } else if (y > getHeight()) {
                    y = getHeight();
                }

                postInvalidate();
                if (dragView != null) {
                    dragLayoutParams.alpha = .8f;
                    // rawY is already in screen coordinates, so only the grip offset is
                    // subtracted; e.g. rawY 350 with offset 30 puts the copy's top at 320.
                    dragLayoutParams.y = (Y - dragPointOffset);
                    windowManager.updateViewLayout(dragView, dragLayoutParams);
                }
                int tempPosition = pointToPosition(0, y);

                // Over a divider or empty space, pointToPosition gives -1; the event is consumed
                // with no reorder, and dragOverIndex keeps its last row.
                if (tempPosition == -1) {
                    return true;
                } else {
                    dragOverIndex = tempPosition;
                }

                //if over a new item reorder the items
                if (dragOverIndex > dragIndex) {
                    //swap the 2 items
                    int tempindex = dragIndex;
                    int startingIndex = dragOverIndex;
                    MyLikeEmotionSkinFragment.EmotionKind tempItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(startingIndex);
                    MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(tempindex);
                    adapter.removeItem(dragItem);
                    adapter.removeItem(tempItem);
                    // Same ascending-order inserts as in reorderItems.
                    adapter.insertItem(tempItem, tempindex);
                    adapter.insertItem(null, startingIndex);
                    //updating the index
                    dragIndex = dragOverIndex;

                } else if (dragOverIndex < dragIndex) {
                    //swap the 2 items
                    int tempindex = dragIndex;
                    int startingIndex = dragOverIndex;
                    MyLikeEmotionSkinFragment.EmotionKind tempItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(startingIndex);
                    MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(tempindex);
                    adapter.removeItem(dragItem);
                    adapter.removeItem(tempItem);
                    adapter.insertItem(null, startingIndex);
                    adapter.insertItem(tempItem, tempindex);
                    //updating the index
                    dragIndex = dragOverIndex;

                }
                
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeDragView();
                // After every trade dragOverIndex equals dragIndex, so this slot holds the
                // placeholder, and the original item replaces it.
                int startingIndex = dragOverIndex;
                MyLikeEmotionSkinFragment.EmotionKind dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(startingIndex);
                adapter.removeItem(dragItem);
                adapter.insertItem(this.dragItem, startingIndex);
                // Setting this to 0 stops onDraw's auto-scroll.
                autoScrollSpeed=0;
                // Frees the drawing cache that was enabled when the drag started.
                dragRow.destroyDrawingCache();
                break;
            default:
                break;
        }

        // Every event of an active drag is consumed, so the list does not also scroll or click.
        return true;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must be an EditListAdapter; otherwise this cast throws ClassCastException.
        this.adapter = (MyLikeEmotionSkinFragment.EditListAdapter) getAdapter();
    }
}
