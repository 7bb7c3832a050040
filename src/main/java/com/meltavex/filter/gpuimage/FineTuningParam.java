/*
 * Keeps one set of photo-adjustment settings, each held as a 0–100 slider level, a filter value
 * derived from that level, and an enabled flag. setLevel stores a level, maps it linearly into the
 * adjustment's own range through percentToRange, and marks the adjustment enabled unless the level
 * sits at its neutral point (50 for centered sliders, 0 for one-sided ones). The constructor runs
 * resetAll, which writes every default, and the public getters hand the stored values to the code
 * that renders the image. Shadow and highlight tinting are kept apart: a tone index from 0 to 8
 * picks a fixed RGB triple, and a strength scales it. hasAdjustment sums up whether any tone,
 * geometry or tint change is active.
 */
package com.meltavex.filter.gpuimage;

public class FineTuningParam {
	
	/**
	 * Exposure spans -10 to 10, so level 50 maps to 0 and level 75 to (20 × 75 / 100) − 10 = 5.
	 */
	private static final float MIN_EXPOSURE = -10.0f;
	private static final float MAX_EXPOSURE = 10.0f;
	
	/**
	 * Only the low end of the shadow range is a constant; setLevel uses the literal 0.6 as its
	 * top.
	 */
	private static final float MIN_SHADOW = 0.0f;
	
	/**
	 * Used as the level-0 end of the highlight mapping, so the value falls from 1.0 toward 0.5 as
	 * the level rises.
	 */
	private static final float MAX_HIGHLIGHT = 1.0f;
	
	private static final float MIN_BRIGHTNESS = -1.0f;
	private static final float MAX_BRIGHTNESS = 1.0f;
	
	private static final float MIN_LUX_BLEND = -1.0f;
	private static final float MAX_LUX_BLEND = 1.0f;
	
	/**
	 * Rotation spans -0.5 to 0.5, centered on 0 at level 50.
	 */
	private static final float MIN_ROTATE = -0.5f;
	private static final float MAX_ROTATE = 0.5f;
	
	private static final float MIN_FADE = 0.0f;
	private static final float MAX_FADE = 1.0f;
	
	private static final float MIN_LIGHTSHADOW = -0.4f;
	private static final float MAX_LIGHTSHADOW = 0.4f;
	
	/**
	 * Face-lift values run from 0.5 at level 0 to 3.3 at level 100.
	 */
	private static final float MIN_FACELIFT = 0.5f;
	private static final float MAX_FACELIFT = 3.3f;
	
	private static final float MIN_EYEBIGGER = 0.0f;
	private static final float MAX_EYEBIGGER = 0.5f;
	
	private static final float MIN_EYESBEAUTY = 0.3f;
	private static final float MAX_EYESBEAUTY = 1.7f;
	
	/**
	 * Min is larger than max here, so percentToRange runs downward: level 0 gives 1.0 and level
	 * 100 gives 0.0.
	 */
	private static final float MIN_DERMABRASION_SIMPLIFIED = 1.0f;
	private static final float MAX_DERMABRASION_SIMPLIFIED = 0.0f;
	
	private static final float MIN_DERMABRASION = 1.0f;
	private static final float MAX_DERMABRASION = 0.0f;
	
	private static final float MIN_ACNE_REMOVE = 0.0f;
	private static final float MAX_ACNE_REMOVE = 1.0f;
	
	/**
	 * This range matches the 0–100 level scale, so the mapped white value equals the level before
	 * the int cast.
	 */
	private static final float MIN_BEAUTYWHITE = 0.0f;
	private static final float MAX_BEAUTYWHITE = 100.0f;
	
	/**
	 * These are static, so one copy is shared by every instance; resetAll and setLevel do not
	 * write them.
	 */
	private static int presetLevel1 = 50;
	private static int presetLevel2 = 50;
	private static int presetLevel3 = 50;
	private static int presetLevel4 = 0;
	private static int presetLevel5 = 50;
	private static int presetLevel6 = 0;
	private static int presetLevel7 = 0;
	private static int presetLevel8 = 50;
	private static int presetLevel9 = 0;
	private static int presetLevel10 = 50;
	private static int presetLevel11 = 50;
	private static int presetLevel12 = 50;
	private static int presetLevel13 = 50;
	private static int presetLevel14 = 50;
	private static int presetLevel15 = 0;
	private static int presetLevel16 = 50;
	private static int presetLevel17 = 50;
	private static int presetLevel18 = 50;
	private static int presetLevel19 = 0;
	private static int presetLevel20 = 0;
	private static int presetLevel21 = 0;
	private static int presetLevel22 = 0;
	private static int presetLevel23 = 0;
	private static int presetLevel24 = 0;

	/**
	 * Each adjustment pairs a flag with a value; the flags are public, so outside code can switch
	 * them directly without changing the stored level or value.
	 */
	public boolean highlightEnabled;
	private float highlight;
	public boolean saturationEnabled;
	private float saturation;
	public boolean shadowEnabled;
	private float shadow;
	public boolean sharpenEnabled;
	private float sharpen;
	public boolean colorTempEnabled;
	private float colorTemp;
	public boolean darkCornerEnabled;
	private float darkCorner;
	public boolean exposureEnabled;
	private float exposure;
	/**
	 * Unlike most flags this one is private; only setLevel, the reset methods and hasAdjustment
	 * touch it.
	 */
	private boolean luxBlendEnabled;
	private float luxBlend;
	/**
	 * In this class the blend and balance fields are written only by the reset code and read back
	 * by their getters.
	 */
	private boolean blendEnabled;
	private float blendRatio;
	private float blendScale;
	private boolean balanceEnabled;
	private float redBalance;
	private float greenBalance;
	private float blueBalance;
	public boolean rotate3DHorizontalEnabled;
	private float rotate3DHorizontal;
	public boolean rotate3DVerticalEnabled;
	private float rotate3DVertical;
	public boolean brightnessEnabled;
	private float brightness;
	public boolean contrastEnabled;
	private float contrast;
	public boolean rotateEnabled;
	private float rotate;
	public boolean fadeEnabled;
	private float fade;
	public boolean lightShadowEnabled;
	private float lightShadow;
	public boolean faceLiftEnabled;
	private float faceLift;
	public boolean eyeBiggerEnabled;
	private float eyeBigger;
	public boolean eyesBeautyEnabled;
	private float eyesBeauty;
	public boolean beautyWhiteEnabled;
	/**
	 * Held as an int because setLevel truncates the mapped 0–100 value with a cast.
	 */
	private int beautyWhite;
	public boolean dermabrasionEnabled;
	private float dermabrasion;
	public boolean dermabrasionSimplifiedEnabled;
	private float dermabrasionSimplified;
	public boolean acneRemoveEnabled;
	private float acneRemove;

	/**
	 * Slider positions as passed to setLevel; nothing clamps them, so a value outside 0–100 is
	 * stored as is and extrapolates the mapped value.
	 */
	private int brightnessLevel;
	private int contrastLevel;
	private int highlightLevel;
	private int saturationLevel;
	private int shadowLevel;
	private int sharpenLevel;
	private int colorTempLevel;
	private int darkCornerLevel;
	private int exposureLevel;
	private int rotate3DHorizontalLevel;
	private int rotate3DVerticalLevel;
	private int rotateLevel;
	private int luxBlendLevel;
	private int fadeLevel;
	private int lightShadowLevel;
	private int faceLiftLevel;
	private int eyeBiggerLevel;
	private int eyesBeautyLevel;
	private int beautyWhiteLevel;
	private int dermabrasionSimplifiedLevel;
	private int dermabrasionLevel;
	private int acneRemoveLevel;

	/**
	 * Field defaults alone would leave every value at 0, so resetAll runs here to give each
	 * adjustment its neutral value and level.
	 */
	public FineTuningParam() {
		resetAll();
	}

	/**
	 * Field initializers run before the constructor body even though they are declared below it,
	 * so resetAll's assignments are the ones left standing.
	 */
	private int colorShadowLevel;
	private int colorShadowTone = 0;
	private int colorHighlightTone = 0;
	/**
	 * The RGB arrays are created once and only refilled in place afterwards; resetAll does not
	 * touch them.
	 */
	private float[] colorShadowRgb = { 0.0f, 0.0f, 0.0f };
	private float[] colorHighlightRgb = { 0.0f, 0.0f, 0.0f };
	/**
	 * Set only by setColorLevel and read by hasAdjustment; they are separate from the enabled
	 * flags, so a tint can be enabled yet count as unchanged.
	 */
	private boolean colorShadowChanged;
	private boolean colorHighlightChanged;
	public boolean colorShadowEnabled;
	private float colorShadowStrength;
	public boolean colorHighlightEnabled;
	private float colorHighlightStrength;

	private int colorHighlightLevel;

	/**
	 * Updates the shadow or highlight tint from a level and tone: a tone of 1 to 8 enables the
	 * tint, records whether the level left 50, stores strength as level / 100, and fills the RGB
	 * triple from the tone table. Any other tone, 0 included, disables the tint instead.
	 */
	private void setColorLevel(int level, FilterType type, int tone) {
		if (type == FilterType.COLOR_SHADOW) {
			if (tone > 0 && tone <= 8) {
				colorShadowEnabled = true;
				// Level 50 keeps the tint enabled but marks it unchanged, so hasAdjustment does
				// not count it.
				if (50 == level) {
					colorShadowChanged = false;
				} else {
					colorShadowChanged = true;
				}
				colorShadowLevel = level;
				// Strength is a plain fraction of the level, e.g. level 80 gives (1 − 0) × 80 /
				// 100 + 0 = 0.8.
				colorShadowStrength = percentToRange(level, 0.0f, 1.0f);
				if (tone < 0) {
					colorShadowTone = 0;
				} else if (tone <= 8) {
					colorShadowTone = tone;
				} else {
					colorShadowTone = 8;
				}
				// Each tone index picks a fixed RGB triple with channels of 0, 0.5 or 1, e.g. tone
				// 2 gives (1, 0.5, 0) and tone 6 gives (0, 0, 1).
				switch (colorShadowTone) {
				case 0:
					colorShadowRgb[0] = 0.0f;
					colorShadowRgb[1] = 0.0f;
					colorShadowRgb[2] = 0.0f;
					break;
				case 1:
					colorShadowRgb[0] = 1.0f;
					colorShadowRgb[1] = 1.0f;
					colorShadowRgb[2] = 0.0f;
					break;
				case 2:
					colorShadowRgb[0] = 1.0f;
					colorShadowRgb[1] = 0.5f;
					colorShadowRgb[2] = 0.0f;
					break;
				case 3:
					colorShadowRgb[0] = 1.0f;
					colorShadowRgb[1] = 0.0f;
					colorShadowRgb[2] = 0.0f;
					break;
				case 4:
					colorShadowRgb[0] = 1.0f;
					colorShadowRgb[1] = 0.0f;
					colorShadowRgb[2] = 1.0f;
					break;
				case 5:
					colorShadowRgb[0] = 0.5f;
					colorShadowRgb[1] = 0.0f;
					colorShadowRgb[2] = 1.0f;
					break;
				case 6:
					colorShadowRgb[0] = 0.0f;
					colorShadowRgb[1] = 0.0f;
					colorShadowRgb[2] = 1.0f;
					break;
				case 7:
					colorShadowRgb[0] = 0.0f;
					colorShadowRgb[1] = 1.0f;
					colorShadowRgb[2] = 1.0f;
					break;
				case 8:
					colorShadowRgb[0] = 0.0f;
					colorShadowRgb[1] = 1.0f;
					colorShadowRgb[2] = 0.0f;
					break;
				default:
					break;
				}
			} else {
				// This branch resets only the flag and level; strength, tone, the RGB triple and
				// the changed flag keep their previous values.
				colorShadowEnabled = false;
				colorShadowLevel = 50;
			}
		}
		// Mirrors the shadow branch above against the highlight fields; a single call changes at
		// most one of the two tints, chosen by type.
		if (type == FilterType.COLOR_HIGHLIGHT) {
			if (tone > 0 && tone <= 8) {
				colorHighlightEnabled = true;
				if (50 == level) {
					colorHighlightChanged = false;
				} else {
					colorHighlightChanged = true;
				}
				colorHighlightLevel = level;
				colorHighlightStrength = percentToRange(level, 0.0f, 1.0f);
				if (tone < 0) {
					colorHighlightTone = 0;
				} else if (tone <= 8) {
					colorHighlightTone = tone;
				} else {
					colorHighlightTone = 8;
				}
				switch (colorHighlightTone) {
				case 0:
					colorHighlightRgb[0] = 0.0f;
					colorHighlightRgb[1] = 0.0f;
					colorHighlightRgb[2] = 0.0f;
					break;
				case 1:
					colorHighlightRgb[0] = 1.0f;
					colorHighlightRgb[1] = 1.0f;
					colorHighlightRgb[2] = 0.0f;
					break;
				case 2:
					colorHighlightRgb[0] = 1.0f;
					colorHighlightRgb[1] = 0.5f;
					colorHighlightRgb[2] = 0.0f;
					break;
				case 3:
					colorHighlightRgb[0] = 1.0f;
					colorHighlightRgb[1] = 0.0f;
					colorHighlightRgb[2] = 0.0f;
					break;
				case 4:
					colorHighlightRgb[0] = 1.0f;
					colorHighlightRgb[1] = 0.0f;
					colorHighlightRgb[2] = 1.0f;
					break;
				case 5:
					colorHighlightRgb[0] = 0.5f;
					colorHighlightRgb[1] = 0.0f;
					colorHighlightRgb[2] = 1.0f;
					break;
				case 6:
					colorHighlightRgb[0] = 0.0f;
					colorHighlightRgb[1] = 0.0f;
					colorHighlightRgb[2] = 1.0f;
					break;
				case 7:
					colorHighlightRgb[0] = 0.0f;
					colorHighlightRgb[1] = 1.0f;
					colorHighlightRgb[2] = 1.0f;
					break;
				case 8:
					colorHighlightRgb[0] = 0.0f;
					colorHighlightRgb[1] = 1.0f;
					colorHighlightRgb[2] = 0.0f;
					break;
				default:
					break;
				}
			} else {
				colorHighlightEnabled = false;
				colorHighlightLevel = 50;
			}
		}
	}

	/**
	 * True when any tone, rotation or lux-blend flag is set, or when a tint level moved off 50.
	 * The face and skin flags (face lift, eyes, whitening, dermabrasion, acne) and the blend and
	 * balance flags are not part of this check.
	 */
	public final boolean hasAdjustment() {
		return brightnessEnabled || contrastEnabled || highlightEnabled
				|| saturationEnabled || shadowEnabled || sharpenEnabled
				|| colorTempEnabled || darkCornerEnabled || exposureEnabled
				|| luxBlendEnabled || rotate3DHorizontalEnabled
				|| rotateEnabled || fadeEnabled || rotate3DVerticalEnabled
				|| lightShadowEnabled || colorShadowChanged
				|| colorHighlightChanged;
	}

	/**
	 * Linear map of a 0–100 level onto [min, max]: level 0 gives min, 100 gives max, 50 the
	 * midpoint. With min above max it runs downward. For brightness, level 75 gives (1 − (−1)) ×
	 * 75 / 100 + (−1) = 0.5.
	 */
	private static float percentToRange(int level, float min, float max) {
		return (max - min) * level / 100.0f + min;
	}

	/**
	 * Quadratic version of the mapping, so low levels move slowly: level 50 covers only a quarter
	 * of the span, e.g. 0 to 1 gives 1 × 2500 / 10000 = 0.25.
	 */
	@SuppressWarnings("unused")
	private static float squareToRange(int level, float min, float max) {
		return (max - min) * level * level / 10000.0f + min;
	}

	/**
	 * Returns the stored level for a type, or 0 for any type without a case.
	 */
	private int getLevel(FilterType type) {
		int level = 0;
		switch (type) {
		case BRIGHTNESS:
			level = brightnessLevel;
			break;
		case CONTRAST:
			level = contrastLevel;
			break;
		case SATURATION:
			level = saturationLevel;
			break;
		case COLORTEMP:
			level = colorTempLevel;
			break;
		case HIGHLIGHT:
			level = highlightLevel;
			break;
		case SHADOW:
			level = shadowLevel;
			break;
		case SHARPEN:
			level = sharpenLevel;
			break;
		case DRAKCORNER:
			level = darkCornerLevel;
			break;
		case EXPOSURE:
			level = exposureLevel;
			break;
		case ROTATE3D_HORIZONTAL:
			level = rotate3DHorizontalLevel;
			break;
		case ROTATE3D_VERTICAL:
			level = rotate3DVerticalLevel;
			break;
		case ROTATE:
			level = rotateLevel;
			break;
		case LUX_BLEND:
			level = luxBlendLevel;
			break;
		case FADE:
			level = fadeLevel;
			break;
		case LIGHT_SHADOW:
			level = lightShadowLevel;
			break;
		case FACELIFT:
			level = faceLiftLevel;
			break;
		case EYEBIGGER:
			level = eyeBiggerLevel;
			break;
		case EYESBEAUTY:
			level = eyesBeautyLevel;
			break;
		case BEAUTYWHITE:
			level = beautyWhiteLevel;
			break;
		case DERMABRASION_SIMPLIFIED:
			level = dermabrasionSimplifiedLevel;
			break;
		case DERMABRASION:
			level = dermabrasionLevel;
			break;
		case ACNE_REMOVE:
			level = acneRemoveLevel;
			break;
		case COLOR_SHADOW:
			level = colorShadowLevel;
			break;
		case COLOR_HIGHLIGHT:
			level = colorHighlightLevel;
			break;
		default:
			break;
		}
		return level;
	}

	/**
	 * These setters store the value as given, without clamping and without updating the matching
	 * level or enabled flag.
	 */
	private void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	private void setContrast(float contrast) {
		this.contrast = contrast;
	}

	private void setHighlight(float highlight) {
		this.highlight = highlight;
	}

	private void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	private void setShadow(float shadow) {
		this.shadow = shadow;
	}

	private void setSharpen(float sharpen) {
		this.sharpen = sharpen;
	}

	private void setDarkCorner(float darkCorner) {
		this.darkCorner = darkCorner;
	}

	private void setColorTemp(float colorTemp) {
		this.colorTemp = colorTemp;
	}

	private void setExposure(float exposure) {
		this.exposure = exposure;
	}

	private void setRotate3DHorizontal(float rotate3DHorizontal) {
		this.rotate3DHorizontal = rotate3DHorizontal;
	}

	private void setRotate3DVertical(float rotate3DVertical) {
		this.rotate3DVertical = rotate3DVertical;
	}

	private void setRotate(float rotate) {
		this.rotate = rotate;
	}

	private void setLuxBlend(float luxBlend) {
		this.luxBlend = luxBlend;
	}

	private void setFade(float fade) {
		this.fade = fade;
	}

	private void setLightShadow(float lightShadow) {
		this.lightShadow = lightShadow;
	}

	private void setFaceLift(float faceLift) {
		this.faceLift = faceLift;
	}

	private void setEyeBigger(float eyeBigger) {
		this.eyeBigger = eyeBigger;
	}

	private void setEyesBeauty(float eyesBeauty) {
		this.eyesBeauty = eyesBeauty;
	}

	private void setDermabrasion(float dermabrasion) {
		this.dermabrasion = dermabrasion;
	}

	private void setDermabrasionSimplified(float dermabrasionSimplified) {
		this.dermabrasionSimplified = dermabrasionSimplified;
	}

	private void setAcneRemove(float acneRemove) {
		this.acneRemove = acneRemove;
	}

	private void setBeautyWhite(int beautyWhite) {
		this.beautyWhite = beautyWhite;
	}
	
	/**
	 * Sets tint strength directly and fills the RGB triple from the tone table, clamping the tone
	 * to 0–8 first; the enabled flag, level and changed flag stay as they were.
	 */
	private void setColorShadow(float colorShadowStrength, int colorShadowTone) {
		this.colorShadowStrength = colorShadowStrength;
		// Clamping keeps the switch inside its table, e.g. tone −3 becomes 0 and gives (0, 0, 0),
		// while tone 12 becomes 8 and gives (0, 1, 0).
		if (colorShadowTone < 0) {
			this.colorShadowTone = 0;
		} else if (colorShadowTone <= 8) {
			this.colorShadowTone = colorShadowTone;
		} else {
			this.colorShadowTone = 8;
		}
		switch (this.colorShadowTone) {
		case 0:
			this.colorShadowRgb[0] = 0.0f;
			this.colorShadowRgb[1] = 0.0f;
			this.colorShadowRgb[2] = 0.0f;
			break;
		case 1:
			this.colorShadowRgb[0] = 1.0f;
			this.colorShadowRgb[1] = 1.0f;
			this.colorShadowRgb[2] = 0.0f;
			break;
		case 2:
			this.colorShadowRgb[0] = 1.0f;
			this.colorShadowRgb[1] = 0.5f;
			this.colorShadowRgb[2] = 0.0f;
			break;
		case 3:
			this.colorShadowRgb[0] = 1.0f;
			this.colorShadowRgb[1] = 0.0f;
			this.colorShadowRgb[2] = 0.0f;
			break;
		case 4:
			this.colorShadowRgb[0] = 1.0f;
			this.colorShadowRgb[1] = 0.0f;
			this.colorShadowRgb[2] = 1.0f;
			break;
		case 5:
			this.colorShadowRgb[0] = 0.5f;
			this.colorShadowRgb[1] = 0.0f;
			this.colorShadowRgb[2] = 1.0f;
			break;
		case 6:
			this.colorShadowRgb[0] = 0.0f;
			this.colorShadowRgb[1] = 0.0f;
			this.colorShadowRgb[2] = 1.0f;
			break;
		case 7:
			this.colorShadowRgb[0] = 0.0f;
			this.colorShadowRgb[1] = 1.0f;
			this.colorShadowRgb[2] = 1.0f;
			break;
		case 8:
			this.colorShadowRgb[0] = 0.0f;
			this.colorShadowRgb[1] = 1.0f;
			this.colorShadowRgb[2] = 0.0f;
			break;
		default:
			break;
		}
	}
	/**
	 * Same clamp and tone table as setColorShadow, but writes the separate highlight array, so the
	 * two tints never share state.
	 */
	private void setColorHighlight(float colorHighlightStrength, int colorHighlightTone) {
		this.colorHighlightStrength = colorHighlightStrength;
		if (colorHighlightTone < 0) {
			this.colorHighlightTone = 0;
		} else if (colorHighlightTone <= 8) {
			this.colorHighlightTone = colorHighlightTone;
		} else {
			this.colorHighlightTone = 8;
		}
		switch (this.colorHighlightTone) {
		case 0:
			this.colorHighlightRgb[0] = 0.0f;
			this.colorHighlightRgb[1] = 0.0f;
			this.colorHighlightRgb[2] = 0.0f;
			break;
		case 1:
			this.colorHighlightRgb[0] = 1.0f;
			this.colorHighlightRgb[1] = 1.0f;
			this.colorHighlightRgb[2] = 0.0f;
			break;
		case 2:
			this.colorHighlightRgb[0] = 1.0f;
			this.colorHighlightRgb[1] = 0.5f;
			this.colorHighlightRgb[2] = 0.0f;
			break;
		case 3:
			this.colorHighlightRgb[0] = 1.0f;
			this.colorHighlightRgb[1] = 0.0f;
			this.colorHighlightRgb[2] = 0.0f;
			break;
		case 4:
			this.colorHighlightRgb[0] = 1.0f;
			this.colorHighlightRgb[1] = 0.0f;
			this.colorHighlightRgb[2] = 1.0f;
			break;
		case 5:
			this.colorHighlightRgb[0] = 0.5f;
			this.colorHighlightRgb[1] = 0.0f;
			this.colorHighlightRgb[2] = 1.0f;
			break;
		case 6:
			this.colorHighlightRgb[0] = 0.0f;
			this.colorHighlightRgb[1] = 0.0f;
			this.colorHighlightRgb[2] = 1.0f;
			break;
		case 7:
			this.colorHighlightRgb[0] = 0.0f;
			this.colorHighlightRgb[1] = 1.0f;
			this.colorHighlightRgb[2] = 1.0f;
			break;
		case 8:
			this.colorHighlightRgb[0] = 0.0f;
			this.colorHighlightRgb[1] = 1.0f;
			this.colorHighlightRgb[2] = 0.0f;
			break;
		default:
			break;
		}
	}

	/**
	 * Each single reset repeats the matching block in resetAll, so a changed default has to be
	 * written in both places to stay consistent.
	 */
	private void resetBrightness() {
		brightness = MIN_BRIGHTNESS + (MAX_BRIGHTNESS - MIN_BRIGHTNESS)
				/ 2.0f;
		brightnessLevel = 50;
		brightnessEnabled = false;
	}

	private void resetContrast() {
		contrast = 0.0f;
		contrastLevel = 50;
		contrastEnabled = false;
	}

	private void resetHighlight() {
		highlight = 1.0f;
		highlightLevel = 0;
		highlightEnabled = false;
	}

	private void resetSaturation() {
		saturation = 0.0f;
		saturationLevel = 50;
		saturationEnabled = false;
	}

	private void resetShadow() {
		shadow = 0.0f;
		shadowLevel = 0;
		shadowEnabled = false;
	}

	private void resetSharpen() {
		sharpen = 0.0f;
		sharpenLevel = 0;
		sharpenEnabled = false;
	}

	/**
	 * 3.0 is the level-0 end of the dark-corner mapping in setLevel, so a reset matches
	 * setLevel(0).
	 */
	private void resetDarkCorner() {
		darkCorner = 3.0f;
		darkCornerLevel = 0;
		darkCornerEnabled = false;
	}

	private void resetColorTemp() {
		colorTemp = 5000.0f;
		colorTempLevel = 50;
		colorTempEnabled = false;
	}

	private void resetExposure() {
		exposure = MIN_EXPOSURE + (MAX_EXPOSURE - MIN_EXPOSURE) / 2.0f;
		exposureLevel = 50;
		exposureEnabled = false;
	}

	private void resetBlend() {
		blendEnabled = false;
		blendRatio = 0.5f;
		blendScale = 1.0f;
	}

	private void resetBalance() {
		balanceEnabled = false;
		redBalance = 0.5f;
		greenBalance = 0.5f;
		blueBalance = 0.5f;
	}

	private void resetRotate3DHorizontal() {
		rotate3DHorizontalEnabled = false;
		rotate3DHorizontal = 1.0f;
		rotate3DHorizontalLevel = 50;
	}

	private void resetRotate3DVertical() {
		rotate3DVerticalEnabled = false;
		rotate3DVertical = 1.0f;
		rotate3DVerticalLevel = 50;
	}

	private void resetRotate() {
		rotateEnabled = false;
		rotate = 0.0f;
		rotateLevel = 50;
	}

	private void resetLuxBlend() {
		luxBlendEnabled = false;
		luxBlend = 0.0f;
		luxBlendLevel = 50;
	}

	private void resetFade() {
		fadeEnabled = false;
		fade = 0.0f;
		fadeLevel = 0;
	}

	private void resetLightShadow() {
		lightShadowEnabled = false;
		lightShadow = 0.0f;
		lightShadowLevel = 50;
	}

	/**
	 * Leaves the RGB triple and colorShadowChanged as they were, so hasAdjustment may still see an
	 * earlier tint change.
	 */
	private void resetColorShadow() {
		colorShadowEnabled = false;
		colorShadowStrength = 0.5f;
		colorShadowLevel = 50;
		colorShadowTone = 0;
	}

	private float getLuxBlend() {
		return luxBlend;
	}

	private int getColorShadowTone() {
		return colorShadowTone;
	}

	private int getColorHighlightTone() {
		return colorHighlightTone;
	}

	/**
	 * True when any of the three rotation flags (flat, horizontal 3D, vertical 3D) is set.
	 */
	private boolean hasRotation() {
		return rotateEnabled || rotate3DHorizontalEnabled
				|| rotate3DVerticalEnabled;
	}

	private void resetColorHighlight() {
		colorHighlightEnabled = false;
		colorHighlightStrength = 0.5f;
		colorHighlightLevel = 50;
		colorHighlightTone = 0;
	}

	/**
	 * Reset stores 1.4 with level 0, whereas setLevel with level 0 stores MIN_FACELIFT, 0.5.
	 */
	private void resetFaceLift() {
		faceLiftEnabled = false;
		faceLift = 1.4f;
		faceLiftLevel = 0;
	}

	private void resetEyeBigger() {
		eyeBiggerEnabled = false;
		eyeBigger = 0.2f;
		eyeBiggerLevel = 0;
	}

	private void resetEyesBeauty() {
		eyesBeautyEnabled = false;
		eyesBeauty = 1.0f;
		eyesBeautyLevel = 0;
	}

	private void resetBeautyWhite() {
		beautyWhiteEnabled = false;
		beautyWhite = 0;
		beautyWhiteLevel = 0;
	}

	/**
	 * Midpoint of the downward range: 1.0 + (0.0 − 1.0) / 2 = 0.5, stored together with level 0.
	 */
	private void resetDermabrasion() {
		dermabrasionEnabled = false;
		dermabrasion = MIN_DERMABRASION + (MAX_DERMABRASION - MIN_DERMABRASION) / 2.0f;
		dermabrasionLevel = 0;
	}

	private void resetDermabrasionSimplified() {
		dermabrasionSimplifiedEnabled = false;
		dermabrasionSimplified = MIN_DERMABRASION_SIMPLIFIED + (MAX_DERMABRASION_SIMPLIFIED - MIN_DERMABRASION_SIMPLIFIED) / 2.0f;
		dermabrasionSimplifiedLevel = 0;
	}

	/**
	 * Acne removal is centered, so the reset level is 50 and its value the midpoint 0.5.
	 */
	private void resetAcneRemove() {
		acneRemoveEnabled = false;
		acneRemove = MIN_ACNE_REMOVE + (MAX_ACNE_REMOVE - MIN_ACNE_REMOVE) / 2.0f;
		acneRemoveLevel = 50;
	}

	/**
	 * Restores every adjustment to the same defaults as the single reset methods, inlined rather
	 * than calling them. It does not write the RGB arrays, the two changed flags or the static
	 * preset levels.
	 */
	public final void resetAll() {
		brightness = MIN_BRIGHTNESS + (MAX_BRIGHTNESS - MIN_BRIGHTNESS)
				/ 2.0f;
		brightnessLevel = 50;
		brightnessEnabled = false;
		contrast = 0.0f;
		contrastLevel = 50;
		contrastEnabled = false;
		highlight = 1.0f;
		highlightLevel = 0;
		highlightEnabled = false;
		saturation = 0.0f;
		saturationLevel = 50;
		saturationEnabled = false;
		shadow = 0.0f;
		shadowLevel = 0;
		shadowEnabled = false;
		
		sharpen = 0.0f;
		sharpenLevel = 0;
		sharpenEnabled = false;
		darkCorner = 3.0f;
		darkCornerLevel = 0;
		
		darkCornerEnabled = false;
		colorTemp = 5000.0f;
		colorTempLevel = 50;
		colorTempEnabled = false;
		exposure = MIN_EXPOSURE + (MAX_EXPOSURE - MIN_EXPOSURE) / 2.0f;
		exposureLevel = 50;
		exposureEnabled = false;

		blendEnabled = false;
		blendRatio = 0.5f;
		blendScale = 1.0f;
		balanceEnabled = false;
		redBalance = 0.5f;
		greenBalance = 0.5f;
		blueBalance = 0.5f;
		rotate3DHorizontalEnabled = false;
		rotate3DHorizontal = 1.0f;
		rotate3DHorizontalLevel = 50;
		rotate3DVerticalEnabled = false;
		rotate3DVertical = 1.0f;
		rotate3DVerticalLevel = 50;
		rotateEnabled = false;
		rotate = 0.0f;
		rotateLevel = 50;

		luxBlendEnabled = false;
		luxBlend = 0.0f;
		luxBlendLevel = 50;

		fadeEnabled = false;
		fade = 0.0f;
		fadeLevel = 0;

		lightShadowEnabled = false;
		lightShadow = 0.0f;
		lightShadowLevel = 50;

		// Tint strength resets to 0.5 and tone to 0, but the RGB arrays keep whatever the last
		// tone filled in.
		colorShadowEnabled = false;
		colorShadowStrength = 0.5f;
		colorShadowLevel = 50;
		colorShadowTone = 0;

		colorHighlightEnabled = false;
		colorHighlightStrength = 0.5f;
		colorHighlightLevel = 50;
		colorHighlightTone = 0;

		faceLiftEnabled = false;
		faceLift = 1.4f;
		faceLiftLevel = 0;

		eyeBiggerEnabled = false;
		eyeBigger = 0.2f;
		eyeBiggerLevel = 0;

		eyesBeautyEnabled = false;
		eyesBeauty = 1.0f;
		eyesBeautyLevel = 0;

		beautyWhiteEnabled = false;
		beautyWhite = 0;
		beautyWhiteLevel = 0;

		dermabrasionEnabled = false;
		dermabrasion = MIN_DERMABRASION + (MAX_DERMABRASION - MIN_DERMABRASION) / 2.0f;
		dermabrasionLevel = 0;

		dermabrasionSimplifiedEnabled = false;
		dermabrasionSimplified = MIN_DERMABRASION_SIMPLIFIED + (MAX_DERMABRASION_SIMPLIFIED - MIN_DERMABRASION_SIMPLIFIED) / 2.0f;
		dermabrasionSimplifiedLevel = 0;

		acneRemoveEnabled = false;
		acneRemove = MIN_ACNE_REMOVE + (MAX_ACNE_REMOVE - MIN_ACNE_REMOVE) / 2.0f;
		acneRemoveLevel = 50;
	}

	/**
	 * Getters return the last value written by setLevel, a reset or a private setter; none of them
	 * recompute from the level.
	 */
	public final float getContrast() {
		return contrast;
	}

	public final float getHighlight() {
		return highlight;
	}

	public final float getSaturation() {
		return saturation;
	}

	public final float getShadow() {
		return shadow;
	}

	public final float getSharpen() {
		return sharpen;
	}

	public final float getDarkCorner() {
		return darkCorner;
	}

	public final float getColorTemp() {
		return colorTemp;
	}

	public final float getExposure() {
		return exposure;
	}

	public final float getBlendScale() {
		return blendScale;
	}

	/**
	 * Both mask queries return a constant false, whatever state the instance holds.
	 */
	public final boolean hasBlendMask() {
		return false;
	}

	public final float getBlendRatio() {
		return blendRatio;
	}

	public final boolean hasBalanceMask() {
		return false;
	}

	public final float getRedBalance() {
		return redBalance;
	}

	public final float getGreenBalance() {
		return greenBalance;
	}

	public final float getBlueBalance() {
		return blueBalance;
	}

	public final float getRotate3DHorizontal() {
		return rotate3DHorizontal;
	}

	public final float getRotate3DVertical() {
		return rotate3DVertical;
	}

	public final float getRotate() {
		return rotate;
	}

	public final float getFade() {
		return fade;
	}

	public final float getLightShadow() {
		return lightShadow;
	}

	public final float getColorShadowStrength() {
		return colorShadowStrength;
	}

	public final float getColorHighlightStrength() {
		return colorHighlightStrength;
	}

	/**
	 * Returns the live array held by this instance, so a caller that edits it changes the tint
	 * used by later reads.
	 */
	public final float[] getColorShadowRgb() {
		return colorShadowRgb;
	}

	public final float[] getColorHighlightRgb() {
		return colorHighlightRgb;
	}

	public final float getBrightness() {
		return brightness;
	}

	public final float getFaceLift() {
		return faceLift;
	}

	public final float getEyeBigger() {
		return eyeBigger;
	}

	public final float getEyesBeauty() {
		return eyesBeauty;
	}

	public final int getBeautyWhite() {
		return beautyWhite;
	}

	public final float getDermabrasion() {
		return dermabrasion;
	}

	public final float getDermabrasionSimplified() {
		return dermabrasionSimplified;
	}

	public final float getAcneRemove() {
		return acneRemove;
	}

	/**
	 * Stores the level for one adjustment, maps it into that adjustment's range and sets its flag:
	 * centered sliders turn off only at exactly 50, one-sided ones only at exactly 0. The level is
	 * stored before the mapping, so getLevel always shows the last input even when it lies outside
	 * 0–100.
	 */
	public final void setLevel(int level, FilterType type) {
		switch (type) {
			case BEAUTYWHITE:
				beautyWhiteLevel = level;
				// The cast truncates toward zero; within 0–100 the mapped value already equals the
				// level, e.g. 37 gives 37.
				beautyWhite = (int) percentToRange(level, MIN_BEAUTYWHITE, MAX_BEAUTYWHITE);
				if (beautyWhiteLevel == 0) {
					beautyWhiteEnabled = false;
				} else {
					beautyWhiteEnabled = true;
				}
				break;
			// Centered: level 50 gives 0 and turns the flag off, level 75 gives 0.5.
			case BRIGHTNESS:
				brightnessLevel = level;
				brightness = (float) percentToRange(level, MIN_BRIGHTNESS,
						MAX_BRIGHTNESS);
				if (50 == level) {
					brightnessEnabled = false;
				} else {
					brightnessEnabled = true;
				}
				break;
			case CONTRAST:
				contrastLevel = level;
				contrast = (float) percentToRange(level, -1.0f,
						1.0f);
				if (50 == level) {
					contrastEnabled = false;
				} else {
					contrastEnabled = true;
				}
				break;
			case SATURATION:
				saturationLevel = level;
				saturation = (float) percentToRange(level, -1.0f,
						1.0f);
				if (50 == level) {
					saturationEnabled = false;
				} else {
					saturationEnabled = true;
				}
				break;
			case COLORTEMP:
				colorTempLevel = level;
				colorTemp = (float) percentToRange(level, -1.0f,
						1.0f);
				if (50 == level) {
					colorTempEnabled = false;
				} else {
					colorTempEnabled = true;
				}
				break;
			// Runs downward from 1.0 to 0.5, e.g. level 40 gives (0.5 − 1.0) × 40 / 100 + 1.0 =
			// 0.8; only level 0 disables it.
			case HIGHLIGHT:
				highlightLevel = level;
				highlight = (float) percentToRange(level, MAX_HIGHLIGHT, 0.5f);
				if (level == 0) {
					highlightEnabled = false;
				} else {
					highlightEnabled = true;
				}
				break;
			case SHADOW:
				shadowLevel = level;
				shadow = (float) percentToRange(level, MIN_SHADOW, 0.6f);
				if (level == 0) {
					shadowEnabled = false;
				} else {
					shadowEnabled = true;
				}
				break;
			case SHARPEN:
				sharpenLevel = level;
				sharpen = (float) percentToRange(level, 0.0f,
						0.4f);
				if (level == 0) {
					sharpenEnabled = false;
				} else {
					sharpenEnabled = true;
				}
				break;
			case DRAKCORNER:
				darkCornerLevel = level;
				// Runs downward from 3.0 to 0.685, e.g. level 50 gives (0.685 − 3.0) × 0.5 + 3.0 =
				// 1.8425.
				darkCorner = (float) percentToRange(level, 3.0f, 0.685f);
				if (level == 0) {
					darkCornerEnabled = false;
				} else {
					darkCornerEnabled = true;}
				break;
			case EXPOSURE:
				exposureLevel = level;
				exposure = (float) percentToRange(level, MIN_EXPOSURE,
						MAX_EXPOSURE);
				if (50 == level) {
					exposureEnabled = false;
				} else {
					exposureEnabled = true;
				}
				break;
			case ROTATE3D_HORIZONTAL:
				rotate3DHorizontalLevel = level;
				// Maps to 0.8–1.2 so that level 50 gives 1.0, the same as the reset value.
				rotate3DHorizontal = (float) percentToRange(level, 0.8f, 1.2f);
				if (50 == level) {
					rotate3DHorizontalEnabled = false;
				} else {
					rotate3DHorizontalEnabled = true;
				}
				break;
			case ROTATE3D_VERTICAL:
				rotate3DVerticalLevel = level;
				rotate3DVertical = (float) percentToRange(level, 0.8f, 1.2f);
				if (50 == level) {
					rotate3DVerticalEnabled = false;
				} else {
					rotate3DVerticalEnabled = true;
				}
				break;
			case ROTATE:
				rotateLevel = level;
				// E.g. level 70 gives 1.0 × 70 / 100 − 0.5 = 0.2.
				rotate = (float) percentToRange(level, MIN_ROTATE, MAX_ROTATE);
				if (50 == level) {
					rotateEnabled = false;
				} else {
					rotateEnabled = true;
				}
				break;
			case LUX_BLEND:
				luxBlendLevel = level;
				luxBlend = (float) percentToRange(level, MIN_LUX_BLEND, MAX_LUX_BLEND);
				if (50 == level) {
					luxBlendEnabled = false;
				} else {
					luxBlendEnabled = true;
				}
				break;
			case FADE:
				fadeLevel = level;
				fade = (float) percentToRange(level, MIN_FADE, MAX_FADE);
				if (level == 0) {
					fadeEnabled = false;
				} else {
					fadeEnabled = true;
				}
				break;
			case LIGHT_SHADOW:
				lightShadowLevel = level;
				// E.g. level 25 gives 0.8 × 25 / 100 − 0.4 = −0.2.
				lightShadow = (float) percentToRange(level, MIN_LIGHTSHADOW, MAX_LIGHTSHADOW);
				if (50 == level) {
					lightShadowEnabled = false;
				} else {
					lightShadowEnabled = true;
				}
				break;
			case FACELIFT:
				faceLiftLevel = level;
				// One-sided: level 50 gives 2.8 × 0.5 + 0.5 = 1.9, and only level 0 disables it.
				faceLift = (float) percentToRange(level, MIN_FACELIFT, MAX_FACELIFT);
				if (level == 0) {
					faceLiftEnabled = false;
				} else {
					faceLiftEnabled = true;
				}
				break;
			case EYEBIGGER:
				eyeBiggerLevel = level;
				eyeBigger = (float) percentToRange(level, MIN_EYEBIGGER, MAX_EYEBIGGER);
				if (eyeBiggerLevel == 0) {
					eyeBiggerEnabled = false;
				} else {
					eyeBiggerEnabled = true;
				}
				break;
			case EYESBEAUTY:
				eyesBeautyLevel = level;
				eyesBeauty = (float) percentToRange(level, MIN_EYESBEAUTY, MAX_EYESBEAUTY);
				if (eyesBeautyLevel == 0) {
					eyesBeautyEnabled = false;
				} else {
					eyesBeautyEnabled = true;
				}
				break;
			case DERMABRASION_SIMPLIFIED:
				dermabrasionSimplifiedLevel = level;
				// Downward range, so a higher level gives a smaller value, e.g. level 30 gives
				// −1.0 × 30 / 100 + 1.0 = 0.7.
				dermabrasionSimplified = (float) percentToRange(level,MIN_DERMABRASION_SIMPLIFIED, MAX_DERMABRASION_SIMPLIFIED);
				if (dermabrasionSimplifiedLevel == 0) {
					dermabrasionSimplifiedEnabled = false;
				} else {
					dermabrasionSimplifiedEnabled = true;
				}
				break;
			case DERMABRASION:
				dermabrasionLevel = level;
				dermabrasion = (float) percentToRange(level, MIN_DERMABRASION, MAX_DERMABRASION);
				if (dermabrasionLevel == 0) {
					dermabrasionEnabled = false;
				} else {
					dermabrasionEnabled = true;
				}
				break;
			case ACNE_REMOVE:
				acneRemoveLevel = level;
				acneRemove = (float) percentToRange(level, MIN_ACNE_REMOVE, MAX_ACNE_REMOVE);
				// Acne removal is centered, so only level 50 disables it, even though its range
				// starts at 0.
				if (acneRemoveLevel == 50) {
					acneRemoveEnabled = false;
				} else {
					acneRemoveEnabled = true;
				}
				break;
			// COLOR_SHADOW and COLOR_HIGHLIGHT have no case here and land in this branch, so
			// setLevel leaves the tint state unchanged for them.
			default:
				break;
		}
	}

}
