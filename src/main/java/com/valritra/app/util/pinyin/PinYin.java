package com.valritra.app.util.pinyin;

import java.nio.charset.Charset;

/**
 * Gives each character of a name a one-letter "pinyin" for searching.
 *
 * Limitation: there is no pinyin dictionary here. A Chinese character is encoded in GBK and its
 * GB2312 code is mapped to the initial letter of its pinyin through the 23 boundaries of the
 * level-1 characters (0xB0A1 to 0xD7F9, sorted by pinyin). So a Chinese character only gets its
 * initial letter ("张三" gives "zs", not "zhangsan"), and the level-2 and rarer characters, which
 * GB2312 sorts by radical, get no letter: they stand for themselves. ASCII letters map to
 * themselves in lower case, and every other character stands for itself too.
 */
public class PinYin {

    /**
     * The search data of one name. {@link #pinyin} has one character per character of the name,
     * so index i of it stands for index i of the name. {@link #initials} has the first letter of
     * each word (a run of ASCII letters or digits, or a single Chinese character);
     * {@link #initialStart}/{@link #initialEnd} give that word's range in the name.
     */
    public static class PinYinElement {
        public String pinyin = "";
        public String initials = "";
        public int[] initialStart = new int[0];
        public int[] initialEnd = new int[0];

        public PinYinElement() {
        }
    }

    private static final Charset GBK = Charset.forName("GBK");

    /** The first GB2312 code of each initial letter, and the end of level 1. */
    private static final int[] BOUNDARIES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA };
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    /**
     * Fills the element from the name; a null name gives an empty element.
     */
    public static void getPinYin(String name, PinYinElement element) {
        if (name == null) {
            name = "";
        }
        StringBuilder pinyin = new StringBuilder(name.length());
        StringBuilder initials = new StringBuilder();
        int[] starts = new int[name.length()];
        int[] ends = new int[name.length()];
        int words = 0;
        boolean inWord = false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            char letter = toLetter(c);
            pinyin.append(letter);
            boolean ascii = c < 0x80 && Character.isLetterOrDigit(c);
            if (ascii && inWord) {
                ends[words - 1] = i + 1;
            } else if (ascii || letter != c) {
                // A new word: the start of an ASCII run, or one Chinese character.
                initials.append(letter);
                starts[words] = i;
                ends[words] = i + 1;
                words++;
            }
            inWord = ascii;
        }
        element.pinyin = pinyin.toString();
        element.initials = initials.toString();
        element.initialStart = copy(starts, words);
        element.initialEnd = copy(ends, words);
    }

    private static int[] copy(int[] src, int length) {
        int[] dst = new int[length];
        System.arraycopy(src, 0, dst, 0, length);
        return dst;
    }

    /**
     * The lower-case letter for an ASCII letter or a level-1 Chinese character; any other
     * character is returned unchanged.
     */
    private static char toLetter(char c) {
        if (c < 0x80) {
            return Character.toLowerCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        if (code < BOUNDARIES[0] || code >= BOUNDARIES[BOUNDARIES.length - 1]) {
            return c;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= BOUNDARIES[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
