/*
 * Feeds a list in which each row shows up to four users laid out as a fixed grid of cells.
 * setUsers replaces the data. getCount turns the user count into a row count. getView binds users
 * row*4 to row*4+3 into a recycled row and hides cells past the end. Each bound cell gets a
 * listener that opens its user's profile. The cell size is worked out once from the screen width.
 */
package com.meltavex.camera.android.like;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.ArrayList;

public class LikeUserAdapter extends BaseAdapter{

    @Override
    public Object getItem(int position) {
        // Rows hold four users rather than one item, so this returns null and getItemId returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The click listeners read this list by index, and setUsers refills it in place.
     */
    ArrayList<LikeUser> users;
    private LayoutInflater inflater;
    private LoadOptions imageOptions;
    Context context;
    
    /**
     * Each table lists one id per column in the same order, and the holder arrays are filled by
     * matching index, so every table must keep exactly four entries.
     */
    private static int[] itemLayoutIds = {
        R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3
    };
    private static int[] imageIds = {
        R.id.image_0, R.id.image_1, R.id.image_2, R.id.image_3
    };
    private static int[] nameIds = {
        R.id.name_0, R.id.name_1, R.id.name_2, R.id.name_3
    };
    private static int[] attachImageIds = {
        R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3
    };
    private static int[] countIds = {
        R.id.count_0, R.id.count_1, R.id.count_2, R.id.count_3
    };
    private static int[] levelIconIds = {
        R.id.levelIcon_0, R.id.levelIcon_1, R.id.levelIcon_2, R.id.levelIcon_3
    };
    private static int[] badgeIconIds = {
        R.id.badgeIcon_0, R.id.badgeIcon_1, R.id.badgeIcon_2, R.id.badgeIcon_3
    };
    private int itemWidth = 0;
    private int spacing;
    private int screenWidth;
    
    public LikeUserAdapter(BaseActivity context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        users = new ArrayList<LikeUser>();
        
        Resources res = RenrenApplication.getContext().getResources();
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics());
        screenWidth = res.getDisplayMetrics().widthPixels;
        // Four cells share the screen width less eight spacings. For example, at 1080 px and 3x
        // density the spacing is 30, and (1080-240)/4 = 210 px.
        itemWidth = (int) ((screenWidth - 8 * spacing) / 4.0f + 0.5); // rounded
        imageOptions = new LoadOptions();
        // Images are requested as itemWidth squares. itemWidth is already an int, so the +0.5
        // leaves it unchanged.
        imageOptions.setSize((int)(itemWidth + 0.5), (int)(itemWidth + 0.5));
        imageOptions.stubImage = 2130837879;
        imageOptions.imageOnFail = 2130837879;
    
    }

    /**
     * These are scratch fields that getView overwrites for each cell. lastUserId keeps the last
     * bound user's id until a click replaces it with the clicked user's id.
     */
    String name;
    String headUrl;
    private long userFlag;
    private long userStatus;
    long lastUserId;
    
    /**
     * Rounds up so that a partial last row still counts. For example, 9 users give 3 rows and 0
     * users give 0 rows.
     */
    @Override
    public int getCount() {
        // four users per row
        return (int)Math.ceil( (double)users.size() / 4.0);
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LikeUserAdapter$LikeListViewHold hold;
        // On first use the row is inflated and its cell views are cached in a holder stored as the
        // view's tag. Recycled views reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(2130968881, null);
            hold = new LikeUserAdapter$LikeListViewHold(this);
            for (int i = 0; i < 4; i++){
                hold.itemLayouts[i] = (LinearLayout) convertView.findViewById(itemLayoutIds[i]);
                hold.images[i] = (RoundedImageView) convertView.findViewById(imageIds[i]);
                hold.levelIcons[i] = (ImageView)convertView.findViewById(levelIconIds[i]);
                hold.badgeIcons[i] = (ImageView)convertView.findViewById(badgeIconIds[i]);
                hold.nameViews[i] = (TextView) convertView.findViewById(nameIds[i]);
                hold.attachImages[i] = (AutoAttachRecyclingImageView)convertView.findViewById(attachImageIds[i]);
                hold.countViews[i] = (TextView)convertView.findViewById(countIds[i]);
                // Saves the count view's original padding in its tag, so it can be restored after
                // a cell without an extra image has set the padding to zero.
                hold.countViews[i].setTag(new int[]{hold.countViews[i].getPaddingLeft(), hold.countViews[i].getPaddingTop(), hold.countViews[i].getPaddingRight(), hold.countViews[i].getPaddingBottom()});
            }
            convertView.setTag(hold);
        } else {
            hold = (LikeUserAdapter$LikeListViewHold) convertView.getTag();
        }
        
        // A recycled row may still carry hidden cells from a shorter last row.
        for (int i = 0; i < 4; i++){
            hold.itemLayouts[i].setVisibility(View.VISIBLE);
        }
        
        for (int i = 0;i < 4;i++){
            // Missing cells become INVISIBLE rather than GONE so the other cells keep their
            // columns. For example, with 9 users, row 2 shows only cell 0.
            if ((position * 4 + i) < users.size()){
                name = users.get(position * 4 + i).name;
                headUrl = users.get(position * 4 + i).headUrl;
                userFlag = users.get(position * 4 + i).createTime;
                userStatus = users.get(position * 4 + i).lastTime;
                lastUserId = users.get(position * 4 + i).userId;
                // A new listener is created per cell. It holds the row, and the index set next
                // holds the column.
                LikeUserAdapter$ItemClick itemClick = new LikeUserAdapter$1(this, position);
                itemClick.index = i;
                hold.itemLayouts[i].setOnClickListener(itemClick);
                
                // lastTime 6 shows the badge, and otherwise createTime 1 shows the level icon.
                // Every branch sets both icons so that a recycled row keeps no stale state.
                if (userStatus == 6) {
                    hold.badgeIcons[i].setVisibility(View.VISIBLE);
                    hold.levelIcons[i].setVisibility(View.GONE);
                } else if (userFlag == 1) {
                    hold.levelIcons[i].setVisibility(View.VISIBLE);
                    hold.badgeIcons[i].setVisibility(View.GONE);
                } else {
                    hold.levelIcons[i].setVisibility(View.GONE);
                    hold.badgeIcons[i].setVisibility(View.GONE);
                }
                
                hold.images[i].loadImage(headUrl, imageOptions, null);
                hold.nameViews[i].setText(name);
                hold.nameViews[i].setTextColor(Color.parseColor("#282828"));
                hold.nameViews[i].setTextSize(14);
                hold.countViews[i].setText("" + users.get(position * 4 + i).userType);
                hold.countViews[i].setTextColor(Color.parseColor("#a0a0a0"));
                hold.countViews[i].setTextSize(11);
                String extraInfo = users.get(position * 4 + i).extraInfo;

                // Both branches set visibility and padding, because a recycled cell may have been
                // in the other state.
                if(extraInfo != null){
                    hold.attachImages[i].loadImage(extraInfo);
                    hold.attachImages[i].setVisibility(View.VISIBLE);
                    int[] pad = (int[]) hold.countViews[i].getTag();
                    hold.countViews[i].setPadding(pad[0], pad[1], pad[2], pad[3]);
                } else {
                    hold.attachImages[i].setVisibility(View.GONE);
                    hold.countViews[i].setPadding(0, 0, 0, 0);
                }
            } else {
                hold.itemLayouts[i].setVisibility(View.INVISIBLE);
            }
        }

        convertView.requestLayout();
        return convertView;
    }

    /**
     * Copies the caller's users into the existing list, so later changes to the caller's list
     * don't appear here, then notifies the list to redraw.
     */
    public final void setUsers(final ArrayList<LikeUser> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }
  
}
