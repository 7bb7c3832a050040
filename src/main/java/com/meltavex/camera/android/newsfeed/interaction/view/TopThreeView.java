/*
 * A vertical LinearLayout that shows up to three ranked users, each with an avatar, name, optional
 * badge and abbreviated count, followed by a thin divider. Construction inflates top_three_layout,
 * looks up each slot's views, adds the divider, hides the whole view and attaches one click
 * listener per slot. setData stores the list in the package-visible dataList, which the listeners
 * read by index when tapped, then fills or hides each slot according to the list size. The view
 * stays invisible until setData receives a non-empty list.
 */
package com.meltavex.camera.android.newsfeed.interaction.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.math.BigDecimal;
import java.util.List;

public class TopThreeView extends LinearLayout{
    
	/**
	 * Style given to setData: 0 and 1 add an icon to the count, 1 also shows the identity badge,
	 * and other values get neither.
	 */
	private int displayStyle;
    /**
     * Each of the three slots has the same five views (container, avatar, name, tag, count), and
     * init fills all fifteen from the inflated layout.
     */
    private RoundedImageView firstHeadImage; 
    private TextView firstNameText; 
    private TextView firstTagText; 
    private TextView firstCountText; 
    private RelativeLayout firstContainer;
    private RoundedImageView secondHeadImage; 
    private TextView secondNameText; 
    private TextView secondTagText; 
    private TextView secondCountText; 
    private RelativeLayout secondContainer; 
    private RoundedImageView thirdHeadImage; 
    private TextView thirdNameText; 
    private TextView thirdTagText; 
    private TextView thirdCountText; 
    private RelativeLayout thirdContainer; 
    /**
     * Size of dataList at the last setData call; slot n is shown only when itemCount is at least
     * n.
     */
    private int itemCount;
    /**
     * Package-private so the three click listeners can read the ranked users by index; it stays
     * null until setData gets a non-empty list.
     */
    List<TopThreeView$TopThreeData> dataList;
    
    public TopThreeView(Context context) {
        this(context, null);
    }

    public TopThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Both shorter constructors chain here, so every instance runs init once, after the
     * orientation is set.
     */
    public TopThreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        setOrientation(LinearLayout.VERTICAL);
        init();
        
    }
    
    private void init() {

        setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent, so the addView call below supplies the layout params:
        // portrait screen width, wrapped height.
        View layout = inflate(getContext(), R.layout.top_three_layout, null);
        firstContainer = (RelativeLayout) layout.findViewById(R.id.first_container);
        firstHeadImage = (RoundedImageView) layout.findViewById(R.id.first_head_image);  
        firstNameText = (TextView) layout.findViewById(R.id.first_item_name);  
        firstTagText = (TextView) layout.findViewById(R.id.first_item_tag);  
        firstCountText = (TextView) layout.findViewById(R.id.first_item_count);  
        secondContainer = (RelativeLayout) layout.findViewById(R.id.second_container);
        secondHeadImage = (RoundedImageView) layout.findViewById(R.id.second_head_image);  
        secondNameText = (TextView) layout.findViewById(R.id.second_item_name);  
        secondTagText = (TextView) layout.findViewById(R.id.second_item_tag);  
        secondCountText = (TextView) layout.findViewById(R.id.second_item_count);  
        thirdContainer = (RelativeLayout) layout.findViewById(R.id.third_container);
        thirdHeadImage = (RoundedImageView) layout.findViewById(R.id.third_head_image);  
        thirdNameText = (TextView) layout.findViewById(R.id.third_item_name);  
        thirdTagText = (TextView) layout.findViewById(R.id.third_item_tag);  
        thirdCountText = (TextView) layout.findViewById(R.id.third_item_count);  
        addView(layout, new LayoutParams(Variables.screenWidthForPortrait, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // The divider is one pixel tall and narrower than the screen by Methods.densityToPx(20);
        // centering splits that gap evenly between both sides.
        LayoutParams paramsWV = new LayoutParams(Variables.screenWidthForPortrait - Methods.densityToPx(20), 1);
        paramsWV.gravity = Gravity.CENTER_HORIZONTAL;
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.new_interation_line_d8));
        addView(view, paramsWV);
        
        // INVISIBLE rather than GONE keeps the view's space reserved in its parent until setData
        // shows it.
        setVisibility(View.INVISIBLE);
        // The listeners keep this view and read dataList only when tapped, so they follow whatever
        // list setData last stored without being rebound.
        firstContainer.setOnClickListener(new FirstClickListener(this));
        secondContainer.setOnClickListener(new SecondClickListener(this));
        thirdContainer.setOnClickListener(new ThirdClickListener(this));
    }

    // Styles 0 and 1 show a count icon; style 1 also shows the identity badge.
    public void setData(List<TopThreeView$TopThreeData> dataList, int displayStyle) {
        
        // A null or empty list returns early, so the earlier data, style and visibility stay as
        // they were.
        if(dataList == null || dataList.size() == 0) {
            return;
        }
        // The style is stored before binding because every slot branch below reads
        // this.displayStyle.
        this.displayStyle = displayStyle;
        setVisibility(View.VISIBLE);
        // The list is kept by reference. Later changes to it reach the click listeners, but the
        // displayed slots change only on the next setData call.
        this.dataList = dataList;
        itemCount = this.dataList.size();
        // The early return guarantees at least one item here, so in this method the first slot is
        // always shown.
        if(itemCount <= 0) {
            firstContainer.setVisibility(View.INVISIBLE);
            
        } else {
            firstContainer.setVisibility(View.VISIBLE);
            TopThreeView$TopThreeData data = this.dataList.get(0);
            // The default head drawable is both the placeholder while loading and the fallback if
            // the load fails.
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            firstHeadImage.loadImage(data.headUrl, options, null);
            firstNameText.setText(data.name);
            // Style 1 picks the through drawable and style 0 the hand drawable. Bounds of
            // Methods.densityToPx(8) square are set first because setCompoundDrawables uses the
            // drawable's existing bounds.
            if(this.displayStyle == 0 
                    || this.displayStyle == 1) {
                Drawable d = getResources().getDrawable(this.displayStyle == 1?R.drawable.new_interation_top3_through:R.drawable.new_interation_top3_hand);
                d.setBounds(0, 0, Methods.densityToPx(8), Methods.densityToPx(8));
                firstCountText.setCompoundDrawables(d, null, null, null);
            }
            // The tag is only ever made visible here and the count icon is never cleared, so both
            // persist from an earlier call whose style set them.
            if(this.displayStyle == 1) {
                firstTagText.setVisibility(View.VISIBLE);
                ProfileIconUtils.getInstance().setSmallBadgeView(data.identityType, data.identityLevel,firstTagText);
            }
            // Counts go through formatCount, for example 999 stays 999 and 1250 becomes 1.3k.
            firstCountText.setText(formatCount(data.count));
        }
        
        // With fewer than two items the second slot is hidden with INVISIBLE, so its space stays
        // in the layout.
        if(itemCount < 2) {
            secondContainer.setVisibility(View.INVISIBLE);
            
        } else {
            secondContainer.setVisibility(View.VISIBLE);
            // Same binding steps as the first slot, using index 1 and the second slot's views.
            TopThreeView$TopThreeData data = this.dataList.get(1);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            secondHeadImage.loadImage(data.headUrl, options, null);
            secondNameText.setText(data.name);
            if(this.displayStyle == 0 
                    || this.displayStyle == 1) {
                Drawable d = getResources().getDrawable(this.displayStyle == 1?R.drawable.new_interation_top3_through:R.drawable.new_interation_top3_hand);
                d.setBounds(0, 0, Methods.densityToPx(8), Methods.densityToPx(8));
                secondCountText.setCompoundDrawables(d, null, null, null);
            }
            if(this.displayStyle == 1) {
                secondTagText.setVisibility(View.VISIBLE);
                ProfileIconUtils.getInstance().setSmallBadgeView(data.identityType, data.identityLevel,secondTagText);
            }
            secondCountText.setText(formatCount(data.count));
        }
        
        // The third slot is bound from index 2 only when at least three items exist; any items
        // past the third are never displayed.
        if(itemCount < 3) {
            thirdContainer.setVisibility(View.INVISIBLE);
            
        } else{
            thirdContainer.setVisibility(View.VISIBLE);
            TopThreeView$TopThreeData data = this.dataList.get(2);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            thirdHeadImage.loadImage(data.headUrl, options, null);
            thirdNameText.setText(data.name);
            if(this.displayStyle == 0 
                    || this.displayStyle == 1) {
                Drawable d = getResources().getDrawable(this.displayStyle == 1?R.drawable.new_interation_top3_through:R.drawable.new_interation_top3_hand);
                d.setBounds(0, 0, Methods.densityToPx(8), Methods.densityToPx(8));
                thirdCountText.setCompoundDrawables(d, null, null, null);
            }
            if(this.displayStyle == 1) {
                thirdTagText.setVisibility(View.VISIBLE);
                ProfileIconUtils.getInstance().setSmallBadgeView(data.identityType, data.identityLevel,thirdTagText);
            }
            thirdCountText.setText(formatCount(data.count));
        }
    }

    /**
     * Attaches the same three listeners as init; each call replaces the listener already on each
     * container.
     */
    private void bindClickListeners() {
        firstContainer.setOnClickListener(new FirstClickListener(this));
        secondContainer.setOnClickListener(new SecondClickListener(this));
        thirdContainer.setOnClickListener(new ThirdClickListener(this));
    }
    
    
    
    /**
     * Binds slot one from the stored dataList, itemCount and displayStyle exactly as setData's
     * first branch does, so those fields must already be set. An itemCount of 0 hides the slot and
     * returns before dataList is touched.
     */
    private void bindFirstItem() {
        if(itemCount <= 0) {
            firstContainer.setVisibility(View.INVISIBLE);
            return;
        }
        firstContainer.setVisibility(View.VISIBLE);
        TopThreeView$TopThreeData data = dataList.get(0);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.common_default_head;
        options.stubImage = R.drawable.common_default_head;
        firstHeadImage.loadImage(data.headUrl, options, null);
        firstNameText.setText(data.name);
        if(displayStyle == 0 
                || displayStyle == 1) {
            Drawable d = getResources().getDrawable(displayStyle == 1?R.drawable.new_interation_top3_through:R.drawable.new_interation_top3_hand);
            d.setBounds(0, 0, Methods.densityToPx(8), Methods.densityToPx(8));
            firstCountText.setCompoundDrawables(d, null, null, null);
        }
        if(displayStyle == 1) {
            firstTagText.setVisibility(View.VISIBLE);
            ProfileIconUtils.getInstance().setSmallBadgeView(data.identityType, data.identityLevel,firstTagText);
        }
        firstCountText.setText(formatCount(data.count));
    }
    
    /**
     * Same steps as bindFirstItem for index 1; the slot is hidden when fewer than two items are
     * stored.
     */
    private void bindSecondItem() {
        if(itemCount < 2) {
            secondContainer.setVisibility(View.INVISIBLE);
            return;
        }
        secondContainer.setVisibility(View.VISIBLE);
        TopThreeView$TopThreeData data = dataList.get(1);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.common_default_head;
        options.stubImage = R.drawable.common_default_head;
        secondHeadImage.loadImage(data.headUrl, options, null);
        secondNameText.setText(data.name);
        if(displayStyle == 0 
                || displayStyle == 1) {
            Drawable d = getResources().getDrawable(displayStyle == 1?R.drawable.new_interation_top3_through:R.drawable.new_interation_top3_hand);
            d.setBounds(0, 0, Methods.densityToPx(8), Methods.densityToPx(8));
            secondCountText.setCompoundDrawables(d, null, null, null);
        }
        if(displayStyle == 1) {
            secondTagText.setVisibility(View.VISIBLE);
            ProfileIconUtils.getInstance().setSmallBadgeView(data.identityType, data.identityLevel,secondTagText);
        }
        secondCountText.setText(formatCount(data.count));
    }
    
    /**
     * Same steps for index 2; the slot is hidden when fewer than three items are stored.
     */
    private void bindThirdItem() {
        if(itemCount < 3) {
            thirdContainer.setVisibility(View.INVISIBLE);
            return;
        }
        thirdContainer.setVisibility(View.VISIBLE);
        TopThreeView$TopThreeData data = dataList.get(2);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.common_default_head;
        options.stubImage = R.drawable.common_default_head;
        thirdHeadImage.loadImage(data.headUrl, options, null);
        thirdNameText.setText(data.name);
        if(displayStyle == 0 
                || displayStyle == 1) {
            Drawable d = getResources().getDrawable(displayStyle == 1?R.drawable.new_interation_top3_through:R.drawable.new_interation_top3_hand);
            d.setBounds(0, 0, Methods.densityToPx(8), Methods.densityToPx(8));
            thirdCountText.setCompoundDrawables(d, null, null, null);
        }
        if(displayStyle == 1) {
            thirdTagText.setVisibility(View.VISIBLE);
            ProfileIconUtils.getInstance().setSmallBadgeView(data.identityType, data.identityLevel,thirdTagText);
        }
        thirdCountText.setText(formatCount(data.count));
    }
    
    // Abbreviates large counts, e.g. 12000 -> "1.2w", 1500 -> "1.5k".
    private static String formatCount(int count) {
        String string = null;
        // From 10000 up the count is divided by 10000 and rounded to one decimal. Rounding mode 4
        // is BigDecimal.ROUND_HALF_UP, so 12500 gives 1.25, then 1.3w, and 10000 gives "1.0w"
        // because the double keeps its trailing zero.
        if (count >= 10000) {
            string = String.valueOf(new BigDecimal(count / 10000.00).setScale(1, 4).doubleValue()) + "w";
        } else if (count >= 1000) {
            // From 1000 to 9999 the same rounding is applied per thousand, so 1250 gives 1.3k and
            // 9999 rounds up to 10.0k.
            string = String.valueOf(new BigDecimal(count / 1000.00).setScale(1, 4).doubleValue()) + "k";
        } else {
            // Below 1000, including zero and negative counts, the plain integer is shown.
            string =  String.valueOf(count);
        }
        return string;
    } 
}
