/*
 * Counts elapsed recording seconds on the Timer thread and hands the display work to the mic
 * view's handler as messages.
 */
package com.meltavex.camera.android.chat.view;

import android.os.Message;

import java.util.TimerTask;

class RecordTimeTask extends TimerTask
{

    private ChatVoiceMicView view;

    RecordTimeTask(ChatVoiceMicView view) {
        this.view = view;
    }


    @Override
    public void run()
    {
        view.time++;
        // After 60 ticks nothing more is posted; time keeps rising until stopRecordSound2 cancels
        // the timer.
        if (view.time <= 60)
        {
            Message message = Message.obtain();
            message.what = 2;
            view.handler.sendMessage(message);
            // The 300 ms delay queues the stop after the code-2 update that shows 60.
            if (view.time == 60)
            {
                Message message1 = Message.obtain();
                message1.what = 4;
                view.handler.sendMessageDelayed(message1, 300L);
            }
        }
    }
}
