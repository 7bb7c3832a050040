/*
 * Card container for newsfeed items. It draws a top divider strip and a like or follow icon over
 * its children, and turns quick taps near that icon into a like or follow action. The icon is a
 * StateListDrawable built from the bound binder's current event. dispatchDraw positions the icon
 * from child bottoms and stores its bounds, and both touch methods hit-test against those bounds
 * with 8 dp of slack. onInterceptTouchEvent claims a down near the icon so that onTouchEvent
 * receives the rest of the gesture and can act on a quick up. The setter flags turn the icon off
 * for comment views, or send taps to a visitor login.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class NewsfeedItemLayout extends LinearLayout {
    /**
     * A null value means no icon and fails every hit test. Its bounds are written only during
     * dispatchDraw, so a touch before the first draw tests against empty bounds.
     */
    private StateListDrawable stateDrawable;
    private Paint borderPaint = new Paint();
    /**
     * Fills the top-padding strip. It starts in the skin manager's background colour and can be
     * replaced through setDividerColor.
     */
    private Paint dividerPaint = new Paint();
    private RectF drawRect = new RectF();

    /**
     * Time of the last ACTION_DOWN seen by onTouchEvent. An up less than 128 ms later counts as a
     * tap.
     */
    private long touchDownTime;

    /**
     * When true, neither the divider nor the icon is drawn, and icon taps are ignored.
     */
    private boolean fromComment = false;
    /**
     * When true, icon taps and intercepted ups open the visitor login instead of liking.
     */
    private boolean fromNewsfeedWithoutLogin = false;
    /**
     * Only consulted in login mode, where it lets ups over the image strip reach the children.
     */
    private boolean mutiImageNewsfeed = false;

    /**
     * Registers this view with the skin manager as a background view. The divider colour starts
     * from the skin's current background colour.
     */
    public NewsfeedItemLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(RenrenApplication.getContext().getResources()
                .getColor(R.color.common_bg));
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(NewsFeedSkinManager.getInstance().backgroundColor);
        NewsFeedSkinManager.getInstance().registerBackgroundView(this);
    }

    /**
     * Rebuilds the icon from the binder's current event. Any missing link in the chain, or empty
     * like text, clears it. Sub-types 3 and 4 use bitmaps 0 and 1 when the user is not watching.
     * Otherwise they use the like pairs, 3/4 when liked or 5/6 when not, plus bitmap 2 for the
     * disabled state only after a watch change. Other sub-types use only the like pairs.
     * StateListDrawable matches entries in the order they were added, so the empty-state fallback
     * has to come last.
     */
    private void updateStateDrawable() {
        if (newsfeedViewBinder == null || newsfeedViewBinder.currentEvent == null
                || newsfeedViewBinder.currentEvent.getNewsfeedItem() == null ||
                newsfeedViewBinder.currentEvent.getNewsfeedItem().getLikeData() == null
                || TextUtils.isEmpty(newsfeedViewBinder.currentEvent.getNewsfeedItem()
                        .getLikeData().getText())) {
            stateDrawable = null;
        } else {
            stateDrawable = new StateListDrawable();
            NewsfeedItem item = newsfeedViewBinder.currentEvent.getNewsfeedItem();
            if(item.getFeedSubType()==3 ||
                    item.getFeedSubType()==4){
                if (newsfeedViewBinder.currentEvent.relationStatus == RelationStatus.NO_WATCH) {
                    stateDrawable.addState(new int[] { android.R.attr.state_pressed },
                            new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[1]));
                    stateDrawable
                            .addState(new int[] {}, new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[0]));
                } else if (item.getLikeData().isLiked()) {
                    if (newsfeedViewBinder.watchChanged) {
                        stateDrawable.addState(new int[] { -android.R.attr.state_enabled },
                                new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[2]));
                    }
                    stateDrawable.addState(new int[] { android.R.attr.state_pressed },
                            new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[4]));
                    stateDrawable
                            .addState(new int[] {}, new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[3]));
                } else {
                    if (newsfeedViewBinder.watchChanged) {
                        stateDrawable.addState(new int[] { -android.R.attr.state_enabled },
                                new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[2]));
                    }
                    stateDrawable.addState(new int[] { android.R.attr.state_pressed },
                            new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[6]));
                    stateDrawable
                            .addState(new int[] {}, new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[5]));
                }
            } else {
                if (item.getLikeData().isLiked()) {
                    stateDrawable.addState(new int[] { android.R.attr.state_pressed },
                            new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[4]));
                    stateDrawable.addState(new int[] {}, new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[3]));
                } else {
                    stateDrawable.addState(new int[] { android.R.attr.state_pressed },
                            new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[6]));
                    stateDrawable.addState(new int[] {}, new BitmapDrawable(NewsfeedUtils.ICON_BITMAPS[5]));
                }
            }
            // The callback routes invalidateSelf to this view, and verifyDrawable accepts it
            // there.
            stateDrawable.setCallback(this);
            // After a watch change, the icon starts in the disabled image and the flag is reset,
            // so this happens once. dispatchDraw resets the state after each draw, so the
            // invalidate posted for one second later swaps in the normal image.
            if (newsfeedViewBinder != null && newsfeedViewBinder.watchChanged) {
                newsfeedViewBinder.watchChanged = false;
                stateDrawable.setState(new int[] { -android.R.attr.state_enabled });
                this.postDelayed(new NewsfeedItemLayout$1(this), 1000L);
            } else {
                stateDrawable.setState(new int[] {});
            }
        }
    }

    /**
     * Drawing after the children puts the divider and the icon on top of them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The divider appears only when the top padding is exactly 10 dp. It covers that padding
        // across the full width and one pixel past each side.
        if (!fromComment && getPaddingTop() == Methods.densityToPx(10)) {
            drawRect.left = -1;
            drawRect.top = 0;
            drawRect.right = getWidth() + 1;
            drawRect.bottom = getPaddingTop();
            canvas.drawRect(drawRect, dividerPaint);
        }
        // Same gate as the touch checks: no icon in comment mode, with fewer than five children,
        // without a binder, or for event types 1620, 1621, 1622, 150 and 157.
        if (!fromComment && getChildCount() >= 5 && newsfeedViewBinder != null
                && newsfeedViewBinder.currentEvent.getType() != 1620
                && newsfeedViewBinder.currentEvent.getType() != 1621
                && newsfeedViewBinder.currentEvent.getType() != 1622
                && newsfeedViewBinder.currentEvent.getType() != 150
                && newsfeedViewBinder.currentEvent.getType() != 157) {
            if (stateDrawable != null) {
                // An expanded event of type 1011 skips the icon entirely.
                if (newsfeedViewBinder.currentEvent.getType() == 1011
                        && newsfeedViewBinder.currentEvent.isExpanded) {
                    return;
                }
                if (stateDrawable.getState() != null && stateDrawable.getState().length != 0) {
                    stateDrawable.getState();
                }
            }
            if (stateDrawable != null) {
                // The position comes from the portrait screen width, not this view's width, and
                // bitmap 0's size is used for every state. The value named right is the icon's
                // left edge, 20 dp plus one icon width in from the screen's right side, and left
                // is its right edge, as passed to setBounds.
                int right = Variables.screenWidthForPortrait - Methods.densityToPx(20)
                        - NewsfeedUtils.ICON_BITMAPS[0].getWidth();
                int left = right + NewsfeedUtils.ICON_BITMAPS[0].getWidth();
                int top;
                // For these types, the icon follows the third child unless the item has a zero
                // duration and a non-empty caption, in which case it follows the fourth child.
                if (newsfeedViewBinder.currentEvent.getType() == 4002
                        || newsfeedViewBinder.currentEvent.getType() == 502
                        || newsfeedViewBinder.currentEvent.getType() == 2008
                        || newsfeedViewBinder.currentEvent.getType() == 9002
                        || newsfeedViewBinder.currentEvent.getType() == 1620
                        || newsfeedViewBinder.currentEvent.getType()==2060) {
                     if (newsfeedViewBinder.currentEvent.getNewsfeedItem().getDuration() != 0
                            ||TextUtils.isEmpty(newsfeedViewBinder.currentEvent.getNewsfeedItem().getCaption())) {
                        top = getChildAt(2).getBottom() - (3 * NewsfeedUtils.ICON_BITMAPS[0].getHeight() / 10);
                    } else {
                        //有标题时图标位置依据第四个子视图
                        top = getChildAt(3).getBottom() - (3 * NewsfeedUtils.ICON_BITMAPS[0].getHeight() / 10);
                    }
                }
                 else {
                    // top places the icon 3/10 of its height above that child's bottom. For
                    // example, a 60 px icon starts 18 px above it.
                    top = getChildAt(2).getBottom() - (3 * NewsfeedUtils.ICON_BITMAPS[0].getHeight() / 10);
                }
                int bottom = top + NewsfeedUtils.ICON_BITMAPS[0].getHeight();
                stateDrawable.setBounds(right, top, left, bottom);
                stateDrawable.draw(canvas);
                // Resetting the state after each draw means a pressed image set by a tap appears
                // for only one frame. The next draw uses the default image.
                stateDrawable.setState(new int[] { -android.R.attr.state_pressed });
                stateDrawable.setState(new int[] {});
            }
        }

    }

    /**
     * Forwards the layout's own pressed and enabled state to the icon before the superclass
     * update.
     */
    @Override
    protected void drawableStateChanged() {
        if (stateDrawable != null && stateDrawable.isStateful()) {
            stateDrawable.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    /**
     * Intercepts only a down that lands on the icon. Raw y is compared with the bounds shifted by
     * this view's screen top, and raw x with the bounds directly, with 8 dp of slack on every
     * side. Once the down is intercepted, the rest of the gesture goes to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean result = true;
        int action = event.getAction();
        int[] location = new int[2];
        getLocationOnScreen(location);
        int imgSpace = (int) RenrenApplication.getContext().getResources()
                .getDimension(R.dimen.newsfeed_multi_photo_space);
        // imgWidth is one fifth of the portrait width after four gaps, rounded, plus 20 dp. For
        // example, 1080 px with 10 px gaps gives (1080 - 40) / 5 = 208 px before the 20 dp is
        // added.
        final int imgWidth = (int) ((Variables.screenWidthForPortrait + 0 - imgSpace * 4) / 5f + 0.5)
                + Methods.densityToPx(20);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            int y = (int) event.getRawY();
            int x = (int) event.getRawX();
            result = !fromNewsfeedWithoutLogin
                    && !fromComment
                    && getChildCount() >= 5
                    && newsfeedViewBinder != null
                    && newsfeedViewBinder.currentEvent.getType() != 1620
                    && newsfeedViewBinder.currentEvent.getType() != 1621
                    && newsfeedViewBinder.currentEvent.getType() != 1622
                    && newsfeedViewBinder.currentEvent.getType() != 150
                    && newsfeedViewBinder.currentEvent.getType() != 157
                    && stateDrawable != null
                    && y >= location[1] + stateDrawable.getBounds().top - Methods.densityToPx(8)
                    && y <= location[1] + stateDrawable.getBounds().bottom
                            + Methods.densityToPx(8)
                    && x >= stateDrawable.getBounds().left - Methods.densityToPx(8)
                    && x <= stateDrawable.getBounds().right + Methods.densityToPx(8)
                    && newsfeedViewBinder.likeTouchListener != null;
            break;
        // An up arrives here only while children own the gesture. In login mode it is intercepted
        // to open the visitor login, except in multi-image cards when it falls within imgWidth
        // above the third child's bottom, where it is let through.
        case MotionEvent.ACTION_UP:
            if(fromNewsfeedWithoutLogin){
                if(mutiImageNewsfeed){
                    int yy = (int) event.getRawY();
                    if (!(yy >= location[1] + getChildAt(2).getBottom() - imgWidth && yy <= location[1]
                            + getChildAt(2).getBottom())) {
                        InputPhoneFragmentLogB.launchAsVisitor(RenrenApplication.getContext(),
                                2, true);
                    }else{
                        result =  false;
                    }

                }else{
                    InputPhoneFragmentLogB.launchAsVisitor(RenrenApplication.getContext(),
                            2, true);
                }

            } else {
                result = false;
            }
            break;
        // Moves and all other actions are never intercepted.
        default:
            result = false;
        }
        return result;
    }

    /**
     * Always returns true so that this layout keeps receiving the gesture after a down. Slow
     * presses and ups outside the gate or the hit box do nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int y = (int) event.getRawY();
        int x = (int) event.getRawX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDownTime = System.currentTimeMillis();
            break;
        case MotionEvent.ACTION_UP:
            if (System.currentTimeMillis() - touchDownTime < 128) {
                if (fromComment
                        || getChildCount() < 5
                        || newsfeedViewBinder == null
                        || newsfeedViewBinder.currentEvent.getType() == 1620
                        || newsfeedViewBinder.currentEvent.getType() == 1621
                        || newsfeedViewBinder.currentEvent.getType() == 1622
                        || newsfeedViewBinder.currentEvent.getType() == 150
                        || newsfeedViewBinder.currentEvent.getType() == 157
                        || stateDrawable == null
                        || (y < location[1] + stateDrawable.getBounds().top - Methods.densityToPx(8)
                        || y > location[1] + stateDrawable.getBounds().bottom + Methods.densityToPx(8)
                        || x < stateDrawable.getBounds().left - Methods.densityToPx(8) || x > stateDrawable
                        .getBounds().right + Methods.densityToPx(8))
                        || newsfeedViewBinder.likeTouchListener == null) {
                } else {
                    // In login mode a tap on the icon only opens the visitor login.
                    if (fromNewsfeedWithoutLogin) {
                        InputPhoneFragmentLogB.launchAsVisitor(RenrenApplication.getContext(),
                                2, true);
                    } else {
                        // The pressed image is drawn once, then cleared by dispatchDraw. A
                        // not-yet-watched item of sub-type 3 or 4 clicks the follow button when
                        // one exists; otherwise the event goes to likeTouchListener with a null
                        // view.
                        stateDrawable.setState(new int[] { android.R.attr.state_pressed });
                        if (newsfeedViewBinder.currentEvent != null
                                && (newsfeedViewBinder.currentEvent.getNewsfeedItem().getFeedSubType() == 3
                                        || newsfeedViewBinder.currentEvent.getNewsfeedItem()
                                                .getFeedSubType() == 4)
                                && newsfeedViewBinder.currentEvent.relationStatus == RelationStatus.NO_WATCH
                                && newsfeedViewBinder.relationButton != null) {
                            newsfeedViewBinder.relationButton.performClick();
                        } else {
                            newsfeedViewBinder.likeTouchListener.onTouch(null, event);
                        }
                    }
                }
            }
            break;
        default:
            break;
        }

        return true;
    }

    /**
     * Overrides the skin colour chosen at construction and takes effect on the next draw.
     */
    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setFromComment(boolean fromComment) {
        this.fromComment = fromComment;
    }

    public void setFromNewsfeedWithoutLoginFragment(boolean fromNewsfeedWithoutLogin) {
        this.fromNewsfeedWithoutLogin = fromNewsfeedWithoutLogin;
    }

    public void setMutiImageNewsfeed(boolean mutiImageNewsfeed) {
        this.mutiImageNewsfeed = mutiImageNewsfeed;
    }

    /**
     * Supplies the current event, the like listener, the follow button and the watch flag for
     * every icon check. A null value disables all icon paths.
     */
    private NewsfeedViewBinder newsfeedViewBinder;

    /**
     * Does not rebuild the icon; stateDrawable keeps whatever was last built.
     */
    public void setNewsfeedViewBinder(NewsfeedViewBinder newsfeedViewBinder) {
        this.newsfeedViewBinder = newsfeedViewBinder;
    }

    /**
     * Accepting the icon lets its invalidateSelf calls redraw this view, so state changes on it
     * become visible.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who.equals(stateDrawable) || super.verifyDrawable(who);
    }
}
