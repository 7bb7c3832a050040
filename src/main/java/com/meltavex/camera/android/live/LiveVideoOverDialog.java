package com.meltavex.camera.android.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 直播结束对话框: tells that the live has ended. "关闭" calls close(); for status 1 and 3 (the
 * host's own room) a second button calls openPreRoom() to start a new live.
 */
public class LiveVideoOverDialog extends Dialog {

    private LiveVideoOverResponse overResponse;

    /**
     * 直播结束对话框的回调
     */
    public interface LiveVideoOverResponse {
        void close();

        void openPreRoom();
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LiveVideoOverDialog create(LiveRoomInfo roomInfo, int status) {
            return new LiveVideoOverDialog(context, status == 1 || status == 3);
        }
    }

    private LiveVideoOverDialog(Context context, boolean isHost) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("直播已结束");
        layout.addView(text);
        if (isHost) {
            Button newLive = new Button(context);
            newLive.setText("开始新直播");
            newLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (overResponse != null) {
                        overResponse.openPreRoom();
                    }
                }
            });
            layout.addView(newLive);
        }
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overResponse != null) {
                    overResponse.close();
                }
            }
        });
        layout.addView(close);
        setContentView(layout);
    }

    public final void setOverResponse(LiveVideoOverResponse response) {
        this.overResponse = response;
    }
}
