/*
 * Holds one statistics event and the builder that fills it. A builder starts from a time and an
 * identifier, then its setters fill sample, value, five string extras and expand, each chained
 * call returning the same builder. The enabled flag set in the constructor gates every setter and
 * commit, so a disabled builder yields default values. build copies the builder's fields into a
 * new immutable item, and commit builds one and hands it to StatisticsManager only when enabled.
 */
package com.meltavex.camera.android.statisticsLog;

/**
 * One statistics event, created only through Builder and with no setters. Its fields match the
 * columns that StatisticsDAO reads and writes.
 */
public class StatisticsItem {
	private String TAG;

	private String identifier;
	/**
	 * Boxed, so a builder made enabled with a null time carries null through build, and getTime
	 * then returns null.
	 */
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

	/**
	 * Fields are copied once, at build time, so later setter calls on the same builder do not
	 * change an item already built, and each build call returns a separate item.
	 */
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

		/**
		 * Unlike the three-argument constructor, this one stores the time even though enabled
		 * stays false, and the identifier is left null.
		 */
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
			// Stored after the guarded assignments, so the flag is fixed for the builder's
			// lifetime; no setter changes it.
			this.enabled = enabled;
		}

		@SuppressWarnings("unused")
		private Builder setIdentifier(String identifier) {
			this.identifier = identifier;
			return this;
		}

		/**
		 * Builds whatever the builder holds, so calling it on a disabled builder still gives an
		 * item with time 0, null identifier, sample 1 and value 1.
		 */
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
		
		
		/**
		 * Sample stays at its default of 1 unless an enabled builder sets it.
		 */
		public final Builder setSample(int sample) {
			if (enabled)
				this.sample = sample;
			return this;
		}

		/**
		 * The int overload writes the value column; a String argument instead goes to
		 * setValue(String), which fills the next free extra and leaves value unchanged.
		 */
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

		/**
		 * Expand is written only here; none of the slot-filling setters below ever reach it.
		 */
		public final Builder setExpand(String s) {
			if (enabled) {
				expand = s;
			}
			return this;
		}


		// The callers name the extras in many ways: such a value takes the first extra still empty
		private Builder next(String value) {
			// Slots are tried in order, so setType("a").setSource(5) puts "a" in extra1 and "5" in
			// extra2. A null argument lands in the first empty slot and leaves it null, so the
			// next value goes there again. On a disabled builder every slot stays null, so each
			// call targets extra1 and is dropped.
			if (extra1 == null)
				return setExtra1(value);
			if (extra2 == null)
				return setExtra2(value);
			if (extra3 == null)
				return setExtra3(value);
			if (extra4 == null)
				return setExtra4(value);
			// With extra1 to extra4 filled, each further value replaces extra5, so a sixth value
			// overwrites the fifth and only the last one is kept.
			return setExtra5(value);
		}

		/**
		 * Same method name as setValue(int) but a different target: passing "3" fills an extra
		 * slot, while passing 3 sets value.
		 */
		public final Builder setValue(String value) {
			return next(value);
		}

		/**
		 * setFlag, setCount and setClickType all write the single value field, so when several are
		 * chained the last call wins.
		 */
		public final Builder setFlag(int value) {
			return setValue(value);
		}

		public final Builder setCount(int value) {
			return setValue(value);
		}

		public final Builder setClickType(int value) {
			return setValue(value);
		}

		public final Builder setType(String value) {
			return next(value);
		}

		/**
		 * Long overloads convert with String.valueOf before taking a slot, so 42L is stored as
		 * "42" and a negative number keeps its sign, as "-7".
		 */
		public final Builder setType(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setSource(String value) {
			return next(value);
		}

		public final Builder setSource(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setActionType(String value) {
			return next(value);
		}

		public final Builder setActionType(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setAction(String value) {
			return next(value);
		}

		public final Builder setAction(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setOwnerId(String value) {
			return next(value);
		}

		public final Builder setOwnerId(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setSubType(String value) {
			return next(value);
		}

		public final Builder setSubType(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setSourceId(String value) {
			return next(value);
		}

		public final Builder setSourceId(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setPageId(String value) {
			return next(value);
		}

		public final Builder setPageId(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setObjectId(String value) {
			return next(value);
		}

		public final Builder setObjectId(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setFeedType(String value) {
			return next(value);
		}

		public final Builder setFeedType(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setExtra(String value) {
			return next(value);
		}

		public final Builder setExtra(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setTargetId(String value) {
			return next(value);
		}

		public final Builder setTargetId(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setSourceType(String value) {
			return next(value);
		}

		public final Builder setSourceType(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setParam(String value) {
			return next(value);
		}

		public final Builder setParam(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setResult(String value) {
			return next(value);
		}

		public final Builder setResult(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setReplyTo(String value) {
			return next(value);
		}

		public final Builder setReplyTo(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setRefreshType(String value) {
			return next(value);
		}

		public final Builder setRefreshType(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setPageSize(String value) {
			return next(value);
		}

		public final Builder setPageSize(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setGameId(String value) {
			return next(value);
		}

		public final Builder setGameId(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setFrom(String value) {
			return next(value);
		}

		public final Builder setFrom(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setDuration(String value) {
			return next(value);
		}

		public final Builder setDuration(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setCode(String value) {
			return next(value);
		}

		public final Builder setCode(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setActionResult(String value) {
			return next(value);
		}

		public final Builder setActionResult(long value) {
			return next(String.valueOf(value));
		}

		/**
		 * Like every other named setter, the call order decides the column: addParam used third
		 * after two other setters fills extra3, whatever its name.
		 */
		public final Builder addParam(String value) {
			return next(value);
		}

		public final Builder addParam(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setTag(String value) {
			return next(value);
		}

		public final Builder setTag(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setStampId(String value) {
			return next(value);
		}

		public final Builder setStampId(long value) {
			return next(String.valueOf(value));
		}

		public final Builder setId(String value) {
			return next(value);
		}

		public final Builder setId(long value) {
			return next(String.valueOf(value));
		}

		/**
		 * putValue(long) and setValue(int) differ in type as well as name: the long is written as
		 * text into an extra, not into the value column.
		 */
		public final Builder putValue(String value) {
			return next(value);
		}

		public final Builder putValue(long value) {
			return next(String.valueOf(value));
		}
	}

	/**
	 * Every getter returns the value captured at build time.
	 */
	public final String getExpand() {
		return expand;
	}

	/**
	 * Returns 0 when the item came from a disabled three-argument builder, since the constructor
	 * then never stored the caller's time.
	 */
	public final Long getTime() {
		return time;
	}

	public final String getIdentifier() {
		return identifier;
	}

	/**
	 * Returns 1 unless an enabled builder called setSample, because the builder's default passes
	 * through build unchanged.
	 */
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

	/**
	 * Holds only what the int setters wrote; values passed as strings are in the extras instead.
	 */
	public final int getValue() {
		return value;
	}

}
