/*
 * Single process-wide store for login, account, chat-session, push and first-launch values, all in
 * the private preferences file "saveInfo". init(Context) must run once before getInstance(), which
 * otherwise throws. Every setter writes through one shared Editor and calls apply(), so the value
 * is readable from memory at once and saved to disk in the background. The defaults for missing
 * keys vary: null for most strings, "" for the session id and chat type, and false or true for the
 * flags.
 */
package com.example.administrator.haicangtiaojie.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    public static final String PREFERENCE_NAME = "saveInfo";
    /**
     * Static but assigned in the constructor, so building another instance replaces the reference
     * that every instance reads from.
     */
    private static SharedPreferences mSharedPreferences;
    private static PreferenceManager mPreferenceManager;
    /**
     * One Editor reused by every setter; each apply() commits whatever that Editor holds at that
     * moment.
     */
    private final SharedPreferences.Editor edit;
    private String SHARED_KEY_CLIENTID = "SHARED_KEY_CLIENTID";
    private String ISLOGIN = "isLogin";//用户是否登录
    private String PASSWORD = "password";//用户密码
    /**
     * Stored under "password1", a separate entry from PASSWORD's "password", so the two passwords
     * never overwrite each other.
     */
    private String LOGINPASSWORD = "password1";//用户密码
    private String PHONENUM = "phoneNum";  //用户手机号码
    private String USERNAME = "userName";  //用户名
    private String LOGININVALID = "logininvalid";//登录是否失效
    private String REMEMBERPWD = "rememberpwd";
    private String CLIENTSTATE = "clientState";
    private String HEADIMGFILE = "headImgFile";
    private String IDENTIFYNAME = "identifyName";
    private String MEDIATIONAGENCYID = "mediationAgencyId";
    private String AGENCYNAME = "agencyName";
    private String WYYXACCID = "wyyxaccid";//网易云信Accid
    /**
     * The stored key is this literal string; existing saved tokens are found only while it stays
     * exactly the same.
     */
    private String WYYXTOKEN = "wyyyxtoken";//网易云信token
    private String ROOMID = "roomId";
    private String SESSIONID = "sessionid";
    private String CLIENTChatTYPE = "clientChatType";//用户聊天类型
    /**
     * Used only as the inverted default in getLoginStatus.
     */
    private boolean state = true;
    /**
     * Inverted into getRemember's default: it starts false, so a missing remember key reads as
     * true.
     */
    private boolean isRemember = false;
    private String JPUSH = "jpush";
    private String ISFIRSTMAIN = "isFirstMain";
    private String ISFIRSTONLINE = "isFirstOnline";
    public PreferenceManager(Context cxt) {
        // MODE_PRIVATE limits the file to this app's user id.
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        edit = mSharedPreferences.edit();
    }

    /**
     * The first call wins; later calls with another Context are ignored.
     */
    public static synchronized void init(Context cxt) {
        if (mPreferenceManager == null) {
            mPreferenceManager = new PreferenceManager(cxt);
        }
    }

    /**
     * Throws rather than creating lazily, because building an instance needs a Context.
     */
    public static synchronized PreferenceManager getInstance() {
        if (mPreferenceManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferenceManager;
    }


    public String getclientid() {
        return mSharedPreferences.getString(SHARED_KEY_CLIENTID, null);
    }


    public void setclientid(String id) {
        edit.putString(SHARED_KEY_CLIENTID, id);
        edit.apply();
    }

    /**
     * The default is !state; state starts true, so a missing key reads as false, but after
     * setLoginStatus changes state in this process the default follows it.
     */
    public boolean getLoginStatus() {
        return mSharedPreferences.getBoolean(ISLOGIN, !state);
    }

    public void setLoginStatus(boolean status) {
        // For example, after setLoginStatus(false) the default becomes true. It only matters if
        // the stored key is later removed, since the key now exists.
        this.state = status;
        edit.putBoolean(ISLOGIN, status);
        edit.apply();
    }

    public String getPhoneNum() {
        return mSharedPreferences.getString(PHONENUM, null);
    }

    public void setPhoneNum(String num) {
        edit.putString(PHONENUM, num);
        edit.apply();
    }

    public String getPassword() {
        return mSharedPreferences.getString(PASSWORD, null);
    }

    public void setPassword(String pwd) {
        edit.putString(PASSWORD, pwd);
        edit.apply();
    }

    public String getLoginPassword() {
        return mSharedPreferences.getString(LOGINPASSWORD, null);
    }

    public void setLoginPassword(String pwd) {
        edit.putString(LOGINPASSWORD, pwd);
        edit.apply();
    }

    public String getUserName() {
        return mSharedPreferences.getString(USERNAME, null);
    }

    public void setUserName(String name) {
        edit.putString(USERNAME, name);
        edit.apply();
    }

    public String getClientState() {
        return mSharedPreferences.getString(CLIENTSTATE, null);
    }

    public void setClientState(String clientstate) {
        edit.putString(CLIENTSTATE, clientstate);
        edit.apply();
    }

    public String getHeadImgFile() {
        return mSharedPreferences.getString(HEADIMGFILE, null);
    }

    public void setHeadImgFile(String headimgfile) {
        edit.putString(HEADIMGFILE, headimgfile);
        edit.apply();
    }

    public String getMediationAgencyId() {
        return mSharedPreferences.getString(MEDIATIONAGENCYID, null);
    }

    public void setMediationAgencyId(String mediationAgencyId) {
        edit.putString(MEDIATIONAGENCYID, mediationAgencyId);
        edit.apply();
    }

    public String getAgencyName() {
        return mSharedPreferences.getString(AGENCYNAME, null);
    }

    public void setAgencyName(String agencyName) {
        edit.putString(AGENCYNAME, agencyName);
        edit.apply();
    }

    public String getIdentifyName() {
        return mSharedPreferences.getString(IDENTIFYNAME, null);
    }

    public void setIdentifyName(String identifyname) {
        edit.putString(IDENTIFYNAME, identifyname);
        edit.apply();
    }

    public String getSessionId() {
        // Returns "" rather than null when no session was saved, so callers can concatenate it
        // without a null check.
        return mSharedPreferences.getString(SESSIONID, "");
    }

    public void setSessionId(String sessionId) {
        edit.putString(SESSIONID, sessionId);
        edit.apply();
    }

    public String getWyyxAccid() {
        return mSharedPreferences.getString(WYYXACCID, null);
    }

    public void setWyyxAccid(String wyyaccid) {
        edit.putString(WYYXACCID, wyyaccid);
        edit.apply();
    }

    public String getWyyxToken() {
        return mSharedPreferences.getString(WYYXTOKEN, null);
    }

    public void setWyyxToken(String wyytoken) {
        edit.putString(WYYXTOKEN, wyytoken);
        edit.apply();
    }

    public String getRoomId() {
        return mSharedPreferences.getString(ROOMID, null);
    }

    public void setRoomId(String roomId) {
        edit.putString(ROOMID, roomId);
        edit.apply();
    }

    public String getClientChatType() {
        // Like getSessionId, the default is "" and not null.
        return mSharedPreferences.getString(CLIENTChatTYPE, "");
    }

    public void setClientChatType(String clientChatType) {
        edit.putString(CLIENTChatTYPE, clientChatType);
        edit.apply();
    }

    public boolean getLoginInvalid() {
        return mSharedPreferences.getBoolean(LOGININVALID, false);
    }

    public void setLoginInvalid(boolean loginInvalid) {
        edit.putBoolean(LOGININVALID, loginInvalid);
        edit.apply();
    }

    public boolean getRemember() {
        // Worked case: on a fresh install with no setRemember call, isRemember is false, so this
        // returns true.
        return mSharedPreferences.getBoolean(REMEMBERPWD, !isRemember);
    }

    public void setRemember(boolean isRemember) {
        this.isRemember = isRemember;
        edit.putBoolean(REMEMBERPWD, isRemember);
        edit.apply();
    }

    /**
     * Stored under the key "jpush"; returns 0 until the first setSequence.
     */
    public int getSequence() {
        return mSharedPreferences.getInt(JPUSH, 0);
    }

    public void setSequence(int sequence) {
        edit.putInt(JPUSH, sequence);
        edit.apply();
    }

    /* ========================== 第一次进入APP ===================== */
    public boolean getFirstEnterMainStatus() {
        // Missing key reads true, so the first-entry state holds until
        // setFirstEnterMainStatus(false) is saved.
        return mSharedPreferences.getBoolean(ISFIRSTMAIN, true);
    }

    public void setFirstEnterMainStatus(boolean status) {
        edit.putBoolean(ISFIRSTMAIN, status);
        edit.apply();
    }

    /* ========================== 第一次进入记录在线 ===================== */
    public boolean getFirstEnterOnlineStatus() {
        // Same pattern as the main-screen flag, tracked under its own key.
        return mSharedPreferences.getBoolean(ISFIRSTONLINE, true);
    }

    public void setFirstEnterOnlineStatus(boolean status) {
        edit.putBoolean(ISFIRSTONLINE, status);
        edit.apply();
    }
}
