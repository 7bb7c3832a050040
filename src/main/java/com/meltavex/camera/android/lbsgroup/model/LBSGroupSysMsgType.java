/*
 * Lists system message type codes as private static ints. The suffixes 1 to 15 carry the same
 * values, while sysMsgType0 holds -1 rather than 0.
 */
package com.meltavex.camera.android.lbsgroup.model;

public class LBSGroupSysMsgType {
	private static int sysMsgType0 = -1;
	private static int sysMsgType1 = 1;
	private static int sysMsgType2 = 2;
	private static int sysMsgType3 = 3;
	private static int sysMsgType4 = 4;
	private static int sysMsgType5 = 5;
	private static int sysMsgType6 = 6;
	private static int sysMsgType7 = 7;
	private static int sysMsgType8 = 8;
	private static int sysMsgType9 = 9;
	private static int sysMsgType10 = 10;
	private static int sysMsgType11 = 11;
	private static int sysMsgType12 = 12;
	private static int sysMsgType13 = 13;
	private static int sysMsgType14 = 14;
	private static int sysMsgType15 = 15;
}
