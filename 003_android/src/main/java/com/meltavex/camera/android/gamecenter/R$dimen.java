package com.meltavex.camera.android.gamecenter;

/**
 * Type byte 0x04 marks dimensions. Resources.getDimension and its variants turn these ids into
 * pixel sizes for the current screen density.
 */
public final class R$dimen {
		public static final int activity_horizontal_margin=0x7f040000;

		/** button font, size and radius **/
		public static final int common_button_font_big = 0x7f040001;
		public static final int common_button_font_middle = 0x7f040002;
		public static final int common_button_font_small = 0x7f040003;
		public static final int common_button_height_big = 0x7f040004;
		public static final int common_button_height_middle = 0x7f040005;
		public static final int common_button_height_small = 0x7f040006;
		public static final int common_button_radius = 0x7f040007;
		public static final int common_button_width_big = 0x7f040008;
		public static final int common_button_width_middle = 0x7f040009;
		public static final int common_button_width_small = 0x7f04000a;

		/** head diameter **/
		public static final int common_head_diameter_big = 0x7f04000b;
		public static final int common_head_diameter_middle = 0x7f04000c;
		public static final int common_head_diameter_small = 0x7f04000d;
		public static final int common_head_rect_size = 0x7f04000e;

		/**
		 * The px in these names is part of the name only. The unit a dimension resolves with comes
		 * from its resource definition, not from this int.
		 */
		public static final int fontsize_12px=0x7f04000f;
		public static final int fontsize_13px=0x7f040010;
		public static final int fontsize_14px=0x7f040011;
		public static final int fontsize_15px=0x7f040012;
		public static final int fontsize_16px=0x7f040013;
	}
