package com.valritra.app.msg.domain;

import android.text.TextUtils;

import com.valritra.app.util.search.SimplePinYinSearchElement;

/**
 * A contact of the IM account: its IM username ("u" + app user id), the app nickname and avatar
 * shown for it, the section letter of the contact list and its unread message count.
 */
public class User extends SimplePinYinSearchElement {

    private final String username;
    private String nick;
    private String image;
    private String header;
    /** Shown only on the "new friends" entry, which this app does not list; stays 0. */
    private int unreadMsgCount;

    public User(String username) {
        this.username = username;
    }

    /**
     * The name shown and searched: the nickname, or the IM username while it is unknown.
     */
    @Override
    public String getName() {
        return TextUtils.isEmpty(nick) ? username : nick;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Call setupPinYinSearch() afterwards, so the search follows the new name.
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The section letter in the contact list: "A" to "Z", or "#".
     */
    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }
}
