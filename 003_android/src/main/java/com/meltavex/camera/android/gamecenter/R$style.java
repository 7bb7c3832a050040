package com.meltavex.camera.android.gamecenter;

/**
 * Type byte 0x05 marks styles and themes, with 25 entries at indices 0x00 through 0x18. AppTheme
 * follows AppBaseTheme at the next index.
 */
public final class R$style {
		public static final int AppBaseTheme=0x7f050000;
		/**
		 * Application theme.
		 */
		public static final int AppTheme=0x7f050001;
		public static final int RenrenConceptDialog=0x7f050002;
		public static final int common_big_button=0x7f050003;
        public static final int common_blue_big_button=0x7f050004;
        public static final int common_blue_button=0x7f050005;
        public static final int common_blue_middle_button=0x7f050006;
        public static final int common_blue_small_button=0x7f050007;
        public static final int common_button=0x7f050008;
        public static final int common_green_big_button=0x7f050009;
        public static final int common_green_button=0x7f05000a;
        public static final int common_green_middle_button=0x7f05000b;
        public static final int common_green_small_button=0x7f05000c;
        public static final int common_middle_button=0x7f05000d;
        public static final int common_small_button=0x7f05000e;
        public static final int game_top_check=0x7f05000f;

        /**
         * The numbering continues at 0x10 after game_top_check at 0x0f; the blank line leaves no
         * gap.
         */
        public static final int lbsgroup_28color_13px=0x7f050010;
		public static final int lbsgroup_28color_16px=0x7f050011;
		public static final int lbsgroup_50color_12px=0x7f050012;
		public static final int lbsgroup_50color_14px=0x7f050013;
		public static final int lbsgroup_50color_15px=0x7f050014;
		public static final int lbsgroup_50color_16px=0x7f050015;
		public static final int lbsgroup_78color_12px=0x7f050016;
		public static final int lbsgroup_78color_14px=0x7f050017;
		public static final int progressbarStyle_Horizontal_Red=0x7f050018;
	}
