/*
 * Builds the styled text of one live-stream chat comment into a TextView. bindComment must run
 * first: it stores the comment and view, clears the three text pieces and picks name and content
 * colors from the numeric comment type. renderComment then writes, in order, an optional prefix,
 * the sender name and the type-specific content; showPrefix, appendUserName and appendContent do
 * the same three steps one at a time. The name carries image spans placed on "*" placeholder
 * characters: a level badge drawn on a canvas and cached by star step and level, and optional
 * icons, one of them loaded asynchronously. Comment, view, spans and icon offsets live in fields,
 * so one instance renders one comment at a time.
 */
package com.meltavex.camera.android.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.live.LiveCommentData;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.car.utils.LiveCarUtil;
import com.meltavex.camera.android.live.comment.LevelBitmapCache;
import com.meltavex.camera.android.live.downLoad.RenrenImageGetter;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.live.view.CommentTextView$LocalLinkMovementMethod;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.VerticalImageSpan;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds per-comment rendering state plus caches (decoded level icons, the shared icon spans, the
 * badge paints) that are reused across every comment this instance renders.
 */
public class CommentAdapterHelper {

	private static final String TAG = CommentAdapterHelper.class
			.getSimpleName();
	/**
	 * The view being filled; set by bindComment and read by every rendering step and by the
	 * image-load callbacks.
	 */
	TextView textView;

	/**
	 * The four level icons are decoded here, once per instance, because createBadgeBitmap and
	 * getBadgeBitmap index levelBitmaps directly and need them in place before any comment is
	 * rendered.
	 */
	public CommentAdapterHelper(Context context) {
		mContext = context;
		loadLevelBitmaps();
	}

	/**
	 * Must be called before any rendering method, since those methods read commentData, textView
	 * and the two colors set here. Types 1 to 11 all get the same gold name color. Only type 1
	 * derives its content color from the comment itself (see parseCommentColor). Any other type
	 * value falls into the purple default.
	 */
	public final void bindComment(LiveCommentData data, TextView view) {
		commentData = data;
		commentData.toString();
		textView = view;
		if (textView != null) {
			// The Boolean tag is a once-only guard for the type 3 avatar callback. It is reset to
			// false for each new binding, and that callback appends only while it is still false.
			textView.setTag(false);
			textView.setText("");
		}
		prefixText = null;
		nameText = null;
		contentText = null;
		// Example: type 3 gets content color rgb(0xcf,0x4c,0x4c); type 4 gets light grey; types 5
		// and 6 get white.
		switch (commentData.type) {
		case 1:
			nameColor = defaultNameColor();
			contentColor = parseCommentColor(commentData);
			break;

		case 2:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;

		case 3:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xcf, 0x4c, 0x4c);
			break;

		case 4:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xc8, 0xc8, 0xc8);
			break;

		case 5:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xff, 0xff, 0xff);
			break;

		case 6:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xff, 0xff, 0xff);
			break;

		case 7:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;

		case 8:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xfd, 0x5e, 0x50);
			break;
		case 9:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;
		case 10:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;

		case 11:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;

		default:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;
		}
	}

	/**
	 * First of the three split steps; it replaces the view's text, so it must precede
	 * appendUserName and appendContent, which only append.
	 */
	public final void showPrefix() {
		switch (commentData.type) {
		case 1:
			prefixText = null;
			break;
		case 2:
			prefixText = null;
			break;
		case 3:
			prefixText = null;
			break;
		case 4:
			if (commentData.unusedFlagC) {
				prefixText = new SpannableString("欢迎 ");
			} else {
				prefixText = null;
			}
			break;

		case 5:
			prefixText = null;
			break;

		case 6:
			// For type 6, unusedIntF selects the variant: 1 and 2 each have their own wording, and
			// any other value gets a third prefix that pairs with the star-only content in
			// appendContent.
			if (1 == commentData.unusedIntF) {
				prefixText = new SpannableString("路人甲 ");
			} else if (2 == commentData.unusedIntF) {
				prefixText = null;
			} else {
				prefixText = new SpannableString("恭喜新一任水神---");
			}
			break;
		case 7:
			prefixText = null;
			break;
		case 8:
			prefixText = null;
			// When unusedIntG is non-zero, commentText is rewritten to the marker text plus the
			// segment after its first occurrence. The marker must be present, or index 1 does not
			// exist.
			if (commentData.unusedIntG!=0) {
				commentData.commentText = "抢到了"+commentData.commentText.split("抢到了")[1];
			}
			break;
		case 9:
			prefixText = null;
			break;
		case 10:
			prefixText = new SpannableString("恭喜 ");
			break;
		case 11:
			prefixText = null;
			break;
		default:
			break;
		}
		// The prefix takes the content color. setText, not append, clears whatever the view showed
		// from an earlier comment.
		if (prefixText != null) {
			applyColorSpan(prefixText, contentColor);
			textView.setText(prefixText);
		} else {
			textView.setText("");
		}
	}

	/**
	 * Type 11, and type 8 with a non-zero unusedIntG, show no name at all. Type 2 gets a bare
	 * colored name. Every other type gets a decorated name in which each "*" is a slot that an
	 * image span later covers.
	 */
	public final void appendUserName() {
		if (commentData.type == 11
				|| (commentData.type == 8 && commentData.unusedIntG != 0)) {
			return;
		}
		if (commentData.userName == null) {
			// A missing name falls back to the numeric user id as text.
			commentData.userName = "" + commentData.userId;
		}
		if (commentData.type == 2) {
			nameText = new SpannableString(commentData.userName);
			applyColorSpan(nameText, nameColor);
			textView.append(nameText);
		} else {
			// The leading "* " puts the level badge at index 0.
			StringBuilder sb = new StringBuilder();
			sb.append("* ");
			prefixOffset = 0;
			// Type 8 with unusedIntG of 1 adds a second slot, so the name text starts "* * " and
			// the second icon sits at index 2.
			if (commentData.type == 8 && 1 == commentData.unusedIntG) {
				sb.append("* ");
				secondIconOffset = 2;
			}
			// An active guard with a non-empty honor name shows as honor name, a bullet, then the
			// user name.
			if (commentData.isGuardActive()
					&& !TextUtils.isEmpty(commentData.guardHonorName)) {
				sb.append(new StringBuilder(commentData.guardHonorName)
						.append("•").append(commentData.userName));
			} else {
				sb.append(commentData.userName);
			}
			// The trailing slots are located by counting back from the end of the final text,
			// because buildHtmlSpan can change the length of the name. prefixOffset is 0, so each
			// offset starts at -1, and the guard offset moves two further back when a logo slot
			// follows it.
			if (commentData.isGuardActive()) {
				sb.append(" *");
				vipIconOffset = (prefixOffset - 1);
			}
			if (commentData.isVipActive()) {
				sb.append(" *");
				asyncIconOffset = (prefixOffset - 1);
				vipIconOffset -= 2;
			}
			nameText = buildHtmlSpan(sb.toString());
			// Worked example with both icons: "* Bob * *" has length 9, so vipIconOffset = -3 + 9
			// = 6 (the guard slot) and asyncIconOffset = -1 + 9 = 8 (the last slot).
			vipIconOffset += nameText.length();
			asyncIconOffset += nameText.length();
			applyColorSpan(nameText, nameColor);
			// The badge always replaces the first character, whatever the type.
			Bitmap bitmap = getBadgeBitmap(commentData.starStep,
					commentData.starLevel);
			VerticalImageSpan imageSpan = new VerticalImageSpan(mContext,
					bitmap, 1);
			attachImageSpan(0, nameText, imageSpan);
			if (commentData.type == 8 
					&& 1 == commentData.unusedIntG) {
				// secondIconSpan and vipIconSpan are created once and then shared by every comment
				// this instance renders.
				if (secondIconSpan == null) {
					secondIconSpan = new VerticalImageSpan(mContext, 2130839774, 1);
				}
				attachImageSpan(secondIconOffset, nameText, secondIconSpan);
			}

			if (commentData.isGuardActive()) {
				if (vipIconSpan == null) {
					vipIconSpan = new VerticalImageSpan(mContext,
							2130838704, 1);
				}
				attachImageSpan(vipIconOffset, nameText, vipIconSpan);
			}
			// With a logo, nameText is appended only inside the listener, either with the loaded
			// drawable or with the fallback resource on failure. The else branch appends it right
			// away.
			if (commentData.isVipActive()) {
				LoadOptions loadOptions = new LoadOptions();
				loadOptions.syncFlag = true;
				loadOptions.imageOnFail = 2130838803;
				new AutoAttachRecyclingImageView(mContext).loadImage(
						commentData.vipLogo, loadOptions,
						new ImageLoadingListener() {

							public void onLoadingStarted(String imageUri,
									RecyclingImageView view, LoadOptions loadOptions) {
							}

							public void onLoadingComplete(String imageUri,
									RecyclingImageView view, LoadOptions loadOptions,
									Drawable drawable, boolean fromMemory) {
								VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
								// The first logo's scaled intrinsic size is kept in drawableWidth
								// and drawableHeight, so every later logo is drawn at that same
								// size.
								if (drawableWidth == 0) {
									drawableWidth = Methods.scaleDimension(drawable.getIntrinsicWidth());
								}

								if (drawableHeight == 0) {
									drawableHeight = Methods.scaleDimension(drawable.getIntrinsicHeight());
								}
								drawable.setBounds(0, 0, drawableWidth, drawableHeight);
								attachImageSpan(asyncIconOffset, nameText, imageSpan);
								textView.append(nameText);
							}

							public void onLoadingProgress(int progress, int total) {
							}

							// On failure the logo slot gets the same resource as imageOnFail, so
							// the name is still appended.
							public void onLoadingFailed(String imageUri,
									RecyclingImageView view, LoadOptions loadOptions,
									FailReason failReason) {
								VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, 2130838803);
								attachImageSpan(asyncIconOffset, nameText, imageSpan);
								textView.append(nameText);
							}

							public void onLoadingCancelled(String imageUri,
									RecyclingImageView view, LoadOptions loadOptions) {
							}

							public boolean onNeedProgress() {
								return false;
							}
						});
			} else {
				textView.append(nameText);
			}
		}
	}

	/**
	 * Appends the type-specific body after the prefix and name. starSpan is built once with
	 * ImageSpan alignment 0 (ALIGN_BOTTOM) and reused only by the type 6 star-only variant.
	 */
	public final void appendContent() {
		if (starSpan == null) {
			starSpan = new ImageSpan(mContext, 2130838331, 0);
		}
		switch (commentData.type) {
		case 1:
			// Type 1 text passes through parseEmojiText, which may replace it entirely with a
			// bracketed emoticon name.
			contentText = parseEmojiText(": " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 2:
			contentText = new SpannableString(": " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;

		// The text is appended at once; the avatar image, if it loads, is added later as one more
		// image-spanned "*" after it.
		case 3:
			contentText = new SpannableString(commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			// Avatar size is a third larger than the base text size, using integer math: 15 * 4 /
			// 3 = 20, then converted from density units to pixels.
			final int size = Methods.densityToPx(baseTextSize * 4 / 3);
			LoadOptions options = new LoadOptions();
			options.setSize(size, size);
			options.imageOnFail = 2130837879;
			new AutoAttachRecyclingImageView(mContext).loadImage(
					commentData.avatarUrl, options,
					new ImageLoadingListener() {

						public void onLoadingStarted(String imageUri,
								RecyclingImageView view, LoadOptions loadOptions) {
						}

						// contentText is replaced here with the single placeholder character. 33
						// is SPAN_EXCLUSIVE_EXCLUSIVE.
						public void onLoadingComplete(String imageUri,
								RecyclingImageView view, LoadOptions loadOptions,
								Drawable drawable, boolean fromMemory) {
							contentText = new SpannableString("*");
							applyColorSpan(contentText, contentColor);
							drawable.setBounds(0, 0, size, size);
							VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, 1);
							int end = contentText.length();
							int start = end - 1;
							contentText.setSpan(imageSpan, start, end, 33);
							// Appends only while the bind-time tag is still false, then sets it
							// true, so this image is added at most once per binding.
							if (textView != null && textView.getTag() != null
									&& !(Boolean) textView.getTag()) {
								textView.append(contentText);
								textView.setTag(true);
							}
						}

						public void onLoadingProgress(int progress, int total) {
						}

						public void onLoadingFailed(String imageUri,
								RecyclingImageView view, LoadOptions loadOptions,
								FailReason failReason) {
						}

						public void onLoadingCancelled(String imageUri,
								RecyclingImageView view, LoadOptions loadOptions) {
						}

						public boolean onNeedProgress() {
							return false;
						}
					});
			break;

		// With unusedFlagA, unusedTextB and unusedTextA are joined after a leading space. Bold and
		// a click span then cover unusedTextA, so with unusedTextB "ab" and unusedTextA "Tom" they
		// span 3 to 6. unusedFlagC picks which ending is used.
		case 4:
			if (commentData.unusedFlagA) {
				if (commentData.unusedFlagC) {
					contentText = new SpannableString(" "
							+ commentData.unusedTextB + commentData.unusedTextA
							+ "首次观看人人直播");
				} else {
					contentText = new SpannableString(" "
							+ commentData.unusedTextB + commentData.unusedTextA
							+ "进入直播间");
				}
				textView.setTextSize(baseTextSize);
				textView.setTextColor(contentColor);
				SpannableString prefix = contentText;
				prefix.setSpan(new ForegroundColorSpan(contentColor), 0,
						contentText.length(), 33);
				prefix.setSpan(new StyleSpan(Typeface.BOLD), 1
						+ commentData.unusedTextB.length(), 1
						+ commentData.unusedTextB.length()
						+ commentData.unusedTextA.length(), 33);
				final int userId = commentData.unusedIntA;
				final int userType = commentData.unusedIntB;
				// The click passes the captured unusedIntA and unusedIntB to LiveCarUtil. The draw
				// state turns the clickable part gold for type 1 and white otherwise, with no
				// underline.
				prefix.setSpan(new ClickableSpan() {
					public void onClick(View widget) {
						LiveCarUtil.handleNameClick(textView, userId, userType);
					}

					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						if (userType == 1) {
							ds.setColor(Color.rgb(0xfe, 0xd7, 0x31));
						} else {
							ds.setColor(Color.WHITE);
						}
						ds.setUnderlineText(false);
					}
				}, 1 + commentData.unusedTextB.length(), 1
						+ commentData.unusedTextB.length()
						+ commentData.unusedTextA.length(), 33);
				textView.setShadowLayer(1f, 1f, 1f, shadowColor);
				textView.append(contentText);
				// Without a link movement method the view would not deliver taps to the
				// ClickableSpan.
				textView.setMovementMethod(CommentTextView$LocalLinkMovementMethod.getInstance());
			} else {
				if (commentData.unusedFlagC) {
					contentText = new SpannableString(" 首次观看人人直播");
				} else {
					contentText = new SpannableString(" 进入直播间");
				}
				applyColorSpan(contentText, contentColor);
				textView.append(contentText);
			}
			break;

		case 5:
			contentText = new SpannableString(" " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;

		// Any unusedIntF other than 1 or 2 shows only the star image. Flag 17 is
		// SPAN_INCLUSIVE_EXCLUSIVE.
		case 6:
			if (1 == commentData.unusedIntF) {
				contentText = new SpannableString(" 成功晋级为水神，快点来PK Ta ！  ");
			} else if (2 == commentData.unusedIntF) {
				contentText = new SpannableString(" 蝉联水神，说不定下一个就是你哦！");
			} else {
				contentText = new SpannableString("*");
				contentText.setSpan(starSpan, 0, 1, 17);
			}
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 7:
			contentText = new SpannableString("  " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 8:
			contentText = new SpannableString(commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 9:
			contentText = new SpannableString(" " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 10:
			// Type 10 ignores commentText and always shows the same fixed wording after the "恭喜 "
			// prefix from the prefix step.
			contentText = new SpannableString("，成功升级啦~ ");
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 11:
			// Type 11 appends nothing when commentText is null or empty, so the view can stay
			// blank.
			if (!TextUtils.isEmpty(commentData.commentText)) {
				contentText = new SpannableString(commentData.commentText);
				applyColorSpan(contentText,contentColor);
				textView.append(contentText);
			}
			break;
		}

	}

	/**
	 * Runs the prefix, name and content steps in one call. Each branch is the same as in
	 * showPrefix, appendUserName and appendContent, so a change to one path has to be mirrored in
	 * the other.
	 */
	public final void renderComment() {
		switch (commentData.type) {
		case 1:
			prefixText = null;
			break;
		case 2:
			prefixText = null;
			break;
		case 3:
			prefixText = null;
			break;
		case 4:
			if (commentData.unusedFlagC) {
				prefixText = new SpannableString("欢迎 ");
			} else {
				prefixText = null;
			}
			break;

		case 5:
			prefixText = null;
			break;

		case 6:
			if (1 == commentData.unusedIntF) {
				prefixText = new SpannableString("路人甲 ");
			} else if (2 == commentData.unusedIntF) {
				prefixText = null;
			} else {
				prefixText = new SpannableString("恭喜新一任水神---");
			}
			break;
		case 7:
			prefixText = null;
			break;
		case 8:
			prefixText = null;
			if (commentData.unusedIntG!=0) {
				commentData.commentText = "抢到了"+commentData.commentText.split("抢到了")[1];
			}
			break;
		case 9:
			prefixText = null;
			break;
		case 10:
			prefixText = new SpannableString("恭喜 ");
			break;
		case 11:
			prefixText = null;
			break;
		default:
			break;
		}
		if (prefixText != null) {
			applyColorSpan(prefixText, contentColor);
			textView.setText(prefixText);
		} else {
			textView.setText("");
		}
		// Same skip rule as appendUserName: no name for type 11 or for type 8 with a non-zero
		// unusedIntG.
		if (commentData.type != 11
				&& (commentData.type != 8 || commentData.unusedIntG == 0)) {
			if (commentData.userName == null) {
				commentData.userName = "" + commentData.userId;
			}
			if (commentData.type == 2) {
				nameText = new SpannableString(commentData.userName);
				applyColorSpan(nameText, nameColor);
				textView.append(nameText);
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("* ");
				prefixOffset = 0;
				if (commentData.type == 8 && 1 == commentData.unusedIntG) {
					sb.append("* ");
					secondIconOffset = 2;
				}
				if (commentData.isGuardActive()
						&& !TextUtils.isEmpty(commentData.guardHonorName)) {
					sb.append(new StringBuilder(commentData.guardHonorName)
							.append("•").append(commentData.userName));
				} else {
					sb.append(commentData.userName);
				}
				if (commentData.isGuardActive()) {
					sb.append(" *");
					vipIconOffset = (prefixOffset - 1);
				}
				if (commentData.isVipActive()) {
					sb.append(" *");
					asyncIconOffset = (prefixOffset - 1);
					vipIconOffset -= 2;
				}
				nameText = buildHtmlSpan(sb.toString());
				vipIconOffset += nameText.length();
				asyncIconOffset += nameText.length();
				applyColorSpan(nameText, nameColor);
				Bitmap bitmap = getBadgeBitmap(commentData.starStep,
						commentData.starLevel);
				VerticalImageSpan imageSpan = new VerticalImageSpan(mContext,
						bitmap, 1);
				attachImageSpan(0, nameText, imageSpan);
				if (commentData.type == 8 && 1 == commentData.unusedIntG) {
					if (secondIconSpan == null) {
						secondIconSpan = new VerticalImageSpan(mContext, 2130839774, 1);
					}
					attachImageSpan(secondIconOffset, nameText, secondIconSpan);
				}

				if (commentData.isGuardActive()) {
					if (vipIconSpan == null) {
						vipIconSpan = new VerticalImageSpan(mContext,
								2130838704, 1);
					}
					attachImageSpan(vipIconOffset, nameText, vipIconSpan);
				}
				// Same deferred append as appendUserName: with an active logo, the name reaches
				// the view only from the listener callbacks.
				if (commentData.isVipActive()) {
					LoadOptions loadOptions = new LoadOptions();
					loadOptions.syncFlag = true;
					loadOptions.imageOnFail = 2130838803;
					new AutoAttachRecyclingImageView(mContext).loadImage(
							commentData.vipLogo, loadOptions,
							new ImageLoadingListener() {

								public void onLoadingStarted(String imageUri,
										RecyclingImageView view, LoadOptions loadOptions) {
								}

								public void onLoadingComplete(String imageUri,
										RecyclingImageView view, LoadOptions loadOptions,
										Drawable drawable, boolean fromMemory) {
									VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
									if (drawableWidth == 0) {
										drawableWidth = Methods.scaleDimension(drawable.getIntrinsicWidth());
									}

									if (drawableHeight == 0) {
										drawableHeight = Methods.scaleDimension(drawable.getIntrinsicHeight());
									}
									drawable.setBounds(0, 0, drawableWidth, drawableHeight);
									attachImageSpan(asyncIconOffset, nameText, imageSpan);
									textView.append(nameText);
								}

								public void onLoadingProgress(int progress, int total) {
								}

								public void onLoadingFailed(String imageUri,
										RecyclingImageView view, LoadOptions loadOptions,
										FailReason failReason) {
									VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, 2130838803);
									attachImageSpan(asyncIconOffset, nameText, imageSpan);
									textView.append(nameText);
								}

								public void onLoadingCancelled(String imageUri,
										RecyclingImageView view, LoadOptions loadOptions) {
								}

								public boolean onNeedProgress() {
									return false;
								}
							});
				} else {
					textView.append(nameText);
				}
			}
		}
		
		// Content rendering starts here and follows appendContent case by case.
		if (starSpan == null) {
			starSpan = new ImageSpan(mContext, 2130838331, 0);
		}
		switch (commentData.type) {
		case 1:
			contentText = parseEmojiText(": " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 2:
			contentText = new SpannableString(": " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;

		case 3:
			contentText = new SpannableString(commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			final int size = Methods.densityToPx(baseTextSize * 4 / 3);
			LoadOptions options = new LoadOptions();
			options.setSize(size, size);
			options.imageOnFail = 2130837879;
			new AutoAttachRecyclingImageView(mContext).loadImage(
					commentData.avatarUrl, options,
					new ImageLoadingListener() {

						public void onLoadingStarted(String imageUri,
								RecyclingImageView view, LoadOptions loadOptions) {
						}

						public void onLoadingComplete(String imageUri,
								RecyclingImageView view, LoadOptions loadOptions,
								Drawable drawable, boolean fromMemory) {
							contentText = new SpannableString("*");
							applyColorSpan(contentText, contentColor);
							drawable.setBounds(0, 0, size, size);
							VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, 1);
							int end = contentText.length();
							int start = end - 1;
							contentText.setSpan(imageSpan, start, end, 33);
							if (textView != null && textView.getTag() != null
									&& !(Boolean) textView.getTag()) {
								textView.append(contentText);
								textView.setTag(true);
							}
						}

						public void onLoadingProgress(int progress, int total) {
						}

						public void onLoadingFailed(String imageUri,
								RecyclingImageView view, LoadOptions loadOptions,
								FailReason failReason) {
						}

						public void onLoadingCancelled(String imageUri,
								RecyclingImageView view, LoadOptions loadOptions) {
						}

						public boolean onNeedProgress() {
							return false;
						}
					});
			break;

		case 4:
			if (commentData.unusedFlagA) {
				if (commentData.unusedFlagC) {
					contentText = new SpannableString(" "
							+ commentData.unusedTextB + commentData.unusedTextA
							+ "首次观看人人直播");
				} else {
					contentText = new SpannableString(" "
							+ commentData.unusedTextB + commentData.unusedTextA
							+ "进入直播间");
				}
				textView.setTextSize(baseTextSize);
				textView.setTextColor(contentColor);
				SpannableString prefix = contentText;
				prefix.setSpan(new ForegroundColorSpan(contentColor), 0,
						contentText.length(), 33);
				prefix.setSpan(new StyleSpan(Typeface.BOLD), 1
						+ commentData.unusedTextB.length(), 1
						+ commentData.unusedTextB.length()
						+ commentData.unusedTextA.length(), 33);
				final int userId = commentData.unusedIntA;
				final int userType = commentData.unusedIntB;
				prefix.setSpan(new ClickableSpan() {
					public void onClick(View widget) {
						LiveCarUtil.handleNameClick(textView, userId, userType);
					}

					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						if (userType == 1) {
							ds.setColor(Color.rgb(0xfe, 0xd7, 0x31));
						} else {
							ds.setColor(Color.WHITE);
						}
						ds.setUnderlineText(false);
					}
				}, 1 + commentData.unusedTextB.length(), 1
						+ commentData.unusedTextB.length()
						+ commentData.unusedTextA.length(), 33);
				textView.setShadowLayer(1f, 1f, 1f, shadowColor);
				textView.append(contentText);
				textView.setMovementMethod(CommentTextView$LocalLinkMovementMethod.getInstance());
			} else {
				if (commentData.unusedFlagC) {
					contentText = new SpannableString(" 首次观看人人直播");
				} else {
					contentText = new SpannableString(" 进入直播间");
				}
				applyColorSpan(contentText, contentColor);
				textView.append(contentText);
			}
			break;

		case 5:
			contentText = new SpannableString(" " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;

		case 6:
			if (1 == commentData.unusedIntF) {
				contentText = new SpannableString(" 成功晋级为水神，快点来PK Ta ！  ");
			} else if (2 == commentData.unusedIntF) {
				contentText = new SpannableString(" 蝉联水神，说不定下一个就是你哦！");
			} else {
				contentText = new SpannableString("*");
				contentText.setSpan(starSpan, 0, 1, 17);
			}
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 7:
			contentText = new SpannableString("  " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 8:
			contentText = new SpannableString(commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 9:
			contentText = new SpannableString(" " + commentData.commentText);
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 10:
			contentText = new SpannableString("，成功升级啦~ ");
			applyColorSpan(contentText, contentColor);
			textView.append(contentText);
			break;
		case 11:
			if (!TextUtils.isEmpty(commentData.commentText)) {
				contentText = new SpannableString(commentData.commentText);
				applyColorSpan(contentText,contentColor);
				textView.append(contentText);
			}
			break;
		}

	}

	/**
	 * Affects later rendering only: applyColorSpan, the case 4 link text and the type 3 avatar
	 * size all read baseTextSize when they run.
	 */
	public final void setBaseTextSize(int base) {
		baseTextSize = base;
	}

	/**
	 * Holds one decoded icon per star-step tier, filled by loadLevelBitmaps and indexed by the
	 * clamped step minus one.
	 */
	private Bitmap[] levelBitmaps = new Bitmap[4];
	/**
	 * Shared by all four decodes, so after loading, outWidth and outHeight hold the size of the
	 * last icon decoded. The badge layout uses that size for every tier.
	 */
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	/**
	 * Background color resources, parallel to levelIconIds and indexed the same way.
	 */
	private int[] levelColors = { 2131558704, 2131558703, 2131558705,
			2131558702 };

	private int[] levelIconIds = { 2130838534, 2130838531, 2130838536,
			2130838529 };

	private Paint bgPaint;
	private TextPaint textPaint;

	// parent info
	Context mContext;

	// for dynamic gen badge bitmap
	private int badgeWidth = Methods.densityToPx(30);
	/**
	 * Badge geometry is computed once, in pixels, when the instance is created.
	 */
	private int badgeHeight = Methods.densityToPx(14);
	private int radius = Methods.densityToPx(7);
	private int badgePadding = Methods.densityToPx(4);
	private int textColor = Color.WHITE;
	private int textSize = Methods.spToPx(10);
	private int baseTextSize = 15;
	/**
	 * 0.35 * 255 = 89.25, which the cast truncates to an alpha of 89.
	 */
	private int shadowColor = Color.argb((int) (0.35F * 255), 6, 0, 1);
	private int nameColor = Color.TRANSPARENT;
	public int contentColor = Color.rgb(0xff, 0xff, 0xff);

	// data
	private LiveCommentData commentData;
	private SpannableString prefixText;
	public SpannableString nameText;
	public SpannableString contentText;

	// text image Leve Cache
	private LevelBitmapCache levelCache = new LevelBitmapCache();

	/**
	 * Created lazily and then reused for all later comments rendered by this instance.
	 */
	private VerticalImageSpan vipIconSpan;
	private VerticalImageSpan secondIconSpan;
	private ImageSpan starSpan;
	/**
	 * Zero until the first logo loads, after which these values stay fixed for the life of the
	 * instance.
	 */
	int drawableWidth;
	int drawableHeight;


	/**
	 * prefixOffset stays 0, so the trailing-slot offsets are always derived from -1 and then
	 * shifted by the name length.
	 */
	private int prefixOffset = 0;
	private int secondIconOffset = 0;
	private int vipIconOffset = 0;
	int asyncIconOffset = 0;

	/**
	 * Runs from the constructor; a missing resource here would leave a null entry that later badge
	 * drawing reads.
	 */
	private void loadLevelBitmaps() {
		for (int i = 0; i < levelBitmaps.length; i++) {
			levelBitmaps[i] = BitmapFactory.decodeResource(mContext
					.getResources(), levelIconIds[i], decodeOptions);
		}
	}

	private static int measureTextWidth(TextPaint paint, String text) {
		return (int) paint.measureText(text);
	}

	/**
	 * ascent is negative, so the sum gives ascent minus descent in size. For example, ascent -20
	 * and descent 5 give 15, which is used to center the baseline vertically.
	 */
	private static int textHeight(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return (int) Math.abs(metrics.ascent + metrics.descent);
	}

	/**
	 * Covers exactly one character at start. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, so start must
	 * point at a placeholder inside the text.
	 */
	public static void attachImageSpan(int start, SpannableString span,
			ImageSpan imageSpan) {
		span.setSpan(imageSpan, start, start + 1, 17);
	}

	/**
	 * Re-decodes the text from default-charset bytes as UTF-8. If it contains alt='…gif', the
	 * whole comment, including the ": " lead, becomes the bracketed alt value. For example, ":
	 * <img alt='smile.gif'>" gives "[smile.gif]". Any other text is parsed as HTML.
	 */
	private SpannableString parseEmojiText(String originText) {
		String text = originText;
		try {
			String new_text = new String(text.getBytes(), "UTF-8");
			text = new_text;
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		// The greedy ".*" makes the match use the last alt= in the text. The second pattern
		// captures up to the final quote without requiring the gif suffix.
		Matcher matcher = Pattern.compile(".*alt='(.*gif)'").matcher(text);
		if (matcher.find()) {
			Pattern pattern = Pattern.compile(".*alt='(.*)'");
			matcher = pattern.matcher(text);
			if (matcher.find()) {
				String emotionText = "[" + matcher.group(1) + "]";
				SpannableString emotionSpan = new SpannableString(emotionText);
				return emotionSpan;
			}
			return new SpannableString("");
		}
		return buildHtmlSpan(text);
	}

	/**
	 * HTML is parsed with an image getter only when the hosting activity exposes a running
	 * executor. Otherwise images in the markup get no getter and only the text and styling are
	 * kept.
	 */
	private SpannableString buildHtmlSpan(String text) {
		ExecutorService threadPool = null;
		if (mContext instanceof LiveVideoActivity) {
			threadPool = ((LiveVideoActivity) mContext).threadPool;

		} else if (mContext instanceof LiveRecorderActivity) {
			threadPool = ((LiveRecorderActivity) mContext).executor;
		}
		// A shut-down executor would reject image fetch tasks, so it is treated the same as no
		// executor.
		if (threadPool != null && !threadPool.isShutdown()) {
			Spanned spanned = Html.fromHtml(text, new RenrenImageGetter(
					threadPool), null);
			return new SpannableString(spanned);
		}
		return new SpannableString(Html.fromHtml(text));
	}

	/**
	 * Turns the last alt='…' value into "[value]". Without a match it returns an empty span.
	 */
	private static SpannableString parseAltText(String text) {
		Pattern pattern = Pattern.compile(".*alt='(.*)'");
		Matcher matcher = pattern.matcher(text);
		if (matcher.find()) {
			String emotionText = "[" + matcher.group(1) + "]";
			SpannableString emotionSpan = new SpannableString(emotionText);
			return emotionSpan;
		}
		return new SpannableString("");
	}

	/**
	 * Draws a badge: a rounded rectangle in the tier color, the tier icon at the left, and the
	 * level number centered in the remaining space. Step is clamped to 1–4 and level to at least
	 * 1, so step 9 level 0 draws tier 4 with "1".
	 */
	private Bitmap createBadgeBitmap(int starStep, int starLevel) {
		int step = starStep <= 0 ? 1 : starStep;
		int index = step <= 4 ? step : 4;
		int level = starLevel <= 0 ? 1 : starLevel;
		if (textPaint == null) {
			textPaint = new TextPaint();
			textPaint.setColor(textColor);
			textPaint.setTextSize(textSize);
			textPaint.setAntiAlias(true);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		if (bgPaint == null) {
			bgPaint = new Paint();
			bgPaint.setAntiAlias(true);
		}
		bgPaint.setColor(mContext.getResources().getColor(
				levelColors[index - 1]));
		Bitmap bitmap = levelBitmaps[index - 1];

		Bitmap target = Bitmap.createBitmap(badgeWidth, badgeHeight,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(target);
		c.drawRoundRect(new RectF(0.0F, 0.0F, badgeWidth, badgeHeight), radius,
				radius, bgPaint);
		c.drawBitmap(bitmap, badgePadding, (badgeHeight - decodeOptions.outHeight) / 2, textPaint);

		// Width left after the padding, icon and digits. With an 60 px badge, 8 px padding, a 20
		// px icon and 14 px of text, remains is 18 and textX = 9 + 20 + 8 = 37.
		int remains = badgeWidth - badgePadding - decodeOptions.outWidth
				- (int) textPaint.measureText(String.valueOf(level));

		float textX = remains / 2 + decodeOptions.outWidth + badgePadding;
		float textY = (badgeHeight + textHeight(textPaint)) / 2;
		c.drawText(String.valueOf(level), textX, textY, textPaint);
		return target;
	}

	/**
	 * Returns a cached badge when its soft reference is still alive; otherwise it draws one the
	 * same way as createBadgeBitmap and caches it.
	 */
	private Bitmap getBadgeBitmap(int starStep, int starLevel) {

		LevelBitmapCache cache1 = this.levelCache;
		// The key packs step and level, so step 2 level 15 becomes 215. Levels of 100 or more
		// share keys with the next step, and the key uses the raw values, not the clamped ones.
		int key = starStep * 100 + starLevel;
		Bitmap bitmap;

		SoftReference<Bitmap> sf = cache1.bitmapCache
				.get(key);
		// An entry whose bitmap the garbage collector has cleared is removed, so the lookup falls
		// through to redrawing it.
		if (sf == null || sf.get() == null) {
			cache1.bitmapCache.remove(Integer.valueOf(key));
			bitmap = null;
		} else {
			bitmap = sf.get();
		}

		if (bitmap == null) {

			int step = starStep <= 0 ? 1 : starStep;
			int index = step <= 4 ? step : 4;
			int level = starLevel <= 0 ? 1 : starLevel;
			if (textPaint == null) {
				textPaint = new TextPaint();
				textPaint.setColor(textColor);
				textPaint.setTextSize(textSize);
				textPaint.setAntiAlias(true);
				textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			}
			if (bgPaint == null) {
				bgPaint = new Paint();
				bgPaint.setAntiAlias(true);
			}
			bgPaint.setColor(mContext.getResources().getColor(
					levelColors[index - 1]));
			Bitmap bitmap1 = levelBitmaps[index - 1];

			bitmap = Bitmap.createBitmap(badgeWidth, badgeHeight,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			c.drawRoundRect(new RectF(0.0F, 0.0F, badgeWidth, badgeHeight),
					radius, radius, bgPaint);
			c.drawBitmap(bitmap1, badgePadding, (badgeHeight - decodeOptions.outHeight) / 2, textPaint);

			int remains = badgeWidth - badgePadding - decodeOptions.outWidth
					- (int) textPaint.measureText(String.valueOf(level));

			float textX = remains / 2 + decodeOptions.outWidth + badgePadding;
			float textY = (badgeHeight + textHeight(textPaint)) / 2;
			c.drawText(String.valueOf(level), textX, textY, textPaint);

			LevelBitmapCache cache2 = this.levelCache;
			int key2 = starStep * 100 + starLevel;
			// The cache is bounded crudely: once it holds more than 20 entries it is emptied
			// completely before the new badge is added.
			if (cache2.bitmapCache.size() > 20) {
				cache2.bitmapCache.clear();
			}
			if (!cache2.bitmapCache.containsKey(key2)) {
				cache2.bitmapCache.put(key2,
						new SoftReference<>(bitmap));
			}
		}
		return bitmap;
	}


	/**
	 * Only a VIP comment's own color is used; a non-VIP comment, or a color string that parseColor
	 * rejects (including null), yields white.
	 */
	private static int parseCommentColor(LiveCommentData data) {
		int defaultColor = Color.rgb(0xff, 0xff, 0xff);
		try {
			if (data.isVipActive()) {
				defaultColor = Color.parseColor(data.commentColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultColor;
	}

	// picks the name and content colors for the current comment type
	private void resolveColors() {
		switch (commentData.type) {
		case 1:
			nameColor = defaultNameColor();
			contentColor = parseCommentColor(commentData);
			break;
		case 2:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;
		case 3:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xcf, 0x4c, 0x4c);
			break;
		case 4:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xc8, 0xc8, 0xc8);
			break;
		case 5:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xff, 0xff, 0xff);
			break;
		case 6:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xff, 0xff, 0xff);
			break;
		case 7:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;
		case 8:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xfd, 0x5e, 0x50);
			break;
		case 9:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;
		case 10:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;
		case 11:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;
		default:
			nameColor = defaultNameColor();
			contentColor = Color.rgb(0xaf, 0x67, 0xe6);
			break;
		}
	}

	/**
	 * Gold rgb(0xfe,0xd7,0x31), shared by every comment type.
	 */
	private static int defaultNameColor() {
		return Color.rgb(0xfe, 0xd7, 0x31);
	}

	/**
	 * Besides coloring the whole span, this resets the view's text size, default color and shadow
	 * each time, so the last call decides those view-wide settings.
	 */
	public final void applyColorSpan(SpannableString spannableString,
			int textColor) {
		textView.setTextSize(baseTextSize);
		textView.setTextColor(textColor);
		spannableString.setSpan(new ForegroundColorSpan(textColor), 0,
				spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setShadowLayer(1f, 1f, 1f, shadowColor);
	}
}
