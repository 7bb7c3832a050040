/*
 * Binds an album item to a recycled row view. bind reuses the holder cached in the view's tag, or
 * creates one, whose constructor finds the title and four image views, attaches click listeners
 * and sets the photo row's height. bind then sets the title, cuts the URL array to at most four
 * entries and passes them to showPhotos, which sets each slot's visibility and loads the URLs into
 * the slots in order. Resources and display metrics come from the static activity in
 * MessageListAdapter$ViewHolder.
 */
package com.meltavex.camera.android.world.profile;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.ReducableImageUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Shows an album item: a title and up to four thumbnails in one row whose height is derived from
 * the screen width.
 */
class MessageListAdapter$ViewHolder$AlbumHolder {

    /**
     * Set once, when the holder is created. openPhoto reads parent.item at tap time, so a tap uses
     * the item from that row holder's latest bind.
     */
    MessageListAdapter$ViewHolder parent;
    private AutoAttachRecyclingImageView firstPhoto;
    private AutoAttachRecyclingImageView fourthPhoto;
    private TextView titleView;
    private AutoAttachRecyclingImageView secondPhoto;
    private AutoAttachRecyclingImageView thirdPhoto;

    public static void bind(MessageListAdapter$ViewHolder viewholder, View view, MessageItem messageitem)
    {
        // Because the holder is cached in the tag, the view lookups, listeners and height
        // calculation in the constructor run only once per inflated view.
        MessageListAdapter$ViewHolder$AlbumHolder albumholder = (MessageListAdapter$ViewHolder$AlbumHolder)view.getTag();
        if(albumholder == null)
        {
            albumholder = new MessageListAdapter$ViewHolder$AlbumHolder(viewholder, view);
            view.setTag(albumholder);
        }
        String s = messageitem.newsfeedItem.getTitle();
        albumholder.setTitle(s);
        String[] photoUrls = messageitem.newsfeedItem.getImageUrls();
        ArrayList<String> photos;
        // Only the first four URLs are kept. A null or empty array becomes null, which leaves all
        // four slots invisible.
        if(photoUrls != null && photoUrls.length != 0)
        {
            photos = new ArrayList<String>();
            // Example: six URLs keep the first four, and two URLs keep both.
            for(int i = 0; i < 4 && i < photoUrls.length; i++)
                photos.add(photoUrls[i]);
        } else
        {
            photos = null;
        }
        albumholder.showPhotos(photos);
    }

    /**
     * i is passed on unchanged as an index into the item's photo id array. jumpToPhoto does
     * nothing when the index is past the end of that array.
     */
    void openPhoto(int i)
    {
        // Photo taps open the viewer only for type 709, the same type that selects this layout.
        if(parent.item.newsfeedItem.getType() == 709)
            MessageListAdapter.jumpToPhoto(parent.item.newsfeedItem, i);
    }

    private void showPhotos(Collection<String> collection)
    {
        // This order fixes the slot for each URL: the nth URL from the iterator goes into
        // photoViews[n].
        AutoAttachRecyclingImageView photoViews[] = (new AutoAttachRecyclingImageView[] {
            firstPhoto, secondPhoto, thirdPhoto, fourthPhoto
        });
        // Unused slots are INVISIBLE rather than GONE, so the filled slots keep their place in the
        // row.
        if(collection == null || collection.size() == 0){
            firstPhoto.setVisibility(View.INVISIBLE);
            secondPhoto.setVisibility(View.INVISIBLE);
            thirdPhoto.setVisibility(View.INVISIBLE);
            fourthPhoto.setVisibility(View.INVISIBLE);
        } else{
            // Sizes one to three show that many leading slots. Any larger size shows all four.
            if(collection.size() == 1){
                firstPhoto.setVisibility(View.VISIBLE);
                secondPhoto.setVisibility(View.INVISIBLE);
                thirdPhoto.setVisibility(View.INVISIBLE);
                fourthPhoto.setVisibility(View.INVISIBLE); 
            }else if(collection.size() == 2){
                firstPhoto.setVisibility(View.VISIBLE);
                secondPhoto.setVisibility(View.VISIBLE);
                thirdPhoto.setVisibility(View.INVISIBLE);
                fourthPhoto.setVisibility(View.INVISIBLE); 
            }else if(collection.size() == 3){
                firstPhoto.setVisibility(View.VISIBLE);
                secondPhoto.setVisibility(View.VISIBLE);
                thirdPhoto.setVisibility(View.VISIBLE);
                fourthPhoto.setVisibility(View.INVISIBLE); 
            }else{
                firstPhoto.setVisibility(View.VISIBLE);
                secondPhoto.setVisibility(View.VISIBLE);
                thirdPhoto.setVisibility(View.VISIBLE);
                fourthPhoto.setVisibility(View.VISIBLE); 
            }
        }
        // Only null needs this return, because an empty collection makes the loop below run zero
        // times.
        if(collection == null)
            return;
        Iterator<String> iterator = collection.iterator();
        // One LoadOptions instance is shared by every slot in this bind.
        LoadOptions loadoptions = new LoadOptions();
        loadoptions.stubImage = 2130837562;
        loadoptions.imageOnFail = 2130837563;
        loadoptions.animationForAsync = true;
        int i = 0;

        // The collection never holds more than four entries here, matching the four slots in
        // photoViews.
        while(iterator.hasNext()){
            // Each URL is loaded as a square image with the same options and the same tag string.
            ReducableImageUtil.loadSquareImage(iterator.next(), photoViews[i], loadoptions, "\u8ba2\u9605\u53f7\u4e3b\u9875:\u76f8\u518c\u9884\u89c8\u56fe");
            i++;
        }

    }

    private void setTitle(String s)
    {
        titleView.setText(s);
    }



    /**
     * Called only from bind. Resource lookups here go through the static activity field, which the
     * MessageListAdapter$ViewHolder constructor sets before any bind can run.
     */
    private MessageListAdapter$ViewHolder$AlbumHolder(MessageListAdapter$ViewHolder viewholder, View view)
    {
        parent = viewholder;
        titleView = (TextView)view.findViewById(2131296314);
        firstPhoto = (AutoAttachRecyclingImageView)view.findViewById(2131296316);
        secondPhoto = (AutoAttachRecyclingImageView)view.findViewById(2131296317);
        thirdPhoto = (AutoAttachRecyclingImageView)view.findViewById(2131296318);
        fourthPhoto = (AutoAttachRecyclingImageView)view.findViewById(2131296319);
        view.setOnClickListener(new MessageListAdapter$ViewHolder$AlbumHolder$1(this));
        firstPhoto.setOnClickListener(new MessageListAdapter$ViewHolder$AlbumHolder$2(this));
        secondPhoto.setOnClickListener(new MessageListAdapter$ViewHolder$AlbumHolder$3(this));
        thirdPhoto.setOnClickListener(new MessageListAdapter$ViewHolder$AlbumHolder$4(this));
        fourthPhoto.setOnClickListener(new MessageListAdapter$ViewHolder$AlbumHolder$5(this));
        View photosLayout = view.findViewById(2131296315);
        // Both dimensions are cast to int, so any fractional pixels are dropped before the width
        // math.
        int lrMargin = (int)MessageListAdapter$ViewHolder.activity.getResources().getDimension(2131099670);
        int photoMargin = (int)MessageListAdapter$ViewHolder.activity.getResources().getDimension(2131099674);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        MessageListAdapter$ViewHolder.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Row height equals one thumbnail width: screen width minus three outer margins and two
        // photo gaps, divided by four. For example, 1080 - 3*30 - 2*10 = 970, and 970/4 = 242.
        int width = (displaymetrics.widthPixels - lrMargin * 3 - photoMargin * 2) / 4;
        // -1 is MATCH_PARENT, so the row spans the full width and its height equals one computed
        // thumbnail width.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, width);
        photosLayout.setLayoutParams(layoutparams);
    }

}
