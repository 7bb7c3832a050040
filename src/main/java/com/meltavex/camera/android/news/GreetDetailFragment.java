/*
 * Shows every greet one user has sent, with a button that opens a chat with that user and one that
 * blocks the user. start packs the user id and name into a bundle; onCreate reads them back and
 * builds the adapter, and onCreateView wires the list and buttons. Loading begins when the entry
 * animation starts and runs again on each pull-down, with at most one load task held at a time.
 * The load task and the block reply reach into the package-private fields to read the user id and
 * to deliver results.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentActivity;
import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.List;

/**
 * 查看某个人全部招呼的页面 必传参数：用户id和用户名
 * 
 */
public class GreetDetailFragment extends BaseFragment implements View.OnClickListener, 
ScrollOverListView.OnPullDownListener {

    /**
     * Set in onCreate from the host; the title, the tasks and the reply all depend on it being set
     * first.
     */
    BaseActivity activity;

	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * Must hold a numeric string: startChat parses it with Long.valueOf, which throws on null or
	 * non-digit text.
	 */
	String userId;

	ScrollOverListView mListView;
	GreetDetailAdapter adapter;

	/**
	 * Written by the load task, then passed to the adapter when the task finishes.
	 */
	List<NewsItem> greets;
	private GreetDAO greetDao;
	private GreetDetailFragment$LoadGreetsTask loadTask;
	
	/**
	 * Raised by onRefresh and lowered by the load task once the refresh animation is stopped.
	 */
	boolean refreshing = false;
	
	private LinearLayout chatButton;
	private LinearLayout actionButton;
	private View rootView;

	public static void start(Context context, String ruid, String user_name) {
	    Bundle bundle = new Bundle();
	    // These keys must match the ones onCreate reads back from the arguments.
	    bundle.putString("uid", ruid);
	    bundle.putString("user_name", user_name);
	    TerminalIAcitvity.launch(context, GreetDetailFragment.class, bundle);
    }

    @Override
    public final String getTitleText() {
        // The string resource is expected to take one placeholder; a null user name is printed as
        // the text "null".
        return String.format(activity.getString(R.string.news_hello_someone), this.userName);
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
	    // The first load waits for the entry animation to start.
	    loadTask = new GreetDetailFragment$LoadGreetsTask(this);
		loadTask.execute();
	}

	@Override
	public final void onRefresh() {
		refreshing = true;
		// Cancelling the running task first means only the newest load writes greets and updates
		// the adapter.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new GreetDetailFragment$LoadGreetsTask(this);
		loadTask.execute();
		
	}

	@Override
	public final void onLoadMore() {
		//do nothing
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Clicks are routed by view id; the layout ids double as action selectors.
        case R.id.greet_detail_send:
            startChat();
            break;
        case R.id.send_words_layout:
            deleteGreets();
            break;
        default:
            break;
        }
    }
	
	private void startChat() {
		ChatContentActivity.startChatFromGreet(activity, Long.valueOf(userId), userName,
				MessageSource.SINGLE, true, ChatAction.NORMAL_MESSAGE);
	}
	
	private void deleteGreets() {
		// Only the reply object acts on success: it marks greets read, deletes them and closes the
		// page.
		ServiceProvider.addToBlocklist(new GreetDetailFragment$1(this), String.valueOf(userId), false);
	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
        greetDao = new GreetDAO();
        adapter = new GreetDetailAdapter(activity);
        // Without arguments, userId and userName stay null.
        if (arguments != null) {
            this.userId = arguments.getString("uid");
            this.userName = arguments.getString("user_name");
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's own root parameters are not applied against a
        // container.
        rootView = inflater.inflate(R.layout.greet_detail_layout, null);
        mListView = (ScrollOverListView)rootView.findViewById(R.id.greet_list_listview);
        chatButton = (LinearLayout)rootView.findViewById(R.id.greet_detail_send);
        actionButton = (LinearLayout)rootView.findViewById(R.id.send_words_layout);
        mListView.setOnPullDownListener(this);
        mListView.setAdapter(adapter);
        chatButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        return rootView;
    }
}
