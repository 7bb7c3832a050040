/*
 * Shows recommended subscription accounts grouped into category tabs, with one account list below
 * a tab list. When the entry animation starts, it draws tabs from a cached JSON file and then asks
 * the network for a fresh tab list. A successful reply is written back to the cache, rebuilt into
 * tabItems with a built-in "推荐" tab in front, and the first tab's accounts are loaded. Switching
 * tabs saves the list's scroll position in the tab being left, then shows accounts from the local
 * database or, if none are stored, asks the network for page 1. Each network page advances
 * currentTab.pageIndex, sets the more-pages flag, adds accounts matching searchMode to the shared
 * accounts list, and saves them on background threads before refreshList redraws on the UI thread.
 */
package com.meltavex.camera.android.world;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.SubscribeAccountDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class RecommendSubscribeAccountFragment extends
		BaseRecommendAccountFragmnet {
	private static final String TAG = "RecommendSubsribeAccountFragment";

	/**
	 * Draws tabItems and holds changeTypeListener, so taps on a tab arrive in this fragment.
	 */
	RecommendAccountTypeAdapter tabAdapter;

	/**
	 * The tab whose accounts are shown. It stays null until tabs are parsed or a tab is chosen.
	 * onLoadMore checks for null, but loadAccounts and refreshList dereference it.
	 */
	SubscribeTabItem currentTab;

	/**
	 * Rebuilt by parseTabs. Entries keep their own position, pageIndex and more-pages state, so
	 * returning to a tab resumes where it was left.
	 */
	Vector<SubscribeTabItem> tabItems = new Vector<SubscribeTabItem>();
	private ViewGroup rootView;

	/**
	 * beforeChangeType2 writes the scroll position into currentTab, so it has to run while
	 * currentTab is still the tab being left.
	 */
	private RecommendSubscribeAccountFragment$ChangeTypeListener changeTypeListener = new RecommendSubscribeAccountFragment$ChangeTypeListener() {

		@Override
		public void beforeChangeType2() {
			Methods.logInfo(TAG, ">> beforeChangeType() tabItem.position = "
					+ mListView.getFirstVisiblePosition());
			// refreshList later passes this value to setSelection when the tab is shown again from
			// cache.
			currentTab.position = mListView.getFirstVisiblePosition();
			updateTabPosition(currentTab);
		}

		@Override
		public void onChangeType(SubscribeTabItem tabItem) {
			// A null tab is ignored and currentTab stays as it was.
			if (tabItem != null) {
				currentTab = tabItem;
				// updateTime and startTime hold the tab's categoryId and subCategoryId, as set in
				// parseTabs.
				List<PublicAccount> psas = loadLocalAccounts(tabItem.updateTime,
						tabItem.startTime);
				// On a cache hit, accounts is replaced by the stored rows whose serviceType equals
				// searchMode. pageIndex is left alone, so load-more continues from the tab's
				// stored page.
				if (psas != null && psas.size() > 0) {
					accounts.clear();
					for (PublicAccount p : psas) {
						if (p.serviceType == searchMode) {
							accounts.add(p); // 加载缓存数据
						}
					}
					// Not a load-more, so the list scrolls back to the saved position.
					refreshList(false, tabItem.position);
				} else {
					Methods.logInfo(TAG, "从网络获取");
					// clear is true and isLoadMore is false, so accounts is emptied and pageIndex
					// is reset to 1 before the request.
					loadAccounts(true, false, tabItem.updateTime,
							tabItem.startTime, Variables.user_id);
				}
			}
		}
	};

	private ScrollOverListView tabListView;

	/**
	 * Copies the position onto every tabItems entry with the same id. It then hands the whole
	 * vector to the adapter on the UI thread.
	 */
	private void updateTabPosition(SubscribeTabItem tabItem) {
		if (tabItems != null && tabItems.size() > 0) {
			for (int i = 0; i < tabItems.size(); i++) {
				SubscribeTabItem item = tabItems.get(i);
				if (item.id == tabItem.id) {
					item.position = tabItem.position;
					tabItems.set(i, item);
				}
			}
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				tabAdapter.setItems(tabItems);
			}
		});
	}

	@Override
	protected void setupListView() {
		adapter = new RecommendSubcribeAccountAdapter(getHostActivity());
		mListView.setAdapter(adapter);
		// Pull-down and load-more events come back to this fragment through onRefresh and
		// onLoadMore.
		mListView.setOnScrollListener(new ListViewScrollListener(adapter));
		mListView.enableAutoFetchMore(true,1);
		mListView.setOnPullDownListener(this);
		mListView.setHideHeader();

		mListView.setFadingEdgeLength(0);
		// Depends on rootView having been set by onCreateView.
		tabListView = (ScrollOverListView) rootView.findViewById(R.id.tablistview);
		tabAdapter = new RecommendAccountTypeAdapter(null, null, null,
				getHostActivity(), tabListView, changeTypeListener);
		tabListView.setAdapter(tabAdapter);
		tabListView.setHideHeader();
		tabListView.setVerticalFadingEdgeEnabled(false);
		tabListView.setScrollingCacheEnabled(false);
		tabListView.setDividerHeight(0);
		tabListView.setCacheColorHint(0);
		tabListView.setDivider(null);
		tabListView.setOnScrollListener(null);
	}

	@Override
	protected void addSearchHeader() {
	}

	/**
	 * Inserts the page under its category pair on a new thread, so the caller does not wait for
	 * the database. If the DAO cannot be found, the error is only printed.
	 */
	private void saveAccounts(final List<PublicAccount> array, final long categoryID,
			final long subCategoryID) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// 将分类下的服务号保存到数据库
					DAOFactory factory = DAOFactory.getInstance();
					SubscribeAccountDAO dao = (SubscribeAccountDAO) factory
							.getDAO(DAOFactory.DAOTYPE.SUBSCRIBE_ACCOUNTS);
					dao.insertAccounts(activity, array, categoryID, subCategoryID);
				} catch (NotFoundDAOException e1) {
					e1.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Same pattern as updateTabPosition, but for pageIndex.
	 */
	private void updateTabPageIndex(SubscribeTabItem tabItem) {
		if (tabItems != null && tabItems.size() > 0) {
			for (int i = 0; i < tabItems.size(); i++) {
				SubscribeTabItem item = tabItems.get(i);
				if (item.id == tabItem.id) {
					item.pageIndex = tabItem.pageIndex;
					tabItems.set(i, item);
				}
			}
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				tabAdapter.setItems(tabItems);
			}
		});
	}

	/**
	 * Parses the cached tab JSON and picks the first tab without loading its accounts.
	 */
	private void loadCachedTabs() {

		// 先注读取缓存文件并渲染主面板
		JsonValue cacheJson = JasonFileUtil
				.loadJsonByType(JasonFileUtil.JASONCACHETYPE.recommendSubscribeAccountListType);
		if (cacheJson != null && cacheJson instanceof JsonObject) {
			JsonObject cacheJsonObj = (JsonObject) cacheJson;
			parseTabs(cacheJsonObj);
			if (tabItems != null && tabItems.size() > 0) {
				currentTab = tabItems.get(0);
			}
		}
	}

	/**
	 * On success it caches the raw reply, rebuilds tabs and calls selectFirstTab, which starts the
	 * account request. An error reply shows the network-error panel instead.
	 */
	private void requestTabs() {
		ServiceProvider.getRecommendCategoryList(new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue response) {
				if (response != null) {
					// Assumes a non-null reply is a JsonObject.
					JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result)) {
						// 缓存公共号列表文件
						JasonFileUtil.saveJson(
								JasonFileUtil.JASONCACHETYPE.recommendSubscribeAccountListType,
								result);

						parseTabs(result);
						selectFirstTab();

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// With no tabs, the empty panel is shown. When searchMode is 2 the
								// create hint is visible; otherwise it is hidden.
								if (tabItems == null
										|| (tabItems != null && tabItems.size() == 0)) {
									hideFooterView();
									emptyLayout.setVisibility(View.VISIBLE);
									if (searchMode == 2) { // 公共帐号
										emptyHintText.setText(activity
												.getResources().getString(
														R.string.find_create_hint));
										emptyHintText.setVisibility(View.VISIBLE);
									} else {
										emptyHintText.setText(activity
												.getResources().getString(
														R.string.find_search_act_hint));
										emptyHintText.setVisibility(View.GONE);
									}
									emptyText.setText(activity.getResources()
											.getString(R.string.find_empty));
									emptyImage
											.setImageResource(R.drawable.ic_empty_public_account);
								}
							}
						});

					} else {
						// 出错面板
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (hasOverlay() && isOverlayShowing()) {
									hideOverlay();
								}

								mListView.setHideFooter();
								retryLayout.setVisibility(View.GONE);
								emptyImage
										.setImageResource(R.drawable.ic_no_content);
								emptyText.setText(activity.getResources()
										.getString(R.string.network_error));
								emptyLayout.setVisibility(View.VISIBLE);
							}
						});

					}
				}
				// Runs even for a null reply, so the loading overlay does not stay on screen.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (hasOverlay() && isOverlayShowing()) {
							hideOverlay();
						}
					}
				});

			}
		});
	}

	/**
	 * Deletes every stored subscription account on a background thread. It is called from
	 * onDestroy, so the database cache lasts only as long as this fragment.
	 */
	private void clearAccountCache() {
		// 清除数据库缓存
		new Thread(new Runnable() {
			public void run() {
				try {
					DAOFactory factory = DAOFactory.getInstance();
					SubscribeAccountDAO dao = (SubscribeAccountDAO) factory
							.getDAO(DAOFactory.DAOTYPE.SUBSCRIBE_ACCOUNTS);
					dao.deleteAll(activity);
				} catch (NotFoundDAOException e1) {
					e1.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Clears tabItems first, so cached tabs are replaced by server tabs. If tab_list is missing or
	 * empty, tabItems stays empty and the adapter is not updated. Example: 3 server entries become
	 * 4 items, with the "推荐" tab at index 0.
	 */
	final void parseTabs(JsonObject result) {
		tabItems.clear();
		if (result != null && result.containsKey("tab_list") == true) {
			JsonArray array = result.getJsonArray("tab_list");

			if (array != null && array.size() > 0) {
				for (int i = 0; i < array.size(); i++) {
					JsonValue value = array.get(i);
					if (value != null) {
						// Assumes every non-null element is an object.
						JsonObject jsonObject = (JsonObject) value;

						SubscribeTabItem item = new SubscribeTabItem();
						item.updateTime = jsonObject
								.getNum("categoryId");
						item.startTime = jsonObject
								.getNum("subCategoryId");
						item.id = jsonObject.getNum("id");
						item.name = jsonObject.getString("name");
						jsonObject.getNum("order");
						tabItems.add(item);
					}
				}

				// Built-in tab with category and subcategory both 0. Putting it at index 0 makes
				// it the tab selectFirstTab loads.
				SubscribeTabItem item = new SubscribeTabItem();
				item.name = "推荐";
				item.updateTime = 0;
				item.startTime = 0;

				tabItems.add(0, item);
				// Posted to the UI thread because parseTabs is also called from the network reply.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (hasOverlay() && isOverlayShowing()) {
							hideOverlay();
						}

						tabAdapter.setItems(tabItems);
					}
				});
			}
		}
	}

	/**
	 * Runs on the UI thread. The saved position is used only for a fresh load; a load-more instead
	 * completes the list's loading state.
	 */
	private void refreshList(final boolean isLoadMore, final int position) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (hasOverlay() && isOverlayShowing()) {
					hideOverlay();
				}
				emptyLayout.setVisibility(View.GONE);
				adapter.setAccountsByServiceType(accounts, searchMode);
				if (!isLoadMore) {
					mListView.setSelection(position); // 按上次滚动条的位置滚动
				}
				if (isLoadMore) {
					mListView.notifyLoadMoreComplete();
				}

				// 判断是否有更多页,如果有,填满设置为showfooter,没有就设置为hide
				if (currentTab.selected == true) {
					mListView.setShowFooter();
					hideFooterView();
				} else {
					mListView.setHideFooter();
					showFooterView();
				}

				// Checked after the adapter is refilled, so a tab with no accounts of this
				// searchMode shows the empty panel.
				if (adapter.getCount() == 0) {
					hideFooterView();
					emptyLayout.setVisibility(View.VISIBLE);
					if (searchMode == 2) { // 公共帐号
						emptyHintText.setVisibility(View.VISIBLE);
						emptyHintText.setText(activity.getResources()
								.getString(R.string.find_create_hint));
					} else {
						emptyHintText.setVisibility(View.GONE);
					}
					emptyText.setText(activity.getResources().getString(
							R.string.find_account_empty));
					emptyImage
							.setImageResource(R.drawable.ic_empty_public_account);
				}
			}
		});
	}

	// 加载本地数据
	final List<PublicAccount> loadLocalAccounts(long categoryID,
			long subCategoryID) {
		// Returns an empty list if the DAO cannot be found; callers check for both null and empty.
		List<PublicAccount> accounts = new LinkedList<PublicAccount>();
		try {
			DAOFactory factory = DAOFactory.getInstance();
			SubscribeAccountDAO dao = (SubscribeAccountDAO) factory
					.getDAO(DAOFactory.DAOTYPE.SUBSCRIBE_ACCOUNTS);
			accounts = dao.getAccountsByCategory(activity, categoryID,
					subCategoryID);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		return accounts;
	}

	@Override
	public void onLoadMore() {
		Methods.logInfo(TAG, "onMore()");
		// With no tab chosen yet, load-more does nothing.
		if (currentTab != null) {
			loadAccounts(false, true, currentTab.updateTime,
					currentTab.startTime, Variables.user_id);
			// Pushes the page index that is being requested; the increment happens only in a
			// successful reply.
			updateTabPageIndex(currentTab);
		}
	}

	// 请求网络获取服务号列表
	protected void loadAccounts(final boolean clear, final boolean isLoadMore,
			final long updateTime, final long startTime, long userID) {
		// The overlay is shown on the UI thread whatever the request outcome.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (hasOverlay() && !isOverlayShowing()) {
					showOverlay();
				}

			}

		});

		// A fresh load starts at page 1. A load-more uses the page already advanced by the
		// previous reply.
		if (!isLoadMore) {
			currentTab.pageIndex = 1;
			updateTabPageIndex(currentTab);
		}

		// accounts is emptied now, but the adapter sees the change only when refreshList runs.
		if (clear) {
			accounts.clear();
		}
		// Captures the requesting tab. A reply arriving after a tab switch is dropped, apart from
		// ending load-more, so pages never mix into another tab's list.
		final SubscribeTabItem requestTab = currentTab;
		ServiceProvider.getRecommendList(updateTime, startTime, userID,
				currentTab.pageIndex, new INetResponse() {

					@Override
					public void response(INetRequest request, JsonValue response) {
						if (requestTab != currentTab) {
							if (isLoadMore) {
								mListView.notifyLoadMoreComplete();
							}
							return;
						}
						JsonObject result = (JsonObject) response;
						if (Methods.noError(request, result)) {
							JsonArray array = result
									.getJsonArray("account_list");

							// Fewer than 20 accounts, or no array, means no more pages. Example:
							// 20 sets selected to true; 19 sets it to false.
							if ((array != null && array.size() < 20)
									|| array == null) { // 当公共号数目小于20个的时候，判断为没有更多数据
								currentTab.selected = false; // 表示没有更多页，不显示Footer
							} else {
								currentTab.selected = true;
							}

							if (array != null) {
								Methods.logInfo(TAG, "array size = "
										+ array.size());
								final List<PublicAccount> list = toPublicAccounts(array);
								// 本地缓存，保存到数据库（启动线程）
								new Thread(new Runnable() {
									public void run() {
										for (PublicAccount p : list) {
											try {
												p.save();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}).start();

								// Only accounts whose serviceType equals searchMode join the shown
								// list; the saved list is unfiltered.
								for (PublicAccount p : list) {
									if (p.serviceType == searchMode) {
										accounts.add(p);
									}
								}
								saveAccounts(list, updateTime, startTime);
							}

							// Example: a first load requests page 1 and leaves pageIndex at 2 for
							// the next load-more.
							currentTab.pageIndex++;
							refreshList(isLoadMore, currentTab.position);

						} else {
							// 如果是获取列表时出错
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (hasOverlay() && isOverlayShowing()) {
										hideOverlay();
									}
									if (isLoadMore) {
										mListView.setShowFooter();
										mListView.notifyLoadMoreComplete();
									}
									mListView.setHideHeader();
									adapter.getCount();
									// 不是加载更多时显示错误面板
									if (!isLoadMore) {
										retryLayout.setVisibility(View.GONE);
										emptyImage
												.setImageResource(R.drawable.ic_no_content);
										emptyText
												.setText(activity
														.getResources()
														.getString(
																R.string.network_error));
										emptyLayout
												.setVisibility(View.VISIBLE);
									}
								}

							});

						}
					}
				});
	}

	/**
	 * After parseTabs, index 0 is the built-in tab. Its accounts replace the current list.
	 */
	protected void selectFirstTab() {
		if (tabItems != null && tabItems.size() > 0) {
			SubscribeTabItem tabItem = tabItems.get(0);
			currentTab = tabItem;
			loadAccounts(true, false, tabItem.updateTime, tabItem.startTime,
					Variables.user_id);
		}
	}



	@Override
	public void onAnimationStart(Animation animation) {
		// The overlay is shown first. Cached tabs are drawn immediately, with the first one as
		// currentTab but no account request. requestTabs then replaces the tabs and loads
		// accounts.
		if (hasOverlay()) {
			showOverlay();
			Methods.logInfo(TAG, "show progressBar()");
		}

		// 先注读取缓存文件并渲染主面板
		JsonValue cacheJson = JasonFileUtil
				.loadJsonByType(JasonFileUtil.JASONCACHETYPE.recommendSubscribeAccountListType);
		if (cacheJson != null && cacheJson instanceof JsonObject) {
			JsonObject cacheJsonObj = (JsonObject) cacheJson;
			parseTabs(cacheJsonObj);
			if (tabItems != null && tabItems.size() > 0) {
				currentTab = tabItems.get(0);
			}
		}

		requestTabs();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept because setupListView looks up the tab list inside it.
		this.inflater = inflater;

		rootView = (ViewGroup) inflater.inflate(R.layout.tab_list_page_item,
				container, false);

		super.initViews(rootView);

		addOverlay(rootView, false);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the stored accounts after the base cleanup.
		clearAccountCache();
	}
}
