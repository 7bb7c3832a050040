/*
 * Binds one View to a setter name, a resource id and a parameter type for theming. apply fetches
 * the resource from ThemeManager's current RRResources and pushes it onto the view, either by
 * reflection or by a direct call. The view is held weakly; if it has been collected, the node
 * joins the caller's pendingNodes list. The key identifies the binding, and setResourceId repoints
 * it before the next apply.
 */
package com.meltavex.camera.android.ui.base.resources;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.view.SlipButton;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * 皮肤的一个节点，例如ImageView绑定在起背景色为红色上这个可以理解为一个节点
 */
public final class Node {
	private static final String TAG = "Node";
	/**
	 * 可以理解为缓存
	 */
	private WeakReference<View> viewRef;

	/**
	 * 应该呼叫的方法名称
	 */
	private final String methodName;

	/**
	 * 应该替换的资源Id
	 */
	private int resourceId;

	/**
	 * 需要设置的参数的类型
	 */
	private final Class paramType;

	/**
	 * 加载失败的Node
	 */
	private LinkedList<Node> pendingNodes;

	/**
	 * 用于快速索引该Node的Key
	 */
	private final String key;

	/**
	 * @param view
	 *            绑定的View
	 * @param methodName
	 *            呼叫的方法名称
	 * @param resourceId
	 *            应该设置的资源id
	 * @param paramType
	 *            参数的类型
	 */
	public Node(View view, String methodName, int resourceId, Class paramType,
			LinkedList<Node> pendingNodes) {
		// The view is held weakly so that a skin binding never keeps its view alive.
		viewRef = new WeakReference<View>(view);
		this.methodName = methodName;
		this.resourceId = resourceId;
		this.paramType = paramType;
		this.pendingNodes = pendingNodes;
		// Adding an int to a String concatenates them, so a view hash of 12345 with setText gives
		// the key 12345setText; two bindings of the same method on one view share a key.
		key = String.valueOf(view.hashCode() + methodName);
	}

	/**
	 * 把当前主题的资源设置到View上
	 */
	private void applyResource() {
		// Same dispatch as apply, but without the reachability check and without touching
		// pendingNodes.
		String methodName = this.methodName;
		try {
			if (methodName.equals("setBackgroundBitmap")
					|| methodName.equals("setOnbackgroundBitmap")
					|| methodName.equals("setSlipBtnBitmap")) {
				SlipButton view = (SlipButton) viewRef.get();
				Method method = view.getClass().getMethod(methodName,
						paramType);
				method.invoke(view, ThemeManager.getInstance()
						.getResources().getDrawable2(resourceId));
			} else if (methodName.equals("setCompoundDrawables")) {
				TextView view = (TextView) viewRef.get();
				Drawable d = ThemeManager.getInstance().getResources()
						.getDrawable2(resourceId);
				d.setBounds(0, 0, d.getIntrinsicWidth(),
						d.getIntrinsicHeight());
				view.setCompoundDrawables(d, null, null, null);
			} else if (methodName.equals("setText")) {
				TextView view = (TextView) viewRef.get();
				Method method = view.getClass().getMethod(methodName,
						CharSequence.class);
				method.invoke(view, ThemeManager.getInstance()
						.getResources().getString(resourceId));
			} else {
				Method method = this.viewRef.get().getClass()
						.getMethod(methodName, this.paramType);
				if(paramType.getSimpleName().equals("Drawable")) {
				    new StringBuilder("hashCode").append(this.key).append("Drawable=")
				    .append(ThemeManager.getInstance().getResources().getDrawable2(resourceId).toString());
					method.invoke(this.viewRef.get(), ThemeManager.getInstance()
							.getResources().getDrawable2(resourceId));
				} else if(paramType.getSimpleName().equals("String")) {
					method.invoke(this.viewRef.get(), ThemeManager.getInstance()
							.getResources().getString(resourceId));
				} else {
					method.invoke(this.viewRef.get(), ThemeManager.getInstance()
							.getResources().getColor(resourceId));
				}
			}
		} catch (NoSuchMethodException e) {
			new StringBuilder(" ").append(e);
		} catch (IllegalArgumentException e) {
			new StringBuilder(" ").append(e);
		} catch (IllegalAccessException e) {
			new StringBuilder(" ").append(e);
		} catch (InvocationTargetException e) {
			new StringBuilder(" ").append(e);
		}
	}

	public final boolean apply() {
		// A collected view cannot be themed, so the node is appended to the caller's pendingNodes
		// list and false is returned.
		if(viewRef.get() == null) {
			if(viewRef.get() == null) {
				pendingNodes.add(this);
				return false;
			}
		}
		try {
			String methodName = this.methodName;
			try {
				// SlipButton setters are looked up by name with paramType and always receive a
				// drawable from the current theme.
				if (methodName.equals("setBackgroundBitmap")
						|| methodName.equals("setOnbackgroundBitmap")
						|| methodName.equals("setSlipBtnBitmap")) {
					SlipButton view = (SlipButton) viewRef.get();
					Method method = view.getClass().getMethod(methodName,
							paramType);
					method.invoke(view, ThemeManager.getInstance()
							.getResources().getDrawable2(resourceId));
				} else if (methodName.equals("setCompoundDrawables")) {
					TextView view = (TextView) viewRef.get();
					Drawable d = ThemeManager.getInstance().getResources()
							.getDrawable2(resourceId);
					// setCompoundDrawables draws with the drawable's own bounds, so the bounds are
					// set to its intrinsic size first; the drawable goes on the left side only.
					d.setBounds(0, 0, d.getIntrinsicWidth(),
							d.getIntrinsicHeight());
					view.setCompoundDrawables(d, null, null, null);
				} else if (methodName.equals("setText")) {
					TextView view = (TextView) viewRef.get();
					// setText is looked up with CharSequence regardless of paramType, since that
					// is the TextView overload the themed string fits.
					Method method = view.getClass().getMethod(methodName,
							CharSequence.class);
					method.invoke(view, ThemeManager.getInstance()
							.getResources().getString(resourceId));
				} else {
					// For other setters, paramType picks the value: a simple name of Drawable gets
					// a drawable, String gets a string, and anything else gets a color int, so a
					// color setter must be registered with int.class for getMethod to find it.
					Method method = this.viewRef.get().getClass()
							.getMethod(methodName, this.paramType);
					if(paramType.getSimpleName().equals("Drawable")) {
					    new StringBuilder("hashCode").append(this.key).append("Drawable=")
					    .append(ThemeManager.getInstance().getResources().getDrawable2(resourceId).toString());
						method.invoke(this.viewRef.get(), ThemeManager.getInstance()
								.getResources().getDrawable2(resourceId));
					} else if(paramType.getSimpleName().equals("String")) {
						method.invoke(this.viewRef.get(), ThemeManager.getInstance()
								.getResources().getString(resourceId));
					} else {
						method.invoke(this.viewRef.get(), ThemeManager.getInstance()
								.getResources().getColor(resourceId));
					}
				}
			} catch (NoSuchMethodException e) {
				new StringBuilder(" ").append(e);
			} catch (IllegalArgumentException e) {
				new StringBuilder(" ").append(e);
			} catch (IllegalAccessException e) {
				new StringBuilder(" ").append(e);
			} catch (InvocationTargetException e) {
				new StringBuilder(" ").append(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public final String getKey() {
		return key;
	}

	/**
	 * Only replaces the id; the view keeps its old resource until apply runs again.
	 */
	public final void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
}
