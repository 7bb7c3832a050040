/*
 * Filters lists of BaseSearchItem entries against a typed key by comparing it with each name's
 * pinyin sequence and per-position alternatives. It records matched positions on the items through
 * markSelected, orders hits by where their first match falls, and turns those recorded positions
 * into colored spans. Search and highlighting share state only through each item's selection
 * flags: a search clears flags left on the previous result list before marking new ones, and
 * highlightMatches reads them afterwards. Highlighting therefore reflects a match only after a
 * search or markMatches has run on the same items. Keys are lowercased, converted to pinyin and
 * normalized before any comparison.
 */
package com.meltavex.camera.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.BaseSearchItem;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按拼音匹配搜索联系人
 */
public class PinyinSearch {

    private static int maxResults = 20;
    private static String cachedQuery = null;

    /**
     * 先按拼音、再按名字比较两个条目，任一为空时返回0
     */
    public static <E extends BaseSearchItem> int compareItems(E e1, E e2) {
        // Items with a null reference or a null name compare as equal (0) to anything; otherwise
        // pinyin decides and the name only breaks ties, both by String.compareTo.
        int resut = 0;
        if (e1 != null && e1.name != null) {
            if (e2 != null && e2.name != null) {
                resut = e1.pinyin.compareTo(e2.pinyin);
                if (resut == 0) {
                    resut = e1.name.compareTo(e2.name);
                }
            }
        }
        return resut;
    }

    /**
     * 對字符的拼音進行高亮显示
     * 
     * @param e 联系人模型
     * @return 设置后的SpannableStringBuilder，名字为空时返回null
     */
    public static SpannableStringBuilder highlightName(BaseSearchItem e) {
        // Delegates with a fixed color resource id, so the result is null under the same
        // conditions as highlightMatches.
        return highlightMatches(e, 2131558440);
    }

    /**
     * 用指定颜色高亮名字中已匹配的字符
     * 
     * @param e 联系人模型
     * @param color 高亮颜色的资源id
     * @return 设置后的SpannableStringBuilder，名字为空时返回null
     */
    public static SpannableStringBuilder highlightMatches(BaseSearchItem e,
                                                          int color) {
        int i = 0, j = 0, k = 0;
        SpannableStringBuilder sb = null;
        if (e == null || TextUtils.isEmpty(e.name)) {
            return null;
        }
        sb = new SpannableStringBuilder(e.name);

        String unSeq = PinyinUtils.toPinyin(e.name);

        String nameSeq = PinyinUtils.makeSequence(unSeq);
        boolean isPositionValid = (e.selectedFlags == null ? false : true);
        // Spans are applied only when the item carries selection flags and hasSelection is set;
        // otherwise the unstyled copy of the name is returned.
        if (isPositionValid && e.hasSelection) {
            // j is how much longer the pinyin string is than its sequence; the walk over the name
            // starts at that offset while flags are read from index 0.
            j = PinyinUtils.toPinyin(e.name).length() - nameSeq.length();
            i = j;
            k = 0;
            // The walk is bounded by the name, by the pinyin of the sequence and by the flags
            // remaining after the offset, so a short flag array ends highlighting early.
            while ((i < PinyinUtils.toPinyin(nameSeq).length())
                    && (i < e.name.length())
                    && (k < (e.selectedFlags.length - j))) {
                // 跳过半角和全角空格
                if (e.name.charAt(i) != ' ' && e.name.charAt(i) != '　') {
                    // k advances only on non-space characters, so flag k belongs to the k-th
                    // non-space character from the start offset. Example with offset 0, name "A B"
                    // and flags {true, true}: 'A' gets a span at 0, the space at 1 is skipped, and
                    // 'B' gets a span at 2, provided the other bounds allow index 2.
                    if (e.selectedFlags[k]) {
                        // Each span covers the single character [i, i+1), and the color is
                        // resolved through the application context each time a span is created.
                        sb.setSpan(new ForegroundColorSpan(RenrenApplication
                                .getContext().getResources().getColor(color)), i,
                                i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sb.delete(i, i);
                    }
                    k = k + 1;
                }
                i = i + 1;
            }
        }
        return sb;
    }

    /**
     * <p>
     * 清除之前对成员item的匹配标志
     * </p>
     * 
     * @param list
     */
    public static <E extends BaseSearchItem> void clearMatchFlags(
            ArrayList<E> list) {
        if (list == null) {
            return;
        }
        // Locking the list itself means callers that also synchronize on it won't see a
        // half-cleared list; only items whose hasSelection is set are touched.
        synchronized (list) {
            if (list.size() == 0) {
                return;
            }
            for (E e : list) {
                if (e.hasSelection) {
                    e.clearSelection();
                }
            }
        }
    }

    /**
     * 在拼音序列中查找与关键字连续匹配的条目，结果按首个匹配位置排序；
     * 关键字为空时返回原列表
     */
    private static <E extends BaseSearchItem> ArrayList<E> searchWithPinyin(
            String key,
            ArrayList<E> modelList,
            ArrayList<E> morphlexses) {
        // Starts from the previous results, so a null modelList returns them unchanged; an empty
        // key returns modelList itself, not a copy.
        ArrayList<E> result = morphlexses;
        if (modelList != null) {
            if (morphlexses != null) {
                if (morphlexses.size() != 0) {
                    // Marks from the previous search are cleared first so stale flags on items
                    // that no longer match aren't highlighted.
                    clearMatchFlags(morphlexses);
                }
            }
            if (!key.equals("")) {
                key = key.toLowerCase();
                // 将中文转化为拼音
                key = PinyinUtils.toPinyin(key);
                // 归一化参数
                key = PinyinUtils.normalizePinyin(key);
                Methods.logTrace("pinyinsearch", "friend", key);
                // phoneyNums用于存储初步的筛选结果
                ArrayList<E> phoneyNums = new ArrayList<E>();
                // Iterating a copy keeps the loop independent of later changes to modelList.
                ArrayList<E> clonedList = new ArrayList<E>(modelList);
                for (E p : clonedList) {
                    if (p.name == null) {
                        continue;
                    }
                    String accreditedName = PinyinUtils.toPinyin(p.name);
                    accreditedName = PinyinUtils.makeSequence(accreditedName);

                    char[][] lexemes = p.charGrid;
                    if (lexemes == null) {
                        continue;
                    }
                    boolean flag = false;
                    char[] chars;
                    // 初步过滤出拼音连续匹配关键字的结果，并标记匹配位置
                    for (int i = 0; (i + key.length()) <= accreditedName
                            .length() && !flag; ++i) {
                        // Window search: each start i tries to match the whole key at consecutive
                        // positions k = i onward; a position matches when the key character equals
                        // any character in charGrid[k] or the sequence character itself.
                        int j, k = i;
                        for (j = 0; j < key.length(); ++j, ++k) {
                            boolean ok = false;
                            chars = lexemes[k];

                            for (char c : chars) {
                                if (key.charAt(j) == c) {
                                    ok = true;
                                    p.markSelected(k, true);
                                    break;
                                }
                            }

                            if (key.charAt(j) == accreditedName.charAt(k)) {
                                ok = true;
                                p.markSelected(k, true);
                            }
                            if (ok) {
                                if (j == key.length() - 1) {
                                    flag = true;
                                    phoneyNums.add(p);
                                }
                            } else {
                                // A failed window wipes every mark on the item, including ones set
                                // earlier in the same window, before the next start is tried; the
                                // first complete window ends the search for this item.
                                if (p.hasSelection) {
                                    p.clearSelection();
                                }
                                break;
                            }
                        } // for
                    } // for
                } // for
                // result存储最终的结果
                morphlexses = new ArrayList<E>();
                int index = 0;
                // Ordering by first match: pass number index takes every remaining candidate whose
                // flag at index is set, so an item lands in the pass equal to its lowest marked
                // position, and ties keep input order. Example: item A first marked at 2 and item
                // B at 0 come out as B, then A.
                while (phoneyNums.size() != 0) {
                    Iterator<E> contractors = phoneyNums.iterator();
                    while (contractors.hasNext()) {
                        E e = contractors.next();
                        if (index < (e.selectedFlags.length)) {
                            if (e.selectedFlags[index]) {
                                morphlexses.add(e); // 按首个匹配位置排序
                                contractors.remove();
                            }
                        }
                    }
                    index = index + 1;
                }
                result = morphlexses;
            } else {
                result = modelList;
            }
        }
        return result;
    }

    /**
     * 按拼音查找条目：关键字的字符可以依次匹配名字的拼音序列，
     * 也可以沿某个字的全拼连续匹配；结果按首个匹配位置排序
     */
    public static <E extends BaseSearchItem> ArrayList<E> searchByPinyin(
            String key, ArrayList<E> modelList, ArrayList<E> morphlexses) {
        if (modelList == null) {
            return morphlexses;
        }
        if (morphlexses != null && morphlexses.size() != 0) {
            clearMatchFlags(morphlexses);
        }
        if (key.equals("")) {
            return modelList;
        }
        key = key.toLowerCase();
        key = PinyinUtils.toPinyin(key);
        key = PinyinUtils.normalizePinyin(key);
        Methods.logTrace("pinyinsearch", "friend", key);
        ArrayList<E> phoneyNums = new ArrayList<E>();
        ArrayList<E> clonedList = new ArrayList<E>(modelList);
        int keyLength = key.length();
        // A key that normalizes to nothing returns modelList unchanged, like an empty key.
        if (keyLength == 0) {
            return modelList;
        }
        for (E p : clonedList) {
            if (p.name == null) {
                continue;
            }
            String accreditedName = PinyinUtils.toPinyin(p.name);
            accreditedName = PinyinUtils.makeSequence(accreditedName);

            String[][] syllables = p.keywords;
            if (syllables == null) {
                continue;
            }
            int nameLength = accreditedName.length();
            int keyIndex = 0;
            boolean matched = false;
            // Gaps are allowed: keyIndex advances only on a hit, so the key only has to appear
            // spread in order over the name's positions, not as a contiguous run.
            for (int nameIndex = 0; nameIndex < nameLength && !matched; ++nameIndex) {
                // The sequence character is tried first; when it matches, the full spellings at
                // that position are not consulted.
                if (key.charAt(keyIndex) == accreditedName.charAt(nameIndex)) {
                    p.markSelected(nameIndex, true);
                    if (keyIndex == keyLength - 1) {
                        matched = true;
                    } else {
                        keyIndex++;
                    }
                    continue;
                }
                // Positions beyond the keywords array end the scan for this item, even if key
                // characters remain.
                if (nameIndex >= syllables.length) {
                    break;
                }
                // Only the first spelling whose initial letter equals the current key character is
                // used, and it marks just this one position.
                for (String syllable : syllables[nameIndex]) {
                    if (syllable != null && syllable.length() > 0
                            && key.charAt(keyIndex) == syllable.charAt(0)) {
                        p.markSelected(nameIndex, true);
                        // 沿着该字的全拼继续匹配关键字后面的字符
                        for (int pos = 0; ; pos++) {
                            if (keyIndex == keyLength - 1) {
                                matched = true;
                                break;
                            }
                            keyIndex++;
                            if (pos >= syllable.length() - 1
                                    || key.charAt(keyIndex) != syllable.charAt(pos + 1)) {
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // A non-matching item has its partial marks cleared so they aren't highlighted later.
            if (matched) {
                phoneyNums.add(p);
            } else if (p.hasSelection) {
                p.clearSelection();
            }
        }
        // Uses the same first-position ordering as searchWithPinyin, collected into a new list.
        ArrayList<E> result = new ArrayList<E>();
        int index = 0;
        while (phoneyNums.size() != 0) {
            Iterator<E> contractors = phoneyNums.iterator();
            while (contractors.hasNext()) {
                E e = contractors.next();
                if (index < (e.selectedFlags.length)) {
                    if (e.selectedFlags[index]) {
                        result.add(e);
                        contractors.remove();
                    }
                }
            }
            index = index + 1;
        }
        return result;
    }

    /**
     * 标记已经筛选出来的结果中与关键字匹配的位置
     */
    private static <E extends BaseSearchItem> void markMatches(
            List<E> modelList, String key) {
        // Marks positions on items already chosen, without filtering them and without clearing
        // earlier flags; a null list or an empty key does nothing.
        if (modelList == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        key = key.toLowerCase();
        key = PinyinUtils.toPinyin(key); // 转拼音
        key = PinyinUtils.normalizePinyin(key);
        for (E p : modelList) {
            if (p.name == null) {
                continue;
            }
            String accreditedName = PinyinUtils.toPinyin(p.name);
            accreditedName = PinyinUtils.makeSequence(accreditedName);

            char[][] lexemes = p.charGrid;
            if (lexemes == null) {
                continue;
            }
            boolean flag = false;
            char[] chars;
            // Applies the same window rule as searchWithPinyin and stops at the first complete
            // window per item; failed windows clear the item's marks.
            for (int i = 0; (i + key.length()) <= accreditedName.length()
                    && !flag; ++i) {
                int j, k = i;
                for (j = 0; j < key.length(); ++j, ++k) {
                    boolean ok = false;
                    chars = lexemes[k];
                    for (char c : chars) {
                        if (key.charAt(j) == c) {
                            ok = true;
                            p.markSelected(k, true);
                            break;
                        }
                    }
                    if (key.charAt(j) == accreditedName.charAt(k)) {
                        ok = true;
                        p.markSelected(k, true);
                    }
                    if (ok) {
                        if (j == key.length() - 1) {
                            flag = true;
                        }
                    } else {
                        if (p.hasSelection) {
                            p.clearSelection();
                        }
                        break;
                    }
                }
            }
        }
    }
}
