/*
 * Holds payment result codes numbered from 1000 upward.
 */
package com.meltavex.android.common.pay;

public class PayUtils {
    private static int PAY_RESULT_CODE_1000 = 1000;
    /**
     * Each code is the previous one plus one, so this is 1001 and the last one is 1007.
     */
    private static int PAY_RESULT_CODE_1001 = PAY_RESULT_CODE_1000 + 1;
    private static int PAY_RESULT_CODE_1002 = PAY_RESULT_CODE_1001 + 1;
    private static int PAY_RESULT_CODE_1003 = PAY_RESULT_CODE_1002 + 1;
    private static int PAY_RESULT_CODE_1004 = PAY_RESULT_CODE_1003 + 1;
    private static int PAY_RESULT_CODE_1005 = PAY_RESULT_CODE_1004 + 1;
    private static int PAY_RESULT_CODE_1006 = PAY_RESULT_CODE_1005 + 1;
    private static int PAY_RESULT_CODE_1007 = PAY_RESULT_CODE_1006 + 1;
}
