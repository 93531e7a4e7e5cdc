package com.valritra.app.util.search;

import com.valritra.app.util.pinyin.PinYin;

/**
 * Matches a typed text against a name, its one-letter-per-character pinyin, or its word initials,
 * and records the matched characters of the name in the SearchElement.
 */
public class PinYinSearchHelper {

    /**
     * prefixLower must be lower case. Returns false, leaving searchElement as it was, when nothing
     * matches.
     */
    public static boolean handleSearch(String prefixLower, String name, PinYin.PinYinElement pinYinElement,
                                       SearchElement searchElement) {
        if (prefixLower == null || name == null || prefixLower.length() == 0) {
            return false;
        }
        int len = prefixLower.length();

        int idx = name.toLowerCase().indexOf(prefixLower);
        if (idx >= 0) {
            return setRange(searchElement, idx, idx + len, name.length());
        }
        if (pinYinElement == null) {
            return false;
        }
        if (pinYinElement.pinyin != null) {
            idx = pinYinElement.pinyin.indexOf(prefixLower);
            if (idx >= 0) {
                return setRange(searchElement, idx, idx + len, name.length());
            }
        }
        if (pinYinElement.initials != null) {
            idx = pinYinElement.initials.indexOf(prefixLower);
            if (idx >= 0 && idx + len <= pinYinElement.initialStart.length) {
                return setRange(searchElement, pinYinElement.initialStart[idx],
                        pinYinElement.initialEnd[idx + len - 1], name.length());
            }
        }
        return false;
    }

    private static boolean setRange(SearchElement searchElement, int start, int end, int nameLength) {
        if (searchElement != null) {
            searchElement.startIndex = Math.min(start, nameLength);
            searchElement.endIndex = Math.min(end, nameLength);
        }
        return true;
    }
}
