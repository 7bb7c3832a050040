/*
 * Translates an integer code into a small group number through a single switch in which many codes
 * share one group.
 */
package com.meltavex.camera.android.utils;

public class ConstConversion {

	/**
	 * Maps a result code to its group value; codes not listed give 0.
	 */
	public static int convert(int constComment) {
		int umengValue = 0;
		// Labels fall through to a shared assignment, so 102, 2004 and 9007 all give 9, while 2008
		// gives 25.
		switch (constComment) {
		case 102:
		case 103:
		case 104:
		case 107:
		case 110:
		case 117:
		case 157:
		case 2004:
		case 2005:
		case 2006:
		case 2009:
		case 2032:
		case 2035:
		case 2036:
		case 2055:
		case 2056:
		case 2057:
		case 2058:
		case 2904:
		case 4005:
		case 9003:
		case 9004:
		case 9005:
		case 9006:
		case 9007:
			umengValue = 9;
			break;
		case 501:
		case 701:
		case 708:
		case 2038:
		case 2063:
		case 4004:
			umengValue = 3;
			break;
		case 502:
		case 2008:
		case 2060:
		case 4002:
		case 9002:
			umengValue = 25;
			break;
		case 601:
		case 2012:
		case 2061:
		case 4001:
		case 9001:
			umengValue = 2;
			break;
		case 709:
		case 2013:
		case 2062:
		case 4003:
		case 9000:
			umengValue = 4;
			break;
		// From here on each code has its own value, for example 1621 gives 30 and 1622 gives 31.
		case 1011:
			umengValue = 32;
			break;
		case 1113:
			umengValue = 39;
			break;
		case 1620:
			umengValue = 29;
			break;
		case 1621:
			umengValue = 30;
			break;
		case 1622:
			umengValue = 31;
			break;
		// Any other code, such as 500, leaves the starting 0 in place.
		default:
			break;
		}
		return umengValue;
	}
}
