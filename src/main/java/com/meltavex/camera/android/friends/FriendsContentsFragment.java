/*
 * Friends tab screen that binds the entries of the friends_contents layout and routes their clicks
 * to other screens. It shows "new" badges from SettingManager flags, a request count from
 * Variables.unreadCountB, and up to three gossip rows built from the cached gossip JSON. Each
 * visible gossip row starts a LongTimeTask, which calls the static downloadBitmap and writes into
 * the package-visible gossipIconUrls and gossipIcon fields. onResume relies on fields bound in
 * onViewCreated. While resumed, newFriendCountReceiver is registered on the host activity for
 * NEW_FRIEND_COUNT_ACTION, and onPause unregisters it.
 */
package com.meltavex.camera.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FriendsContentsFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Intent action that onResume registers newFriendCountReceiver for.
     */
    private static String NEW_FRIEND_COUNT_ACTION = "com.meltavex.camera.android.action_notify_new_friend_count";
    
	/**
	 * Which layout view this holds depends on the from id checked in onViewCreated; it is the
	 * discovery entry that is shown and given the click listener.
	 */
	private View discoveryEntry;
	
	/**
	 * The other discovery view, hidden in onViewCreated and given no click listener here.
	 */
	private View alternateEntry;
    
    /*gossip 控件*/
	private View gossipContainer1;
	/**
	 * The three gossip icons are package-visible so LongTimeTask.onPostExecute can set the
	 * downloaded bitmap on them.
	 */
	ImageView gossipIcon1;
	private TextView gossipText1;
	private ImageView gossipNewBadge1;
	private View gossipContainer2;
	ImageView gossipIcon2;
	private TextView gossipText2;
	private ImageView gossipNewBadge2;
	private View gossipContainer3;
	ImageView gossipIcon3;
	private TextView gossipText3;
	private ImageView gossipNewBadge3;
	
    private ImageView newFriendBadge;
    private ImageView addFriendBadge;
    private ImageView faceToFaceBadge;
	/**
	 * Slot i holds the i-th item of gossip_list, filled by updateGossipSection; gossipIconUrls is
	 * package-visible so LongTimeTask can read it.
	 */
	private String[] gossipDescriptions = new String[3];
	String[] gossipIconUrls = new String[3];
	private String[] gossipUrls = new String[3];
    /**
     * Stays null until onViewCreated binds it, which is why updateRequestCountBadge checks it
     * first.
     */
    private TextView requestCountBadge;
	
	private View bannerView;
	
    /**
     * Set through detachFrom and passed to the search slide animations as the surrounding
     * container.
     */
    private View containerView;

    private TextView searchEntry;
    private View newFriendsEntry;
    private View addFriendEntry;
    private View contactsEntry;
    private View nearbyEntry;
    private View recommendEntry;
    private View publicAccountEntry;
    private View groupEntry;
    private View vipEntry;
    private View clientCenterEntry;
	/**
	 * Set when the search entry is tapped; the next onResume clears it and runs
	 * SearchFriendAnimationUtil.slideOutView once.
	 */
	private boolean pendingSearchAnimation = false;
	
	private int pendingCount;
	
    
    /**
     * Shows the face-to-face badge only while SettingManager reports that entry as new;
     * faceToFaceBadge must already be bound by onViewCreated.
     */
    private void updateFaceToFaceBadge(){
        SettingManager settingManager = SettingManager.getInstance();
        if (settingManager.isFaceToFaceNew()) {
            faceToFaceBadge.setVisibility(View.VISIBLE);
        } else {
            faceToFaceBadge.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Shows the discovery entry and, only when the banner is visible, gives the banner the round
	 * background and a height of 45 density units, converted to pixels by Methods.densityToPx;
	 * onResume performs these same steps inline.
	 */
	private void resetBannerLayout() {
		discoveryEntry.setVisibility(View.VISIBLE);
		if (bannerView.getVisibility() == View.VISIBLE) {
			bannerView.setBackgroundResource(R.drawable.common_round_background);
			ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
			lp.height = Methods.densityToPx(45);
			bannerView.setLayoutParams(lp);
		}
	}
    /**
     * Shows the unread count as text, e.g. 3 shows "3"; zero or a negative count hides the badge.
     * Called from onResume and by newFriendCountReceiver on each broadcast.
     */
    final void updateRequestCountBadge(){
        if (requestCountBadge != null){
            if (Variables.unreadCountB > 0){
                requestCountBadge.setText(String.valueOf(Variables.unreadCountB));
                requestCountBadge.setVisibility(View.VISIBLE);
            }else{
                requestCountBadge.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Applies the same new-friends and add-friend badge rules that onViewCreated applies inline;
     * both badges must be bound first.
     */
    private void updateBadges() {
        SettingManager settingManager = SettingManager.getInstance();
        if (settingManager.isNewFriendsNew()) {
            newFriendBadge.setVisibility(View.VISIBLE);
        } else {
            newFriendBadge.setVisibility(View.GONE);
        }
        if (settingManager.isAddFriendNew()) {
            addFriendBadge.setVisibility(View.VISIBLE);
        } else {
            addFriendBadge.setVisibility(View.GONE);
        }
    }
    /**
     * Reads the cached gossip JSON and the comma-separated "new" flags from SettingManager, and
     * does nothing when no JSON is cached. A total_count of 1 to 3 picks the row backgrounds; for
     * example, 3 gives the rows the round, middle and bottom backgrounds in that order.
     */
    private void updateGossipSection(){
        final String gossipInfoFromSettingManager = SettingManager.getInstance().getGossipInfo();
        final String json = SettingManager.getInstance().getGossipResult();
        if (json != null){
            final JsonObject response = JsonObject.parseObject(json);
            // The JSON number is cast to int; any value outside 1..3 goes to the else branch that
            // hides all three rows.
            final int count = (int)response.getNum("total_count");
            if (count > 0 && count <= 3){
                if(count == 1){
                    gossipContainer1.setBackgroundResource(R.drawable.common_round_background_only_top);
                }else if(count == 2){
                    gossipContainer1.setBackgroundResource(R.drawable.common_round_background);
                    gossipContainer2.setBackgroundResource(R.drawable.common_round_background_only_bottom);
                }else if(count == 3){
                    gossipContainer1.setBackgroundResource(R.drawable.common_round_background);
                    gossipContainer2.setBackgroundResource(R.drawable.common_round_background_only_middle);
                    gossipContainer3.setBackgroundResource(R.drawable.common_round_background_only_bottom);
                }
                int i = 0;
                // Precondition: gossip_list holds at most three items, the size of the three slot
                // arrays.
                for (final JsonValue jsonValue : response.getJsonArray("gossip_list").getValue()) {
                    final JsonObject gossip = (JsonObject)jsonValue;
                    gossipDescriptions[i] = gossip.getString("description");
                    gossipIconUrls[i]= gossip.getString("icon_url");
                    gossipUrls[i] = gossip.getString("gossip_url");
                    i=i+1;
                }
                // count is already at most 3 here, so limited equals count; row pos reads slot pos
                // - 1.
                int limited=count>3? 3: count;
                for(int pos=1 ; pos <=limited ; pos++){
                    switch(pos){
                        case 1:
                            gossipContainer1.setVisibility(View.VISIBLE);
                            // Starts the icon download; the text and badge below are set at once,
                            // while the icon appears only when the task finishes.
                            new FriendsContentsFragment$LongTimeTask(this, (byte) 0).execute(new String[]{"1"});
                            gossipText1.setText(gossipDescriptions[0]);
                            // The gossip info string is read as one comma-separated flag per row;
                            // e.g. "true,false,false" shows only the first badge. The string must
                            // have at least as many fields as there are visible rows.
                            if(gossipInfoFromSettingManager.split(",")[0].equals("true")){
                                gossipNewBadge1.setVisibility(View.VISIBLE);
                            }else{
                                gossipNewBadge1.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            gossipContainer2.setVisibility(View.VISIBLE);
                            new FriendsContentsFragment$LongTimeTask(this, (byte) 0).execute(new String[]{"2"});
                            gossipText2.setText(gossipDescriptions[1]);
                            if(gossipInfoFromSettingManager.split(",")[1].equals("true")){
                                gossipNewBadge2.setVisibility(View.VISIBLE);
                            }else{
                                gossipNewBadge2.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            gossipContainer3.setVisibility(View.VISIBLE);
                            new FriendsContentsFragment$LongTimeTask(this, (byte) 0).execute(new String[]{"3"});
                            gossipText3.setText(gossipDescriptions[2]);
                            if(gossipInfoFromSettingManager.split(",")[2].equals("true")){
                                gossipNewBadge3.setVisibility(View.VISIBLE);
                            }else{
                                gossipNewBadge3.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
        
            }else{
                // With no usable count, all rows are hidden and "false,false,false" is stored
                // through setVipInfo.
                gossipContainer1.setVisibility(View.GONE);
                gossipContainer2.setVisibility(View.GONE);
                gossipContainer3.setVisibility(View.GONE);
                SettingManager.getInstance().setVipInfo("false,false,false");
            }
        }
    }
    /**
     * Fetches the URL with HttpURLConnection and decodes the body with BitmapFactory. Any
     * IOException, including one from a malformed URL, is printed and the method returns null; a
     * body that BitmapFactory cannot decode also gives null. The call blocks, so LongTimeTask runs
     * it in doInBackground.
     */
    public static Bitmap downloadBitmap(String url) {  
        
          URL imgUrl;  
        
          Bitmap bitmap = null;  
        
          try {  
        
           imgUrl = new URL(url);  
        
           // 使用HttpURLConnection打开连接  
         
           HttpURLConnection urlConn = (HttpURLConnection)imgUrl.openConnection();  
         
           urlConn.setDoInput(true);         
          
           urlConn.connect();  
         
           // 将得到的数据转化成InputStream  
          
           InputStream is = urlConn.getInputStream();  
         
           // 将InputStream转换成Bitmap  
          
           bitmap= BitmapFactory.decodeStream(is);  
         
           is.close();  
         
          } catch (IOException e) {  
          
           e.printStackTrace();  
         
          } 
        
        return bitmap;  
         
    }
    
    @Override
    public final String getTitleText() {
        return getHostActivity().getString(R.string.new_desktop_bottom_bar_txt_habitude_v6);
    }
	@Override
	public final View createCenterView(Context context, ViewGroup container) {              
		return null;
	}
	
    @Override
    public final void clear() {
    }
    
    /**
     * Stores the given container rather than detaching anything; the search animations in onClick
     * and onResume slide within this view.
     */
    @Override
	public final void detachFrom(ViewGroup containerView) {
        this.containerView = containerView;
    }
    
    /**
     * Dispatches by view id. Ids without a case, such as the contacts, nearby, recommend, group,
     * VIP and banner entries, fall through the switch and do nothing.
     */
    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.search_entry:
                // Lets the next onResume run the matching slide animation exactly once.
                pendingSearchAnimation = true;
                SearchFriendManager.getInstance().setSearchHintText(getResources().getString(R.string.friends_search_hint));
                SearchFriendAnimationUtil.slideOutViewWithList(getHostActivity(), this.view, containerView, 5, null);
                break;
            case R.id.new_friends_entry:
				getHostActivity().startFragmentWithParams(NewFriendsFragment.class, null, null);
				
                break;
            case R.id.add_friend_entry:
                // Opening add friend also clears the new flag on screen and in SettingManager, so
                // the badge stays hidden on later visits.
                getHostActivity().startFragmentWithParams(AddFriendFragment.class, null, null);
                addFriendBadge.setVisibility(View.GONE);
                SettingManager.getInstance().setAddFriendNew(false);
                StatisticsManager.logSquare("6");
                break;
            case R.id.client_center_entry:
                Bundle args = new Bundle();
                args.putBoolean("conf_bool_show_menu", false);
                Methods.openInnerWebView("http://i.app.example/clientcenter/home", getHostActivity(), args);
                break;
            case R.id.discovery_entry:
            // Both discovery ids open the same page, so the from-id swap in onViewCreated never
            // changes the destination.
            case R.id.alternate_entry:
            	PageDiscoveryFragment.start(getHostActivity());
            	StatisticsManager.logSquare("7");
                break;
            case R.id.public_account_entry:
            	PublicAccountFragment.show(getHostActivity());
                break;
            case R.id.face_to_face_entry:
                DexLoadActivity.launch(getHostActivity(), AddonConstants.AddFriendsFace2Face.class, AddonConstants.AddFriendsFace2Face.AddFriendFace2FaceFragment.AddFriendsFace2FaceFragment.fragmentClassName, null, arguments, -1, true, true, -1);
                // Only the on-screen badge is hidden; SettingManager's face-to-face flag is left
                // as is, and onViewCreated shows the badge again while that flag is set.
                faceToFaceBadge.setVisibility(View.GONE);
                break;
            // Opens the row's URL and hides its badge, then stores the flags with field 0 replaced
            // by "false" and fields 1 and 2 kept from getGossipInfo; e.g. "true,true,false"
            // becomes "false,true,false". The info string needs three comma-separated fields.
            case R.id.gossip_1:
                BaseWebViewFragment.openWebPageSimple (getHostActivity(), null, gossipUrls[0]);
                gossipNewBadge1.setVisibility(View.GONE);
                String gossip1 = SettingManager.getInstance().getGossipInfo();
                SettingManager.getInstance().setVipInfo("false"+","+gossip1.split(",")[1]+","+gossip1.split(",")[2]);
                break;
            // Same as row 1, but replaces field 1.
            case R.id.gossip_2:
                BaseWebViewFragment.openWebPageSimple (getHostActivity(), null, gossipUrls[1]);
                gossipNewBadge2.setVisibility(View.GONE);
                String gossip2 = SettingManager.getInstance().getGossipInfo();
                SettingManager.getInstance().setVipInfo(gossip2.split(",")[0]+","+"false"+","+gossip2.split(",")[2]);
                break;
            // Same as row 1, but replaces field 2.
            case R.id.gossip_3:
                BaseWebViewFragment.openWebPageSimple (getHostActivity(), null, gossipUrls[2]);
                gossipNewBadge3.setVisibility(View.GONE);
                String gossip3 = SettingManager.getInstance().getGossipInfo();
                SettingManager.getInstance().setVipInfo(gossip3.split(",")[0]+","+gossip3.split(",")[1]+","+"false");
                break;
                
        }
    }
    
	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,           
	Bundle savedInstanceState) {
    	// Inflates without attaching to the container. The root and its friends_contents child are
    	// both registered with ThemeManager to receive common_bg_color through setBackgroundColor.
    	final View view=inflater.inflate(R.layout.friends_contents,container, false);
    	final View bgView=view.findViewById(R.id.friends_contents);
        ThemeManager.getInstance().bindThemeNode(bgView, "setBackgroundColor",
                R.color.common_bg_color, int.class);
        ThemeManager.getInstance().bindThemeNode(view, "setBackgroundColor",
                R.color.common_bg_color, int.class);
    	return view;
	}

    /**
     * Must stay paired with the registration in onResume, because Context.unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered.
     */
    @Override
    public final void onPause(){
        getHostActivity().unregisterReceiver(newFriendCountReceiver);
        super.onPause();
    }
    @Override
    public final void onResume(){
		discoveryEntry.setVisibility(View.VISIBLE);
		if (bannerView.getVisibility() == View.VISIBLE) {
			bannerView.setBackgroundResource(R.drawable.common_round_background);
			ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
			lp.height = Methods.densityToPx(45);
			bannerView.setLayoutParams(lp);
		}
    	
        IntentFilter filter = new IntentFilter(NEW_FRIEND_COUNT_ACTION);
        // Count broadcasts are handled only between onResume and onPause; updateRequestCountBadge
        // below picks up any change made while paused.
        getHostActivity().registerReceiver(newFriendCountReceiver, filter);
        super.onResume();
        if(getHostActivity() instanceof NewDesktopActivity){
            if (!((NewDesktopActivity)getHostActivity()).isTabHostEnabled()) {
                ((NewDesktopActivity)getHostActivity()).setTabHostVisible(true);
            }
        }
        updateRequestCountBadge();
        // Cleared before animating so each search tap yields one slide.
        if (pendingSearchAnimation) {
        	pendingSearchAnimation = false;
        	SearchFriendAnimationUtil.slideOutView(getHostActivity(), view, containerView);
        }
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        searchEntry = (TextView)view.findViewById(R.id.search_entry);
		searchEntry.setText(R.string.friends_search_hint);
        newFriendsEntry = view.findViewById(R.id.new_friends_entry);
        requestCountBadge = (TextView)view.findViewById(R.id.new_friends_requests_count);
        addFriendEntry = view.findViewById(R.id.add_friend_entry);
        contactsEntry = view.findViewById(R.id.contacts_entry);
        nearbyEntry = view.findViewById(R.id.nearby_people_entry);
        recommendEntry = view.findViewById(R.id.recommend_friends_entry);
		groupEntry = view.findViewById(R.id.group_entry);
        publicAccountEntry = view.findViewById(R.id.public_account_entry);
		// fromid 为 3107001 时隐藏 banner,并交换两个发现入口
		int fromId = AppConfig.getFromId();

        bannerView = view.findViewById(R.id.banner);
        // For 3107001 the discovery_entry view becomes discoveryEntry; for every other from id the
        // two ids swap roles, so alternate_entry is the one shown and clicked.
        if (3107001 == fromId) {
			bannerView.setVisibility(View.GONE);
            discoveryEntry = view.findViewById(R.id.discovery_entry);
			alternateEntry = view.findViewById(R.id.alternate_entry);
        } else {
            discoveryEntry = view.findViewById(R.id.alternate_entry);
			alternateEntry = view.findViewById(R.id.discovery_entry);
        }

		discoveryEntry.setVisibility(View.VISIBLE);
		alternateEntry.setVisibility(View.GONE);
        vipEntry = view.findViewById(R.id.vip_entry);
        view.findViewById(R.id.vip_info_icon);
        newFriendBadge = (ImageView)view.findViewById(R.id.new_friend_badge);
        addFriendBadge = (ImageView)view.findViewById(R.id.add_friend_badge);
        // Applies the same badge rules as updateBadges.
        SettingManager settingManager = SettingManager.getInstance();
        if (settingManager.isNewFriendsNew()) {
            newFriendBadge.setVisibility(View.VISIBLE);
        } else {
            newFriendBadge.setVisibility(View.GONE);
        }
        if (settingManager.isAddFriendNew()) {
            addFriendBadge.setVisibility(View.VISIBLE);
        } else {
            addFriendBadge.setVisibility(View.GONE);
        }
        clientCenterEntry = view.findViewById(R.id.client_center_entry);
        /*绑定gossip控件*/
        gossipContainer1 = view.findViewById(R.id.gossip_1);
        gossipIcon1 = (ImageView)view.findViewById(R.id.gossip_icon_1);
        gossipText1 = (TextView)view.findViewById(R.id.gossip_text_1);
        gossipNewBadge1 = (ImageView)view.findViewById(R.id.gossip_new_badge_1);
        gossipContainer2 = view.findViewById(R.id.gossip_2);
        gossipIcon2 = (ImageView)view.findViewById(R.id.gossip_icon_2);
        gossipText2 = (TextView)view.findViewById(R.id.gossip_text_2);
        gossipNewBadge2 = (ImageView)view.findViewById(R.id.gossip_new_badge_2);
        gossipContainer3 = view.findViewById(R.id.gossip_3);
        gossipIcon3 = (ImageView)view.findViewById(R.id.gossip_icon_3);
        gossipText3 = (TextView)view.findViewById(R.id.gossip_text_3);
        gossipNewBadge3 = (ImageView)view.findViewById(R.id.gossip_new_badge_3);
        faceToFaceBadge = (ImageView)view.findViewById(R.id.face_to_face_badge);
        // The face-to-face entry is wired directly without keeping a field for it.
        view.findViewById(R.id.face_to_face_entry).setOnClickListener(this);
        if (settingManager.isFaceToFaceNew()) {
            faceToFaceBadge.setVisibility(View.VISIBLE);
        } else {
            faceToFaceBadge.setVisibility(View.GONE);
        }
        
        // Must run after all three gossip rows are bound, since it writes to every row and starts
        // downloads that set the icons.
        updateGossipSection();
        searchEntry.setOnClickListener(this);
        newFriendsEntry.setOnClickListener(this);
        addFriendEntry.setOnClickListener(this);
        contactsEntry.setOnClickListener(this);
        nearbyEntry.setOnClickListener(this);
        recommendEntry.setOnClickListener(this);
        discoveryEntry.setOnClickListener(this);
        publicAccountEntry.setOnClickListener(this);
        groupEntry.setOnClickListener(this);
        vipEntry.setOnClickListener(this);
        clientCenterEntry.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        gossipContainer1.setOnClickListener(this);
        gossipContainer2.setOnClickListener(this);
        gossipContainer3.setOnClickListener(this);
    }


    /**
     * One instance for the fragment's lifetime; onPause must unregister the same object that
     * onResume registered.
     */
    private BroadcastReceiver newFriendCountReceiver = new FriendsContentsFragment$1(this);
}
