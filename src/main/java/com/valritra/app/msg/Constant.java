/*
 * Holds shared string keys and numbers for the messaging code: names of special conversation
 * entries, an account-removed marker, a prefix for chat account user names, attribute keys for
 * custom message fields, and custom message type codes.
 */
package com.valritra.app.msg;

public class Constant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String SYSTEM_MSG_USERNAME = "系统消息";

    public static final String ACCOUNT_REMOVED = "account_removed";

    public static final String IM_ACCOUNT_USER_NAME_PREFIX = "u";

    // custom message attributes
    public static final String MESSAGE_ATTR_ID = "id";
    /**
     * Whoever sends a message and whoever reads it must use the same spelling for these attribute
     * keys. Renaming one stops messages sent with the old key from being read under the new one.
     */
    public static final String MESSAGE_ATTR_BANG_ID = "bangId";
    public static final String MESSAGE_ATTR_SUBJECT = "subject";
    public static final String MESSAGE_ATTR_SUBTYPE = "subType";
    public static final String MESSAGE_ATTR_CONTENT = "content";
    public static final String MESSAGE_ATTR_TYPE = "type";
    public static final String MESSAGE_ATTR_GANG = "gang";
    public static final String MESSAGE_ATTR_CTYPE = "ctype";
    public static final String MESSAGE_ATTR_POST_ID = "postId";
    public static final String MESSAGE_ATTR_IMAGE = "image";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

    // custom message types
    public static final int CUSTOM_MSG_TYPE_POST = 1;
    /**
     * The two type codes must stay different from each other, since a message's type is judged by
     * its code alone.
     */
    public static final int CUSTOM_MSG_TYPE_SYSTEM = 2;
}
