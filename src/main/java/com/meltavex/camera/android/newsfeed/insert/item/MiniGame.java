/*
 * Builds one inserted news-feed card that shows a list of mini games. The constructor takes the
 * game list from the feed item, registers a delete handler in clickListeners and builds the menu
 * listener. bindHolder() fills a MiniGameHolder: the card title, the menu button, a tap report on
 * the card root, and then one row per game through bindItems(). bindItems() reuses the rows
 * already inside the LinearLayout and inflates only the ones it lacks. Each row caches its child
 * views in a GameItemHolder kept as the row's tag. Taps are logged through
 * NewsfeedInsertUtil.reportFeedDetail with a source code that tells which element was hit.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.insert.model.MiniGameData;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressLint({"ViewConstructor"})
public class MiniGame extends NewsfeedEvent {
    // Game entries from the feed item, one row each; bindItems() sizes the row list from this, and
    // bindHolder() binds nothing while it is null.
    private ArrayList<MiniGameData> games;
	// Built in the constructor and attached to the card's menu button by bindHolder(), so it
	// exists before any bind.
	private OnClickListener menuListener;

    public MiniGame(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
        // Read after super() so the field the base class set is captured in a final local, which
        // the anonymous listeners below can use.
        final NewsfeedItem newsfeedItem2 = this.newsfeedItem;
        this.games = newsfeedItem2.getMiniGameList();
        // Puts the delete handler into clickListeners under ACTION_DELETE; the menu dialog
        // dispatches by that same key.
        this.clickListeners.put(ACTION_DELETE, createSecondClickListener(newsfeedItem2));
        final LinkedHashMap<String, OnClickListener> linkedHashMap = getClickListeners();
        this.menuListener = new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Logs the menu tap as source code 2, alongside code 1 for a tap on the card in
                // bindHolder() and codes 3 to 5 for the row targets.
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem2.getExtraInfo2(), newsfeedItem2.getMerchantUrl(), "0", 2, 0, 3);
                // The dialog's only entry, so index 0 is the only position it can report.
                final String[] strArr = {ACTION_DELETE};
                // The dialog is shown on the fragment's host activity, which must be available
                // when the menu is tapped.
                new RenrenConceptDialog.Builder(MiniGame.this.miniPublishFragment.getHostActivity()).setItems(strArr, new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        // Guards against a position outside the one-entry array before indexing
                        // it.
                        if (i < strArr.length) {
                            // Looks up the handler by the entry's text in the map from
                            // getClickListeners(); the ACTION_DELETE entry put in the constructor
                            // is what this lookup expects to find.
                            linkedHashMap.get(strArr[i]).onClick(view);
                        }
                    }
                }, new int[]{0}).create().show();
            }
        };
    }
    

    // Per-row view cache: findViewById runs once when a row is first bound, and later binds of
    // that row read the holder back from its tag.
    private final class GameItemHolder {
        public Button actionButton;
        public AutoAttachRecyclingImageView image;
        public RelativeLayout container;
        public TextView title;
        public TextView subtitle;
        public TextView description;
        public ImageView icon;
        public ImageView badge;
        public View divider;
        
        private MiniGame game;
        
        /**
         * The view must be a row inflated from new_feed_mini_game_item (as bindItems() does),
         * because each lookup is cast to a fixed widget type; a different layout would throw
         * ClassCastException.
         */
        public GameItemHolder(MiniGame game, View view){
            this.game = game;
            image = (AutoAttachRecyclingImageView) view.findViewById(R.id.item_image);
            container = (RelativeLayout) view.findViewById(R.id.item_container);
            title = (TextView) view.findViewById(R.id.item_title);
            subtitle = (TextView) view.findViewById(R.id.item_subtitle);
            description = (TextView) view
                    .findViewById(R.id.item_description);
            icon = (ImageView) view.findViewById(R.id.item_icon);
            badge = (ImageView) view.findViewById(R.id.item_badge);
            actionButton = (Button) view.findViewById(R.id.item_action);
            divider = view.findViewById(R.id.item_divider);
        }
        
    }
    
    private void bindItem(final int pos, View convertView, boolean shouldShowDivider) {
        GameItemHolder holder=null;
        if (convertView.getTag() == null) {
            convertView.setTag(new GameItemHolder(this, convertView));
        }
        holder = (GameItemHolder) convertView.getTag();
        final MiniGameData data = games.get(pos);


        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.common_failed_bg_middle;
        holder.image.loadImage((String) null, options, (ImageLoadingListener) null);
        holder.title.setText(null);

        if (!TextUtils.isEmpty(null)) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(null);
        }
        holder.subtitle.setText( null);

        if (!shouldShowDivider) {
            holder.divider.setVisibility(View.GONE);
        }

        // each click target reports its own source code (5 button, 3 image, 4 container)
        if (!TextUtils.isEmpty(null) ) {
            holder.actionButton.setText( "启动");
            if (!TextUtils.isEmpty( null)) {
                OnClickListener startAppListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                null, 5, 1, 3);
                        BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), 
                        		"", null);
                    }
                };
                OnClickListener startAppImageListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                null, 3, 1, 3);
                        BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), 
                        		"", null);
                    }
                };
                OnClickListener startAppContainerListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                null, 4, 1, 3);
                        BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), 
                        		"", null);
                    }
                };

                holder.actionButton.setOnClickListener(startAppListener);
                holder.image.setOnClickListener(startAppImageListener);
                holder.container.setOnClickListener(startAppContainerListener);
            }
        } else if (!TextUtils.isEmpty(null) && ((String) null).endsWith(".apk")) {
            holder.actionButton.setText( "下载");
            OnClickListener downloadListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                            null, 5, 1, 3);
                    NewsfeedInsertUtil.downloadApp(null, null, newsfeedItem.getMerchantUrl(), pos, null);
                }
            };
            holder.actionButton.setOnClickListener( downloadListener);

            OnClickListener detailListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                            null, 3, 1, 3);
                    NewsfeedInsertUtil.downloadApp(null, null, newsfeedItem.getMerchantUrl(), pos, null);
                }
            };
            holder.image.setOnClickListener( detailListener);

            OnClickListener containerListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                            null, 4, 1, 3);
                    NewsfeedInsertUtil.downloadApp(null, null, newsfeedItem.getMerchantUrl(), pos, null);
                }
            };
            holder.container.setOnClickListener( containerListener);
        } else {
            convertView.setVisibility(View.GONE);
        }
    }
	
	private void initMenu(){
		 this.clickListeners.put(ACTION_DELETE, createSecondClickListener(newsfeedItem));
		 final LinkedHashMap<String, OnClickListener> linkedHashMap = getClickListeners();
		 menuListener = 
		 new OnClickListener() {
	            @Override
	            public final void onClick(View v) {
	                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(), "0", 2, 0, 3);
	                final String[] strArr = {ACTION_DELETE};
	                new RenrenConceptDialog.Builder(miniPublishFragment.getHostActivity()).setItems(strArr, new AdapterView.OnItemClickListener() {
	                    @Override
	                    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
	                        if (i < strArr.length) {
	                            linkedHashMap.get(strArr[i]).onClick(view);
	                        }
	                    }
	                }, new int[]{0}).create().show();
	            }
	        };
	}
	
	 @SuppressLint({"InflateParams"})
	    private void bindItems(LinearLayout linearLayout) {
	        int childCount = linearLayout.getChildCount();
	        int size = games.size();
	        LayoutInflater layoutInflater;
	        // Enough rows already exist, so only visibility changes and nothing is inflated.
	        if (size <= childCount) {
	            for (int i = 0; i < childCount; i++) {
	                if (i < size) {
	                    linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
	                } else {
	                    linearLayout.getChildAt(i).setVisibility(View.GONE);
	                }
	            }
	        } else {
	             // The inflater comes from the application context, so inflating here does not
	             // depend on any activity.
	             layoutInflater = (LayoutInflater) RenrenApplication.getContext()
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            // Rows hidden by an earlier bind with fewer games are made visible again before
	            // new rows are added.
	            for (int i = 0; i < childCount; i++) {
	                linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
	            }
	            for (int i2 = 0; i2 < size - childCount; i2++) {
	                // Inflated with no parent, so the row's root layout attributes from XML are
	                // not applied; addView gives it the LinearLayout's default layout params.
	                linearLayout.addView(layoutInflater.inflate(R.layout.new_feed_mini_game_item, null));
	            }
	        }
	        // A divider separates rows, so only the last row drops it. For 3 games, rows 0 and 1
	        // keep their divider and row 2 hides it.
	        boolean divider = true;
	        for (int i3 = 0; i3 < size; i3++) {
	            if (i3 == size - 1) {
	             divider = false;
	            }
	            
	            // Child index matches game index because rows are only appended, never removed or
	            // reordered, and the steps above leave at least size children.
	            View childAt = linearLayout.getChildAt(i3);
	        	GameItemHolder holder=null;
	        	// A freshly inflated row has no tag yet, so its holder is created here and
	        	// attached for later binds.
	        	if (childAt.getTag() == null) {
	        		holder =new GameItemHolder(this, childAt);
	        		childAt.setTag(holder);
	        	}
	        	else{
	        		holder = (GameItemHolder) childAt.getTag();
	        	}
	        	MiniGameData data = games.get(i3);
	        	// A final copy of the index for the row listeners to capture; it is passed to
	        	// downloadApp as the item position.
	        	final int pos = i3;
	
	
	        	// A new LoadOptions is made for each row, with a failure placeholder shown when
	        	// the image cannot be loaded.
	        	LoadOptions options = new LoadOptions();
	        	options.imageOnFail = R.drawable.common_failed_bg_middle;
	        	holder.image.loadImage((String) null, options, (ImageLoadingListener) null);
	        	holder.title.setText(null);
	
	        	if (!TextUtils.isEmpty(null)) {
	        	    holder.description.setVisibility(View.VISIBLE);
	        	    holder.description.setText(null);
	        	}
	        	holder.subtitle.setText( null);
	
	        	// Both states are set explicitly, because a reused row that was last in an
	        	// earlier, shorter bind would otherwise keep its hidden divider.
	        	holder.divider.setVisibility(divider ? View.VISIBLE : View.GONE);
	
	        	if (!TextUtils.isEmpty(null) ) {
	        	    holder.actionButton.setText( "启动");
	        	    if (!TextUtils.isEmpty( null)) {
	        	        OnClickListener startAppListener = new OnClickListener() {
	        	            @Override
	        	            public void onClick(View v) {
	        	                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
	        	                        null, 5, 1, 3);
	        	                BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), 
	        	                		"", null);
	        	            }
	        	        };
	        	        OnClickListener startAppImageListener = new OnClickListener() {
	        	            @Override
	        	            public void onClick(View v) {
	        	                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
	        	                        null, 3, 1, 3);
	        	                BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), 
	        	                		"", null);
	        	            }
	        	        };
	        	        OnClickListener startAppContainerListener = new OnClickListener() {
	        	            @Override
	        	            public void onClick(View v) {
	        	                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
	        	                        null, 4, 1, 3);
	        	                BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), 
	        	                		"", null);
	        	            }
	        	        };
	
	        	        holder.actionButton.setOnClickListener(startAppListener);
	        	        holder.image.setOnClickListener(startAppImageListener);
	        	        holder.container.setOnClickListener(startAppContainerListener);
	        	    }
	        	} else if (!TextUtils.isEmpty(null) && ((String) null).endsWith(".apk")) {
	        	    holder.actionButton.setText( "下载");
	        	    OnClickListener downloadListener = new OnClickListener() {
	        	        @Override
	        	        public void onClick(View v) {
	        	            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
	        	                    null, 5, 1, 3);
	        	            NewsfeedInsertUtil.downloadApp(null, null, newsfeedItem.getMerchantUrl(), pos, null);
	        	        }
	        	    };
	        	    holder.actionButton.setOnClickListener( downloadListener);
	
	        	    OnClickListener detailListener = new OnClickListener() {
	        	        @Override
	        	        public void onClick(View v) {
	        	            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
	        	                    null, 3, 1, 3);
	        	            NewsfeedInsertUtil.downloadApp(null, null, newsfeedItem.getMerchantUrl(), pos, null);
	        	        }
	        	    };
	        	    holder.image.setOnClickListener( detailListener);
	
	        	    OnClickListener containerListener = new OnClickListener() {
	        	        @Override
	        	        public void onClick(View v) {
	        	            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
	        	                    null, 4, 1, 3);
	        	            NewsfeedInsertUtil.downloadApp(null, null, newsfeedItem.getMerchantUrl(), pos, null);
	        	        }
	        	    };
	        	    holder.container.setOnClickListener( containerListener);
	        	} else {
	        	    childAt.setVisibility(View.GONE);
	        	}
	        }
	       
	        
	    }
	 
	// Binds nothing when games is null, so the holder keeps whatever it showed before. The order
	// matters little except that the rows are bound last, after the header views.
	public final void bindHolder(MiniGameHolder holder){
		 if (games != null) {
			// A tap on the card root only logs source code 1 and opens nothing.
			holder.container.setOnClickListener(new OnClickListener() {
	                @Override
	                public final void onClick(View v) {
	                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(), "0", 1, 0, 3);
	                }
	            });
			holder.titleText.setText(newsfeedItem.getTitle());
			holder.menuButton.setImageResource(R.drawable.ic_feed_menu_icon);
			// Registered with the skin manager so the menu icon takes part in skin changes.
			NewsFeedSkinManager.getInstance().registerSkinView(holder.menuButton);
			// Reuses the single listener built in the constructor, so rebinding the same card
			// attaches no new menu objects.
			holder.menuButton.setOnClickListener(menuListener);
			// The footer is hidden for this card type on every bind.
			holder.footer.setVisibility(View.GONE);
			bindItems(holder.itemsLayout);
		 }
		
	}
	
	@Override
	public final void sendCommentMessage(Message message, INetResponse iNetResponse, long j) {
	}

	@Override
	public final NewsfeedTemplate createTemplate() {
		return NewsfeedTemplate.INSERT_GAME;
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		return null;
	}
}
