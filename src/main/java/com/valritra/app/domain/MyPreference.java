/*
 * Keeps the login session and a few app flags in one private SharedPreferences file. Each value
 * sits in a typed wrapper (string, long or boolean) keyed by the text of a string resource, and
 * each getter or setter forwards to exactly one wrapper. The user profile is handled differently:
 * it is stored as Gson JSON and also cached in memory in mMe, so getUserInfo parses storage only
 * while that cache is still null.
 */
package com.valritra.app.domain;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.PreferenceInterface;

public class MyPreference implements PreferenceInterface {

    /**
     * The single backing file shared by every wrapper below, opened once in the constructor.
     */
    private SharedPreferences mPref = null;
    private StringPreference mId;
    private StringPreference mType;
    private LongPreference mUserId;
    private StringPreference mPassword;
    private StringPreference mToken;
    private BooleanPreference mAutoSignIn;
    private LongPreference mMainBangId;
    private StringPreference mUserInfo;
    private BooleanPreference mHasLogout;
    private LongPreference mLastTimeSMSCodeRequestSentTs;
    private BooleanPreference mNewVerAvail;
    private StringPreference mCurVersion;
    private StringPreference mOauthPreference;
    /**
     * In-memory copy of the profile. saveUserInfo sets it, and getUserInfo fills it lazily from
     * JSON. It stays null until one of them succeeds.
     */
    private User mMe;

    /**
     * Keys come from string resources, so renaming a resource value changes the stored key and old
     * values are no longer found. String wrappers default to "", and the long wrappers get no
     * default argument here.
     */
    public MyPreference(Application app) {
        mPref = app.getSharedPreferences(app.getString(
                R.string.preference_file), Context.MODE_PRIVATE);

        mId = new StringPreference(mPref,
                app.getString(R.string.prefname_id), "");
        mType = new StringPreference(mPref,
                app.getString(R.string.prefname_type), "");
        mUserId = new LongPreference(mPref,
                app.getString(R.string.prefname_userid));
        mPassword = new StringPreference(mPref,
                app.getString(R.string.prefname_password), "");
        mToken = new StringPreference(mPref,
                app.getString(R.string.prefname_token), "");
        // Defaults to true, so a fresh install reports auto sign-in as enabled before anything is
        // saved.
        mAutoSignIn = new BooleanPreference(mPref,
                app.getString(R.string.prefname_autosignin), true);
        mMainBangId = new LongPreference(mPref,
                app.getString(R.string.prefname_mainbang));
        mUserInfo = new StringPreference(mPref,
                app.getString(R.string.prefname_userInfo), "");
        // Defaults to true, so before any save the app reads as logged out.
        mHasLogout = new BooleanPreference(mPref,
                app.getString(R.string.prefname_hasLogout), true);
        mLastTimeSMSCodeRequestSentTs = new LongPreference(mPref,
                app.getString(R.string.last_time_sms_code_request_sent_ts));
        mNewVerAvail = new BooleanPreference(mPref,
                app.getString(R.string.prefname_new_version), false);
        mCurVersion = new StringPreference(mPref,
                app.getString(R.string.prefname_curversion), "");
        mOauthPreference = new StringPreference(mPref,
                app.getString(R.string.oauth_nick_name), "");
    }

    @Override
    public long getLastTimeSMSCodeRequestSentTs() {
        return mLastTimeSMSCodeRequestSentTs.get();
    }

    @Override
    public void saveLastTimeSMSCodeRequestSentTs(long lastTimeSMSCodeRequestSentTs) {
        mLastTimeSMSCodeRequestSentTs.set(lastTimeSMSCodeRequestSentTs);
    }

    @Override
    public boolean getHasLogout() {
        return mHasLogout.get();
    }

    @Override
    public void saveHasLogout(boolean hasLogout) {
        mHasLogout.set(hasLogout);
    }

    @Override
    public void saveUserInfo(User user) {
        // The cache holds the caller's own object. Later changes to that User show through
        // getUserInfo but are not written to the file until saveUserInfo is called again.
        mMe = user;
        Gson gson = new Gson();
        String json = gson.toJson(user, User.class);
        mUserInfo.set(json);
    }

    @Override
    public User getUserInfo() {
        User user;
        // A cache hit skips reading and parsing the stored JSON.
        if (mMe != null) {
            user = mMe;
        } else {
            String json = mUserInfo.get();
            // An empty string means no profile was ever saved. The method returns null and leaves
            // mMe null, so the next call checks storage again.
            if (TextUtils.isEmpty(json)) {
                user = null;
            } else {
                Gson gson = new Gson();
                // The parsed object is kept, so later calls in this instance return the same User
                // without parsing again.
                mMe = gson.fromJson(json, User.class);
                user = mMe;
            }
        }
        return user;
    }

    @Override
    public void saveUid(long uid) {
        mUserId.set(uid);
    }

    @Override
    public long getUid() {
        return mUserId.get();
    }

    @Override
    public void savePassword(String password) {
        mPassword.set(password);
    }

    @Override
    public String getPassword() {
        return mPassword.get();
    }

    @Override
    public void setToken(String token) {
        mToken.set(token);
    }

    @Override
    public String getToken() {
        return mToken.get();
    }

    @Override
    public void setID(String id) {
        mId.set(id);
    }

    @Override
    public String getID() {
        return mId.get();
    }

    @Override
    public boolean isAutoSignIn() {
        return mAutoSignIn.get();
    }

    @Override
    public void setAutoSign(boolean auto) {
        mAutoSignIn.set(auto);
    }

    @Override
    public void setRegType(String type) {
        mType.set(type);
    }

    @Override
    public String getRegType() {
        return mType.get();
    }

    @Override
    public void saveMainBangId(long bangId) {
        mMainBangId.set(bangId);
    }

    @Override
    public long getMainBangId() {
        return mMainBangId.get();
    }

    @Override
    public void saveNewVerAvail(boolean hasNew) {
        mNewVerAvail.set(hasNew);
    }

    @Override
    public boolean isNewVerAvail() {
        return mNewVerAvail.get();
    }

    @Override
    public void setCurVersion(String curVersion){
        mCurVersion.set(curVersion);
    }

    @Override
    public String getCurVersiong(){
        return mCurVersion.get();
    }

    @Override
    public void saveOauthNickName(String name){
        mOauthPreference.set(name);
    }

    @Override
    public String getOatuthNickName(){
        return mOauthPreference.get();
    }

}
