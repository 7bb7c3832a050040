package net.sourceforge.ixvivo.format.exception;

/**
 * Thrown for an output format whose settings can't be combined.
 */
public class BadHanyuPinyinOutputFormatCombination extends Exception {
    public BadHanyuPinyinOutputFormatCombination(String message) {
        super(message);
    }
}
