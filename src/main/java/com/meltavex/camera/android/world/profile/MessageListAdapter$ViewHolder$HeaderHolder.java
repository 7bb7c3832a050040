/*
 * Fills a date header's month, day and year text views from a space-separated label. The same
 * binder serves both the in-list header rows and the pinned header view.
 */
package com.meltavex.camera.android.world.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class MessageListAdapter$ViewHolder$HeaderHolder {

    private TextView dayText;
    private TextView monthText;
    private TextView yearText;

    public static void bindHeader(View view, String s)
    {
        MessageListAdapter$ViewHolder$HeaderHolder headerholder = (MessageListAdapter$ViewHolder$HeaderHolder)view.getTag();
        if(headerholder == null)
        {
            headerholder = new MessageListAdapter$ViewHolder$HeaderHolder(view);
            view.setTag(headerholder);
        }
        // Only labels with at least three space-separated parts are applied; parts 0, 1 and 2
        // become month, day and year. Any other label, including null or empty, leaves the view's
        // previous text and colours.
        if(!TextUtils.isEmpty(s))
        {
            String parts[] = s.split(" ");
            if(parts != null && parts.length > 2)
            {
                String day = parts[1];
                // At most one leading zero is removed, so "07" becomes "7" and "00" becomes "0".
                // The month also gets a fixed suffix character appended.
                if(day.startsWith("0"))
                    day = parts[1].substring(1);
                String month = parts[0];
                if(month.startsWith("0"))
                    month = parts[0].substring(1);
                headerholder.monthText.setText(month + "\u6708");
                headerholder.dayText.setText(day);
                // The day uses one colour resource, while the month and year share another.
                headerholder.dayText.setTextColor(MessageListAdapter$ViewHolder.activity.getResources().getColor(2131034174));
                headerholder.yearText.setText(parts[2]);
                headerholder.monthText.setTextColor(MessageListAdapter$ViewHolder.activity.getResources().getColor(2131034175));
                headerholder.yearText.setTextColor(MessageListAdapter$ViewHolder.activity.getResources().getColor(2131034175));
            }
        }
    }

    private MessageListAdapter$ViewHolder$HeaderHolder(View view) {
        dayText = (TextView)view.findViewById(2131296322);
        monthText = (TextView)view.findViewById(2131296323);
        yearText = (TextView)view.findViewById(2131296324);
    }

}
