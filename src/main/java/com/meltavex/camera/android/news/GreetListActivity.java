/*
 * Shows the list of greets, grouped in rows from the local store, with pull-down refresh from the
 * server. Every onResume starts a database load task, replacing any that is still running. A pull
 * sends a news request whose reply saves items and then reloads from the database. The empty view
 * reflects the adapter count and network state. On exit the result tells the caller whether any
 * items were shown.
 */
package com.meltavex.camera.android.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.List;

/**
 * 招呼列表Activity
 * 
 */
public class GreetListActivity extends BaseActivity implements
        GreetListAdapter$DelGreetListener, ScrollOverListView.OnPullDownListener {

	private ImageView backButton;
	private EmptyErrorView emptyView;
	
	GreetListAdapter adapter;
	ScrollOverListView mListView;

	/**
	 * Filled by the database task and edited in place when a greet is deleted.
	 */
	List<GreetListItem> greetItems;
	GreetDAO greetDao;
	/**
	 * Holds the only database load that may deliver results; each new load cancels the previous
	 * one.
	 */
	GreetListActivity$AccessDbTask accessTask;
	
	private void initViews() {
		backButton = (ImageView)findViewById(R.id.greet_list_back_btn);
		mListView = (ScrollOverListView)findViewById(R.id.greet_list_listview);
		emptyView = new EmptyErrorView(this, null, mListView);
		
		backButton.setOnClickListener(new GreetListActivity$1(this));
		
		mListView.setOnPullDownListener(this);
		mListView.setAdapter(adapter);
	}

	final void finishWithResult() {
		// The result is cancelled when the empty view is showing, and OK otherwise.
		setResult(emptyView.isVisible() ? Activity.RESULT_CANCELED : Activity.RESULT_OK);
	}

	final void updateEmptyView() {
		// Three cases: rows present hide the view; an empty list while online shows a no-items
		// message; an empty list while offline shows the timed message.
		if (adapter.getCount() != 0) {
			emptyView.hide();
		} else if (Methods.isConnectedAnyNetwork()) {
			emptyView.showMessageRes(R.drawable.common_tips_icon,
					R.string.errorView_no_items_look_others);
		} else {
			emptyView.showTimedMessage();
		}
	}

	private void initData() {
		greetDao = new GreetDAO();

		adapter = new GreetListAdapter(this);
		adapter.setDelGreetListener(this);

		// Created but not started; onResume cancels it and starts a new one.
		accessTask = new GreetListActivity$AccessDbTask(this);
	}

	@Override
	public final void onRefresh() {
		// The stored last time is sent with the request.
		final long lastTime = SettingManager
				.getInstance().getGreetNewsLastTime();
		ServiceProvider.getNewsList(new GreetListActivity$2(this), "1088", 4, lastTime,
				Variables.lastChatTimeB, false);
	}

	@Override
	public final void onLoadMore() {
		//do nothing
	}

	@Override
	public final void onGreetDelete(GreetListItem item) {
		// The list is edited in place and handed back to the adapter, so the row disappears
		// without a database reload.
		if (greetItems != null && item != null) {
			greetItems.remove(item);
			adapter.setData(greetItems);
			updateEmptyView();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initViews attaches the adapter it creates to the list.
        initData();
        
        setContentView(R.layout.greet_list_layout);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isEventProcessed = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // The result must be set before finish, or the caller would not receive it.
            finishWithResult();
            finish();
            break;
        default:
            // Other keys fall through to the default handling, and its answer is returned.
            isEventProcessed = super.onKeyDown(keyCode, event);
            break;
        }
        return isEventProcessed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume keeps the list current after returning from a detail page that
        // may have deleted greets.
        if (accessTask != null) {
        	accessTask.cancel(true);
        	accessTask = null;
        }
        accessTask = new GreetListActivity$AccessDbTask(this);
        accessTask.execute();
    }
}
