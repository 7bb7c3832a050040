/*
 * Shows a paged list of public accounts for one search mode and lets the user pull to refresh or
 * load more pages. The mode is read from the fragment arguments, with 2 as the default. Setup runs
 * in order: onCreate reads the mode, onCreateView stores the inflater and calls initViews to build
 * the header, adapter, footer and empty views, and onAnimationStart starts the first request.
 * loadAccounts asks ServiceProvider for pages of 20, keeps the accounts whose serviceType equals
 * the mode in the shared accounts list, and updates the adapter, footer and empty views through
 * runOnUiThread. pageIndex, hasMore and footerAdded carry paging and footer state between
 * requests.
 */
package com.meltavex.camera.android.world;

import com.meltavex.camera.android.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class BaseRecommendAccountFragmnet extends BaseFragment implements ScrollOverListView.OnPullDownListener {
	private String TAG;
	/**
	 * Split on '/' by the footer and retry click handlers; pieces 4 and 5 become the two ids
	 * passed to BlogContentFragment.
	 */
	private static String recommendBlogUrl = "http://blog.app.example/blog/100000001/200000002";
	protected BaseActivity activity;
	protected SearchSubscribeAccountAdapter adapter;
	protected AutoAttachRecyclingImageView emptyImage;
	protected TextView emptyText;
	protected View emptyLayout;
	protected LinearLayout footerProgress;
	protected View footerView;
	protected LayoutInflater inflater;
	protected ScrollOverListView mListView;
	/**
	 * Mode 2 selects the recommend strings and the end-of-list footer, and any other value selects
	 * the hot-account strings. It is also compared with each account's serviceType to filter
	 * results.
	 */
	protected int searchMode = 2;
	protected boolean needRefreshOnResume = false;
	/**
	 * Accumulates filtered accounts across pages and is handed whole to the adapter after each
	 * response. Only a pull-down refresh clears it.
	 */
	protected ArrayList<PublicAccount> accounts = new ArrayList<PublicAccount>();
	/**
	 * 1-based page sent with the next request. Any load that is not load-more resets it to 1, and
	 * onLoadMore increments it.
	 */
	private int pageIndex = 1;
	private int PAGE_SIZE;
	/**
	 * True when the last response had a list_size of at least 20 and an account_list, meaning a
	 * full page came back.
	 */
	boolean hasMore = false;
	/**
	 * Tracks whether footerView is attached, so the footer is never added twice or removed when
	 * absent.
	 */
	protected boolean footerAdded = false;

	private ImageView headerIcon;

	private TextView headerText;

	private TextView titleText;
	protected LinearLayout retryLayout;
	protected TextView emptyHintText;

	private void loadSearchMode() {
		// Same lookup as onCreate. It needs a non-null arguments bundle, which onCreate ensures by
		// replacing null with an empty Bundle.
		this.searchMode = this.arguments.getInt("mSearchMode", 2);
	}

	public static List<PublicAccount> toPublicAccounts(JsonArray jsonArray) {
		return FriendFactory.parsePublicAccounts(jsonArray);
	}

	/**
	 * Mode 1 opens this fragment directly, and every other mode opens
	 * RecommendSubscribeAccountFragment. Both receive the mode under the "mSearchMode" key that
	 * onCreate reads.
	 */
	public static void openSearchMode(BaseActivity activity, int searchMode) {
		Bundle args = new Bundle();
		args.putInt("mSearchMode", searchMode);
		if (1 == searchMode) {
			activity.startFragmentWithParams(BaseRecommendAccountFragmnet.class, args, null);
		} else {
			activity.startFragmentWithParams(
					RecommendSubscribeAccountFragment.class, args, null);
		}
	}

	/**
	 * is1stRefresh marks a pull-down refresh and isLoadMore a next-page request. Both false is the
	 * initial load from onAnimationStart, which resets pageIndex to 1 and shows the full error
	 * view on failure. Only the pull-down case clears the list first, so earlier pages stay in
	 * place when loading more.
	 */
	private void loadAccounts(final boolean is1stRefresh,
			final boolean isLoadMore) {
		if (!isLoadMore) {
			this.pageIndex = 1;
		}
		if (is1stRefresh) {
			this.accounts.clear();
		}
		ServiceProvider.recommendAccounts(new INetResponse() {
			public void response(INetRequest request, JsonValue response) {
				new StringBuilder(
						"getDiscoveryPageList response = ").append(response
						.toJsonString());
				JsonObject jsonObject = (JsonObject) response;

				if (Methods.noError(request, jsonObject)) {
					int listSize = (int) jsonObject.getNum("list_size");
					final JsonArray accountList = jsonObject
							.getJsonArray("account_list");
					// Example: a list_size of 20 with an array gives true; a list_size of 7, or a
					// missing array, gives false and ends paging.
					BaseRecommendAccountFragmnet.this.hasMore = listSize >= 20 && accountList != null;
					if (accountList != null) {
						Methods.logInfo("BaseRecommendAccountFragmnet",
								"array size = " + accountList.size());
						final List<PublicAccount> accounts = BaseRecommendAccountFragmnet
								.toPublicAccounts(accountList);
						// Each parsed account's save() runs on a separate new thread; a save that
						// throws is printed and the remaining accounts are still saved.
						new Thread(new Runnable() {
							@Override
							public void run() {
								for (PublicAccount publicAccount : accounts) {
									try {
										publicAccount.save();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							}
						}).start();
						// Only accounts whose serviceType matches the current mode reach the list;
						// the others are saved above but never shown.
						for (PublicAccount account : accounts) {
							if (account.serviceType == searchMode) {
								BaseRecommendAccountFragmnet.this.accounts
										.add(account);
							}
						}
					}

					// Inside this runnable, accounts refers to the accumulated field, because the
					// local list is scoped to the if block above.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Hides the loading overlay that onAnimationStart shows for the
							// initial load.
							if (hasOverlay() && isOverlayShowing()) {
								hideOverlay();
							}
							emptyLayout.setVisibility(View.GONE);
							adapter.setAccountsByServiceType(accounts,
									searchMode);
							if (is1stRefresh) {
								mListView.refreshComplete();
							}
							if (isLoadMore) {
								mListView.notifyLoadMoreComplete();
							}
							// A full page keeps the list's own load-more footer and removes the
							// custom footer. The last page hides load-more and, in mode 2 only,
							// appends the custom footer that opens the blog.
							if (hasMore) {
								mListView.setShowFooter();
								hideFooterView();
							} else {
								mListView.setHideFooter();
								if (searchMode == 2) {
									showFooterView();
								}
							}
							// Checked after the footer step, so an empty result removes any custom
							// footer just queued and shows the mode-specific empty hint instead.
							if (adapter.getCount() == 0) {
								hideFooterView();
								emptyLayout.setVisibility(View.VISIBLE);
								if (searchMode == 2) {
									emptyHintText
											.setText(activity
													.getResources()
													.getString(
															R.string.recommend_account_search_resulte_empty));
								} else {
									emptyHintText
											.setText(activity
													.getResources()
													.getString(
															R.string.hot_account_search_resulte_empty));
								}

								emptyHintText.setVisibility(View.VISIBLE);
								emptyText
										.setText(activity
												.getResources()
												.getString(
														R.string.recommend_account_empty));
								emptyImage
										.setImageResource(R.drawable.subscribe_account_empty);
							}

						}
					});
				} else {
					// On error, a pull-down refresh reports through the list's refresh header and
					// a failed load-more only hides the footer. The initial load instead replaces
					// the content with the error image and text.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (hasOverlay() && isOverlayShowing()) {
								hideOverlay();
							}
							mListView.setHideFooter();
							if (is1stRefresh || isLoadMore) {
								if (is1stRefresh) {
									mListView
											.refreshError(activity
													.getResources()
													.getString(
															R.string.profile_album_refresh_error));
								}
							} else {
								retryLayout.setVisibility(View.GONE);
								emptyImage
										.setImageResource(R.drawable.news_newsfeed_empty_icon);
								emptyText
										.setText(activity
												.getResources()
												.getString(
														R.string.profile_album_empty_error));
								emptyLayout.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			}
		}, this.pageIndex, 20, false, this.searchMode);
	}

	/**
	 * Looks up the empty-state views, sets the mode-specific hint, and shows the retry row with
	 * the empty layout hidden. It then wires the retry row to open the blog, the same steps
	 * initViews performs inline.
	 */
	private void bindViews(ViewGroup rootView) {
		this.emptyLayout = rootView.findViewById(R.id.empty_init);
		this.emptyImage = (AutoAttachRecyclingImageView) rootView
				.findViewById(R.id.empty_img);
		this.retryLayout = (LinearLayout) rootView
				.findViewById(R.id.retry_layout);
		this.emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		this.emptyHintText = (TextView) rootView.findViewById(R.id.empty_hint_text);

		if (this.searchMode == 2) {
			this.emptyHintText.setText(getResources().getString(
					R.string.recommend_account_search_resulte_empty));
		} else {
			this.emptyHintText.setText(getResources().getString(
					R.string.hot_account_search_resulte_empty));
		}
		this.retryLayout.setVisibility(View.VISIBLE);
		this.emptyLayout.setVisibility(View.GONE);

		this.retryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] blogPeices = recommendBlogUrl.split("/");

				if (recommendBlogUrl.contains("blog") && blogPeices.length >= 6
						&& !TextUtils.isEmpty(blogPeices[4])
						&& !TextUtils.isEmpty(blogPeices[5])) {
					BlogContentFragment
							.startBlogFromContext(
									RenrenApplication.getContext(),
									Long.valueOf(blogPeices[4]),
									"",
									Long.valueOf(blogPeices[5]),
									"",
									"",
									null,
									1,
									BlogContentFragment.blogFromTypeOwn);
				}
			}
		});
	}

	public final String getTitleText() {
		// Mode 2 gets the recommend page title; every other mode gets the all-category string.
		if (this.searchMode == 2) {
			return getResources().getString(R.string.recommend_account_page_title);
		}
		return getResources().getString(R.string.home_all_category);
	}

	/**
	 * Called by the list's pull listener. pageIndex is advanced first, so after page 1 the request
	 * asks for page 2, and passing isLoadMore as true keeps loadAccounts from resetting it.
	 */
	public void onLoadMore() {
		this.pageIndex++;
		loadAccounts(false, true);
	}

	/**
	 * Registers this fragment as the pull listener, so the list calls onRefresh and onLoadMore.
	 * mListView must already be found here.
	 */
	protected void setupListView() {
		this.adapter = new SearchSubscribeAccountAdapter(this.activity);
		this.mListView.setAdapter(this.adapter);
		this.mListView.setOnScrollListener(new ListViewScrollListener(
				this.adapter));
		this.mListView.setRefreshable(true, 1);
		this.mListView.setOnPullDownListener(this);
	}

	/**
	 * Uses the inflater stored in onCreateView and the mode from onCreate to choose the header
	 * text.
	 */
	protected void addSearchHeader() {
		View searchHeader = this.inflater.inflate(R.layout.search_header, null);
		this.headerIcon = (ImageView) searchHeader
				.findViewById(R.id.header_icon);
		this.headerText = (TextView) searchHeader
				.findViewById(R.id.header_text);
		this.headerIcon.setImageResource(R.drawable.search_list_search_icon);
		if (this.searchMode == 2) {
			this.headerText.setText(R.string.recommend_account_page_header_text);
		} else {
			this.headerText.setText(R.string.hot_account_page_header_text);
		}
		this.mListView.addHeaderView(searchHeader);
	}

	/**
	 * Posted to the activity's UI thread so the network callback can call it. footerProgress is
	 * made visible each time the footer is attached.
	 */
	protected final void showFooterView() {
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (!BaseRecommendAccountFragmnet.this.footerAdded) {
						BaseRecommendAccountFragmnet.this.mListView.addFooterView(BaseRecommendAccountFragmnet.this.footerView);
						BaseRecommendAccountFragmnet.this.footerProgress
								.setVisibility(View.VISIBLE);
						BaseRecommendAccountFragmnet.this.footerAdded = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posted the same way as showFooterView; the flag check makes repeated calls harmless.
	 */
	protected final void hideFooterView() {
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (BaseRecommendAccountFragmnet.this.footerAdded) {
						BaseRecommendAccountFragmnet.this.mListView
								.removeFooterView(BaseRecommendAccountFragmnet.this.footerView);
						BaseRecommendAccountFragmnet.this.footerAdded = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The first load starts here with both flags false, so the entering animation drives the
	 * initial request. The overlay stays up until the response hides it.
	 */
	public void onAnimationStart(Animation animation) {
		if (this.hasOverlay()) {
			this.showOverlay();
		}
		loadAccounts(false, false);
	}

	View anchorView;

	/**
	 * Keeps the given parent as anchorView, the anchor for the search animations in the title
	 * click handler and in onResume.
	 */
	public final void detachFrom(ViewGroup parant) {
		this.anchorView = parant;
	}

	/**
	 * A pull-down refresh starts from page 1 and clears the accumulated list before requesting.
	 */
	public void onRefresh() {
		loadAccounts(true, false);
	}

	/**
	 * Requires inflater and searchMode to be set first, which onCreateView and onCreate do. The
	 * search header is added before setupListView calls setAdapter, because older ListView
	 * versions reject headers added after an adapter is set.
	 */
	public final void initViews(ViewGroup rootView) {
		titleText = (TextView) rootView.findViewById(R.id.top_title);
		this.mListView = (ScrollOverListView) rootView
				.findViewById(R.id.public_account_list);
		this.mListView.setVerticalFadingEdgeEnabled(false);
		this.mListView.setScrollingCacheEnabled(false);
		this.mListView.setDividerHeight(0);
		this.mListView.setCacheColorHint(0);
		this.mListView.setDivider(null);
		addSearchHeader();
		setupListView();
		this.footerView = this.inflater.inflate(
				R.layout.vc_0_0_1_account_list_footer, null);
		LinearLayout footerText = (LinearLayout) this.footerView
				.findViewById(R.id.account_recommend_btn_text);
		this.footerProgress = (LinearLayout) this.footerView
				.findViewById(R.id.footer_progress);

		// Opens the blog the same way the retry row does, using pieces 4 and 5 of the split URL.
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] blogPeices = recommendBlogUrl.split("/");

				if (recommendBlogUrl.contains("blog") && blogPeices.length >= 6
						&& !TextUtils.isEmpty(blogPeices[4])
						&& !TextUtils.isEmpty(blogPeices[5])) {
					BlogContentFragment
							.startBlogFromContext(
									RenrenApplication.getContext(),
									Long.valueOf(blogPeices[4]),
									"",
									Long.valueOf(blogPeices[5]),
									"",
									"",
									null,
									1,
									BlogContentFragment.blogFromTypeOwn);
				}
			}
		});
		
		this.emptyLayout = rootView.findViewById(R.id.empty_init);
		this.emptyImage = (AutoAttachRecyclingImageView) rootView
				.findViewById(R.id.empty_img);
		this.retryLayout = (LinearLayout) rootView
				.findViewById(R.id.retry_layout);
		this.emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		this.emptyHintText = (TextView) rootView.findViewById(R.id.empty_hint_text);

		if (this.searchMode == 2) {
			this.emptyHintText.setText(getResources().getString(
					R.string.recommend_account_search_resulte_empty));
		} else {
			this.emptyHintText.setText(getResources().getString(
					R.string.hot_account_search_resulte_empty));
		}
		this.retryLayout.setVisibility(View.VISIBLE);
		this.emptyLayout.setVisibility(View.GONE);

		this.retryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] blogPeices = recommendBlogUrl.split("/");

				if (recommendBlogUrl.contains("blog") && blogPeices.length >= 6
						&& !TextUtils.isEmpty(blogPeices[4])
						&& !TextUtils.isEmpty(blogPeices[5])) {
					BlogContentFragment
							.startBlogFromContext(
									RenrenApplication.getContext(),
									Long.valueOf(blogPeices[4]),
									"",
									Long.valueOf(blogPeices[5]),
									"",
									"",
									null,
									1,
									BlogContentFragment.blogFromTypeOwn);
				}
			}
		});

		// Mode 2 uses the string resource for the title, and other modes use a fixed literal. The
		// click handler below repeats the same choice for the search box hint.
		if(this.searchMode == 2){
		    titleText.setText(R.string.subscribe_account_search_title);
		}else{
			titleText.setText("搜索服务号");
		}
		titleText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Marks that the search view was opened from here, so onResume animates the title back in
				// when the user returns.
				BaseRecommendAccountFragmnet.this.needRefreshOnResume = true;
				//设置搜索框的title
				if(BaseRecommendAccountFragmnet.this.searchMode == 2){
					SearchSubscribeAccountManager.getInstance().setSearchEditTextHint(getResources().getString(R.string.subscribe_account_search_title));
				}else{
					SearchSubscribeAccountManager.getInstance().setSearchEditTextHint("搜索服务号");
				}
				
				// anchorView stays null unless detachFrom was called before this tap.
				SearchSubscribeAccountUtil.animateOutAndShow(activity, view, anchorView,searchMode, null);
			}
		});
		
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getHostActivity();
		if (this.arguments == null) {
			this.arguments = new Bundle();
		}
		// With an empty replacement bundle the lookup falls back to mode 2.
		this.searchMode = this.arguments.getInt("mSearchMode", 2);
	}

	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored before initViews, which inflates the search header and footer with it. addOverlay
		// then runs on the finished root.
		this.inflater = inflater;
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.base_search_accounts_list, container, false);
		initViews(rootView);
		addOverlay(rootView, false);
		return rootView;
	}

	@Override
	public final void onResume() {
		// Clearing the flag first means the animate-in runs once per title tap. adapter is created
		// in initViews, so this relies on onCreateView having run.
		if (this.needRefreshOnResume) {
			this.needRefreshOnResume = false;
			SearchSubscribeAccountUtil.animateIn(activity, view, anchorView);
		}
		this.adapter.refreshFriendStates();
		super.onResume();
	}
}
