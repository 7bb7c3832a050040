/*
 * Carries one activity reminder (group, activity, alarm time, title, content, group name) in two
 * forms. One is a '#'-joined string built by toString() and read back by parse(). The other is an
 * Android Parcel written by writeToParcel() and rebuilt by CREATOR in the same field order.
 * CalendarReciever gets it as a parcelable intent extra and runs a stored string through parse().
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.Logger;

public class CalendarData implements Parcelable{

    public long groupId;
    public long activityId;
    public long alarmTime;
    public String title;
    public String content;

    public String groupName;
    private Logger<CalendarData> logger = new Logger<CalendarData>(this);

    @Override
    public int describeContents() {
        return 0;
    }

    // Reads back the '#'-separated form written by toString()
    public final boolean parse(String val) {
        boolean ret = false;
        // Splits off one '#' at a time: alarm time, title, content, group id, activity id. The
        // trailing group name is never read, but the activity id needs a '#' after it, which
        // toString() supplies. For "1700#Hike#Water#42#7#Friends" this gives alarmTime 1700, title
        // "Hike", groupId 42, activityId 7 and returns true. A missing later '#' makes indexOf
        // return -1, and substring then throws. A '#' inside title or content shifts every later
        // field.
        if (val.contains("#")) {
            int intstr = val.indexOf("#");
            String st = val.substring(0, intstr);
            logger.d(" st " + st);
            if (TextUtils.isDigitsOnly(st)) {
                alarmTime = Long.valueOf(st);
                String laststring1 = val.substring(intstr + 1);
                logger.d(" laststring1  " + laststring1);
                int intstr1 = laststring1.indexOf("#");
                title = laststring1.substring(0, intstr1);
                logger.d(" title  " + title);
                String laststring2 = laststring1.substring(intstr1 + 1);
                logger.d(" laststring2  " + laststring2);
                int intstr2 = laststring2.indexOf("#");
                content = laststring2.substring(0, intstr2);
                logger.d(" content  " + content);

                String laststring3 = laststring2.substring(intstr2 + 1);
                int intstr3 = laststring3.indexOf("#");
                String gid = laststring3.substring(0, intstr3);
                logger.d(" gid  " + gid);
                String laststring4 = laststring3.substring(intstr3 + 1);
                String aid = laststring4.substring(0, laststring4.indexOf("#"));
                logger.d(" aid  " + gid);
                // Returns true only when both ids are digits. alarmTime, title and content stay
                // assigned even when this check fails.
                if (TextUtils.isDigitsOnly(gid) && TextUtils.isDigitsOnly(aid)) {
                    groupId = Long.valueOf(gid);
                    activityId = Long.valueOf(aid);
                    ret = true;
                }

            }
        }

        return ret;
    }

    @Override
    public String toString() {
        // groupName comes last and has no '#' after it, so parse() leaves it out.
        String t = alarmTime + "#" + title + "#" + content + "#" + groupId + "#" + activityId + "#" + groupName;
        logger.d(t);
        return t;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readCalendarData below field for field, or values land in the
        // wrong fields.
        dest.writeLong(groupId);
        dest.writeLong(activityId);
        dest.writeLong(alarmTime);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(groupName);
    }
    
    public static final Parcelable.Creator<CalendarData> CREATOR = new Parcelable.Creator<CalendarData>(){

        private CalendarData readCalendarData(Parcel in) {
            CalendarData item = new CalendarData();
            item.groupId = in.readLong();
            item.activityId = in.readLong();
            item.alarmTime = in.readLong();
            item.title = in.readString();
            item.content = in.readString();
            item.groupName = in.readString();
            return item;
        }

        private CalendarData[] newCalendarDataArray(int size) {
            return new CalendarData[size];
        }

        @Override
        public final CalendarData createFromParcel(Parcel in) {
            return readCalendarData(in);
        }

        @Override
        public final CalendarData[] newArray(int i) {
            return newCalendarDataArray(i);
        }
    };
    
}
