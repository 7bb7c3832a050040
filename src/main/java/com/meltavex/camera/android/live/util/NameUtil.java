/*
 * Prepares user names for display. The public method strips whitespace and Arabic-block
 * characters, and private helpers ellipsize text to a width using a bold paint sized in sp.
 */
package com.meltavex.camera.android.live.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameUtil {

	private static String ellipsizeText(String origin, TextPaint textPaint,
			float maxWidth) {
		return TextUtils.ellipsize(origin, textPaint, maxWidth,
				TextUtils.TruncateAt.END).toString();
	}

	private static TextPaint createNamePaint(int textSize, int color) {
		TextPaint paint = new TextPaint();
		paint.setTextSize(Methods.spToPx(textSize));
		paint.setColor(color);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		return paint;
	}

	/**
	 * 去除名字中的空白字符和阿拉伯字符
	 */
	public static String removeSpacesAndArabic(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		} else {
			Pattern pattern = Pattern.compile("\\s|[\u0600-\u06ff]",
					Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			Matcher matcher = pattern.matcher(text);
			return matcher.replaceAll("");
		}
	}

}
