/*
 * Builds and binds a newsfeed insert that shows a branded video card. The constructor takes the
 * first entry of the item's brand-video list and, when the video player supports it, prepares a
 * TextureView. bindHolder fills a BrandVideoHolder's views, points the item's VideoModel at the
 * brand video URL, puts the TextureView at the front of the video layout and hands the model and
 * layout to the shared VideoPlayerController. The click handlers report an event through
 * NewsfeedInsertUtil.reportFeed, then open the brand link, start playback or share. The remaining
 * overrides supply the template and the share data, and leave comment sending and text content
 * empty.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.TextureView;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.DefaultIconUtils;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.insert.model.BrandVideoData;
import com.meltavex.camera.android.newsfeed.video.VideoModel;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BrandVideo extends NewsfeedEvent
{
    private Context mContext;
    /**
     * Holds the first element of the item's brand video list, or null when that list is null or
     * empty; bindHolder and fillShareModel test it before filling views or share data.
     */
    BrandVideoData brandVideoData;
    private View.OnClickListener clickListener;
    /**
     * Set to true whenever bindHolder inserts textureView into the video layout.
     */
    private boolean viewAttached = false;
    /**
     * Number of children the video layout is expected to have without a texture view; a layout
     * with one more child already holds a view at index 0 that gets replaced.
     */
    private int normalChildCount = 4;
    /**
     * Stays null when TextureView is not supported, and then bindHolder inserts nothing into the
     * video layout.
     */
    View textureView;

    public BrandVideo(NewsfeedItem item, MiniPublishFragment fragment)
    {
        super(item, fragment);
        mContext = fragment.getHostActivity();

        if((item.getBrandVideoList() != null) && (item.getBrandVideoList().size() > 0))
            brandVideoData = ((BrandVideoData)item.getBrandVideoList().get(0));

        if(VideoPlayerController.supportsTextureView())
        {
        	final TextureView textureView = new TextureView(mContext);
            textureView.setId(2131624008);
            this.textureView = textureView;
        }
    }

    /**
     * Replaces textureView with a new TextureView under the same support check and id as the
     * constructor; bindHolder calls it when the current view already has a parent.
     */
    @SuppressLint("NewApi")
    private void createTextureView()
    {
    	if(VideoPlayerController.supportsTextureView()){
        	final TextureView textureView = new TextureView(mContext);
            textureView.setId(2131624008);
            this.textureView = textureView;
        }
    }

    /**
     * Fills and wires one holder, and may be called again for another holder as views are reused,
     * so each step reassigns rather than accumulates.
     */
    public final void bindHolder(BrandVideoHolder holder)
    {
        holder.titleView.setText(newsfeedItem.getTitle());
        holder.borderLayout.setOnClickListener(new View.OnClickListener(){
            public void onClick(View paramAnonymousView)
            {
                NewsfeedInsertUtil.reportFeed(newsfeedItem.getExtraInfo2(), 
                		newsfeedItem.getMerchantUrl(), 1, 0, 3);
            }
        });
        holder.linkLayout.setOnClickListener(new View.OnClickListener(){
            public void onClick(View paramAnonymousView)
            {
            	NewsfeedInsertUtil.reportFeed(newsfeedItem.getExtraInfo2(), 
            			newsfeedItem.getMerchantUrl(), 3, 1, 3);
                BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), "", brandVideoData.linkUrl);
            }
        });
        // The cover icon is loaded at 20dp square, shows the default icon while loading and the
        // reload drawable on failure.
        LoadOptions iconOptions = new LoadOptions();
        iconOptions.setSize(DisplayUtil.dipToPx(20.0F), DisplayUtil.dipToPx(20.0F));
        iconOptions.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
        iconOptions.imageOnFail = R.drawable.common_icon_image_reload;
        // Without brand data the cover, subtitle and link text are not set by this bind.
        if(brandVideoData != null){
            holder.coverImage.loadImage(brandVideoData.iconUrl, iconOptions, null);
            holder.subtitleView.setText(brandVideoData.description);
            holder.linkText.setText(brandVideoData.brandName);
        }
        holder.linkText.setOnClickListener(new View.OnClickListener(){
            public void onClick(View paramAnonymousView)
            {
            	NewsfeedInsertUtil.reportFeed(newsfeedItem.getExtraInfo2(), 
            			newsfeedItem.getMerchantUrl(), 4, 1, 3);
                BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), "", brandVideoData.linkUrl);
            }
        });
        // Gives a 4:3 box from the portrait screen width; the division truncates first, so 1080
        // gives 270 * 3 = 810, and so does 1083.
        holder.videoLayout.getLayoutParams().height = (Variables.screenWidthForPortrait / 4 * 3);
        final VideoModel videoModel = newsfeedItem.videoModel;
        if(videoModel != null)
        {
        	// The playing id is always the item id, but the URL is replaced only when brand data
        	// is present.
        	videoModel.playingId = newsfeedItem.getId();
        	if(brandVideoData != null)
        	    videoModel.url = brandVideoData.videoUrl;
        	// Removing before adding means a repeated bind of the same layout replaces its
        	// registration instead of adding a second one.
        	videoModel.removeObserver(holder.videoLayout);
        	videoModel.addObserver(holder.videoLayout);
        	videoModel.bindView(holder.videoLayout);
        }
        
        Methods.logInfo("BrandVideo", "holder.brandVideoLayout child count---------->" + 
        		holder.videoLayout.getChildCount());
        // The texture view goes in at index 0, replacing the view already there if the layout has one extra child.
        if(textureView != null && textureView.getParent() != holder.videoLayout){
            // A View can have only one parent, so a textureView already held by another layout
            // is replaced by a new one; with any other child count nothing is added and the next
            // bind tries again.
            if(textureView.getParent() != null)
                createTextureView();
            // With normalChildCount 4, a layout of 5 children has its first child swapped for
            // textureView, while a layout of 4 gets textureView inserted at index 0 and so grows
            // to 5.
            if(holder.videoLayout.getChildCount() == (normalChildCount + 1)){
            	holder.videoLayout.removeViewAt(0);
            	holder.videoLayout.addView(textureView, 0);
                viewAttached = true;
            }else if(holder.videoLayout.getChildCount() == normalChildCount){
            	holder.videoLayout.addView(textureView, 0);
                viewAttached = true;
            }
        }
        
        // The controller is a single shared instance, so its callback and rect view always follow
        // the most recently bound card.
        VideoPlayerController.getInstance().setCallback(videoModel);
        VideoPlayerController.getInstance().setRectView(holder.videoLayout);
        holder.videoLayout.setOnClickListener(new View.OnClickListener(){
            public void onClick(View paramAnonymousView){
                // Clicks while the video is LOADING are ignored entirely: nothing is reported and
                // playback is not requested again.
                if(videoModel.playingState != VideoPlayerController.PlayingState.LOADING){
                	NewsfeedInsertUtil.reportFeed(newsfeedItem.getExtraInfo2(), 
                			newsfeedItem.getMerchantUrl(), 5, 1, 3);
                	if(VideoPlayerController.supportsTextureView()){
                		// The item id is used as request id and is passed twice to onUrlFetched
                		// along with the current user id and textureView.
                		VideoPlayerController.getInstance().setRequestId(newsfeedItem.getId());
                        VideoPlayerController.getInstance().onUrlFetched(newsfeedItem.getId(), Variables.user_id, textureView, 
                        		brandVideoData.videoUrl, newsfeedItem.getId());
                	}
                }
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View paramAnonymousView)
            {
            	NewsfeedInsertUtil.reportFeed(newsfeedItem.getExtraInfo2(), 
            			newsfeedItem.getMerchantUrl(), 6, 0, 3);
                // Shares the brand link through the inherited share method, along with the item's
                // rank and fetch time.
                share(VarComponent.getTopActivity(), 
                		21, 
                		newsfeedItem.getRank(), newsfeedItem.getFetchTime(), brandVideoData.linkUrl, 
                		"\u5206\u4eab\u94fe\u63a5", "\u5206\u4eab");
            }
        });
    }

    /**
     * Does nothing; this insert sends no comment messages.
     */
    @Override
    public final void sendCommentMessage(Message message, INetResponse response, long id)
    {
    }

    @Override
    public final SpannableStringBuilder buildContent()
    {
        return null;
    }

    @Override
    public final NewsfeedTemplate createTemplate()
    {
        return NewsfeedTemplate.INSERT_BRAND_VIDEO;
    }

    @Override
    public final void fillShareModel(ShareModel shareModel)
    {
        // With brand data, the share model gets a one-image list holding the icon URL, the item
        // title as text, and is marked selected; without data it is left untouched.
        if (brandVideoData != null)
        {
            shareModel.imagePaths = new ArrayList();
            shareModel.imagePaths.add(brandVideoData.iconUrl);
            shareModel.shareText = newsfeedItem.getTitle();
            shareModel.isSelected = true;
        }
    }

    @Override
    protected final void onInitExtra()
    {
        // Registers the delete listener under ACTION_DELETE in the inherited clickListeners map.
        clickListeners.put(ACTION_DELETE, createSecondClickListener(newsfeedItem));
        final LinkedHashMap clickMap = getClickListeners();
        // The menu listener is created but not kept.
        new View.OnClickListener(){
            @Override
            public void onClick(View paramAnonymousView){
                final String[] actions = new String[] { ACTION_DELETE };
                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                    	if (position < actions.length)
                    	    ((View.OnClickListener)clickMap.get(actions[position])).onClick(view);
                    }
                };
                RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(miniPublishFragment.getHostActivity()).setItems(actions, listener, new int[] { 0 }).create();
                dialog.show();
            }
        };
    }
}
