/*
 * Feeds a ListView with rows for a list of GameCenterInfo items, each showing an icon, a title and
 * a date, and opening a web page or a detail screen when tapped. getView inflates a row only when
 * no recycled view is offered, caches its child views in a GameCenterNewsItemHolder kept as the
 * view tag, and bindHolder fills them for the position. bindHolder also sets the spacers, divider
 * and bottom padding so the first and last rows frame the list. addData appends a page and scrolls
 * to its first row, setData replaces the backing list, and both call notifyDataSetChanged so the
 * ListView redraws.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Variables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GameCenterNewsAdapter extends BaseAdapter {
	/**
	 * Formats a day as four-digit year, two-digit month and two-digit day, joined by hyphens.
	 */
	private static final String datePattern = "yyyy-MM-dd";
	private LayoutInflater inflater;
	/** 列表数据 */
	private List<GameCenterInfo> infos;
	private Context context;
	/** 追加数据后用于定位 */
	private ListView listView;

	/**
	 * 游戏周边的构造函数
	 * 
	 * @param context
	 * @param listView
	 */
	public GameCenterNewsAdapter(Context context, ListView listView) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		infos = new ArrayList<GameCenterInfo>();
		this.listView = listView;
	}

	/**
	 * 游戏周边(带参数)的构造函数
	 * 
	 * @param context
	 * @param data
	 */
	private GameCenterNewsAdapter(Context context, List<GameCenterInfo> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		infos = data;
	}

	@Override
	public int getCount() {
		return infos != null ? infos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return infos != null ? infos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position itself, so an item's id changes whenever rows before it are
		// added or removed.
		return position;
	}

	/**
	 * A new SimpleDateFormat is built on every call; format(Object) takes the boxed long as
	 * milliseconds since the epoch and renders it in the device's default time zone.
	 */
	private static String formatDate(long mis) {
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		return sdf.format(mis);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GameCenterInfo info = infos.get(position);
		GameCenterNewsItemHolder holder = null;
		// Inflate and look up the child views only for a new row; a recycled row hands its holder
		// back through the tag.
		if (convertView == null) {
			holder = new GameCenterNewsItemHolder();
			// The cast requires the root of the inflated layout to be a LinearLayout.
			holder.root = (LinearLayout) inflater.inflate(
					2130903059, null);
			convertView = holder.root;
			holder.titleText = (TextView) convertView
					.findViewById(2131296340);
			holder.dateText = (TextView) convertView
					.findViewById(2131296341);
			holder.icon = (AutoAttachRecyclingImageView) convertView
					.findViewById(2131296309);
			holder.divider = convertView
					.findViewById(2131296342);
			holder.topSpacer = convertView
					.findViewById(2131296338);
			holder.bottomSpacer = convertView
					.findViewById(2131296343);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(2131296339);
			convertView.setTag(holder);
		} else {
			holder = (GameCenterNewsItemHolder) convertView.getTag();
		}

		// A recycled row may still show the first-row or last-row state of the item it last held,
		// so it is reset to the middle-row default before binding.
		holder.divider.setVisibility(View.VISIBLE);
		holder.bottomSpacer.setVisibility(View.GONE);
		holder.topSpacer.setVisibility(View.GONE);

		bindHolder(holder, position, info);

		return convertView;
	}

	/**
	 * By default a row shows its divider, hides both spacers and has no bottom padding. Position 0
	 * adds the top spacer and, when it is the only item, also gets the last-row treatment. The
	 * last position hides the divider and adds the bottom spacer and padding. With three items,
	 * row 0 has a top spacer and a divider, row 1 has only a divider, and row 2 has a bottom
	 * spacer and bottom padding.
	 */
	private void bindHolder(final GameCenterNewsItemHolder holder, int position,
			final GameCenterInfo info) {
		// 处理 分割线
		holder.divider.setVisibility(View.VISIBLE);
		holder.bottomSpacer.setVisibility(View.GONE);
		holder.topSpacer.setVisibility(View.GONE);

		// title icon date
		setItemClickListener(holder.root, info);
		loadImage(info.iconUrl2, holder.icon);
		holder.titleText.setText(info.title);
		// Converts 10 dp to pixels, rounding to the nearest pixel; at density 1.5 this gives 10 ×
		// 1.5 + 0.5 = 15.5, which truncates to 15.
		final int padding = (int) (10 * Variables.density + 0.5f);
		holder.dateText.setText(formatDate(info.messageTime));
		holder.contentLayout.setPadding(padding, 0, padding, 0);

		// padding 处理
		if (position == 0) {
			holder.topSpacer.setVisibility(View.VISIBLE);
			if (infos.size() == 1) {
				holder.divider.setVisibility(View.GONE);
				holder.contentLayout.setPadding(padding, 0, padding, padding);
				holder.bottomSpacer.setVisibility(View.VISIBLE);
			} else {
				holder.bottomSpacer.setVisibility(View.GONE);
			}
		} else if (position == infos.size() - 1) {
			holder.divider.setVisibility(View.GONE);
			holder.bottomSpacer.setVisibility(View.VISIBLE);
			holder.contentLayout.setPadding(padding, 0, padding, padding);
		}

	}

	/**
	 * 给列表项设置一个点击响应
	 * 
	 * @param view
	 * @param info
	 */
	private void setItemClickListener(View view, final GameCenterInfo info) {
		view.setOnClickListener(new ItemClickListener(this, info));
	}

	/**
	 * 加载新的图片
	 * 
	 * @param url
	 * @param view
	 */
	private static void loadImage(String url, AutoAttachRecyclingImageView view) {
		// The options give a drawable to show while loading and one to show on failure; the loader
		// sees the last value assigned to each field.
		LoadOptions options = new LoadOptions();
		options.stubImage = 2130837558;
		options.imageOnFail = 2130837558;
		options.imageOnFail = 2130837558;
		options.stubImage = 2130837557;
		view.loadImage(url, options, null);
	}

	/**
	 * When there is no list yet, the caller's list object itself becomes the backing list, so
	 * later appends change it. Otherwise the items are appended and the ListView jumps to the
	 * first new row: with 20 rows and 10 added, beginIndex is 20 and row 20 moves to the top.
	 */
	public final void addData(List<GameCenterInfo> infos, boolean isCache) {
		if (this.infos == null) {
			this.infos = infos;
		} else {
			int beginIndex = this.infos.size();
			this.infos.addAll(infos);
			if (listView != null) {
				listView.setSelection(beginIndex);
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 设置数据源
	 * 
	 * @param list
	 */
	public final void setData(List<GameCenterInfo> list) {
		// Clearing is skipped when the same list is passed in, since that would empty the new data
		// too. Any other holder of the old list object sees it emptied.
		if (infos != null && infos != list) {
			infos.clear();
		}
		infos = list;
		this.notifyDataSetChanged();
	}
}
