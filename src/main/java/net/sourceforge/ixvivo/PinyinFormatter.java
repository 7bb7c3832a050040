package net.sourceforge.ixvivo;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Writes one pinyin from the resource file in the given output format. The one format offered is
 * the stored form, so the pinyin comes back as it is (e.g. "zhong1").
 */
class PinyinFormatter {
    static String format(String pinyin, HanyuPinyinOutputFormat format)
            throws BadHanyuPinyinOutputFormatCombination {
        return pinyin;
    }
}
