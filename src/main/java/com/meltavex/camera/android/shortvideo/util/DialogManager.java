/*
 * Shows one modal progress dialog at a time, kept in static fields shared across the process.
 * buildDialog first dismisses any current dialog, then chooses the content from its view argument.
 * showDialog shows the result and keeps it, so updateMessage and dismissDialog can reach it, while
 * updateProgress targets the progress bar built with it. Every update and the dismissal go to
 * ThreadUtils.postUpdate together with the caller's Handler.
 */
package com.meltavex.camera.android.shortvideo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

public class DialogManager
{
	private final static String TAG = DialogManager.class.getSimpleName();
	/**
	 * Applied as the dialog theme only when greater than zero.
	 */
	public static int theme;
	public static ProgressBar progressBar;
	public static AlertDialog dialog;
	
	public static AlertDialog.Builder buildDialog(Context ctx, Handler handler, Object view, boolean cancelable)
	{
		dismissDialog(handler);
		
		AlertDialog.Builder builder = null;
		if(theme > 0)
			builder = new AlertDialog.Builder(ctx, theme);
		else
			builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(cancelable);
		builder.setTitle("请等待...");
		
		// Null gives an indeterminate spinner. An Integer above zero gives a horizontal bar with
		// that maximum, and zero or less gives a spinner. A View is centered in a wrapper, and
		// anything else is only logged, so the dialog gets no content view.
		if(view == null)
		{// 直接构造一个新的进度条
			progressBar = new ProgressBar(ctx);
			builder.setView(progressBar);
		}
		else if(view.getClass().equals(Integer.class))
		{// 使用水平进度条，给定最大值
			int max = (Integer) view;
			
			if(max <= 0)
			{// 直接构造一个新的进度条
				progressBar = new ProgressBar(ctx);
				builder.setView(progressBar);
			}
			else
			{// 构造一个水平进度条
				RelativeLayout pbar = new RelativeLayout(ctx);
	            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the width less 15
	            // px on each side; the -1 in addRule means true.
	            RelativeLayout.LayoutParams pbp = new RelativeLayout.LayoutParams(-1, -2);
	            pbp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	            pbp.leftMargin = 15;
	            pbp.rightMargin = 15;
	            progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
	            progressBar.setMax(max);
	            pbar.addView(progressBar, pbp);
	            builder.setView(pbar);
			}
		}
		else if(View.class.isAssignableFrom(view.getClass()))
		{
		    LogUtils.d(TAG, "buildDialogNotShow========View.class.isAssignableFrom(view.getClass())");
			RelativeLayout pbar = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams pbp = new RelativeLayout.LayoutParams(-2, -2);
            pbp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            pbp.topMargin = 30;
            pbar.addView((View)view, pbp);
            builder.setView(pbar);
		}
		else
		{
            LogUtils.d(TAG, "未知的Dialog View类型: " + view.getClass().getName());
		}
		
		return builder;
	}
	
	public static void updateProgress(int newProgress, Handler handler)
	{
		ThreadUtils.postUpdate(handler, progressBar, newProgress);
	}

	public static void updateMessage(String msg, Handler handler)
    {
		ThreadUtils.postUpdate(handler, dialog, msg);
    }
	
    public static void showDialog(Context ctx, Handler handler, Object view, boolean cancelable)
	{
	    dialog = buildDialog(ctx, handler, view, cancelable).show();
	}
	
	public static void dismissDialog(Handler handler)
	{
		if (dialog != null)
		{
			try
			{
                // Sets the mShowing field of the dialog's superclass to true by reflection before
                // the dismissal is posted. If the field cannot be found or set, the error is
                // logged and the dismissal still goes ahead.
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");    //dialog 中 mShowing 这个变量的值决定 dialog的显示状态
                field.setAccessible(true);
                field.set(dialog, true);
			}
			catch (Exception e)
            {
                e.printStackTrace();
                LogUtils.e(TAG, "dialog no dismiss failed", e);
            }
			
			ThreadUtils.postUpdate(handler, dialog, false);
			// Cleared at once, so a later buildDialog finds no dialog and posts no second
			// dismissal for this one.
			dialog = null;
			progressBar = null;
		}
	}
	
}
