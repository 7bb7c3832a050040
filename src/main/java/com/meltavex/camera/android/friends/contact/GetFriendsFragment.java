/*
 * Shows friends found through the phone's contacts, page by page, and lets the user follow all of
 * them at once. createContentView loads the contacts, inflates and binds the layout, wires the
 * agree button and the footer text, and registers profileReceiver. requestFriendList fetches a
 * page; its UI-thread callback appends parsed entries to the static items list and switches
 * between list, footer, empty and no-data views. onRefresh and onLoadMore only adjust pageIndex
 * and m_isRefreshing before calling requestFriendList. onDestroy clears the shared state and
 * unregisters the receiver that createContentView registered.
 */
package com.meltavex.camera.android.friends.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.contact.Contact;
import com.meltavex.camera.android.contact.ContactManager;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.ImportFriendsHeadImageFragment;
import com.meltavex.camera.android.loginfree.LoginFreeFactory;
import com.meltavex.camera.android.loginfree.LoginFreeItem;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * The methodName string matches returnTopScroll at the bottom of the class, so renaming that
 * method means changing this string as well.
 */
@BackTop(methodName = "returnTopScroll")
public class GetFriendsFragment extends MiniPublishFragment implements OnPullDownListener {

  FrameLayout m_rootView;
  LinearLayout m_emptyLayout;
  LinearLayout m_AgreeLayout;
  RelativeLayout m_contentLayout;
  RelativeLayout m_footerLayout;
  RelativeLayout m_permissionLayout;
  /**
   * onRefresh sets this to true and onLoadMore sets it to false; the response handler reads it to
   * decide whether to empty items before appending the new page.
   */
  boolean m_isRefreshing;
  ScrollOverListView m_listView;
  View m_footerView;
  TextView m_importText;
  private Button agreeButton;
  private ImageView m_headerImage;
  GetFriendsAdapter m_adapter;
  private TextView m_title;
  EmptyErrorView m_emptyErrorView;
  /**
   * Static, so every instance of this fragment shares one list. Only addFriendItems adds to it,
   * and it adds only LoginFreeItem objects, which requestAddressBook relies on when it casts each
   * element.
   */
  protected static ArrayList<Object> items = new ArrayList<Object>();
  Activity activity;
  private Resources resources;
  private ContactManager contactManager;
  private Contact[] contacts;
  /**
   * One-based page number sent with each request; onRefresh resets it to DEFAULT_PAGE_INDEX and
   * onLoadMore increments it.
   */
  private int pageIndex = 1;
  /**
   * Once the first request has gone out with the loaded contacts, later requests pass null instead
   * of sending the contacts again.
   */
  private boolean hasLoaded = false;
  /**
   * Read once when the fragment is constructed; an empty string stands in for a missing phone
   * number, and clear() later sets it to null.
   */
  private String userId = Variables.phoneNumber == null ? "" : Variables.phoneNumber;
  private TextView rightTitleView;
  /**
   * Becomes true as soon as any parsed entry has a non-zero user id, and nothing shown here resets
   * it to false.
   */
  boolean m_hasWatchedFriend;
  SharedPreferences m_preferences;
  /**
   * Page size sent with every request, also used to estimate whether the server has more entries
   * than are loaded.
   */
  private static int COUNT = 50;
  private static int REQUEST_TYPE = 2;
  private static int ORDER_TYPE = 2;
  private static final int DEFAULT_PAGE_INDEX = 1;
  private View m_titleView3;
  private ImageView m_titleIcon;
  private TextView m_titleLabel;
  private View m_noDataView;

  /**
   * Sends one page request using the current pageIndex, m_isRefreshing and hasLoaded; all handling
   * of the result happens in the callback below.
   */
  final void requestFriendList() {
    INetResponse response = new INetResponse() {
      @Override
      public void response(final INetRequest request, final JsonValue response) {
        new StringBuilder("getContactList response = ").append(response.toJsonString());
        // Every view change is posted with runOnUiThread, so it runs on the UI thread whatever
        // thread delivers the response.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            m_emptyLayout.setVisibility(View.GONE);
            m_listView.notifyLoadComplete();
            if (response instanceof JsonObject) {
              JsonObject result = (JsonObject)response;
              if (Methods.noError(request, result)) {
                if (m_isRefreshing) {
                  clearFriendItems();
                }
                long count = 0;
                // itemCount is taken before this page is appended. Example: 50 items are loaded
                // and the server reports count 120, so itemCount becomes 100 and the footer shows;
                // on the next page 100 plus 50 gives 150, which is not below 120, so the footer
                // hides. After a refresh the list has already been cleared, so itemCount starts at
                // 50.
                int itemCount = null == items ? 0 : items.size();
                count = result.getNum("count");
                // 总数超过已加载数加一页时还有更多
                itemCount += COUNT;
                setFooterVisible(count > itemCount);
                JsonArray array = (JsonArray)result.getJsonArray("friend_list");
                if (array != null && array.size() > 0) {
                  // The adapter is attached again when the list is empty, because the no-data and
                  // error branches detach it with setAdapter(null).
                  if (items.size() == 0) {
                    m_listView.setAdapter(m_adapter);
                  }
                  addFriendItems(array);
                }
                
                // Reached when the request succeeds but no items are loaded afterwards, including
                // when the list was just cleared by a refresh, so the no-data view replaces the
                // list.
                if (null != items && items.size() == 0) {
                  m_footerLayout.setVisibility(View.GONE);
                  m_listView.setAdapter(null);
                  m_listView.setEmptyView(getNoDataView());
                  setFooterVisible(false);

                }
              } else {
                // On a session error the empty layout is shown instead of the no-data view, and
                // only when nothing has been loaded yet; either way the footer is hidden so no
                // further page is requested.
                if (Methods.isSessionError(result)) {
                  if (null != items && items.size() == 0) {
                    m_footerLayout.setVisibility(View.GONE);
                    m_emptyLayout.setVisibility(View.VISIBLE);
                  }
                  setFooterVisible(false);
                } else {
                  if (null != items && items.size() == 0) {
                    m_footerLayout.setVisibility(View.GONE);
                    m_listView.setAdapter(null);
                    m_listView.setEmptyView(getNoDataView());
                  }
                  setFooterVisible(false);
                }
              }
            }
            // Runs after every response, including ones that are not a JsonObject, so the loading
            // overlay never stays on screen.
            if (isOverlayShowing()) {
              hideOverlay();
            }
          }
        });
      }
    };
    // The first call sends the contacts read in createContentView; every later call, for refresh
    // or load-more, sends null in their place.
    if (hasLoaded) {
      ServiceProvider.getContactFriendList(null, pageIndex, COUNT, REQUEST_TYPE, userId, 5, response, 10100,
          0);
    } else {
      ServiceProvider.getContactFriendList(contacts, pageIndex, COUNT, REQUEST_TYPE, userId, 5, response, 10100,
          0);
      hasLoaded = true;
    }
  }

  /**
   * Binds the view fields from m_rootView and wires the list and both click listeners; m_rootView
   * must already be inflated or the first lookup throws a NullPointerException.
   */
  private void initViews() {
    m_permissionLayout = (RelativeLayout)m_rootView.findViewById(R.id.permission_layout);
    m_footerView = m_rootView.findViewById(R.id.foot_view);
    m_footerView.setVisibility(View.GONE);
    m_contentLayout = (RelativeLayout)m_rootView.findViewById(R.id.content_layout);
    m_footerLayout = (RelativeLayout)m_rootView.findViewById(R.id.main_foot);
    m_rootView.findViewById(2131627999);
    m_importText = (TextView) m_rootView.findViewById(R.id.foot_desc);
    m_footerLayout.setVisibility(View.GONE);
    m_listView = (ScrollOverListView)m_rootView.findViewById(R.id.friend_listview);
    
    m_listView.setHideHeader();
    m_listView.setOnPullDownListener(this);
    m_listView.setVerticalFadingEdgeEnabled(false);
    m_listView.setItemsCanFocus(true);
    m_listView.setFooterDividersEnabled(false);

    m_emptyLayout = (LinearLayout)m_rootView.findViewById(R.id.get_contact_empty_layout);
    m_AgreeLayout = (LinearLayout)m_rootView.findViewById(R.id.agree_layout);
    m_headerImage = (ImageView)m_rootView.findViewById(R.id.contact_get_friends_header_image);
    agreeButton = (Button)m_rootView.findViewById(R.id.agreen_button);
    // Stores the per-user agreement flag under user_id plus "_agree_term". With a network
    // connection it swaps the agree layout for the content and requests the list; without one it
    // shows only the empty layout.
    agreeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != m_preferences) {
          m_preferences.edit().putBoolean(Variables.user_id + "_agree_term", true).commit();
        }
        Activity hostActivity = activity;
        if (Methods.isNetworkAvailable()) {
          m_AgreeLayout.setVisibility(View.GONE);
          m_contentLayout.setVisibility(View.VISIBLE);
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (hasOverlay()) {
                showOverlay();
                m_emptyErrorView.hide();
              }
            }
          });
          requestFriendList();
        } else {
          m_permissionLayout.setVisibility(View.GONE);
          m_AgreeLayout.setVisibility(View.GONE);
          m_emptyLayout.setVisibility(View.VISIBLE);
        }
      }
    });
    m_importText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        requestAddressBook();
      }
    });
  }

  /**
   * Posting to the UI thread lets callers on any thread use this; the change happens when the
   * posted runnable runs, not during the call.
   */
  protected final void setFooterVisible(final boolean visible) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (visible) {
          m_listView.setShowFooter();
        } else {
          m_listView.setHideFooter();
        }
      }
    });

  }

  /**
   * Asks the server to follow all contact friends. On result 1 it marks each item with a non-zero
   * user id as SINGLE_WATCH, refreshes the adapter and disables the footer text until
   * profileReceiver enables it again.
   */
  private void requestAddressBook() {
    ServiceProvider.followAllContactFriends(new INetResponse() {
      @Override
      public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        final JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              long res = jsonObject.getNum("result");
              if (res == 1) {
                for (int i = 0; i < items.size(); i++) {
                  LoginFreeItem item = (LoginFreeItem) items.get(i);
                  if (item.getUserId() != 0) {
                    item.relationStatus = RelationStatus.SINGLE_WATCH;
                  }
                }
                m_adapter.setItems(items);
                Methods.showToast("一键关注成功", false);
                OpLog.create("Bg").setAction("Ab").submit();
                m_importText.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.common_title_item_disabled_color));
                m_importText.setEnabled(false);
              }
            }
          });
        }
      }
    }, "3G_ANDROID_ADDRESSBOOK", false);
  }

  /**
   * Shows the content when a network is available; otherwise it hides the permission layout and
   * shows the empty layout.
   */
  private void showPermissionState() {
    if (Methods.isNetworkAvailable()) {
      m_contentLayout.setVisibility(View.VISIBLE);
    } else {
      m_permissionLayout.setVisibility(View.GONE);
      m_emptyLayout.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * A ViewStub replaces itself when inflated, so the lookup finds it only the first time; later
   * calls find null and return the cached m_noDataView.
   */
  private View getNoDataView() {
    ViewStub viewStub = (ViewStub)m_rootView.findViewById(R.id.no_data_viewStub);
    if (viewStub != null) {
      m_noDataView = viewStub.inflate();
    }
    return m_noDataView;
  }

  /**
   * Also pushes the emptied list to the adapter so the visible rows disappear together with the
   * data.
   */
  private void clearFriendItems() {
    if (items != null) {
      items.clear();
    }
    if (null != items && m_adapter != null) {
      m_adapter.setItems(items);
    }
  }

  /**
   * Opens this fragment through the host activity with no arguments.
   */
  public static void launch(BaseActivity context) {
    Bundle args = null;
    context.startFragmentWithParams(GetFriendsFragment.class, args, null);
  }

  /**
   * Copies the array into JsonObject slots and parses each entry; entries the factory cannot parse
   * (null) are skipped. The footer appears once any parsed entry has a non-zero user id, and the
   * adapter gets the whole accumulated list.
   */
  private void addFriendItems(JsonArray jsonArray) {
    if (null != jsonArray) {
      final int count = jsonArray.size();
      JsonObject[] objects = new JsonObject[count];
      jsonArray.copyInto(objects);
      for (int i = 0; i < count; i++) {
        LoginFreeItem item = LoginFreeFactory.parse(objects[i]);
        if (null != item) {
          items.add(item);
        }
        if (null != item && item.getUserId() != 0) {
          m_hasWatchedFriend = true;
        }
      }
      if (m_hasWatchedFriend) {
        m_footerLayout.setVisibility(View.VISIBLE);
        m_footerView.setVisibility(View.VISIBLE);
      }

      m_adapter.setItems(items);
    }
  }

  @Override
  public final String getTitleText() {
    return resources.getString(R.string.get_friends_name);
  }

  /**
   * Moves to the next page and turns refresh mode off, so the response appends to the existing
   * items.
   */
  @Override
  public final void onLoadMore() {
    pageIndex = pageIndex + 1;
    m_isRefreshing = false;
    requestFriendList();
  }

  /**
   * The back button reloads the first page here, resetting the list's refresh state before
   * onRefresh.
   */
  @Override
  public final void onBackButtonClick() {
    m_listView.prepareRefresh();
    onRefresh();
  }

  @Override
  public final View createRightView(Context context, ViewGroup viewGroup) {
    rightTitleView = TitleBarUtils.createSelectorTitleText(
          context,
          context.getResources().getString(R.string.get_friends_goto_search));
    rightTitleView.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_addFriend", true);
        getHostActivity().startFragmentWithParams(ImportFriendsHeadImageFragment.class, bundle, null);
        OpLog.create("Bg").setAction("Ad").submit();
      }
    });
    return rightTitleView;
  }

  @Override
  protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = getHostActivity();
    resources = getResources();
    contactManager = ContactManager.getInstance(activity);
    contacts = contactManager.loadContacts();
    m_rootView = (FrameLayout) inflater.inflate(R.layout.get_friends_layout, container, false);
    m_preferences = activity.getSharedPreferences("MY_PREF", 0);
    m_permissionLayout = (RelativeLayout)m_rootView.findViewById(R.id.permission_layout);
    m_footerView = m_rootView.findViewById(R.id.foot_view);
    m_footerView.setVisibility(View.GONE);
    m_contentLayout = (RelativeLayout)m_rootView.findViewById(R.id.content_layout);
    m_footerLayout = (RelativeLayout)m_rootView.findViewById(R.id.main_foot);
    m_rootView.findViewById(2131627999);
    m_importText = (TextView) m_rootView.findViewById(R.id.foot_desc);
    m_footerLayout.setVisibility(View.GONE);
    m_listView = (ScrollOverListView)m_rootView.findViewById(R.id.friend_listview);
    
    m_listView.setHideHeader();
    m_listView.setOnPullDownListener(this);
    m_listView.setVerticalFadingEdgeEnabled(false);
    m_listView.setItemsCanFocus(true);
    m_listView.setFooterDividersEnabled(false);

    m_emptyLayout = (LinearLayout)m_rootView.findViewById(R.id.get_contact_empty_layout);
    m_AgreeLayout = (LinearLayout)m_rootView.findViewById(R.id.agree_layout);
    m_headerImage = (ImageView)m_rootView.findViewById(R.id.contact_get_friends_header_image);
    agreeButton = (Button)m_rootView.findViewById(R.id.agreen_button);
    agreeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != m_preferences) {
          m_preferences.edit().putBoolean(Variables.user_id + "_agree_term", true).commit();
        }
        Activity hostActivity = activity;
        if (Methods.isNetworkAvailable()) {
          m_AgreeLayout.setVisibility(View.GONE);
          m_contentLayout.setVisibility(View.VISIBLE);
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (hasOverlay()) {
                showOverlay();
                m_emptyErrorView.hide();
              }
            }
          });
          requestFriendList();
        } else {
          m_permissionLayout.setVisibility(View.GONE);
          m_AgreeLayout.setVisibility(View.GONE);
          m_emptyLayout.setVisibility(View.VISIBLE);
        }
      }
    });
    m_importText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        requestAddressBook();
      }
    });
    
    // Called only after every view field is bound, since it touches the content, permission and
    // empty layouts.
    showPermissionState();
    m_adapter = new GetFriendsAdapter(activity, this);
    m_listView.setAdapter(m_adapter);
    addDefaultOverlay(m_rootView);
    m_emptyErrorView = new EmptyErrorView(activity, m_rootView, m_listView);
    // The header image is hidden in landscape and shown otherwise, matching the check in
    // onConfigurationChanged.
    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      m_headerImage.setVisibility(View.GONE);
    } else {
      m_headerImage.setVisibility(View.VISIBLE);
    }
    // 单独关注用户后重新启用一键关注
    getHostActivity().registerReceiver(profileReceiver, new IntentFilter("com.meltavex.android.mobile.profile.singlewatch"));
    return m_rootView;
  }
  
  /**
   * Re-enables the follow-all footer text after any matching broadcast; it is registered in
   * createContentView and must be unregistered in onDestroy to avoid leaking the fragment.
   */
  private BroadcastReceiver profileReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        m_importText.setEnabled(true);
        m_importText.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.common_title_item_color));
      }
    }
  };

  /**
   * Starts the first load only when createContentView made the content visible, which happens when
   * a network was available.
   */
  @Override
  public final void onAnimationStart(Animation animation) {
    if (m_contentLayout.getVisibility() == View.VISIBLE) {
      if (hasOverlay()) {
        showOverlay();
        m_emptyErrorView.hide();
      }
      requestFriendList();
    }
  }

  @Override
  public final void clear() {
    setFooterVisible(false);
    if (items != null) {
      items.clear();
    }
    if (m_adapter != null) {
      m_adapter.clear();
    }
    if (m_listView != null) {
      m_listView.setAdapter(null); 
      for (int i = 0; i < m_listView.getChildCount(); i++) {
        View child = m_listView.getChildAt(i);
        child.setTag(null);
      }
    }
    contacts = null;
    userId = null;
  }

  public final ListView getListView() {
    return m_listView;
  }

  @Override
  public final void onRefresh() {
    pageIndex = DEFAULT_PAGE_INDEX;
    this.m_isRefreshing = true;
    requestFriendList();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    m_adapter.notifyDataSetChanged();
    int orientation = newConfig.orientation;
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      m_headerImage.setVisibility(View.GONE);
    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      m_headerImage.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onDestroy() {
    clear();
    RelationSynchManager.getInstance();
    RelationSynchManager.removeListener("key_address");
    if (getHostActivity() != null && profileReceiver != null) {
      getHostActivity().unregisterReceiver(profileReceiver);
    }
    super.onDestroy();
  }

  @Override
  public final void onStart() {
    super.onStart();
  }

  @ProguardKeep
  public void returnTopScroll() {
    if (this.m_listView != null) {
      this.m_listView.scrollToTop();
    }
  }
}
