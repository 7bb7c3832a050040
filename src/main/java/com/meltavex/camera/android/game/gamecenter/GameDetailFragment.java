/*
 * Fragment showing one game's details. onCreateView inflates the layout, looks up the gallery,
 * description and info views, and reads the app id and a serialized GameDetailInfo from arguments.
 * onAnimationStart then posts GameDetailFragment$1 to the UI thread to fill those views. Fields
 * that Runnable touches are package-private so it can reach them. updateGameUi posts the same
 * Runnable; addGalleryImages and bindGameInfo repeat parts of its work directly on the fragment.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.gamecenter.R;
import com.meltavex.camera.android.game.gamecenter.adapter.GameDetailGalleryAdapter;
import com.meltavex.camera.android.game.gamecenter.model.GameDetailInfo;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

import java.util.ArrayList;

public class GameDetailFragment extends BaseFragment {
    
    TextView infoView;
    TextView descriptionView;
    BaseActivity activity;
    private ViewGroup rootView;
    LinearLayout galleryLayout;
    /**
     * Created up front so the Runnable can clear and refill it; holds the URLs whose views sit in
     * galleryLayout.
     */
    ArrayList<String> galleryImageUrls = new ArrayList<String>();
    private GameDetailGalleryAdapter galleryAdapter;
    private Context mContext;
    private String packageName;
    private long appId;
    private String appName;
    private String appIconUrl;
    private String content;

    /**
     * Read from arguments in onCreateView; stays null when there are no arguments or the key is
     * absent.
     */
    GameDetailInfo gameInfo;
    /**
     * Bundle key under which the caller stores the Serializable GameDetailInfo.
     */
    private static String gameCenterInfoKey = "gameCenterInfo";
    
    
    
    /**
     * Posting to the host activity's UI thread lets callers on any thread trigger the view update.
     */
    private void updateGameUi() {
        getHostActivity().runOnUiThread(new GameDetailFragment$1(this));
    }

    /**
     * Inflater from onCreateView, kept so gallery items can be inflated later, outside that call.
     */
    LayoutInflater inflater2;
    /**
     * Adds one item view per URL on top of whatever galleryLayout already holds; nothing is
     * removed first.
     */
    private void addGalleryImages() {
        if(galleryImageUrls!=null){
            for(int i=0;i<galleryImageUrls.size();i++){
                View wrapView = inflater2.inflate(R.layout.gallery_item_view, null);
                AutoAttachRecyclingImageView imageview=(AutoAttachRecyclingImageView)wrapView.findViewById(R.id.rescommend_recyclingImageview);
                LoadOptions loadOptions=new LoadOptions();
                loadOptions.stubImage=R.drawable.common_default_head;
                loadOptions.imageOnFail=R.drawable.common_default_head;
                imageview.loadImage(galleryImageUrls.get(i), loadOptions, null);
                galleryLayout.addView(wrapView);
                
            }
        }
    }

    /**
     * Unlike the Runnable, this does not check gameInfo or its fields for null before reading
     * size2 and content.
     */
    private void bindGameInfo() {
        infoView.setText(activity.getResources().getString(R.string.game_manager_spcae_size) + gameInfo.size2);
        if (gameInfo.content != null) {
            Spanned html=Html.fromHtml(gameInfo.content);
            descriptionView.setText(html);
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
    }

    /**
     * Performs the same lookups as onCreateView, so rootView must already be inflated.
     */
    private void initView() {
        galleryAdapter=new GameDetailGalleryAdapter(activity);
        galleryLayout=(LinearLayout)rootView.findViewById(R.id.gallery_image_views_list);
        descriptionView=(TextView)rootView.findViewById(R.id.game_description);
        infoView=(TextView)rootView.findViewById(R.id.game_info);
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // With no GameDetailInfo in the arguments nothing is posted, and the views keep their
        // inflated state.
        if(gameInfo!=null){
            getHostActivity().runOnUiThread(new GameDetailFragment$1(this));
        }
    }
    
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept for the Runnable, which inflates gallery items after this method returns.
        this.inflater2 = inflater;
        activity = getHostActivity();
        rootView = (ViewGroup) inflater.inflate(R.layout.game_detial_info, null);
        addDefaultOverlay(rootView);
        
        galleryAdapter=new GameDetailGalleryAdapter(activity);
        galleryLayout=(LinearLayout)rootView.findViewById(R.id.gallery_image_views_list);
        descriptionView=(TextView)rootView.findViewById(R.id.game_description);
        infoView=(TextView)rootView.findViewById(R.id.game_info);
        
        // appId becomes -1 when the arguments carry no "game_appId".
        if (null != arguments) {
            appId = arguments.getLong("game_appId", -1L);
            gameInfo = (GameDetailInfo) arguments.getSerializable(gameCenterInfoKey);
        }
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
