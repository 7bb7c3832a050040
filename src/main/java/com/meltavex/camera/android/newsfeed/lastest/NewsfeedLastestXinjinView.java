/*
 * Shows up to four hosts, each as a rounded head image and a name, inside a container inflated
 * from a layout resource. The constructors inflate the layout and look up every child view once.
 * setData then fills the slots from a list, stores each host's sourceId as the slot's tag and
 * attaches a shared item listener that reads that tag to open a live video screen. The container's
 * own click handler is attached only by a setData call with a non-empty list. It forwards to
 * whatever OnChangeClickListener setClickListener last stored and plays a press animation on the
 * container.
 */
package com.meltavex.camera.android.newsfeed.lastest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.statisticsLog.OpLog;

import java.util.List;

public class NewsfeedLastestXinjinView extends LinearLayout {

    /**
     * Context passed to the constructor, kept so item clicks can start the live video screen.
     */
    Context mContext;

    private View rootView;

    RelativeLayout containerLayout;

    /**
     * Per-slot click targets; setData tags each one with a sourceId and toggles its visibility.
     */
    private LinearLayout firstItemLayout;

    private LinearLayout secondItemLayout;

    private LinearLayout thirdItemLayout;

    private LinearLayout fourthItemLayout;

    private RoundedImageView firstHeadImage;

    private TextView firstTitleView;

    private RoundedImageView secondHeadImage;

    private TextView secondTitleView;

    private RoundedImageView thirdHeadImage;

    private TextView thirdTitleView;

    private RoundedImageView fourthHeadImage;

    private TextView fourthTitleView;

    /**
     * Shrinks to 10% on both axes around its own center over 500 ms, and is created anew by each
     * startScaleAnimation call.
     */
    private ScaleAnimation scaleAnimation;

    private List<XinjinHostItem> hostItems;

    Animation clickAnimation;

    /**
     * Null until setClickListener is called; container clicks do nothing while it is null.
     */
    OnChangeClickListener clickListener;


    public NewsfeedLastestXinjinView(Context context) {
        this(context, null);
    }

    public NewsfeedLastestXinjinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates and looks up its children
     * exactly once.
     */
    public NewsfeedLastestXinjinView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private  void startScaleAnimation(){
        scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // setFillBefore keeps the starting full-size transform applied before the animation
        // begins.
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setDuration(500);
        scaleAnimation.startNow();
    }
    private void initView(){


        // Inflating with a null parent drops the root's XML layout params, so addView gives it
        // this LinearLayout's default params.
        rootView = inflate(getContext(), R.layout.newsfeed_lastest_xinjin_item, null);
        addView(rootView);
        firstHeadImage = (RoundedImageView) rootView
                .findViewById(R.id.newsfeed_lastest_first_head);
        secondHeadImage = (RoundedImageView) rootView
                .findViewById(R.id.newsfeed_lastest_second_head);
        thirdHeadImage = (RoundedImageView) rootView
                .findViewById(R.id.newsfeed_lastest_third_head);
        fourthHeadImage = (RoundedImageView) rootView
                .findViewById(R.id.newsfeed_lastest_fourth_head);

        firstTitleView = (TextView) rootView
                .findViewById(R.id.newsfeed_lastest_first_title);
        secondTitleView = (TextView) rootView
                .findViewById(R.id.newsfeed_lastest_second_title);
        thirdTitleView = (TextView) rootView
                .findViewById(R.id.newsfeed_lastest_third_title);
        fourthTitleView = (TextView) rootView
                .findViewById(R.id.newsfeed_lastest_fourth_title);
        firstItemLayout = (LinearLayout) rootView
                .findViewById(R.id.first_layout_head);
        secondItemLayout = (LinearLayout) rootView
                .findViewById(R.id.second_layout_head);
        thirdItemLayout = (LinearLayout) rootView
                .findViewById(R.id.third_layout_head);
        fourthItemLayout = (LinearLayout) rootView
                .findViewById(R.id.fourth_layout_head);

        containerLayout = (RelativeLayout) rootView.findViewById(R.id.newsfeed_lastest_container_layout);

        // Loaded once here and reused for every container click.
        clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.newsfeed_record_audio_button);

    }

    public  void  setClickListener(OnChangeClickListener clickListener){
        this.clickListener = clickListener;
    }

    private OnClickListener containerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(clickListener!=null){
                clickListener.onClick();
                // The press animation runs after the callback, and only when a listener is
                // registered.
                containerLayout.startAnimation(clickAnimation);
            }
        }
    };

    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            OpLog.create("Aq").append("Aa").commit();
            // The tag is the item's sourceId stored by setData and is unboxed to a primitive long,
            // so the clicked slot must carry a Long tag.
            long userId = (Long) v.getTag();
            LiveVideoActivity.startLive(mContext, userId);
        }
    };

    // Fills up to four host slots; slots without data are hidden.
    public void setData(List<XinjinHostItem> list) {
        // A null or empty list leaves all slots, tags and listeners as an earlier call set them,
        // and the container click handler is not attached.
        if(list != null && list.size()>0){
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_icon;
            options.stubImage = R.drawable.common_default_icon;
            // All four slots are made visible first, so a shorter list after a longer one hides
            // only the slots it does not fill.
            firstItemLayout.setVisibility(View.VISIBLE);
            secondItemLayout.setVisibility(View.VISIBLE);
            thirdItemLayout.setVisibility(View.VISIBLE);
            fourthItemLayout.setVisibility(View.VISIBLE);
            // Only indexes 0 to 3 match a branch, so items past the fourth are ignored; the
            // separate ifs never overlap because each tests a different i.
            for(int i = 0; i < list.size();i++){
                if(i == 0){
                    firstHeadImage.loadImage(list.get(0).headUrl,options,null);
                    firstTitleView.setText(list.get(0).userName);
                    firstItemLayout.setTag(list.get(0).sourceId);
                    firstItemLayout.setOnClickListener(itemClickListener);
                    // Unfilled slots use INVISIBLE, not GONE, so they keep their space and the
                    // filled slots stay in place. For a list of two, i = 0 fills the first slot
                    // and i = 1 fills the second and hides the third and fourth.
                    if(list.size()==1){
                        secondItemLayout.setVisibility(INVISIBLE);
                        thirdItemLayout.setVisibility(INVISIBLE);
                        fourthItemLayout.setVisibility(INVISIBLE);
                    }
                }if(i == 1){
                    secondHeadImage.loadImage(list.get(1).headUrl,options,null);
                    secondTitleView.setText(list.get(1).userName);
                    secondItemLayout.setTag(list.get(1).sourceId);
                    secondItemLayout.setOnClickListener(itemClickListener);
                    if(list.size()==2){
                        thirdItemLayout.setVisibility(INVISIBLE);
                        fourthItemLayout.setVisibility(INVISIBLE);
                    }
                }if(i == 2){
                    thirdHeadImage.loadImage(list.get(2).headUrl,options,null);
                    thirdTitleView.setText(list.get(2).userName);
                    thirdItemLayout.setTag(list.get(2).sourceId);
                    thirdItemLayout.setOnClickListener(itemClickListener);
                    if(list.size()==3){
                        fourthItemLayout.setVisibility(INVISIBLE);
                    }
                }if(i == 3){
                    fourthHeadImage.loadImage(list.get(3).headUrl,options,null);
                    fourthTitleView.setText(list.get(3).userName);
                    fourthItemLayout.setTag(list.get(3).sourceId);
                    fourthItemLayout.setOnClickListener(itemClickListener);
                }

            }
            // Attached only here, so the container ignores clicks until setData receives a
            // non-empty list.
            containerLayout.setOnClickListener(containerClickListener);
        }

    }

    /**
     * Callback with no arguments, fired by a container click just before the press animation
     * starts.
     */
    public interface OnChangeClickListener {
        void onClick();
    }
}
