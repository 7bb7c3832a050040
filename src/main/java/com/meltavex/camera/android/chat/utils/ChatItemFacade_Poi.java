/*
 * Binds a POI chat message into a list row. It picks the sent or received bubble background
 * through the theme manager, then shows the data2 text or hides it. It adds a long-click listener,
 * sets a placeholder image and requests the data3 URL. The reply handler decodes and rounds the
 * downloaded image, then swaps it in for the placeholder on the handler thread. The static
 * rounding helper draws a rounded mask and then draws the source over it with SRC_IN.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_Poi extends ChatItemFacade {
	@Override
	protected final void bindContent(View view, ChatMessageModel chatMessageModel, ChatListAdapter chatListAdapter) {
		View findViewById = view.findViewById(R.id.talk_content_layout);
		findViewById.setVisibility(View.VISIBLE);
		if (chatMessageModel.isReceived()) {
			ThemeManager.getInstance().bindThemeNode(findViewById, "setBackgroundDrawable", R.drawable.bg_talk_recieved, Drawable.class);
		} else {
			ThemeManager.getInstance().bindThemeNode(findViewById, "setBackgroundDrawable", R.drawable.bg_talk_send, Drawable.class);
		}
		TextView textView = (TextView) view.findViewById(R.id.txt_post);
		RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.img_post_bg);
		MessageHistory messageHistory = chatMessageModel.getMessageHistory();
		if (!TextUtils.isEmpty(messageHistory.data2)) {
			textView.setText(messageHistory.data2);
			textView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the text's space in the layout.
			textView.setVisibility(View.INVISIBLE);
		}
		roundedImageView.setOnLongClickListener(new ChatItemFacade_Poi$1(this, chatListAdapter, chatMessageModel));
		// This placeholder stays if the URL is null or the reply fails any check; otherwise the
		// posted rounded image replaces it.
		roundedImageView.setImageResource(R.drawable.umeng_socialize_sina_on);
		loadPoiImage(roundedImageView, messageHistory.data3);
		// 0 is View.VISIBLE, so the placeholder or downloaded image is shown.
		roundedImageView.setVisibility(View.VISIBLE);
	}

	private void loadPoiImage(ImageView imageView, String str) {
		new StringBuilder("itemfacade poi url--").append(str);
		ChatItemFacade_Poi$2 response = new ChatItemFacade_Poi$2(this, imageView);
		// With a null URL no request is made, so nothing is downloaded.
		if (str != null) {
			ServiceProvider.createPriorityRequest(str, response, 0);
		}
	}

	/** Clips the bitmap to a rounded rectangle. */
	public static Bitmap roundBitmap(Bitmap bitmap, float f) {
		// ARGB_8888 has an alpha channel, so the cut-off corners can be transparent.
		Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(createBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, so pixels outside the mask stay empty.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(-12434878);
		// The mask's corner radius is 10 pixels on both axes.
		canvas.drawRoundRect(rectF, 10.0f, 10.0f, paint);
		// SRC_IN keeps source pixels only where the mask was drawn. For example, a 100x80 source
		// gives a 100x80 result with transparent rounded corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return createBitmap;
	}
}
