/*
 * Backs a list of recommended users. Each item's rank picks one of four view types, drawn from
 * three layouts, and the row is filled with avatar, name, location icon, info line, a watch button
 * and, for types 0 and 1, a horizontal photo strip. setFriends replaces the items and getView
 * binds rows, reusing recycled views through a holder stored as the view tag. Watch state lives on
 * each RecommendFriend. Both the RelationSynchManager listener registered in the constructor and
 * the callback of a watch request write watchStatus, then refresh the list on the UI thread. The
 * private bind helpers repeat getView's per-type binding steps.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.desktop.PushTempActivity;
import com.meltavex.camera.android.discover.adapter.PhotoListAdapter;
import com.meltavex.camera.android.friends.at.view.AbsHListView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.ProfileNewAlbumPagerFragment;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecommendFriendsAdapter extends BaseAdapter {
	private static int VIEW_TYPE_1 = 1;
	private static int VIEW_TYPE_2 = VIEW_TYPE_1 + 1;
	private static int VIEW_TYPE_3 = VIEW_TYPE_1 + 2;
	private static int VIEW_TYPE_4 = VIEW_TYPE_1 + 3;

	/**
	 * The adapter's own list of items, filled by setFriends and read by getView, getItem and the
	 * relation listener. The items themselves are the caller's objects, so field changes made here
	 * show on the next bind.
	 */
	List<RecommendFriend> friends = new ArrayList<RecommendFriend>();

	private String emptyText;
	private Drawable onlineIcon;
	private Drawable offlineIcon;

	private LoadOptions avatarOptions;
	private LoadOptions defaultOptions;

	private LayoutInflater inflater = null;
	Context context = null;
	private int itemWidth = 0;
	private String locationOnline;
	private String locationOffline;
	FragmentActivity activity;
	/**
	 * Selects the relation key registered in the constructor (1 to 3), the tip sent with watch
	 * requests (1 to 4) and the log action in openFriendProfile (1 and 4). It is also passed to
	 * each PhotoListAdapter.
	 */
	int listType;
	
	/**
	 * Formats counts above 10000 in units of ten thousand with one decimal. The constructor sets
	 * FLOOR rounding, so 19999 becomes 1.9999 and prints "1.9", not "2.0".
	 */
	private DecimalFormat decimalFormat=new DecimalFormat("0.0"); 

	// -------------------------------关注按功能添加 start
	private RelationSynchManager$IRelationChangedListener relationListener;

	/**
	 * Shared by all rows, so a tap on a second row's watch button within 600 ms of the first is
	 * ignored too.
	 */
	long lastClickTime = 0;
	// Ignores a click that follows the previous one within 600 ms
	private boolean shouldHandleClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < 600) {
			// A rejected click also moves the window forward. With taps at 0, 500 and 1000 ms,
			// only the first is handled, because each gap is 500 ms.
			lastClickTime = now;
			return false;
		}
		lastClickTime = now;
		return true;
	}

	/**
	 * One instance shared by every row showing SINGLE_WATCH. It is assigned in each binding path
	 * and after a successful watch request.
	 */
	View.OnClickListener singleWatchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	View.OnClickListener applyWatchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	// -------------------------------//关注按功能添加 end

	public RecommendFriendsAdapter(Context context, int listType) {
		this.context = context;
		// The cast throws if context is not a FragmentActivity. activity supplies the resources
		// read below and runOnUiThread in the relation listener.
		this.activity = (FragmentActivity) context;
		this.inflater = LayoutInflater.from(context);
		this.listType = listType;
		this.itemWidth = getQuarterScreenWidth();

		// 图片选项
		avatarOptions = new LoadOptions();
		// Both the placeholder shown while loading and the fallback on failure are the default
		// head image. loadImageIfNotEmpty passes these options.
		avatarOptions.stubImage = R.drawable.common_default_head;
		avatarOptions.imageOnFail = R.drawable.common_default_head;
		defaultOptions = new LoadOptions();
		defaultOptions.stubImage = R.drawable.ic_rank_female;
		defaultOptions.imageOnFail = R.drawable.ic_rank_female;

		emptyText = activity.getResources().getString(
				R.string.discover_fragment_empty);
		locationOnline = activity.getResources().getString(
				R.string.profile_star_locationOnline);
		locationOffline = activity.getResources().getString(
				R.string.profile_star_locationoffline);
		onlineIcon = activity.getResources().getDrawable(R.drawable.photo_new_location_icon);
		offlineIcon = activity.getResources().getDrawable(R.drawable.photo_address_location);

		// -------------------------------关注按功能添加 start
		relationListener = new RelationSynchManager$IRelationChangedListener() {
			@Override
			public void onRelationChanged(long userId, RelationStatus from,
					RelationStatus to) {
				// Called by RelationSynchManager when a user's relation changes. An empty item
				// list means there is nothing to update.
				if (friends == null || friends.size() <= 0) {
					return;
				}
				// Updates only the first item with this userId whose status equals from. Items
				// with that userId but another status are skipped, and a match that is already at
				// to causes no refresh.
				for (RecommendFriend f : friends) {
					if (f.userId != userId)
						continue;
					if (f.watchStatus == from) {
						if (f.watchStatus != to) {
							f.watchStatus = to;
							// notifyDataSetChanged is posted to the UI thread, so the refresh runs
							// there whichever thread delivers the change.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									notifyDataSetChanged();
								}
							});
						}
						return;
					}
				}
			}
		};
		// -------------------------------//关注按功能添加 end

		// -------------------------------关注按功能添加 start
		switch (listType) {
		// Each of list types 1 to 3 registers under its own key. Any other type registers nothing
		// and gets no relation updates.
		case 1:
			RelationSynchManager.getInstance().addListener(
					"key_discover_relation", relationListener);
			break;
		case 2:
			RelationSynchManager.getInstance().addListener("key_discover_relation_schoolmate",
					relationListener);
			break;
		case 3:
			RelationSynchManager.getInstance().addListener("key_discover_relation_may_know",
					relationListener);
			break;
		}
		// -------------------------------//关注按功能添加 end
		decimalFormat.setRoundingMode(RoundingMode.FLOOR); 
	}

	/**
	 * Rounds a quarter of the portrait screen width to the nearest pixel. For example, 1080 gives
	 * 270, and 1082 gives 270.5, which rounds to 271.
	 */
	private static int getQuarterScreenWidth() {
		return Math.round(Variables.screenWidthForPortrait / 4.0f);
	}

	public final void setFriends(List<RecommendFriend> friends) {
		// The list is cleared before addAll, so a null argument throws only after the old items
		// are gone.
		this.friends.clear();
		this.friends.addAll(friends);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int pos) {
		return friends.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids are not stable across setFriends.
		return pos;
	}

	/**
	 * 不同类型的item不同的处理逻辑
	 */
	@Override
	public int getItemViewType(int pos) {
		// The item's rank is its view type, so every rank must lie in 0 to 3, the range
		// getViewTypeCount allows. For example, rank 1 selects photo_recommend_friends_list_item
		// and rank 3 selects recommend_item_no_photo.
		RecommendFriend r = friends.get(pos);
		return r.rank;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecommendFriend f = (RecommendFriend) getItem(position);
		int viewType = getItemViewType(position);

		RecommendFriendsHolder holder = null;
		// A holder is built only for a freshly inflated row. A recycled row reuses the holder from
		// its tag, and the ListView hands back only views of the same view type.
		if (convertView == null) {
			holder = new RecommendFriendsHolder(this);
			switch (viewType) {
			// Types 0 and 1 share one layout with the photo strip, rank area and live, time and
			// department views. Types 2 and 3 fill only avatar, name, info, watch button, star
			// icon and, for type 2, school, leaving the other holder fields null.
			case 0:
			case 1:// 横向列表形式
				convertView = inflater.inflate(R.layout.photo_recommend_friends_list_item,
						null);
				holder.itemView = convertView;
				holder.avatar = (RoundedImageView) convertView
						.findViewById(R.id.profile_image);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.infoView = (TextView) convertView
						.findViewById(R.id.info);
				holder.schoolView = (TextView) convertView
						.findViewById(R.id.school_name);
				holder.starIcon = (ImageView) convertView.findViewById(R.id.star_icon_image_view);
				holder.photoListView = (HListView) convertView
						.findViewById(R.id.friend_photo_list);
				// Each inflated strip gets its own PhotoListAdapter with no photos yet. The type 1
				// binding below points it at the current item's photos.
				holder.photoListView.setAdapter(new PhotoListAdapter(RenrenApplication
						.getContext(),null, listType));
				holder.watchButton = (TextView) convertView
						.findViewById(R.id.button_ok);
				holder.rankLayout = (LinearLayout) convertView
						.findViewById(R.id.rank_layout);
				holder.divider = convertView
						.findViewById(R.id.divider);
				// Hidden once at inflation; nothing in this adapter shows it again.
				holder.divider.setVisibility(View.GONE);
				holder.liveView =( TextView) convertView.findViewById(R.id.live);
				holder.timeView =( TextView) convertView.findViewById(R.id.time);
				holder.departmentIcon = (RoundedImageView)convertView.findViewById(R.id.play_centent_department_Icon);
				convertView.setTag(holder);
				break;
			
			case 2:
				convertView = inflater.inflate(R.layout.photo_black_list_item, null);
				holder.itemView = convertView;
				holder.avatar = (RoundedImageView) convertView
						.findViewById(2131627503);
				holder.nameView = (TextView) convertView
						.findViewById(2131627504);
				holder.infoView = (TextView) convertView
						.findViewById(2131627505);
				holder.watchButton = (TextView) convertView
						.findViewById(2131627507);
				holder.schoolView = (TextView) convertView
						.findViewById(2131627506);
				holder.starIcon = (ImageView) convertView.findViewById(R.id.star_icon_image_view);
				convertView.setTag(holder);
				break;
			
			case 3:
				convertView = inflater.inflate(R.layout.recommend_item_no_photo, null);
				holder.itemView = convertView;
				holder.avatar = (RoundedImageView) convertView
						.findViewById(2131626017);
				holder.nameView = (TextView) convertView
						.findViewById(2131626018);
				holder.infoView = (TextView) convertView
						.findViewById(2131626019);
				holder.watchButton = (TextView) convertView
						.findViewById(2131626020);
				holder.starIcon = (ImageView) convertView.findViewById(R.id.star_icon_image_view);
				convertView.setTag(holder);
				break;
			// Any other type inflates no view and leaves holder.itemView null, so the listener
			// setup below needs rank in 0 to 3.
			default:
				break;
			}
		} else {
			holder = (RecommendFriendsHolder) convertView.getTag();
		}

		// ---点击条目进入用户页start
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openFriendProfile(f);
			}
		});
		// ---点击条目进入用户页end

		// -------------------------------关注按功能添加 start
		final Activity context = (Activity) this.context;
		final RecommendFriendsHolder holderTemp = holder;
		// Records which item the row now shows. The watch callback below compares it with f to
		// tell whether the row was recycled meanwhile.
		holder.friend = f;
		RelationUtils.updateRelationButton(holder.watchButton, f.watchStatus);
		// Only NO_WATCH gets a listener that sends a watch request. SINGLE_WATCH and APPLY_WATCH
		// get the shared listeners, whose onClick bodies are empty. Other statuses clear the
		// button's listener.
		switch (f.watchStatus) {
		case SINGLE_WATCH:
			holder.watchButton.setOnClickListener(singleWatchListener);
			break;
		case APPLY_WATCH:
			holder.watchButton.setOnClickListener(applyWatchListener);
			break;
		case NO_WATCH:
			holder.watchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!shouldHandleClick())
						return;
					String tip = null;
					// The tip depends on listType. List type 1 sets it only for rank 0 or 1, and
					// every other case leaves it null.
					switch (listType) {
					case 1:
						if (f.rank == 0) {
							tip = "3G_ANDROID_DISCRELATION";
						}
						if (f.rank == 1) {
							tip = "3G_ANDROID_DISCRELATION";
						}

						break;
					case 2:
						tip = "3G_ANDROID_SAMESCHOOLMATE";
						break;
					case 3:
						tip = "3G_ANDROID_MAYKNOWN";
						break;
					case 4:
						tip = "3G_ANDROID_HOTSTAR";
						break;

					default:
						break;
					}
					// On success the returned status is stored on the item itself, so the row
					// keeps it after recycling. The view changes are posted to the UI thread.
					RelationUtils.requestWatch(context, f.userId, false,
							new IRelationCallback() {
								@Override
								public void onRelationResult(boolean success,
										RelationStatus o, JsonObject response) {
									if (success) {
										f.watchStatus = o;
										context.runOnUiThread(new Runnable() {
											@Override
											public void run() {

												// If the row now shows another item, changing its
												// button would show the wrong state. A full refresh
												// instead rebinds every row from the stored
												// statuses.
												if (holderTemp.friend != f) {
													notifyDataSetChanged();
													return;
												}
												RelationUtils.updateRelationButton(holderTemp.watchButton,
																f.watchStatus);
												// Only the two shared listeners are reassigned here.
												// For any other returned status the button keeps
												// this NO_WATCH listener.
												switch (f.watchStatus) {
												case SINGLE_WATCH:
													holderTemp.watchButton
															.setOnClickListener(singleWatchListener);
													break;
												case APPLY_WATCH:
													holderTemp.watchButton
															.setOnClickListener(applyWatchListener);
													break;
												}
											}
										});
									}
								}
							}, tip);
				}
			});
			break;
		default:
			// Removes a listener left on a recycled row by an earlier item.
			holder.watchButton.setOnClickListener(null);
			break;
		}
		// -------------------------------//关注按功能添加 end

		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFriendProfile(f);
			}
		});
		holder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFriendProfile(f);
			}
		});
		// Only rank 1 rows get a rank area click, which logs a navigation event and opens the
		// album pager. Since view type equals rank, such a row came from the layout that holds
		// rankLayout.
		switch (f.rank) {
		case 1:
			holder.rankLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticsLog.PPNAVIGATE.createBuilder().setValue("4").commit();
					ProfileNewAlbumPagerFragment.launch(context,f.userId, f.name);
				}
			});
			break;

		default:
			break;
		}

		// Types 2 and 3 have no photo strip, so their holders skip this.
		if (holder.photoListView != null) {
			holder.photoListView.setOnScrollListener(new AbsHListView.OnScrollListener() {
				@Override
				public final void onScrollStateChanged(AbsHListView view, int scrollState) {
					// Saves the horizontal scroll state into the item: photoCount gets the first
					// visible position and friendCount gets that child's left offset within the list.
					// setSelectionFromLeft reads both back when the row is bound again, so a
					// recycled row reopens at the same offset.
					View childView=null;
					if((childView=view.getChildAt(0))!=null){
						int i = view.getFirstVisiblePosition();
						f.photoCount = i;
						f.friendCount = childView.getLeft();
					}
				}

				@Override
				public final void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
		}
		// Avatar, name and star icon are bound for every type before the type-specific fields.
		bindHeader(holder, f);
		switch (viewType) {
		case 0:
		    // Type 0 uses the photo-strip layout but hides the rank area.
		    holder.rankLayout.setVisibility(View.GONE);
			holder.schoolView.setText(f.school);
			bindWatchIcon(holder, f);
			bindCommonInfo(holder, f);
			break;
		case 1:// 横向列表形式
		{
			holder.schoolView.setText(f.school);
			// The live label shows only when isWatched is set. Its click starts PushTempActivity
			// with a bundle whose liveRoomId comes from lastActiveTime and whose other values are
			// the user's id, name and head URL. Each value is built with string concatenation, so
			// a null name is sent as "null".
			if(holder.liveView != null){
			    if(f.isWatched){
	                holder.liveView.setVisibility(View.VISIBLE);
	                holder.liveView.setText("直播中");
	                holder.liveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                     
                        Bundle data = new Bundle();
                        data.putString("liveRoomId", "" + f.lastActiveTime);
                        data.putString("playerId", "" + f.userId);
                        data.putString("playerName", "" + f.name);
                        data.putString("headUrl", "" + f.headUrl);
                        DesktopActivityManager.getInstance().startActivity(RenrenApplication.getContext(),
                                PushTempActivity.class, data, null);
                        
                    }
                });
	            }else{
	                holder.liveView.setVisibility(View.GONE);
	            }
			}
			if(holder.timeView != null){
			    // A zero or negative count hides the label. Up to 10000 the plain number is shown,
			    // and above that the count in ten thousands followed by 万. For example, 25678
			    // gives "2.5万", while exactly 10000 gives "10000".
			    if(f.recommendTime > 0){
			        String recommendTimeString = "";
			        recommendTimeString = String.valueOf(f.recommendTime);
			       if(f.recommendTime > 10000){
			          recommendTimeString = decimalFormat.format(f.recommendTime/10000.0) + "万";
			       }
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(recommendTimeString);
			    }else{
			        holder.timeView.setVisibility(View.GONE);
			    }
			}
			if(holder.departmentIcon != null){
			    // A non-empty departmentName is loaded as the icon image. The school line is then
			    // rewritten from schoolName, replacing the f.school text set above.
			    if(!TextUtils.isEmpty(f.departmentName)){
					holder.departmentIcon.setVisibility(View.VISIBLE);
					holder.departmentIcon.loadImage(f.departmentName);
					holder.schoolView.setText("守护者:" + f.schoolName);
				}else{
					holder.departmentIcon.setVisibility(View.GONE);
				}
			}
			StarUtil.setStarIcon(holder.starIcon, f.status, f.createTime);
			bindCommonInfo(holder, f);
			bindWatchIcon(holder, f);
			new LinearLayout.LayoutParams(itemWidth, itemWidth);
			
			// The row's PhotoListAdapter is pointed at this item and its photos and refreshed
			// before the saved scroll position is applied.
			PhotoListAdapter tempAdapter=((PhotoListAdapter)holder.photoListView.getAdapter());
			tempAdapter.friend=f;
			tempAdapter.photoList=tempAdapter.friend.photos;
			tempAdapter.notifyDataSetChanged();
			
			holder.photoListView.setSelectionFromLeft(f.photoCount, f.friendCount);
			holder.photoListView.requestLayout();
		}
		break;
		
		case 2:
			holder.schoolView.setText(f.school);
			bindCommonInfo(holder, f);
			bindWatchIcon(holder, f);
			break;

		case 3:
			bindCommonInfo(holder, f);
			bindWatchIcon(holder, f);
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * Sets the same item, watch, avatar, name, rank and photo-strip listeners as getView. Unlike
	 * getView, it does not record holder.friend, and its watch callback updates the button without
	 * checking whether the row was recycled. Statuses other than the three handled keep the
	 * button's current listener.
	 */
	private void bindClicks(final RecommendFriendsHolder holder,
			final RecommendFriend f) {
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openFriendProfile(f);
			}
		});

		// -------------------------------关注按功能添加 start
		final Activity context = (Activity) this.context;
		final RecommendFriendsHolder holderTemp = holder;
		RelationUtils.updateRelationButton(holder.watchButton, f.watchStatus);
		switch (f.watchStatus) {
		case SINGLE_WATCH:
			holder.watchButton.setOnClickListener(singleWatchListener);
			break;
		case APPLY_WATCH:
			holder.watchButton.setOnClickListener(applyWatchListener);
			break;
		case NO_WATCH:
			holder.watchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!shouldHandleClick())
						return;
					String tip = null;
					switch (listType) {
					case 1:
						if (f.rank == 0) {
							tip = "3G_ANDROID_DISCRELATION";
						}
						if (f.rank == 1) {
							tip = "3G_ANDROID_DISCRELATION";
						}

						break;
					case 2:
						tip = "3G_ANDROID_SAMESCHOOLMATE";
						break;
					case 3:
						tip = "3G_ANDROID_MAYKNOWN";
						break;
					case 4:
						tip = "3G_ANDROID_HOTSTAR";
						break;
					default:
						break;
					}
					RelationUtils.requestWatch(context, f.userId, false,
							new IRelationCallback() {
								@Override
								public void onRelationResult(boolean success,
										RelationStatus o, JsonObject response) {
									if (success) {
										f.watchStatus = o;
										context.runOnUiThread(new Runnable() {
											@Override
											public void run() {

												RelationUtils.updateRelationButton(
														holderTemp.watchButton,
														f.watchStatus);
												switch (f.watchStatus) {
												case SINGLE_WATCH:
													holderTemp.watchButton
															.setOnClickListener(singleWatchListener);
													break;
												case APPLY_WATCH:
													holderTemp.watchButton
															.setOnClickListener(applyWatchListener);
													break;
												}
											}
										});
									}
								}
							}, tip);
				}
			});
			break;
		default:
			break;
		}
		// -------------------------------//关注按功能添加 end

		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFriendProfile(f);
			}
		});
		holder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFriendProfile(f);
			}
		});
		switch (f.rank) {
		case 1:
			holder.rankLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticsLog.PPNAVIGATE.createBuilder().setValue("4").commit();
					ProfileNewAlbumPagerFragment.launch(context,f.userId, f.name);
				}
			});
			break;

		default:
			break;
		}

		if (holder.photoListView != null) {
			holder.photoListView.setOnScrollListener(new AbsHListView.OnScrollListener() {
				@Override
				public final void onScrollStateChanged(AbsHListView view, int scrollState) {
					View childView=null;
					if((childView=view.getChildAt(0))!=null){
						int i = view.getFirstVisiblePosition();
						f.photoCount = i;
						f.friendCount = childView.getLeft();
					}
				}

				@Override
				public final void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
		}
	}

	/**
	 * Handles only the watch button part of bindClicks. It updates the button's look from
	 * watchStatus and sets the listener for SINGLE_WATCH, APPLY_WATCH or NO_WATCH, using the same
	 * 600 ms click filter, tip choice and success update. Other statuses leave the current
	 * listener in place.
	 */
	private void bindWatchButton(final RecommendFriendsHolder holder,
			final RecommendFriend f) {
		// -------------------------------关注按功能添加 start
		final Activity context = (Activity) this.context;
		final RecommendFriendsHolder holderTemp = holder;
		RelationUtils.updateRelationButton(holder.watchButton, f.watchStatus);
		switch (f.watchStatus) {
		case SINGLE_WATCH:
			holder.watchButton.setOnClickListener(singleWatchListener);
			break;
		case APPLY_WATCH:
			holder.watchButton.setOnClickListener(applyWatchListener);
			break;
		case NO_WATCH:
			holder.watchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!shouldHandleClick())
						return;
					String tip = null;
					switch (listType) {
					case 1:
						if (f.rank == 0) {
							tip = "3G_ANDROID_DISCRELATION";
						}
						if (f.rank == 1) {
							tip = "3G_ANDROID_DISCRELATION";
						}

						break;
					case 2:
						tip = "3G_ANDROID_SAMESCHOOLMATE";
						break;
					case 3:
						tip = "3G_ANDROID_MAYKNOWN";
						break;
					case 4:
						tip = "3G_ANDROID_HOTSTAR";
						break;
					default:
						break;
					}
					RelationUtils.requestWatch(context, f.userId, false,
							new IRelationCallback() {
								@Override
								public void onRelationResult(boolean success,
										RelationStatus o, JsonObject response) {
									if (success) {
										f.watchStatus = o;
										context.runOnUiThread(new Runnable() {
											@Override
											public void run() {

												RelationUtils.updateRelationButton(
														holderTemp.watchButton,
														f.watchStatus);
												switch (f.watchStatus) {
												case SINGLE_WATCH:
													holderTemp.watchButton
															.setOnClickListener(singleWatchListener);
													break;
												case APPLY_WATCH:
													holderTemp.watchButton
															.setOnClickListener(applyWatchListener);
													break;
												}
											}
										});
									}
								}
							}, tip);
				}
			});
			break;
		default:
			break;
		}
		// -------------------------------//关注按功能添加 end
	}

	/**
	 * First step for every row type. An empty head URL leaves the avatar with whatever image it
	 * already shows.
	 */
	private void bindHeader(RecommendFriendsHolder holder, RecommendFriend f) {
		loadImageIfNotEmpty(holder.avatar, f.headUrl);
		holder.nameView.setText(f.name);
		StarUtil.setStarIcon(holder.starIcon, f.status, f.createTime);
	}

	/**
	 * Type 0 binding, the same steps as getView's type 0 branch: it hides the rank area, then sets
	 * school, location icon and info line.
	 */
	private void bindTypeZero(RecommendFriendsHolder holder, RecommendFriend f) {
		holder.rankLayout.setVisibility(View.GONE);
		holder.schoolView.setText(f.school);
		bindWatchIcon(holder, f);
		bindCommonInfo(holder, f);
	}

	/**
	 * Type 1 binding, the same steps as getView's type 1 branch. It sets the live label, count
	 * label, department icon, star icon, info and location icon, then points the photo strip at f
	 * and scrolls it to the saved position. holder.photoListView must be non-null, so only holders
	 * from the photo-strip layout fit.
	 */
	private void bindTypeOne(final RecommendFriendsHolder holder,
			final RecommendFriend f) {
		holder.schoolView.setText(f.school);
		if(holder.liveView != null){
            if(f.isWatched){
                holder.liveView.setVisibility(View.VISIBLE);
                holder.liveView.setText("直播中");
                holder.liveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       
                        Bundle data = new Bundle();
                        data.putString("liveRoomId", "" + f.lastActiveTime);
                        data.putString("playerId", "" + f.userId);
                        data.putString("playerName", "" + f.name);
                        data.putString("headUrl", "" + f.headUrl);
                        DesktopActivityManager.getInstance().startActivity(RenrenApplication.getContext(),
                                PushTempActivity.class, data, null);
                        
                    }
                });
            }else{
                holder.liveView.setVisibility(View.GONE);
            }
		}
		if(holder.timeView != null){
            if(f.recommendTime > 0){
                String recommendTimeString = "";
                recommendTimeString = String.valueOf(f.recommendTime);
               if(f.recommendTime > 10000){
                  recommendTimeString = decimalFormat.format(f.recommendTime/10000.0) + "万";
               }
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(recommendTimeString);
            }else{
                holder.timeView.setVisibility(View.GONE);
            }
		}
		if(holder.departmentIcon != null){
            if(!TextUtils.isEmpty(f.departmentName)){
				holder.departmentIcon.setVisibility(View.VISIBLE);
				holder.departmentIcon.loadImage(f.departmentName);
				holder.schoolView.setText("守护者:" + f.schoolName);
			}else{
				holder.departmentIcon.setVisibility(View.GONE);
			}
		}
		StarUtil.setStarIcon(holder.starIcon, f.status, f.createTime);
		bindCommonInfo(holder, f);
		bindWatchIcon(holder, f);
		new LinearLayout.LayoutParams(itemWidth, itemWidth);
		
		PhotoListAdapter tempAdapter=((PhotoListAdapter)holder.photoListView.getAdapter());
		tempAdapter.friend=f;
		tempAdapter.photoList=tempAdapter.friend.photos;
		tempAdapter.notifyDataSetChanged();
		
		holder.photoListView.setSelectionFromLeft(f.photoCount, f.friendCount);
		holder.photoListView.requestLayout();
	}

	/**
	 * Type 2 binding: school, info line and location icon.
	 */
	private void bindTypeTwo(RecommendFriendsHolder holder, RecommendFriend f) {
		holder.schoolView.setText(f.school);
		bindCommonInfo(holder, f);
		bindWatchIcon(holder, f);
	}

	/**
	 * Type 3 binding: info line and location icon only, since this layout has no school view.
	 */
	private void bindTypeThree(RecommendFriendsHolder holder, RecommendFriend f) {
		bindCommonInfo(holder, f);
		bindWatchIcon(holder, f);
	}

	private void bindWatchIcon(RecommendFriendsHolder holder, RecommendFriend f) {
		// The online icon is chosen for the localized online text or "1", and the offline icon for
		// the offline text or "0". Anything else, including null, clears the drawable so a
		// recycled row drops an old icon.
		if (locationOnline.equals(f.location) || "1".equals(f.location)) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,
					null, onlineIcon, null);
		} else if (locationOffline.equals(f.location) || "0".equals(f.location)) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,
					null, offlineIcon, null);
		} else {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		}
	}

	private void bindCommonInfo(RecommendFriendsHolder holder, RecommendFriend f) {
		// Info line priority: a non-empty hometown first, then the common-friend count placed into
		// the format resource. With no hometown and a count of 0, the text is set to empty so a
		// recycled row shows nothing stale.
		if (f.hometown != null && !f.hometown.equals("")) {
			holder.infoView.setText(f.hometown);
		} else if(f.commonFriendCount>0){
			holder.infoView.setText(String.format(
					context.getResources().getString(
					R.string.recommend_photo_album_common_friend), f.commonFriendCount));
		} else{
			holder.infoView.setText("");
		}
	}

	private void loadImageIfNotEmpty(RoundedImageView iv, String url) {
		// A null or empty url skips loading; otherwise avatarOptions supplies the default head
		// while loading and on failure.
		if (!TextUtils.isEmpty(url)) {
			iv.loadImage(url, avatarOptions, null);
		}
	}

	private void openFriendProfile(RecommendFriend f) {
		// Logs an action only for list types 1 and 4. The profile then opens for every list type,
		// with terminal home parameters built from 5.
		if (this.listType == 1) {
			OpLog.create("Hc").setAction("DISRELA").submit();
		} else if (this.listType == 4) {
			OpLog.create("Hc").setAction("HOTSTAR").submit();
		}

		UserFragment2.openProfileWithStats(context,
				f.userId, f.name, null, NewsfeedUtils.buildTerminalHomeParams(5));
	}

	/**
	 * Row view cache kept in each row's tag. Fields a layout lacks stay null, which the null
	 * checks in the binding code rely on.
	 */
	public static class RecommendFriendsHolder {
		
		public View itemView;
		public RoundedImageView avatar;
		public TextView nameView,schoolView;
		public TextView infoView;
		public TextView watchButton;
		public LinearLayout rankLayout;
		public HListView photoListView;
		public View divider;
		
		public ImageView starIcon;
		
		public TextView liveView;
		public TextView timeView;
		public RoundedImageView departmentIcon;
		
		private RecommendFriendsAdapter adapter;
		/**
		 * Item last bound to this row. getView's watch callback compares it with its own item to
		 * detect recycling.
		 */
		private RecommendFriend friend;
		
		public RecommendFriendsHolder(RecommendFriendsAdapter adapter) {
			this.adapter = adapter;
		}

	}

}
