/*
 * Groups an emotion image, its image view and a tag object.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.widget.ImageView;

/**
 * 所有相关的表情结构的集合
 */
class EmotionHolder {
	EmotionImage emotionImage;
	ImageView imageView;
	Object tag;

}
