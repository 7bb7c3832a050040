/*
 * Static helpers that look up a character's readings through the shared ChineseToPinyinResource
 * and pass each one through PinyinFormatter with the caller's output format. convertWithSeparator
 * builds on this per character and keeps only the first reading of each.
 */
package net.sourceforge.ixvivo;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinHelper
{
    private PinyinHelper()
    {

    }

    /**
     * Characters with no reading are copied unchanged and get no separator, and a separator
     * follows each converted character except the last one in str. With X and Y converted to "a"
     * and "b" and separator "-", "X1Y" becomes "a-1b".
     */
    private static String convertWithSeparator(String str, HanyuPinyinOutputFormat format, String separator)
            throws BadHanyuPinyinOutputFormatCombination
    {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < str.length(); i++)
        {
            String[] pinyinArray = formatPinyin(str.charAt(i), format);

            String pinyin = null;

            if ((pinyinArray != null) && (pinyinArray.length > 0))
            {
                pinyin = pinyinArray[0];
            }

            if (pinyin != null)
            {
                result.append(pinyin);

                if (i != str.length() - 1)
                {
                    result.append(separator);
                }
            }
            else
            {
                result.append(str.charAt(i));
            }
        }

        return result.toString();
    }

    public static String[] formatPinyinArray(char ch, HanyuPinyinOutputFormat format)
            throws BadHanyuPinyinOutputFormatCombination
    {
        return formatPinyin(ch, format);
    }

    private static String[] formatPinyin(char ch, HanyuPinyinOutputFormat format)
            throws BadHanyuPinyinOutputFormatCombination
    {
        // The array comes fresh from splitting the table value, so formatting it in place leaves
        // the table untouched. A formatting failure aborts the whole lookup.
        String[] pinyinArray = lookupPinyinArray(ch);

        if (pinyinArray != null)
        {
            for (int i = 0; i < pinyinArray.length; i++)
            {
                pinyinArray[i] = PinyinFormatter.format(
                        pinyinArray[i], format);
            }
        }

        return pinyinArray;
    }

    private static String getFirstPinyin(char ch, HanyuPinyinOutputFormat format)
            throws BadHanyuPinyinOutputFormatCombination
    {
        String result = null;
        String[] pinyinArray = formatPinyin(ch, format);

        if ((pinyinArray != null) && (pinyinArray.length > 0))
        {
            result = pinyinArray[0];
        }

        return result;
    }

    private static String[] lookupPinyins(char ch)
    {
        return lookupPinyinArray(ch);
    }

    private static String[] lookupPinyinArray(char ch)
    {
        // Goes through getInstance on every call, so a released table is reloaded on the next
        // lookup.
        ChineseToPinyinResource resource = ChineseToPinyinResource.getInstance();
        String[] pinyins = resource.getPinyinArray(ch);
        return pinyins;
    }

    private static String[] lookupNone(char ch)
    {
        return null;
    }
}
