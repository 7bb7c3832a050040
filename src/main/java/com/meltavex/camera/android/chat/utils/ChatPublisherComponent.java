/*
 * Builds the chat's extra-actions panel. init picks the action items for the chat's source and
 * room type, then buildPages cuts them into grids of eight, hands the grids to a ViewPager and
 * draws one indicator dot per page. Page changes come back through a listener that calls
 * selectIndicator to move the lit dot. The component keeps the item and page lists and the
 * looked-up views between calls. init must run before selectIndicator, because only init sets
 * indicatorLayout.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatContentFragment$InputEvent;
import com.meltavex.camera.android.chat.ChatInputAdapter;
import com.meltavex.camera.android.chat.ChatInputAdapter$ChatInputItem;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * chat publish view
 */
public class ChatPublisherComponent {
    /**
     * Both are looked up from the view passed to init, so they refer to whichever panel was
     * initialized last.
     */
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;

    /**
     * Used to create the indicator ImageViews; the inflater comes from the application context
     * instead.
     */
    private Context mContext;

    /**
     * items holds the actions in display order, and pages holds them cut into chunks of pageSize,
     * with the last chunk padded with empty items.
     */
    private ArrayList<ChatInputAdapter$ChatInputItem> items = new ArrayList<ChatInputAdapter$ChatInputItem>();
    private List<List<ChatInputAdapter$ChatInputItem>> pages = new ArrayList<List<ChatInputAdapter$ChatInputItem>>();

    /**
     * Resolved once when the class loads, from the application context, so every instance shares
     * the same label text.
     */
    private static String labelPhoto = RenrenApplication.getContext().getString(R.string.chat_send_choose_photo);
    private static String labelGroup = RenrenApplication.getContext().getString(R.string.chat_send_group);
    private static String labelAlbum = RenrenApplication.getContext().getString(R.string.chat_send_album);
    private static String labelCamera = RenrenApplication.getContext().getString(R.string.chat_send_camera);
    private static String labelLocation = RenrenApplication.getContext().getString(R.string.chat_send_location);
    private static String labelShare = RenrenApplication.getContext().getString(R.string.chat_send_choose_share);
    private static String labelFreshMan = RenrenApplication.getContext().getString(R.string.chat_send_choose_fresh_man);
    private static String labelGift = RenrenApplication.getContext().getResources()
            .getString(R.string.chat_send_choose_gift);
    private static String labelPoke = RenrenApplication.getContext().getResources()
            .getString(R.string.chat_send_choose_poke);
    private static String labelSing = RenrenApplication.getContext().getResources()
            .getString(R.string.chat_send_choose_sing);
    private static String labelSharingGame = RenrenApplication.getContext().getResources()
            .getString(R.string.chat_send_choose_sharing_game);

    /**
     * Items per grid page, and also the length that every page is padded to.
     */
    private static final int pageSize = 8;

    /**
     * Supplies the click listeners that init attaches to each action item.
     */
    private final ChatContentFragment$InputEvent inputEvent;

    public ChatPublisherComponent(Context context, ChatContentFragment$InputEvent inputEvent) {
        this.mContext = context;
        this.inputEvent = inputEvent;
    }

    /**
     * Fills pages from items, builds one grid per page and installs the grids in the pager with
     * indicator dots. It reads viewPager and indicatorLayout, so init must have looked them up
     * first.
     */
    private void buildPages() {
        List<ChatInputAdapter$ChatInputItem> list = new ArrayList<ChatInputAdapter$ChatInputItem>();
        for (ChatInputAdapter$ChatInputItem i : items) {
            // A page is flushed only when the next item arrives, so a full chunk with nothing
            // after it is left for the tail step. With 10 items, the ninth item triggers the flush
            // of the first eight and leaves two in list.
            if (list.size() == pageSize) {
                // A copy is stored because list is cleared and reused for the next page; storing
                // list itself would make every page the same object.
                pages.add(new ArrayList<ChatInputAdapter$ChatInputItem>(list));
                list.clear();
            }
            list.add(i);
        }
        // Pads the last chunk to pageSize with blank items: two leftover items get six blanks, and
        // an exact eight gets none. When items is empty, no page is added.
        if (!list.isEmpty()) {
            // fill the last page with empty items
            int size = list.size();
            for (int i = 0; i < pageSize - size; i++) {
                list.add(new ChatInputAdapter$ChatInputItem());
            }
            pages.add(list);
        }

        LayoutInflater inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        List<View> viewList = new ArrayList<View>();

        for (List<ChatInputAdapter$ChatInputItem> list1 : pages) {
            // One layout is inflated per page, with no parent.
            View view = inflater.inflate(R.layout.chat_grid_layout, null);
            GridView grid = (GridView) view.findViewById(R.id.grid);
            ChatInputAdapter adapter = new ChatInputAdapter(list1);
            grid.setAdapter(adapter);
            grid.setOnTouchListener(new ChatPublisherComponent$1(this));
            // The GridView found inside the inflated layout, not the layout root, becomes the page
            // view.
            viewList.add(grid);
        }

        // Drops page views left from an earlier init before the new adapter is set.
        viewPager.removeAllViews();
        ChatPublisherAdapter mPagerAdapter = new ChatPublisherAdapter(viewList);
        viewPager.setAdapter(mPagerAdapter);

        // The number of dots follows the page count that the adapter reports.
        updateIndicators(indicatorLayout, mPagerAdapter.getCount());

        // Replaced on each build; the listener relays each selection to selectIndicator.
        viewPager.setOnPageChangeListener(new ChatPublisherComponent$2(this));
    }

    /**
     * Draws one dot per page, lights the first and shows the layout, but only when there are two
     * or more pages. With zero or one page nothing is touched: no dots are added and visibility
     * keeps its previous value. Existing dots are removed first, so repeated calls do not stack
     * them.
     */
    private void updateIndicators(LinearLayout indicatorLayout, int size) {
        if ((0 != size) && (1 != size)) {
            if (0 != indicatorLayout.getChildCount()) {
                indicatorLayout.removeAllViews();
            }

            for (int i = 0; i < size; i++) {
                ImageView image = new ImageView(mContext);
                image.setImageResource(R.drawable.chat_indicator_dot_off);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Eight scaled by Variables.density; at a density of 2.0 each dot gets a 16 px
                // right margin.
                params.rightMargin = (int) (8 * Variables.density);
                image.setLayoutParams(params);
                indicatorLayout.addView(image);
            }
            // Page 0 is shown first under a new adapter, so its dot starts lit.
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(0);
            imageView.setImageResource(R.drawable.chat_indicator_dot_on);
            this.indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears both lists first, so calling this again rebuilds instead of appending. Item order is
     * photo, album, gift, share, then location for single chats, then the group publisher,
     * fresh man and poke for fresh-man groups. A single chat yields 5 items and one page.
     */
    public final void init(View view, MessageSource source, RoomType type) {
        items.clear();
        pages.clear();
        // Must come before buildPages, which uses both views.
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicatorLayout);
        ChatInputAdapter$ChatInputItem photo = new ChatInputAdapter$ChatInputItem(R.drawable.chat_more_photo, labelPhoto,
                inputEvent.firstClickListener);
        ChatInputAdapter$ChatInputItem album = new ChatInputAdapter$ChatInputItem(R.drawable.chat_more_album, labelAlbum,
                inputEvent.secondClickListener);
        ChatInputAdapter$ChatInputItem location = new ChatInputAdapter$ChatInputItem(R.drawable.chat_more_location,
                labelLocation, inputEvent.thirdClickListener);
        ChatInputAdapter$ChatInputItem share = new ChatInputAdapter$ChatInputItem(R.drawable.chat_more_share, labelShare,
                inputEvent.friendsListener);
        ChatInputAdapter$ChatInputItem group = new ChatInputAdapter$ChatInputItem(R.drawable.chat_more_album, labelGroup,
                inputEvent.groupPublisherListener);
        ChatInputAdapter$ChatInputItem fresh_man = new ChatInputAdapter$ChatInputItem(
                R.drawable.chat_more_choose_pretty_girl, labelFreshMan, inputEvent.fourthClickListener);
        ChatInputAdapter$ChatInputItem gift = new ChatInputAdapter$ChatInputItem(R.drawable.chat_more_choose_gift,
                labelGift, inputEvent.secretGiftListener);
        ChatInputAdapter$ChatInputItem poke = new ChatInputAdapter$ChatInputItem(R.drawable.chat_more_choose_poke,
                labelPoke, inputEvent.gameListener);
        items.add(photo);
        items.add(album);
        items.add(gift);
        items.add(share);
        // Only single chats get the location action. A chat that matches neither test keeps just
        // the four base items: one page, padded with four blanks.
        if (source == MessageSource.SINGLE) {
            items.add(location);
        }
        // Both conditions must hold; a fresh-man group then ends with seven items, which is still
        // one page with one blank.
        if (source == MessageSource.GROUP && type == RoomType.FRESH_MAN_GROUP) {
            items.add(group);
            items.add(fresh_man);
            items.add(poke);
        }
        buildPages();
    }

    /**
     * Turns every dot off, then lights the one at position. getChildAt returns null for an index
     * outside the children, so a position with no dot, as when a single page drew none, leaves all
     * dots off.
     */
    public final void selectIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView image = (ImageView) indicatorLayout.getChildAt(i);
            image.setImageResource(R.drawable.chat_indicator_dot_off);
        }
        ImageView imageView = (ImageView) indicatorLayout.getChildAt(position);
        if (null != imageView) {
            imageView.setImageResource(R.drawable.chat_indicator_dot_on);
        }
    }
}
