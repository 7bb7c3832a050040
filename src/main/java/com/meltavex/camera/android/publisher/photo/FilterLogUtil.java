/*
 * Turns filter choices into short text codes and passes them to PublisherOpLog. Each public log
 * method replaces a null filter with a fixed placeholder before calling toLogCode. toLogCode maps
 * every listed FilterType constant to its code and anything else to "UNKN". filterFromIndex turns
 * a 1-based index into one of seven filters and returns null outside 1..7. The class keeps no
 * state, so its static methods can be called in any order.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.filter.gpuimage.FilterType;

/**
 * Holds no state; every member is static.
 */
public final class FilterLogUtil {
	
    /**
     * A null filter logs "NONE"; otherwise the code from toLogCode goes to PublisherOpLog.logCb.
     */
    public static void logFilterSelected(FilterType type) {
        PublisherOpLog.logCb(type == null ? "NONE" : toLogCode(type));
    }

    /**
     * Takes the same path as logFilterSelected, but a null filter logs "NONE_V" instead of "NONE".
     */
    public static void logVideoFilterSelected(FilterType type) {
        PublisherOpLog.logCb(type == null ? "NONE_V" : toLogCode(type));
    }

    /**
     * Goes to logCd rather than logCb, and a null filter also logs "NONE_V".
     */
    public static void logFilterChanged(FilterType type) {
        PublisherOpLog.logCd(type == null ? "NONE_V" : toLogCode(type));
    }
    
    /**
     * Switching on a null enum throws NullPointerException, which is why each public caller
     * replaces null before calling here.
     */
    private static String toLogCode(FilterType type) {
        String des;
        // Codes are a fixed table and are not derived from the constant names: many are four
        // letters, but RISE2 logs "DELICACY" and SINGLECHANNEL logs "SINNEL-RED", so look each one
        // up here.
        switch (type) {
        case NORMAL:
            des = "NORM";
            break;
        case NASHVILLE:
            des = "NASH";
            break;
        case RISE:
            des = "RISE";
            break;
        case WALDEN:
            des = "WALD";
            break;
        case ESTEELAUDER:
            des = "ESTE";
            break;
        case HEFE:
            des = "HEFE";
            break;
        case SHARPEN:
            des = "SHAP";
            break;
        case AMARO:
            des = "AMARO";
            break;
        case XPROII:
            des = "XPRO";
            break;
        case TOASTOR:
            des = "TOAS";
            break;
        case F1977:
            des = "F1977";
            break;
        case HUDSON:
            des = "HUDS";
            break;
        case EARLYBIRD:
            des = "EARB";
            break;
        case INKWELL:
            des = "INKW";
            break;
        case FACE:
            des = "FACE";
            break;
        case HDR:
            des = "HDR";
            break;
        case FLEETINGTIME:
            des = "FLEE";
            break;
        case MIDWAY:
            des = "MIDW";
            break;
        case DAWN:
            des = "DAWN";
            break;
        case BEAMGRADIENT:
            des = "BEAM";
            break;
        case STARLIGHT:
            des = "STAR";
            break;
        case YEARS:
            des = "YEAR";
            break;
        case TIMEMACHINE:
            des = "TIMM";
            break;
        case BLACKWHITESTYLE:
            des = "BLWH";
            break;
        case FILM_VIDEO:
            des = "FILM_V";
            break;
        case LOMO_VIDEO:
            des = "LOMO_V";
            break;
        case PAST_VIDEO:
            des = "PAST_V";
            break;
        case SUNNY_VIDEO:
            des = "SUNY_V";
            break;
        case SMEAR_VIDEO:
            des = "SMER_V";
            break;
        case BLACKWHITE_VIDEO:
            des = "BLWH_V";
            break;
        case MOJITO:
            des = "MOJITO";
            break;
        case MUMU:
            des = "MUMU";
            break;
        case CITYLIGHT:
            des = "CITY";
            break;
        case MAYPAIR:
            des = "MAYF";
            break;
        case LARK:
            des = "LARK";
            break;
        case JUNO:
            des = "JUNO";
            break;
        case CARTOONSKETCH:
            des = "SKETCH";
            break;
        case SINGLECHANNEL:
            des = "SINNEL-RED";
            break;
        case MAGIC_MIRROR:
            des = "MAMI";
            break;
        case MOSAIC:
            des = "MOSAIC";
            break;
        case DERMABRASION_SIMPLIFIED:
            des = "DERM-SIMP";
            break;
        case RISE2:
            des = "DELICACY";
            break;
        case MIRROR:
            des = "MIRR";
		    break;
        case COOLWARM:
            des = "COWA";
		    break;
        case P100:
            des = "P100";
            break;
        case A100:
            des = "A100";
            break;
        case L100:
            des = "L100";
            break;
        case LIUSANGEN_JIAJIA:
            des = "LIUSANGEN_JIAJIA";
            break;
        case MATUANZHANG:
            des = "MATUANZHANG";
            break;
        case QIUJIANIING:
            des = "QIUJIANIING";
            break;
        case KAICHENG:
            des = "KAICHENG";
            break;
        case R402:
            des = "R402";
            break;
        case R102:
            des = "R102";
            break;
        case R302:
            des = "R302";
            break;
        case R001:
            des = "R001";
            break;
        case R303:
            des = "R303";
            break;
        case C001:
            des = "C001";
            break;
        case C002:
            des = "C002";
            break;
        case C003:
            des = "C003";
            break;
        case C004:
            des = "C004";
            break;
        case C005:
            des = "C005";
            break;
        case C006:
            des = "C006";
            break;
        // Any FilterType constant not listed above logs "UNKN" instead of failing.
        default:
            des = "UNKN";
            break;
        }
        return des;
    }
    
    /**
     * Index 1 gives NORMAL, and 2 to 7 give the six video filters in the order below.
     */
    public static FilterType filterFromIndex (int index) {
        FilterType type = null;
        switch (index){
            case 1:
                type = FilterType.NORMAL;
                break;
            case 2:
                type = FilterType.BLACKWHITE_VIDEO;
                break;
            case 3:
                type = FilterType.SUNNY_VIDEO;
                break;
            case 4:
                type = FilterType.FILM_VIDEO;
                break;
            case 5:
                type = FilterType.LOMO_VIDEO;
                break;
            case 6:
                type = FilterType.PAST_VIDEO;
                break;
            case 7:
                type = FilterType.SMEAR_VIDEO;
                break;
            // Zero, negative numbers and anything above 7 return null.
            default:
                type = null;
                break;
        }
        return type;
        
    }
}
