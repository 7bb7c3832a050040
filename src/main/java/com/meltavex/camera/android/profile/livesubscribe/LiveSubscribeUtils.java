/*
 * Formats labels of the form "label  value" on a TextView. showTime turns a minute count and a day
 * flag into text such as "今天  09:30", and formatLabel joins two dates with a colon. Both pass
 * through applyHighlight, which colours, bolds and resizes only the value part and sets the result
 * on the view.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.text.SimpleDateFormat;

/**
 *直播预告
 */
public class LiveSubscribeUtils {
    
    /**设置高亮值**/
    private static String applyHighlight(TextView tv,String label,String value,int textSize){
        // The spans start after the label plus two spaces: label "今天" and value "09:30" give "今天
        // 09:30" with spans over [4, 9); textSize is in dp because AbsoluteSizeSpan gets dip=true.
        // The returned string carries no spans.
        String prefixString = label + "  ";
        int start = prefixString.length();
        String content = prefixString +  value;
        int end = content.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        try {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#35A2E7")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(textSize, true),start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
    

    /**
     * 设置标签
     */
    public static String formatLabel(TextView tv,String topText,String fromDate,String toDate,int textSize) {
        StringBuilder sb=new StringBuilder("");
        sb.append(fromDate).append(":").append(toDate);
        // The value is drawn at 21 dp; dates "10:00" and "11:00" give the value "10:00:11:00".
        return applyHighlight(tv,topText,sb.toString(),21);
    }
    
    /**
     * 设置显示时间
     */
    public static void showTime(TextView tv,int day,int minutes,int textSize) {
        SimpleDateFormat formatTime=new SimpleDateFormat("HH:mm");
        // 570 minutes gives hour 9 and minute 30, shown as "09:30"; day 0 is labelled 今天, any
        // other value 明天, and the value is drawn at 14 dp.
        int hour = minutes / 60;
        int minute = minutes % 60;
        StringBuilder sb=new StringBuilder("");
        sb.append(padTwoDigits(hour)).append(":").append(padTwoDigits(minute));
        String timeStr = sb.toString();
        LiveSubscribeTime time=new LiveSubscribeTime();
        String topText = "";
        if(day==0){
            topText = "今天";
        }else{
            topText = "明天";
        }
        applyHighlight(tv,topText,timeStr,14);
    }


    /**
     * Adds one leading zero below 10: 7 gives "07", while 12 stays "12".
     */
    public static String padTwoDigits(int number) {
        String str = String.valueOf(number);
        if (number < 10) {
            str = "0" + str;
        }
        return str;
    }

}
