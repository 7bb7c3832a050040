/*
 * Groups string codes for desktop list sections. Every field is private, static and non-final, so
 * the values are visible only inside this class.
 */
package com.meltavex.camera.android.utils;

/**
 * The codes run from 10116 to 10128, plus 10364 and 10400. LIST_CODE_10119 holds the same text as
 * ResultCodes.CODE_STR_10119, so a bare value does not say which table it belongs to. Compare with
 * equals, since these are Strings.
 */
public class ResultCodes$DesktopList {
        /**
         * 未知区
         */
        private static String LOCATION = "10121";

        /**
         * 内容区0
         */
        private static String LIST_CODE_10116 = "10116";
        /**
         * 内容区1
         */
        private static String LIST_CODE_10117 = "10117";
        /**
         * 内容区2
         */
        private static String LIST_CODE_10118 = "10118";
        /**
         * 内容区3
         */
        private static String LIST_CODE_10119 = "10119";
        /**
         * 猎头状态
         */
        private static String LIST_CODE_10120 = "10120";
        /**
         * 门砍 顶格个人信息
         */
        private static String LIST_CODE_10123 = "10123";
        /**
         * 好友在窗口
         */
        private static String LIST_CODE_10126 = "10126";
        /**
         * 新闻 2.0 会员感觉过敏
         */
        private static String LIST_CODE_10128 = "10128";
        /**
         * 停车数据
         */
        private static String LIST_CODE_10122 = "10122";
        /**
         * 税单
         */
        private static String LIST_CODE_10125 = "10125";
        /**
         * 实名简单
         */
        private static String LIST_CODE_10400 = "10400";
        /**
         * 停车门厅头虫
         */
        private static String LIST_CODE_10127 = "10127";
        /**
         * 轨迹相册
         */
        private static String LIST_CODE_10364 = "10364";
        /**
         * 结婚
         */
        private static String LIST_CODE_10124 = "10124";
    }
