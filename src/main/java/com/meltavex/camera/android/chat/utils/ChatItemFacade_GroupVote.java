/*
 * Fills one chat row for a group vote. bindView sets the bubble background, title and
 * HTML-stripped content, then chooses a status line from voteState. An empty state or "0" maps the
 * user message to a matching text, "1" shows the expected end time, "2" lists chosen options
 * through joinItemTitles, and "3" shows how many voted. A tap anywhere on the group opens the vote
 * detail screen, and no long-click listener is installed.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.lbsgroup.VoteDetailFragment;
import com.meltavex.camera.android.network.talk.xmpp.node.SelectedItem;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatItemFacade_GroupVote extends ChatItemFacade_Feed{

    /**
     * Returns null; bindView here never attaches a long-click listener.
     */
    @Override
    protected final View.OnLongClickListener createLongClickListener(FeedDataModel dataModel, ChatListAdapter adapter) {
        return null;
    }

    /**
     * The listener captures the final parameters and opens VoteDetailFragment with the adapter's
     * activity, the feed id and the adapter's originUserId.
     */
    @Override
    protected final View.OnClickListener getDefaultClickListener(final FeedDataModel dataModel, final ChatListAdapter adapter) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteDetailFragment.open(adapter.activity, dataModel.feedId, adapter.originUserId);
            }
        };
    }

    @Override
    protected final void bindView(View contentView, final FeedDataModel dataModel, final ChatListAdapter adapter) {
        View vGroup = contentView.findViewById(2131624339);
        LinearLayout mLLContent = (LinearLayout) contentView.findViewById(2131624340);
        if (dataModel.chatMessage.isReceived()) {
            ThemeManager.getInstance().bindThemeNode(mLLContent, "setBackgroundDrawable",
                    2130840228, Drawable.class);
        } else {
            ThemeManager.getInstance().bindThemeNode(mLLContent, "setBackgroundDrawable",
                    2130840229, Drawable.class);
        }
        TextView vTitle = (TextView) vGroup.findViewById(2131624341);
        TextView vContent = (TextView) vGroup.findViewById(2131624342);
        TextView vState = (TextView) vGroup.findViewById(2131624343);
        vGroup.findViewById(2131628065).setVisibility(View.VISIBLE);
        setTitle(vTitle, dataModel, adapter);
        // Html.fromHtml followed by toString drops the markup, so setRichText receives plain text.
        setRichText(vContent, Html.fromHtml(dataModel.getContent()).toString(), adapter);
        String state = dataModel.groupVote.voteState;
        // userMessage must be non-null. It is compared with three resource strings, and each match
        // sets its own status text; with no match the text stays as it was, yet vState is still
        // shown.
        if (TextUtils.isEmpty(state) || "0".equals(state)) {
            String tips = dataModel.groupVote.userMessage;
            if (tips.equals(adapter.activity.getString(2131428170))) {
                vState.setText(adapter.activity.getString(2131428165));
            } else if (tips.equals(adapter.activity.getString(2131428172))) {
                vState.setText(adapter.activity.getString(2131428168));
            } else if (tips.equals(adapter.activity.getString(2131428171))) {
                vState.setText(adapter.activity.getString(2131428166));
            }
            vState.setVisibility(View.VISIBLE);
        } else if ("1".equals(state)) {
            // expectedEndTime is read as epoch milliseconds. An empty value or "0" shows the
            // fallback text, and so does any parse failure caught below, for example "abc"
            // throwing NumberFormatException.
            String voteTime = dataModel.groupVote.expectedEndTime;
            if (TextUtils.isEmpty(voteTime) || "0".equals(voteTime)) {
                vState.setText(adapter.activity.getString(2131428165));
            } else {
                try {
                    // The pattern gives year, month and day without padding, then 24-hour hours
                    // and minutes, in the default locale and time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日HH:mm");
                    String time = format.format(new Date(Long.parseLong(voteTime)));
                    vState.setText(adapter.activity.getString(2131428167, time));
                } catch (Exception e) {
                    vState.setText(adapter.activity.getString(2131428165));
                }
            }
            vState.setVisibility(View.VISIBLE);
        } else if ("2".equals(state)) {
            // A null or empty selection shows a single message; otherwise the format string takes
            // the joined titles of up to two options.
            ArrayList<SelectedItem> selectedItems = dataModel.groupVote.selectedItems.item;
            if (selectedItems == null || selectedItems.isEmpty()) {
                vState.setText(adapter.activity.getString(2131428168));
            } else {
                vState.setText(adapter.activity.getString(2131428169, joinItemTitles(selectedItems)));
            }
            vState.setVisibility(View.VISIBLE);
        } else if ("3".equals(state)) {
            String votedCount = dataModel.groupVote.votedCount;
            // votedCount must be empty or a decimal integer, since this parseInt has no try around
            // it. Zero or a negative count shows the fixed text, while "5" fills the format string
            // with "5".
            if (TextUtils.isEmpty(votedCount) || Integer.parseInt(votedCount) <= 0) {
                vState.setText("没有小伙伴参与该投票。");
            } else {
                vState.setText(adapter.activity.getString(2131428173, votedCount));
            }
            vState.setVisibility(View.VISIBLE);
        }

        // The listener goes on the whole group. Any state other than the four handled above leaves
        // vState's text and visibility unchanged.
        vGroup.setOnClickListener(getDefaultClickListener(dataModel, adapter));
        vContent.setClickable(false);
        vGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the option summary from at most the first two titles, each HTML-decoded and wrapped
     * in double quotes, with a comma between them and a suffix once there are more than two. One
     * item gives "A", two give "A","B", and three give "A","B" plus the suffix.
     */
    private static String joinItemTitles(ArrayList<SelectedItem> selectedItems) {
        StringBuilder builder = new StringBuilder();
        int size = selectedItems.size();
        // 只显示两个选项名称
        for (int i = 0; i < size && i < 2; i++) {
            builder.append("\"" + Html.fromHtml(selectedItems.get(i).title) + "\"");
            // The comma follows only the first title and only when a second exists, so there is
            // never a trailing comma.
            if (i == 0 && size > 1) {
                builder.append(",");
            }
        }
        // This checks the full size, not the loop count, so the suffix marks options that were
        // left out.
        if (size > 2) {
            builder.append("等多个选项");
        }
        return builder.toString();
    }
}
