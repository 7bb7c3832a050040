/*
 * An InputFilter class whose static helper limits an EditText by a weighted length, where some
 * characters count double. isWideChar decides which characters weigh two.
 */
package com.meltavex.camera.android.ui.reward;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class MsgInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null tells the framework to accept the input unchanged.
        return null;
    }

    public static void setMaxLength(EditText editText, final int maxLength) {
        // setFilters replaces every filter already on the EditText with this single one.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new LengthFilter(maxLength) {
            private int limit = maxLength;

            // Wide characters count as two towards the limit
            @Override
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int sstart, int send) {
                int keep = 0;
                int i;
                // Weighs the whole current text; the loop stops as soon as the weight passes
                // limit.
                for (i = 0; keep <= limit && i < dest.length(); ) {
                    if (!isWideChar(dest.charAt(i++))) {
                        keep++;
                    } else {
                        keep = keep + 2;
                    }
                }
                if (keep > limit) {
                    // The current text alone is already over the limit, so the empty result
                    // rejects the insertion.
                    return "";
                } else {
                    for (i = 0; keep <= limit && i < source.length(); ) {
                        if (!isWideChar(source.charAt(i++))) {
                            keep++;
                        } else {
                            keep = keep + 2;
                        }
                    }
                    // Keeps the prefix of source that fits. With limit 10, current text "abcdefgh"
                    // (8) and source "xyz", x gives 9, y gives 10 and z gives 11 with i at 3, so
                    // "xy" is kept.
                    return source.subSequence(0, keep > limit ? i - 1 : i);
                }
            }
        };
        editText.setFilters(filters);
    }

    // Non-single-byte characters and upper-case letters are treated as wide
    public static boolean isWideChar(char msg) {
        // The byte round trip changes every char above 127, so 'é' also counts as wide, as does
        // any char from A to Z.
        return (char) (byte) msg != msg ||  msg >= 'A' && msg <= 'Z';
    }
}
