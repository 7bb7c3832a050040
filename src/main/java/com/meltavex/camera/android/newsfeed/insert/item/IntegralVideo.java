/*
 * Builds a newsfeed entry for an integral video ad from the item's integral video list and binds
 * it into a recycled BrandAdHolder. The constructor, and refreshData when called, take the first
 * list element as videoData. They also register the delete action in the inherited click map and
 * build the four click listeners. Every listener reports through
 * NewsfeedInsertUtil.reportFeedDetail, and all but the open listener also start IntegralVideoView
 * with videoData. bindHolder then fills the holder's text and images and attaches the listener
 * fields as they stand at bind time. videoData and the listener fields are the state shared
 * between setup, binding and clicks.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.insert.model.IntegralVideoData;
import com.meltavex.camera.android.newsfeed.insert.ui.IntegralVideoView;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Newsfeed entry for an integral video ad, bound into a BrandAdHolder; its four click listeners
 * report, and all except the open listener also start IntegralVideoView.
 */
public class IntegralVideo extends NewsfeedEvent
{
    /**
     * The four listener fields below, except clickListener, are set only in the branch that finds
     * a non-empty list. Until then they stay null, and bindHolder would attach null to their
     * views.
     */
    private View.OnClickListener detailClickListener = null;
    private View.OnClickListener clickListener;
    private View.OnClickListener openClickListener = null;
    private View.OnClickListener playClickListener = null;
    private View.OnClickListener rewardClickListener = null;
    /**
     * First element of videoDataList; bindHolder does nothing while it is null.
     */
    IntegralVideoData videoData;
    /**
     * Takes the item's list on construction and on each refreshData call, and is null when the
     * item has none.
     */
    private ArrayList<IntegralVideoData> videoDataList = null;

    /**
     * Does the same setup as refreshData, but for the item passed to the superclass, and only
     * once.
     */
    public IntegralVideo(NewsfeedItem item, MiniPublishFragment fragment)
    {
        super(item, fragment);
        // A null or empty list skips the whole branch below, leaving videoData and every listener
        // field null, so bindHolder later does nothing.
        videoDataList = item.getIntegralVideoList();
        // Only the first list element is used, and the delete action and the four listeners are
        // set up only when the list has at least one element.
        if ((videoDataList != null) && (videoDataList.size() > 0))
        {
            videoData = ((IntegralVideoData)videoDataList.get(0));
            // The delete action goes into the inherited clickListeners map under ACTION_DELETE.
            // The dialog's item listener below looks actions up in the map returned by
            // getClickListeners.
            clickListeners.put(ACTION_DELETE, createSecondClickListener(newsfeedItem));
            final LinkedHashMap actionListeners =  getClickListeners();
            // When clicked, this listener builds a dialog on the fragment's host activity with
            // ACTION_DELETE as its only row. Picking that row runs the listener stored for
            // ACTION_DELETE.
            new View.OnClickListener(){
                public void onClick(View paramAnonymousView){
                    final String[] arrayOfStrings = new String[] { ACTION_DELETE };
                    AdapterView.OnItemClickListener local1 = new AdapterView.OnItemClickListener(){
                        public void onItemClick(AdapterView<?> paramAnonymous2AdapterView, View paramAnonymous2View, int paramAnonymous2Int, long paramAnonymous2Long)
                        {
                          if (paramAnonymous2Int < arrayOfStrings.length)
                            ((View.OnClickListener)actionListeners.get(arrayOfStrings[paramAnonymous2Int])).onClick(paramAnonymous2View);
                        }
                      };
                      // setItems gets one int per action, in the same order as arrayOfStrings, so
                      // this one-element array matches the one-element action array.
                      int[] arrayOfInt = new int[1];
                      arrayOfInt[0] = 0;
                      RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(miniPublishFragment.getHostActivity()).setItems(arrayOfStrings, local1, arrayOfInt).create();
                      dialog.show();
                }
            };
            // Open only reports, with 0 as the fourth and fifth reportFeedDetail arguments; the
            // other three also start IntegralVideoView and differ only in the fourth argument: 1
            // reward, 2 detail, 3 play.
            openClickListener = new View.OnClickListener()
            {
              public void onClick(View paramAnonymousView)
              {
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), 
                		newsfeedItem.getMerchantUrl(), "0", 0, 0, 3);
              }
            };
            rewardClickListener = new View.OnClickListener()
            {
              public void onClick(View paramAnonymousView)
              {
            	  // The report values are read from newsfeedItem at click time, not when the
            	  // listener is built.
            	  String str1 = newsfeedItem.getExtraInfo2();
            	  String str2 = newsfeedItem.getMerchantUrl();
            	  IntegralVideoData data = videoData;
            	  NewsfeedInsertUtil.reportFeedDetail(str1, 
            			  str2, "0", 1, 1, 3);
            	  // videoData is read when the view is clicked, not when the listener is built, so
            	  // a later change to the field reaches listeners already set on views.
            	  IntegralVideoView.start(VarComponent.getTopActivity(), 
            			  videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
              }
            };
            detailClickListener = new View.OnClickListener()
            {
              public void onClick(View paramAnonymousView)
              {
            	  String str1 = newsfeedItem.getExtraInfo2();
            	  String str2 = newsfeedItem.getMerchantUrl();
            	  IntegralVideoData data = videoData;
            	  NewsfeedInsertUtil.reportFeedDetail(str1, 
            			  str2, "0", 2, 1, 3);
            	  IntegralVideoView.start(VarComponent.getTopActivity(), 
            			  videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
              }
            };
            playClickListener = new View.OnClickListener()
            {
              public void onClick(View paramAnonymousView)
              {
            	  String str1 = newsfeedItem.getExtraInfo2();
            	  String str2 = newsfeedItem.getMerchantUrl();
            	  IntegralVideoData data = videoData;
            	  NewsfeedInsertUtil.reportFeedDetail(str1, 
            			  str2, "0", 3, 1, 3);
            	  IntegralVideoView.start(VarComponent.getTopActivity(), 
            			  videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
              }
            };
        }
    }

    /**
     * Puts the delete listener in the click map under ACTION_DELETE.
     */
    private void setupDeleteMenu()
    {
        clickListeners.put(ACTION_DELETE, createSecondClickListener(newsfeedItem));
        final LinkedHashMap actionListeners =  getClickListeners();
        // The dialog is built on each click, with miniPublishFragment.getHostActivity() looked up
        // at that moment, so it uses whichever activity hosts the fragment then.
        new View.OnClickListener(){
            public void onClick(View paramAnonymousView){
                final String[] arrayOfStrings = new String[] { ACTION_DELETE };
                AdapterView.OnItemClickListener local1 = new AdapterView.OnItemClickListener(){
                    public void onItemClick(AdapterView<?> paramAnonymous2AdapterView, View paramAnonymous2View, int paramAnonymous2Int, long paramAnonymous2Long)
                    {
                      // Positions past the end of the one-entry actions array are ignored, so the
                      // map lookup only sees ACTION_DELETE.
                      if (paramAnonymous2Int < arrayOfStrings.length)
                        ((View.OnClickListener)actionListeners.get(arrayOfStrings[paramAnonymous2Int])).onClick(paramAnonymous2View);
                    }
                  };
                  int[] arrayOfInt = new int[1];
                  arrayOfInt[0] = 0;
                  RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(miniPublishFragment.getHostActivity()).setItems(arrayOfStrings, local1, arrayOfInt).create();
                  dialog.show();
            }
        };
        
    }

    /**
     * Builds the four listeners bindHolder attaches; calling it again replaces the fields, while
     * views bound earlier keep the old listener objects.
     */
    private void createClickListeners()
    {
        // Unlike the constructor, this builds the listeners without checking the list, so they can
        // exist while videoData is still null. In that case the three starting listeners pass null
        // to IntegralVideoView.start.
        openClickListener = new View.OnClickListener()
        {
          public void onClick(View paramAnonymousView)
          {
            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(), "0", 0, 0, 3);
          }
        };
        // The reward, detail and play listeners have the same body except for the fourth
        // reportFeedDetail argument, 1, 2 and 3.
        rewardClickListener = new View.OnClickListener()
        {
          public void onClick(View paramAnonymousView)
          {
        	  String str1 = newsfeedItem.getExtraInfo2();
        	  String str2 = newsfeedItem.getMerchantUrl();
        	  IntegralVideoData data = videoData;
        	  NewsfeedInsertUtil.reportFeedDetail(str1, str2, "0", 1, 1, 3);
        	  IntegralVideoView.start(VarComponent.getTopActivity(), videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
          }
        };
        detailClickListener = new View.OnClickListener()
        {
          public void onClick(View paramAnonymousView)
          {
        	  String str1 = newsfeedItem.getExtraInfo2();
        	  String str2 = newsfeedItem.getMerchantUrl();
        	  IntegralVideoData data = videoData;
        	  NewsfeedInsertUtil.reportFeedDetail(str1, str2, "0", 2, 1, 3);
        	  IntegralVideoView.start(VarComponent.getTopActivity(), videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
          }
        };
        playClickListener = new View.OnClickListener()
        {
          public void onClick(View paramAnonymousView)
          {
        	  String str1 = newsfeedItem.getExtraInfo2();
        	  String str2 = newsfeedItem.getMerchantUrl();
        	  IntegralVideoData data = videoData;
        	  NewsfeedInsertUtil.reportFeedDetail(str1, str2, "0", 3, 1, 3);
        	  IntegralVideoView.start(VarComponent.getTopActivity(), videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
          }
        };
    }

    /**
     * Opens the player for the current videoData, passing the item's report values along.
     */
    private void openVideo()
    {
        // VarComponent.getTopActivity() is looked up on each call, so the player opens over
        // whichever activity is on top at that moment.
        IntegralVideoView.start(VarComponent.getTopActivity(), videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
    }

    /**
     * Repeats the constructor's setup for another item's list. videoDataList always takes the new
     * value, even null. With a null or empty list, videoData, the delete entry and the listener
     * fields keep their earlier values.
     */
    private void refreshData(NewsfeedItem item)
    {
        videoDataList = item.getIntegralVideoList();
        if ((videoDataList != null) && (videoDataList.size() > 0))
        {
            // Only the video data comes from item. The delete listener and every report below use
            // newsfeedItem, the item the entry was built with.
            videoData = ((IntegralVideoData)videoDataList.get(0));
            
            // Each call puts a new delete listener under the same ACTION_DELETE key.
            clickListeners.put(ACTION_DELETE, createSecondClickListener(newsfeedItem));
            final LinkedHashMap actionListeners =  getClickListeners();
            new View.OnClickListener(){
                public void onClick(View paramAnonymousView){
                    final String[] arrayOfStrings = new String[] { ACTION_DELETE };
                    AdapterView.OnItemClickListener local1 = new AdapterView.OnItemClickListener(){
                        public void onItemClick(AdapterView<?> paramAnonymous2AdapterView, View paramAnonymous2View, int paramAnonymous2Int, long paramAnonymous2Long)
                        {
                          if (paramAnonymous2Int < arrayOfStrings.length)
                            ((View.OnClickListener)actionListeners.get(arrayOfStrings[paramAnonymous2Int])).onClick(paramAnonymous2View);
                        }
                      };
                      int[] arrayOfInt = new int[1];
                      arrayOfInt[0] = 0;
                      RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(miniPublishFragment.getHostActivity()).setItems(arrayOfStrings, local1, arrayOfInt).create();
                      dialog.show();
                }
            };
            // These assignments replace the listener fields. Views that were bound earlier keep
            // the old listener objects until bindHolder runs again.
            openClickListener = new View.OnClickListener()
            {
              public void onClick(View paramAnonymousView)
              {
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(), "0", 0, 0, 3);
              }
            };
            rewardClickListener = new View.OnClickListener()
            {
              public void onClick(View paramAnonymousView)
              {
            	String str1 = newsfeedItem.getExtraInfo2();
            	String str2 = newsfeedItem.getMerchantUrl();
            	IntegralVideoData data = videoData;
            	NewsfeedInsertUtil.reportFeedDetail(str1, str2, "0", 1, 1, 3);
            	IntegralVideoView.start(VarComponent.getTopActivity(), videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
              }
            };
            detailClickListener = new View.OnClickListener()
            {
              public void onClick(View paramAnonymousView)
              {
            	String str1 = newsfeedItem.getExtraInfo2();
            	String str2 = newsfeedItem.getMerchantUrl();
            	IntegralVideoData data = videoData;
            	NewsfeedInsertUtil.reportFeedDetail(str1, str2, "0", 2, 1, 3);
            	IntegralVideoView.start(VarComponent.getTopActivity(), videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
              }
            };
            playClickListener = new View.OnClickListener()
            {
              public void onClick(View paramAnonymousView)
              {
            	String str1 = newsfeedItem.getExtraInfo2();
            	String str2 = newsfeedItem.getMerchantUrl();
            	IntegralVideoData data = videoData;
            	NewsfeedInsertUtil.reportFeedDetail(str1, str2, "0", 3, 1, 3);
            	IntegralVideoView.start(VarComponent.getTopActivity(), videoData, newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl());
              }
            };
        }
    }

    /**
     * The body is empty, so a call returns without sending a message or touching the response.
     */
    @Override
    public final void sendCommentMessage(Message message, INetResponse response, long id)
    {
    }

    /**
     * Returns null; the text for this entry is set directly on the holder's views in bindHolder.
     */
    @Override
    public final SpannableStringBuilder buildContent()
    {
        return null;
    }

    @Override
    public final NewsfeedTemplate createTemplate()
    {
        return NewsfeedTemplate.INSERT_INTEGRAL_VIDEO;
    }

    /**
     * Binds a recycled BrandAdHolder; with videoData null nothing is touched, so the holder keeps
     * whatever an earlier entry put there.
     */
    public final void bindHolder(BrandAdHolder holder)
    {
        // This is the only guard in bindHolder. Whenever videoData is non-null, the four listener
        // fields were set in the same branch, so views never get a null listener from here.
        if (videoData != null)
        {
            holder.titleText.setText(newsfeedItem.getTitle());
            LoadOptions avatarOptions = new LoadOptions();
            avatarOptions.stubImage = R.drawable.common_icon_image_reload;
            avatarOptions.imageOnFail = R.drawable.common_icon_image_reload;
            // The avatar is loaded with a null url and the reload drawable as both stub and
            // failure image, so no url from videoData reaches it.
            holder.avatarImage.loadImage((String) null, avatarOptions, (ImageLoadingListener) null);
            // The name is hidden and leftText is shown in its place, set to empty text.
            holder.nameText.setVisibility(View.GONE);
            holder.leftText.setVisibility(View.VISIBLE);
            // A String local set to null, passed to leftText and compared against the ad image tag
            // below.
            String localObject = null;
            holder.leftText.setText(localObject);
            // descText is cleared, yet it still gets detailClickListener further down, so a tap on
            // the empty area still reports and opens the player.
            holder.descText.setText(null);
            // Any String tag differs from the null localObject, so a tag left by an earlier
            // binding resets the image to the loading drawable before the tag is cleared.
            if ((holder.adImage.getTag() != null) && ((holder.adImage.getTag() instanceof String)) && (!holder.adImage.getTag().equals(localObject)))
                holder.adImage.setImageResource(R.drawable.bg_loading_rectangle_with_offset);
            // The tag is cleared after the check so the next binding of this holder starts with no
            // tag and skips the reset.
            holder.adImage.setTag(null);
            LoadOptions imageLoadOptions = new LoadOptions();
            ViewGroup.LayoutParams layoutParams = holder.adImage.getLayoutParams();
            // Decode size example: a 1080 px portrait width with 20 dp at 60 px gives width 1020
            // and height 1020 * 3 / 4 = 765.
            int width = Variables.screenWidthForPortrait - DisplayUtil.dipToPx(20.0F);
            int height = width * 3 / 4;
            // -1 is MATCH_PARENT, so the view fills its parent; the computed width only sizes the
            // decode and sets the height.
            layoutParams.width = -1;
            // setLayoutParams hands the edited params back to the view so the new height takes
            // effect on the next layout pass.
            layoutParams.height = height;
            holder.adImage.setLayoutParams(layoutParams);
            // The decode size is the computed width and height, 1020 by 765 in the example above,
            // not the MATCH_PARENT width the view is laid out with.
            imageLoadOptions.setSize(width, height);
            imageLoadOptions.animationForAsync = true;
            imageLoadOptions.imageOnFail = 2130840333;
            imageLoadOptions.stubImage = 2130840333;
            // The ad image is also loaded with a null url, so it shows the stub or failure image
            // set just above.
            holder.adImage.loadImage((String) null, imageLoadOptions, (ImageLoadingListener) null);
            holder.tagImage.setImageResource(R.drawable.feed_video_icon);
            long l = 0L;
            // A nonzero l shows rightText with the number followed by a fixed suffix; zero hides
            // rightText and skips the text.
            if (l != 0)
            {
                holder.rightText.setVisibility(View.VISIBLE);
                holder.rightText.setText(l + "\u79ef\u5206");
            } else {
            	holder.rightText.setVisibility(View.GONE);
            }
            // The footer is hidden and the left icon is shown, since the left icon takes the play
            // listener below.
            holder.footer.setVisibility(View.GONE);
            holder.leftIcon.setVisibility(View.VISIBLE);
            // The ad image and the left icon share the play listener; a listener field that is
            // still null leaves its view with no click listener.
            holder.adContainer.setOnClickListener(openClickListener);
            holder.nameArea.setOnClickListener(rewardClickListener);
            holder.descText.setOnClickListener(detailClickListener);
            holder.adImage.setOnClickListener(playClickListener);
            holder.leftIcon.setOnClickListener(playClickListener);
        }
    }
}
