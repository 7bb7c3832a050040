/*
 * Turns an image URL into the address of a resized copy that fits the view showing it, then starts
 * the load. Both public entry points go through load, which uses the view's measured width or,
 * while that width is 0, defers to MeasureLoadTask. resolveUrl then picks the smallest covering
 * tier from the chosen sorted list and rewrites the path. Empty, unlisted or GIF URLs and
 * non-positive widths keep the original address.
 */
package com.meltavex.camera.android.img;

import android.text.TextUtils;

import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.log.RenrenLog;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 支持实时缩略的图片加载工具类
 */
public class ReducableImageUtil {

	/** 内部引用的RenrenLog Tag */
	static final String TAG = "zhang.san:" + ReducableImageUtil.class.getSimpleName();

	/** 记录实时缩图的统计信息 */
	private static String STATISTIC_TAG = TAG + ":STATISTIC";

	private static final boolean ENABLED = true;

	private static String sScratch;

	/** 允许使用实时缩图服务的域名白名单 */
	private static final ArrayList<String> DOMAIN_WHITE_LIST = new ReducableImageUtil$DomainList();

	/** 用于指定图片压缩的白名单,按分辨率差异作排序，白名单中此Pixels定义为同一级别 */
	static final Comparator<ReducableImageUtil$WhiteNameItem> WIDTH_COMPARATOR = new ReducableImageUtil$WidthComparator();

	/** 用于指定图片压缩的白名单:按宽度缩图时使用 */
	private static final ArrayList<ReducableImageUtil$WhiteNameItem> WIDTH_ITEMS = new ReducableImageUtil$WidthItemList();

	/** 用于指定图片压缩的白名单:按方形缩图时使用 */
	private static final ArrayList<ReducableImageUtil$WhiteNameItem> SQUARE_ITEMS = new ReducableImageUtil$SquareItemList();

	/**
	 * <p>
	 * 使用实时缩图服务缩小图片:<em>可缩小至最接近的尺寸</em>
	 * </p>
	 * 只按宽度加载缩图
	 * 
	 * @param originalUrl
	 *            缩图前图片的URL
	 * @param recyclingImageView
	 *            用于加载图片的视图
	 * @param options
	 *            加载图片的选项
	 * @param business
	 *            业务类型
	 * @see #loadSquareImage(String, AutoAttachRecyclingImageView, LoadOptions, String)
	 */
	public static void loadWidthImage(final String originalUrl,
			final AutoAttachRecyclingImageView recyclingImageView,
			final LoadOptions options, String business) {
		RenrenLog.v(TAG, "加载只指定宽度的图片缩图");
		load(originalUrl, recyclingImageView, options, WIDTH_ITEMS, business);
	}

	/**
	 * <p>
	 * 使用实时缩图服务缩小图片:<em>可缩小至最接近的尺寸</em>
	 * </p>
	 * 加载一个正方形的尺寸
	 * 
	 * @param originalUrl
	 *            缩图前图片的URL
	 * @param recyclingImageView
	 *            用于加载图片的视图
	 * @param options
	 *            图片选项
	 * @param business
	 *            业务类型
	 * @see #loadWidthImage(String, AutoAttachRecyclingImageView, LoadOptions, String)
	 */

	public static void loadSquareImage(String originalUrl,
			AutoAttachRecyclingImageView recyclingImageView,
			LoadOptions options, String business) {
		RenrenLog.v(TAG, "加载方形图片缩图");
		load(originalUrl, recyclingImageView, options, SQUARE_ITEMS, business);
	}

	/**
	 * 加载一个图片
	 * 
	 * @param originalUrl
	 *            缩图前图片的URL
	 * @param view
	 *            用于加载图片的视图
	 * @param options
	 *            图片选项
	 * @param list
	 *            {@code WIDTH_ITEMS} / {@code SQUARE_ITEMS}
	 */
	private static void load(final String originalUrl,
			final AutoAttachRecyclingImageView view,
			final LoadOptions options,
			final ArrayList<ReducableImageUtil$WhiteNameItem> list, String business) {
		// A null view or tier list makes the call do nothing, with no load and no listener.
		if (view != null && list != null) {

			// The listener keeps the unresized URL so that a failed thumbnail can fall back to it.
			final ImageLoadingListener listener = new ReducableImageUtil$ReducableImageLoadingListener(
					originalUrl, business);
			final int width = view.getMeasuredWidth();
			// A width of 0 usually means the view has not been laid out yet; the task reads the
			// width again later, on the UI thread.
			if (width == 0) {
				new ReducableImageUtil$MeasureLoadTask(view, list, originalUrl, options, listener)
				.execute();
			} else {
				final String url = resolveUrl(list, originalUrl, width);
				view.loadImage(url, options, listener);	
			}
		}
		return;
	}

	/**
	 * 根据宽度在{@code list}里查询匹配项
	 * 
	 * @param widthPixels
	 *            请求的宽度
	 * @param list
	 *            {@code WIDTH_ITEMS} / {@code SQUARE_ITEMS}
	 * @return 匹配的{@code WhiteNameItem}，参数无效时返回null
	 */
	private static ReducableImageUtil$WhiteNameItem findItem(int widthPixels,
			final ArrayList<ReducableImageUtil$WhiteNameItem> list) {
		ReducableImageUtil$WhiteNameItem item = null;
		if (list != null && widthPixels > 0 && list.size() > 0) {
			for (ReducableImageUtil$WhiteNameItem element : list) {
				// The list is sorted in ascending order, so the first tier at least as wide is the
				// smallest one that covers the request: in the width list, 300 picks 350 and 350
				// picks 350.
				if (widthPixels <= element.mWidth) {
					// 在此处找到最接近的尺寸
					item = element;
					break;
				}
			}
			// Requests wider than every tier, such as 2000 in the width list, get the widest one,
			// 1080.
			if (item == null) {
				// 说明此需求超出尺寸,使用最大的
				item = list.get(list.size() - 1);
			}
		}

		return item;
	}

	/**
	 * 根据要求设置的宽度加载目标缩图
	 * 
	 * @param list
	 *            白名单
	 * @param originalUrl
	 *            原始URL
	 * @param widthPixels
	 *            所需要的缩图宽度
	 * @return 计算后的地址
	 */
	static String resolveUrl(ArrayList<ReducableImageUtil$WhiteNameItem> list,
			String originalUrl, int widthPixels) {
		RenrenLog.v(TAG, "尝试使用实时缩图服务...\n请求的宽度为:requestedWidthPixel="
				+ widthPixels + "\n原始地址为:originalUrl=" + originalUrl);

		String resolvedUrl = originalUrl;

		// The host check runs before the empty test but returns false for null, so a null URL
		// still reaches the first branch.
		final boolean isInWhiteList = isInWhiteList(originalUrl);

		if (TextUtils.isEmpty(originalUrl)) {
			RenrenLog.v(TAG, "使用实时缩图服务失败:原图URL为空!");

		} else if (widthPixels <= 0) {
			RenrenLog.v(TAG, "使用实时缩图服务失败:请求尺寸不合法!");

		} else if (!isInWhiteList) {
			RenrenLog.v(TAG, "使用实时缩图服务失败:不在可缩图的域名列表中!");

		} else if (originalUrl.endsWith(".gif")) {
			RenrenLog.v(TAG, "使用实时缩图服务失败:GIF图片将返回原图!");
		} else {
			// 从列表中匹配项
			final ReducableImageUtil$WhiteNameItem item = findItem(widthPixels, list);
			if (item == null) {
				RenrenLog.v(TAG, "使用实时缩图服务失败:查找白名单失败!");
			} else {
				// 去掉URL中已有的缩图路径，再在文件名前插入目标缩图路径
				final String strippedUrl = originalUrl.replaceAll(
						"/p/m[0-9]+w[0-9]*h[0-9]*q[0-9]+lt_", "/");
				// Example: for h/a/p/m2w120hq85lt_x.jpg and width 300, the old segment collapses
				// to a slash, giving h/a/x.jpg. The prefix is h/a, and the result is
				// h/a/p/m2w350hq85lt_x.jpg. An already-resized URL is therefore resized again
				// rather than nested.
				final String prefix = strippedUrl.substring(0,
						strippedUrl.lastIndexOf("/"));
				// The +1 skips the slash at the cut point, since each tier's path segment begins
				// with its own slash.
				resolvedUrl = prefix + item.pathPrefix
						+ strippedUrl.substring(prefix.length() + 1);

				RenrenLog
				.v(TAG, "使用实时缩图服务成功!\n缩图后的地址为: url="
						+ resolvedUrl);

			}
		}

		return resolvedUrl;
	}

	/**
	 * 判断目标URL是否在白名单中
	 */
	private static boolean isInWhiteList(String originalUrl) {
		// Matches a listed domain anywhere in the URL string, not only in the host part.
		if (null != originalUrl) {
			for (String domain : DOMAIN_WHITE_LIST) {
				if (originalUrl.contains(domain)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 删除{@code list}中与前一项宽度相同的项
	 * 
	 * @param list
	 *            已按宽度排序的列表
	 */
	static void removeDuplicates(final ArrayList<ReducableImageUtil$WhiteNameItem> list) {
		if (null != list) {
			// Walking backwards from the end keeps the indices of unvisited items valid after a
			// removal. Only neighbours are compared, so the list must already be sorted by width.
			for (int i = list.size() - 1; i > 0; i--) {
				final ReducableImageUtil$WhiteNameItem item1 = list.get(i - 1);
				final ReducableImageUtil$WhiteNameItem item2 = list.get(i);
				if (WIDTH_COMPARATOR.compare(item1, item2) == 0) {
					list.remove(i);
				}
			}
		}

	}

}
