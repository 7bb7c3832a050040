package com.meltavex.camera.android.statisticsLog;

/**
 * One statistics event, created only through Builder and with no setters. Its fields match the
 * columns that StatisticsDAO reads and writes.
 */
public class StatisticsItem {
	private String TAG;

	private String identifier;
	private Long time;
	private int sample;
	private int value;
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	/**
	 * 扩展用的字段
	 */
	private String expand;

	private StatisticsItem(Builder builder) {
		this.identifier = builder.identifier;
		this.time = builder.time;
		this.sample = builder.sample;
		this.value = builder.value;
		this.extra1 = builder.extra1;
		this.extra2 = builder.extra2;
		this.extra3 = builder.extra3;
		this.extra4 = builder.extra4;
		this.extra5 = builder.extra5;
		this.expand = builder.expand;
	}

	
	/**
	 * Defaults are time 0, sample 1, value 1 and null strings. The fields are public, so direct
	 * assignment skips the enabled check that the setters apply.
	 */
	public static class Builder {
		public Long time = 0L;
		public String identifier = null;
		public int sample = 1;
		public int value = 1;
		public String extra1 = null;
		public String extra2 = null;
		public String extra3 = null;
		public String extra4 = null;
		public String extra5 = null;
		public String expand = null;
		private boolean enabled = false;

		private Builder(Long time) {
			this.time = time;
		}

		/**
		 * This constructor leaves enabled false, so the setters and commit on such a builder
		 * change nothing.
		 */
		public Builder(Long time, String identifier) {
			this.time = time;
			this.identifier = identifier;
		}

		/**
		 * When enabled is false, time and identifier are not stored and every setter returns
		 * unchanged, but build still gives an item with the defaults.
		 */
		public Builder(Long time, String identifier, boolean enabled) {
			if (enabled) {
				this.time = time;
				this.identifier = identifier;
			}
			this.enabled = enabled;
		}

		@SuppressWarnings("unused")
		private Builder setIdentifier(String identifier) {
			this.identifier = identifier;
			return this;
		}

		public final StatisticsItem build() {
			return new StatisticsItem(this);
		}

		/**
		 * Only enabled builders reach StatisticsManager. build works either way.
		 */
		public final void commit() {
			// 只有enabled的Builder才会提交
			if (enabled)
				StatisticsManager.addItem(build());
		}
		
		
		public final Builder setSample(int sample) {
			if (enabled)
				this.sample = sample;
			return this;
		}

		public final Builder setValue(int value) {
			if (enabled)
				this.value = value;
			return this;
		}

		public final Builder setExtra1(String extra1) {
			if (enabled)
				this.extra1 = extra1;
			return this;
		}

		public final Builder setExtra2(String extra2) {
			if (enabled)
				this.extra2 = extra2;
			return this;
		}

		public final Builder setExtra3(String extra3) {
			if (enabled)
				this.extra3 = extra3;
			return this;
		}

		public final Builder setExtra4(String extra4) {
			if (enabled)
				this.extra4 = extra4;
			return this;
		}

		public final Builder setExtra5(String extra5) {
			if (enabled)
				this.extra5 = extra5;
			return this;
		}

		public final Builder setExpand(String s) {
			if (enabled) {
				expand = s;
			}
			return this;
		}

	}

	public final String getExpand() {
		return expand;
	}

	public final Long getTime() {
		return time;
	}

	public final String getIdentifier() {
		return identifier;
	}

	public final int getSample() {
		return sample;
	}

	public final String getExtra1() {
		return extra1;
	}

	public final String getExtra2() {
		return extra2;
	}

	public final String getExtra3() {
		return extra3;
	}

	public final String getExtra4() {
		return extra4;
	}

	public final String getExtra5() {
		return extra5;
	}

	public final int getValue() {
		return value;
	}

}
