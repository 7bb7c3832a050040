/*
 * Manages a debug-only floating log window that is added to the window manager as an overlay. The
 * size, offset and button setters only update fields; show() reads them when it inflates the
 * layout and builds the params, so they take effect only on the next show. The window manager,
 * params, layout and text views are package-visible so the numbered helper classes can move,
 * resize, clear and scroll the window. hide() removes the view and nulls those fields, and the
 * move, resize and scroll helpers check for null. show, hide and log do nothing unless AppConfig
 * reports debug mode.
 */
package com.meltavex.camera.android.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

public class LogMonitorView {

  WindowManager windowManager;
  WindowManager.LayoutParams layoutParams;
  TextView logText ;
  ScrollView mScrollView ;

  LogMonitorLayout monitorLayout;

  /**
   * Initial window position, applied only by initView(); set through setOffset.
   */
  private int offsetX;
  private int offsetY;
  private View clearButton;
  private View resizeButton;

  /**
   * Fixed by the constructor; selects size, padding, drag behaviour and whether log() replaces or
   * appends.
   */
  private boolean compact = false;
  private boolean clearButtonVisible = true ;
  private boolean resizeButtonVisible = true ;


  /**
   * Default size and padding by mode: 80 by 30 with 5 when compact, 300 by 200 with 20 otherwise,
   * each passed through Methods.densityToPx.
   */
  public LogMonitorView(boolean compact) {
    this.compact         = compact;
    if (compact){
      mWidth = Methods.densityToPx( 80);
      mHeight = Methods.densityToPx(30) ;
      padding = Methods.densityToPx(5);
    }else {
      mWidth = Methods.densityToPx(300) ;
      mHeight = Methods.densityToPx(200) ;
      padding = Methods.densityToPx(20);
    }

  }

  private static final int PADDING_SMALL  = 5;
  private static final int PADDING_LARGE  = 20;
  private static final int COLLAPSED_WIDTH = 58 ;
  private static final int COLLAPSED_HEIGHT = 58 ;
  private static final int MAX_LOG_LINES = 1000 ;
  private static final int MIN_WIDTH_SMALL = 80 ;
  private static final int MIN_HEIGHT_SMALL = 30 ;
  private static final int MIN_WIDTH_LARGE = 300 ;
  private static final int MIN_HEIGHT_LARGE = 200 ;

  /**
   * Builds a fresh window on every call, with a new layout, params and listeners, from the current
   * size, offset and button flags.
   */
  private void initView(){
    windowManager = (WindowManager) RenrenApplication.getContext()
            .getSystemService(Context.WINDOW_SERVICE);
    // Inflated with a null root because the layout is attached to the window manager, not to a
    // parent view.
    monitorLayout = (LogMonitorLayout) LayoutInflater.from(RenrenApplication.getContext())
            .inflate(R.layout.log_monitor, null);
    monitorLayout.setPadding(padding, padding , padding , padding);

    mScrollView =  monitorLayout.findViewById(R.id.mScrollView);
    logText = monitorLayout.findViewById(R.id.log_tv);
    // Compact windows drag from any point; large ones drag only from the padding border, leaving
    // the inner area to the scroll view.
    if (compact){
      monitorLayout.setOnlyEdgeMove(false);
    }else {
      logText.setMaxLines(MAX_LOG_LINES);
      monitorLayout.setOnlyEdgeMove(true);
    }
    layoutParams = new WindowManager.LayoutParams();
    layoutParams.format = PixelFormat.RGBA_8888;
    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    // FLAG_NOT_FOCUSABLE leaves key input to the windows underneath; FLAG_LAYOUT_NO_LIMITS lets
    // the window extend past the screen edges.
    layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    layoutParams.width = mWidth;
    layoutParams.height = mHeight;
    // An offset of 0,0 leaves x and y at their defaults.
    if (offsetX != 0 || offsetY != 0) {
      layoutParams.x = offsetX;
      layoutParams.y = offsetY;
    }
    monitorLayout.setOnLogMoniMoveListener(new LogMonitorView$1(this));
    clearButton = monitorLayout.findViewById(R.id.log_clear);
    clearButton.setVisibility(clearButtonVisible ? View.VISIBLE : View.GONE);
    clearButton.setOnClickListener(new LogMonitorView$2(this));
    resizeButton = monitorLayout.findViewById(R.id.resize_button);
    resizeButton.setVisibility(resizeButtonVisible ? View.VISIBLE : View.GONE);
    resizeButton.setOnClickListener(new LogMonitorView$3(this));
  }

  /**
   * 显示小悬浮窗
   */
  public final void show() {
    // Each call adds a newly built window, so call hide() before showing again; hide() removes
    // only the window the fields currently reference.
    if (AppConfig.isDebugMode()){
      initView();
      if (windowManager != null && monitorLayout != null) {
        windowManager.addView(monitorLayout, layoutParams);
      }
    }
  }

  /**
   * 隐藏小悬浮窗
   */
  public final void hide() {
    if (!AppConfig.isDebugMode()){
      return ;
    }
    // Nulling these fields makes later log() calls and the move, resize and scroll helpers do
    // nothing. collapsed is reset so the next show starts at full size.
    if (windowManager != null && monitorLayout != null) {
      windowManager.removeView(monitorLayout);
      windowManager = null;
      layoutParams = null;
      monitorLayout = null;
      mScrollView =  null ;
      logText =  null ;
      collapsed = false ;
    }
  }

  /**
   * Stored for the next show(); it does not move a window that is already shown.
   */
  public final void setOffset(int offsetX,int offsetY){
    this.offsetX = offsetX ;
    this.offsetY = offsetY ;
  }
  /**
   * Read only by initView(), so it applies from the next show().
   */
  public final void hideClearButton(boolean hide){
    clearButtonVisible = !hide ;
  }

  public final void hideResizeButton(boolean hide){
    resizeButtonVisible = !hide ;
  }
  /**
   * Null or empty messages are ignored, as are calls while the window is hidden.
   */
  public final void log(String msg){
    if (!AppConfig.isDebugMode()){
      return ;
    }
    if ( logText != null && ! TextUtils.isEmpty(msg)){
      if (compact){ //只显示当前log
        logText.setText(msg);
      }else { //显示历史所有log
        String currentLog = msg + "\n";
        logText.append(currentLog);
        // Scrolling is posted with a 50 ms delay rather than done immediately.
        mScrollView.postDelayed(new LogMonitorView$4(this), 50);
      }

    }

  }

  /**
   * True while the window is the small square; toggled by the resize handler and reset by hide().
   */
  boolean collapsed = false ;
  /**
   * Expanded window size, read by initView() and by the resize handler when it restores the
   * window.
   */
  int mWidth ;
  int mHeight ;
  private int padding;

  /**
   * Clamps to a floor that depends on the mode, e.g. setHeight(10) in compact mode stores 30. It
   * applies on the next show() or when a collapsed window is restored.
   */
  public final void setHeight(int height) {
    if (compact){
      mHeight = Math.max(height, MIN_HEIGHT_SMALL) ;
    }else{
      mHeight = Math.max(height, MIN_HEIGHT_LARGE) ;
    }
  }

  public final void setWidth(int width) {
    if (compact){
      mWidth = Math.max(width, MIN_WIDTH_SMALL) ;
    }else{
      mWidth = Math.max(width, MIN_WIDTH_LARGE) ;
    }
  }
}
