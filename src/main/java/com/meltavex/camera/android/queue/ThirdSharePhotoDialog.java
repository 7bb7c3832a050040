/*
 * Dialog that shows an inflated layout and runs a countdown each time it is shown. show() cancels
 * any earlier timer, resets remainingSeconds to 3 and schedules a task that runs at once and then
 * every 1000 ms. Each tick goes through the main-looper handler. The handler cancels the timer if
 * the network drops and, at zero, calls onTimeout and dismisses. The timer, listener and counter
 * are package-private so the handler and task classes can reach them.
 */
package com.meltavex.camera.android.queue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

import java.util.Timer;

public class ThirdSharePhotoDialog extends Dialog{
    private LayoutInflater layoutInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    /**
     * Inflated when the field is initialised, before any constructor code runs; onCreate then
     * installs this view.
     */
    private View contentView = layoutInflater.inflate(2130969350, null);
    Timer timer;
    ThirdSharePhotoDialog$ShareClickListener shareClickListener;
    int remainingSeconds;
    private static final int MSG_TICK = 0x1;
    Handler mHandler = new ThirdSharePhotoDialog$1(this, Looper.getMainLooper());
    
    public ThirdSharePhotoDialog(Context context, int themeResId) {
        super(context, 2131296531);
        this.remainingSeconds = 3;
    }

    private void initLayout(){
        layoutInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(2130969350, null);
    }
    
    private void dismissIfShowing(){
        if(getContext() != null && isShowing()){
            dismiss();
        }
    }

    private void startTimer(){
        timer = new Timer();
        timer.schedule(new ThirdSharePhotoDialog$2(this), 0L, 1000L);
    }
    
    public final void setShareClickListener(ThirdSharePhotoDialog$ShareClickListener listener){
        this.shareClickListener = listener;
    }
    
    /**
     * Does nothing if no timer has been started yet.
     */
    public final void stopTimer(){
        if(timer != null){
            timer.cancel();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        
    }
    
    @Override
    public void show() {
        Methods.log("show()");
        super.show();
        // ticks once per second, counting remainingSeconds down
        stopTimer();
        // The counter is reset on every show, so each showing gets the full 3-2-1-0 countdown; the
        // first tick fires at once.
        remainingSeconds = 3;
        timer = new Timer();
        timer.schedule(new ThirdSharePhotoDialog$2(this), 0L, 1000L);
    }
}
