package com.valritra.app.core;

/**
 * A user in the follower and following lists of Session and its test data.
 */
public class UserDataItem {
    private long userId;
    private String userName;

    public UserDataItem() {
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
