package com.meltavex.camera.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.dao.NewsBirthdayDAO;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.Vector;

/**
 * Shows the stored birthday list, marks an entry as blessed when a "birthday_bless" broadcast
 * names its user, and clears the new-birthday count when the user leaves the screen.
 */
public class NewsBirthdayFragment extends BaseFragment {
	
	private NewsFrame newsFrame;
	EmptyErrorView emptyErrorView;
	private ScrollOverListView mListView;
	private BaseActivity activity;
	
	NewsBirthdayListAdapter adapter;
	
	Vector<NewsBirthdayItem> birthdayItems = new Vector<NewsBirthdayItem>();

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout root must be a NewsFrame or this cast throws. newsFrame is the view later
		// searched for the list.
		newsFrame = (NewsFrame) inflater.inflate(
				2130968620, container, false);
		return newsFrame;
	}
	
	 @Override
	    public final void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        activity = getHostActivity();
	        IntentFilter filter = new IntentFilter("birthday_bless");
	        getHostActivity().registerReceiver(receiver, filter);
	    }
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView = (ScrollOverListView) newsFrame
				.findViewById(2131624264);
		mListView.setOnPullDownListener(null);
		mListView.setHideHeader();
		mListView.setItemsCanFocus(true);
		mListView.setFadingEdgeLength(0);
		mListView.setVerticalFadingEdgeEnabled(false);
		
		emptyErrorView = new EmptyErrorView(activity, newsFrame, mListView);
		
		adapter = new NewsBirthdayListAdapter(null, null, null, activity, mListView);
        mListView.setAdapter(adapter);

        // With the network up, the adapter is only given the list view. Offline, the timed message
        // shows only while no items are loaded. birthdayItems starts as an empty Vector, so the
        // null test never fails here.
        if (Methods.isNetworkAvailable()) {

            adapter.setListView(mListView);

            this.view.requestLayout();

        } else if (null != birthdayItems && 0 == birthdayItems.size()) {

            emptyErrorView.showTimedMessage();
        }
        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // This replaces the field with the helper's vector. Later reads of birthdayItems
                // see whatever the helper puts in that vector.
                birthdayItems = NewsBirthdayHelper.getInstance().queryItems();

                if (null != adapter && null != NewsBirthdayHelper.getInstance()) {

                   adapter.setBirthdayItems(birthdayItems);
                }
                // Computed after the reload and captured as final, so the inner runnable shows or
                // hides the message for this load only.
                final boolean empty = isEmpty();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (empty) {
                        	emptyErrorView.showMessageRes(2130837911,
                                    2131428662);

                        } else {
                        	emptyErrorView.hide();
                        }
                    }
                });
            }
        });
		
	}
	
	/**
	 * Does the same reload as onViewCreated, but shows the result through updateEmptyView.
	 */
	private void loadItems() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                birthdayItems = NewsBirthdayHelper.getInstance().queryItems();
                if (null != adapter && null != NewsBirthdayHelper.getInstance()) {
                    adapter.setBirthdayItems(birthdayItems);
                }
                updateEmptyView(isEmpty());
            }
        });
	}
	
	/**
	 * Repeats the adapter setup done in onViewCreated.
	 */
	private void initAdapter() {
		adapter = new NewsBirthdayListAdapter(null, null, null, activity, mListView);
        mListView.setAdapter(adapter);
        if (Methods.isNetworkAvailable()) {
            adapter.setListView(mListView);
            view.requestLayout();
        } else if (null != birthdayItems && 0 == birthdayItems.size()) {
            emptyErrorView.showTimedMessage();
        }
	}
	
    private BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, so the intent then matches only an item whose user id is
            // 0.
            Long mUserId = intent.getLongExtra("mUserId", 0L);
            for (int i = 0; i < birthdayItems.size(); i++) {
                NewsBirthdayItem item = birthdayItems.get(i);
                // There is no break. Every item with this id is flagged and written to the DAO. A
                // failed DAO lookup is only logged, and the in-memory flag stays set.
                if (item.getUserId() == mUserId.longValue()) {
                	birthdayItems.get(i).blessed = 1;
                	NewsBirthdayDAO birthdayDAO = null;
			    	try {
						birthdayDAO = (NewsBirthdayDAO)DAOFactory.getInstance().getDAO(DAOTYPE.NEWS_BIRTHDAY);
						birthdayDAO.updateNewsBirthday(RenrenApplication.getContext(), mUserId);
					} catch (NotFoundDAOException e) {
						e.printStackTrace();
					}
                }
            }
            // A refresh is skipped when the list is empty.
            if (null != birthdayItems && birthdayItems.size() > 0) {

                adapter.notifyDataSetChanged();
            }
        }
    };
	
    
    /**
     * true shows the empty message and false hides it. The change is posted through runOnUiThread.
     */
    protected final void updateEmptyView(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (visible) {

                	emptyErrorView.showMessageRes(2130837911, 2131428662);

                } else {

                	emptyErrorView.hide();
                }
            }
        });
    }
    
    /**
     * Checks only the list already loaded. Unlike the helper's isEmpty, it does not query again.
     */
    protected final boolean isEmpty(){
    	return (null == birthdayItems || birthdayItems.size() <= 0);
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen counts as having seen the new birthdays.
        SettingManager.getInstance().setNewBirthdayCount(0);
    }
    
    
    @Override
    public final void onResume() {
        super.onResume();

        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

        NewsItem.visible = true;

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (null != mListView) {
            mListView.setAdapter(null);
            mListView = null;
        }

        if (null != newsFrame) {
            newsFrame = null;
        }
        getHostActivity().unregisterReceiver(receiver);
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
    }
    
	@Override
	public final String getTitleText() {
		return "生日提醒";
	}
	
	 @Override
	    public final boolean onKeyDown(int keyCode, KeyEvent event) {
	        
	        if (keyCode == KeyEvent.KEYCODE_BACK ) {
	            SettingManager.getInstance().setNewBirthdayCount(0);
	        }
	        return super.onKeyDown(keyCode, event);
	    }
    
	
	/**
	 * A null context throws at once instead of reaching launchWithMap.
	 */
	public static void launch(Context context) {
		if (null == context) {
			throw new NullPointerException("Context must not be null!");
		}
		TerminalIAcitvity.launchWithMap(context,
				NewsBirthdayFragment.class, null, null);

	}

}
