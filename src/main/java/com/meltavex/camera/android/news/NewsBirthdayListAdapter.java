/*
 * Binds birthday reminders to rows of a ListView and lets the user open a chat from each row.
 * getView reuses a recycled row through a ViewHolder kept in the view's tag, reads the
 * NewsBirthdayItem at that position from the inherited data list, and fills the name, a relative
 * day label, the head image and the wish button. The constructor wires a ListViewScrollListener to
 * the list and keeps the activity, which the wish button later needs to start a single chat with
 * the row's user. formatBirthdayDay turns a month-and-day string into today, tomorrow or the day
 * after when it falls within two days.
 */
package com.meltavex.camera.android.news;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.RBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class NewsBirthdayListAdapter extends RBaseAdapter {

    /**
     * Assigned by the constructor only when a non-null list is given; setListView replaces it
     * later without moving the scroll listener to the new list.
     */
    private ListView listView;
    private ListViewScrollListener scrollListener;
    /**
     * Activity handed to the chat screen by the wish button; it stays null if the constructor
     * receives a null ListView, because it is assigned inside that check.
     */
    BaseActivity activity2 = null;

    public NewsBirthdayListAdapter(ArrayList<Object> item, View view,
                                   View view2, BaseActivity activity, ListView listView) {
        // The item list and both views are not forwarded, so the superclass gets nulls and rows
        // come only from the birthday-item setters below.
        super(null, null, null, activity, listView);
        if (listView != null) {
            this.listView = listView;
            this.activity2 = activity;
            // The scroll listener wraps this adapter and is attached only here; the scrolling
            // cache is switched off on the same list.
            this.scrollListener = new ListViewScrollListener(this);
            this.listView.setOnScrollListener(this.scrollListener);
            this.listView.setScrollingCacheEnabled(false);
        }
    }

    /**
     * Only swaps the reference: the new list gets no scroll listener and keeps its scrolling cache
     * setting.
     */
    public final void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public final void setBirthdayItems(Vector<NewsBirthdayItem> vector) {
        super.setBirthdayItems(vector);
    }

    @Override
    public final void addBirthdayItems(Vector<NewsBirthdayItem> vector) {
        super.addBirthdayItems(vector);
    }

    /**
     * Child views looked up once per inflated row and stored as the row's tag, so a recycled row
     * skips findViewById.
     */
    private class ViewHolder {
        RoundedImageView headImage;
        TextView name;
        TextView time;
        Button wishButton;
        ImageView divider;
    }

    /**
     * Runs the same binding as getView on a row whose tag already holds a ViewHolder; the data
     * entry at the position must be a NewsBirthdayItem.
     */
    private void bindItem(View view, int position) {
        NewsBirthdayListAdapter.ViewHolder viewHolder = (NewsBirthdayListAdapter.ViewHolder) view.getTag();
        NewsBirthdayItem birthday = (NewsBirthdayItem) this.data.get(position);
        final long userId = birthday.getUserId();
        final String userName = birthday.getUserName();
        String birthDay = birthday.getBirthday();
        String headUrl = birthday.getHeadUrl();
        //设置姓名
        setTextVisible(viewHolder.name, ellipsizeText(viewHolder.name, userName));
        setTextVisible(viewHolder.time, formatBirthdayDay(birthDay) + RenrenApplication.getContext().getString(R.string.news_birthday_item_time));
        //设置头像
        loadHeadImage(viewHolder.headImage, headUrl);
        // The last row hides its divider; INVISIBLE keeps the space, so every row has the same
        // height.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Only blessed == 1 gives the already-wished label and the second background; any other
        // value gives the wish label.
        if (birthday.blessed == 1) {
            viewHolder.wishButton.setText("已祝福");
            viewHolder.wishButton.setBackgroundResource(R.drawable.news_birthday_button_unclick2);

        } else {
            viewHolder.wishButton.setText("祝福ta");
            viewHolder.wishButton.setBackgroundResource(R.drawable.news_birthday_button_unclick);
        }

        // Set again on every bind because a recycled button would otherwise keep the user id and
        // name of the row it showed before; a click logs a statistics event, then opens a single
        // chat tagged birthday_notice.
        viewHolder.wishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.create("Ia").setSubType("Ba").setDetail("Aa").submit();
                ChatContentFragment.startChatWithType(activity2, userId, userName,
                        MessageSource.SINGLE, "birthday_notice", ChatAction.NORMAL_MESSAGE);
            }
        });
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NewsBirthdayListAdapter.ViewHolder viewHolder = null;

        // Inflates and builds the holder only when the list offers no recycled row.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.news_home_birthday_list_item, null);
            viewHolder = new NewsBirthdayListAdapter.ViewHolder();
            viewHolder.headImage = (RoundedImageView) view
                    .findViewById(R.id.news_birthday_head);
            viewHolder.name = (TextView) view.findViewById(R.id.news_birthday_title);
            viewHolder.time = (TextView) view.findViewById(R.id.news_birthday_time);
            viewHolder.headImage.setClickable(false);
            viewHolder.wishButton = (Button) view.findViewById(R.id.news_birthday_button);
            viewHolder.divider = (ImageView) view.findViewById(R.id.news_birthday_divider);
            view.setTag(viewHolder);
        }
        // Read back from the tag for both new and recycled rows, so the binding below is the same
        // either way.
        viewHolder = (NewsBirthdayListAdapter.ViewHolder) view.getTag();
        NewsBirthdayItem birthday = (NewsBirthdayItem) this.data.get(position);
        final long userId = birthday.getUserId();
        final String userName = birthday.getUserName();
        String birthDay = birthday.getBirthday();
        String headUrl = birthday.getHeadUrl();
        //设置姓名
        setTextVisible(viewHolder.name, ellipsizeText(viewHolder.name, userName));
        setTextVisible(viewHolder.time, formatBirthdayDay(birthDay) + RenrenApplication.getContext().getString(R.string.news_birthday_item_time));
        //设置头像
        loadHeadImage(viewHolder.headImage, headUrl);
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        if (birthday.blessed == 1) {
            viewHolder.wishButton.setText("已祝福");
            viewHolder.wishButton.setBackgroundResource(R.drawable.news_birthday_button_unclick2);

        } else {
            viewHolder.wishButton.setText("祝福ta");
            viewHolder.wishButton.setBackgroundResource(R.drawable.news_birthday_button_unclick);
        }

        // Re-registered per bind for the same reason as in bindItem: the listener captures this
        // position's userId and userName.
        viewHolder.wishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.create("Ia").setSubType("Ba").setDetail("Aa").submit();
                ChatContentFragment.startChatWithType(activity2, userId, userName,
                        MessageSource.SINGLE, "birthday_notice", ChatAction.NORMAL_MESSAGE);
            }
        });
        return view;
    }

    /**
     * Returns an empty string for a null view or empty text; otherwise the text is cut at the end
     * to fit a width of ten times the text size, e.g. a 30px font allows 300px.
     */
    private static String ellipsizeText(TextView textView, String str) {
        TextPaint tp = null;
        CharSequence newStr = "";
        if (textView == null || (TextUtils.isEmpty(str))) {
            return newStr.toString();
        }
        tp = textView.getPaint();
        newStr = TextUtils.ellipsize((CharSequence) str, (TextPaint) tp, (float) (2 * 5 * tp.getTextSize()), TextUtils.TruncateAt.END);
        return newStr.toString();
    }

    /**
     * The default head shows while the image loads and stays if loading fails.
     */
    private static void loadHeadImage(AutoAttachRecyclingImageView headImage, String headUrl) {
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        headImage.loadImage(headUrl, options, null);
    }

    /**
     * Converts a birthday given as month and day into a label relative to today: a birthday on the
     * current day gives the today label, the next day the tomorrow label, two days ahead the
     * day-after label, and any other gap returns the input unchanged.
     */
    private static String formatBirthdayDay(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The input holds no year, so the current year is put in front with the year character,
        // giving year, month and day characters in a row.
        String dateStr = calendar.get(Calendar.YEAR) + "年" + date;
        Long dateLong = null;
        Long todayLong = null;
        try {
            // Each of the three characters becomes a dash, leaving a trailing dash after the day;
            // DateFormat.parse(String) stops after the yyyy-MM-dd part and ignores the rest.
            dateStr = dateStr.replace("年", "-").replace("月", "-").replace("日", "-");
            dateLong = dateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Formatting and reparsing today drops the time of day, so both values are midnight
            // and their difference is a whole number of days.
            todayLong = dateFormat.parse(dateFormat.format(new Date())).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A birthday already past this year is moved to next year, so the gap is never negative.
        if (dateLong < todayLong) {
            calendar.setTimeInMillis(dateLong);
            calendar.add(Calendar.YEAR, 1);
            dateLong = calendar.getTimeInMillis();
        }
        // The gap in milliseconds divided by 86,400,000; a birthday two days ahead gives
        // 172,800,000 / 86,400,000 = 2 and the day-after label.
        int result = (int) ((dateLong - todayLong) / (24 * 60 * 60 * 1000));
        switch (result) {
            case 0:
                return "今天";

            case 1:
                return "明天";

            case 2:
                return "后天";

        }
        return date;
    }
}
