package com.zendetor.job.utils;

/**
 * Helpers for Chinese text layout.
 */
public class ChinaUtils {

    /**
     * A full-width (ideographic) space, the width of one Chinese character, used to separate
     * items in a line of text.
     */
    public static String getSpaceString() {
        return "\u3000";
    }
}
