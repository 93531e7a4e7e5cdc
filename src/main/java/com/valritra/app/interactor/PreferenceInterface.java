/*
 * Declares getter and setter pairs for stored session and account values, such as the auth token,
 * the user id, the main bang id and the current User object.
 */
package com.valritra.app.interactor;

import com.valritra.app.entity.User;

/**
 * 存储的信息
 * user ，token， uid ，regtype ，版本
 */
public interface PreferenceInterface {

    public boolean isAutoSignIn();

    public void setAutoSign(boolean autoSign);

    public String getToken();

    public void setToken(String token);

    public long getUid();

    public void saveUid(long UId);

    public long getMainBangId();

    public void saveMainBangId(long bangId);

    public void saveUserInfo(User userInfo);

    public User getUserInfo();

    public String getPassword();

    public void savePassword(String Password);

    public String getID();

    public void setID(String ID);

    public String getRegType();

    public void setRegType(String regType);

    public long getLastTimeSMSCodeRequestSentTs();

    public void saveLastTimeSMSCodeRequestSentTs(long value);

    public boolean getHasLogout();

    public void saveHasLogout(boolean hasLogout);

    /**
     * setCurVersion pairs with getCurVersiong, and saveOauthNickName pairs with getOatuthNickName,
     * so callers must use these spellings exactly as they stand.
     */
    public void setCurVersion(String Version);

    public String getCurVersiong();

    public void saveNewVerAvail(boolean available);

    public boolean isNewVerAvail();

    public void saveOauthNickName(String nickName);

    public String getOatuthNickName();
}
