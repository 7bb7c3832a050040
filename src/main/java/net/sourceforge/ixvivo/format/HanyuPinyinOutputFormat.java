package net.sourceforge.ixvivo.format;

/**
 * How pinyin is written out. Only the form the resource file stores is offered: lower case, tone
 * number at the end, and "u:" for ü (e.g. "lu:4").
 */
public class HanyuPinyinOutputFormat {
}
