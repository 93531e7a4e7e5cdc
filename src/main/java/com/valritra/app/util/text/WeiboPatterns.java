package com.valritra.app.util.text;

import java.util.regex.Pattern;

/**
 * Patterns that TextUtil links: "@name" mentions and "#topic#" topics.
 */
public class WeiboPatterns {

    /**
     * "@" followed by letters, digits, "_", "-" or Chinese characters.
     */
    public static final Pattern MENTION_URL = Pattern.compile("@[\\w\\-\\u4e00-\\u9fa5]+");

    /**
     * Text between two "#" on one line, e.g. "#话题#".
     */
    public static final Pattern TOPIC_URL = Pattern.compile("#[^#\\r\\n]+#");
}
