/*
 * Keeps the signed-in user's account fields as strings in one preferences store named by
 * USER_INFO, through static helpers. Each accessor first fetches the store through
 * getPreferencesUtil, which builds it only while mInfoUtil is null. The Context from that first
 * call is used, and later calls reuse the cached instance. putPropertiesInfo and saveUserInfo
 * write fields under fixed keys. The readers rebuild a PropertiesInfo or UserInfo, filling absent
 * keys with defaults such as "0" or "-1". Login state lives under the key "stauts", which the
 * writers set and isLogged reads.
 */
package com.fl.gamehelper.base.info;

import android.content.Context;

import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.standard.kit.preferences.PreferencesUtil;

public class UserData {
    /**
     * Shared cache of the preferences helper. It stays null until the first accessor runs, and is
     * reused afterwards while it stays non-null.
     */
    public static PreferencesUtil mInfoUtil = null;

    /**
     * Name of the preferences file that holds every key used in this class.
     */
    public final static String USER_INFO = "propertiesInfo";

    public static String getAid(Context context) {
        mInfoUtil = getPreferencesUtil(context);
        // Falls back to "0" when no announcement id has been saved.
        return mInfoUtil.getString("announce_aid", "0");
    }

    public static void saveAid(Context context, String aid) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString("announce_aid", aid);
    }

    public static String getUuid(Context context){
        mInfoUtil = getPreferencesUtil(context);
        // No fallback is passed here, while both getPropertiesInfo overloads read the same key
        // with a fallback of "0".
        return mInfoUtil.getString("uuid");
    }

    public static void setFLNickname(Context context,String nickname){
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString("flnickname",nickname);
    }

    public static String getFLNickname(Context context){
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString("flnickname");
    }

    public static String getSourceId(Context context) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString("sourceid");
    }

    /**
     * Matches only when a uuid is stored and equals the argument. A null argument never matches,
     * because equals(null) is false.
     */
    public static boolean isSelfByUuid(Context context, String uuid) {
        String mUuid = getUuid(context);
        if (mUuid != null && mUuid.equals(uuid)) {
            return true;
        }
        return false;
    }


    public static boolean isLogged(Context context){
        mInfoUtil  = getPreferencesUtil(context);
        // The key is spelled "stauts" in every read and write here, so a change must be applied to
        // all of them together.
        String _status = mInfoUtil.getString("stauts");
        if("0".equals(_status))return false;
        // Any value other than "1" counts as logged out, including a missing key. The "0" check
        // above only returns that same answer early.
        return "1".equals(_status) ? true : false;
    }

    /**
     * Example: with "42" stored, passing "42" gives false, while passing "7" or null gives true.
     */
    public static boolean isReload(Context context, String uuid) {
        if (uuid == null || !uuid.equals(getUuid(context)))
            return true;
        else
            return false;
    }

    /**
     * Writes nine keys but not "thirdtoken" or "flnickname", so those keep whatever was stored
     * before.
     */
    public static void putPropertiesInfo(Context context, PropertiesInfo propertiesInfo) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString("username", propertiesInfo.username);
        mInfoUtil.putString("uuid", propertiesInfo.uuid);
        mInfoUtil.putString("accountType", propertiesInfo.accountType);
        mInfoUtil.putString("isChecked", propertiesInfo.isChecked);
        mInfoUtil.putString("sourceid", propertiesInfo.sourceid);
        mInfoUtil.putString("stauts", propertiesInfo.stauts);
        mInfoUtil.putString("accountBound",propertiesInfo.accountBound);
        mInfoUtil.putString("sign", propertiesInfo.sign);
        mInfoUtil.putString("timestamp", propertiesInfo.timestamp);
    }

    /**
     * Fills the caller's object in place, using the same keys and defaults as the overload below.
     */
    public static void getPropertiesInfo(Context context, PropertiesInfo propertiesInfo) {
        mInfoUtil = getPreferencesUtil(context);
        propertiesInfo.accountType = mInfoUtil.getString("accountType", "-1");
        propertiesInfo.isChecked = mInfoUtil.getString("isChecked", "0");
        propertiesInfo.sourceid = mInfoUtil.getString("sourceid", "0");
        propertiesInfo.stauts = mInfoUtil.getString("stauts", "0");
        propertiesInfo.username = mInfoUtil.getString("username");
        propertiesInfo.uuid = mInfoUtil.getString("uuid", "0");
        propertiesInfo.accountBound = mInfoUtil.getString("accountBound");
        propertiesInfo.sign = mInfoUtil.getString("sign", "0");
        propertiesInfo.timestamp = mInfoUtil.getString("timestamp");
    }

    /**
     * Unlike the overload above, this one builds and returns a new PropertiesInfo(context).
     */
    public static PropertiesInfo getPropertiesInfo(Context context) {
        mInfoUtil = getPreferencesUtil(context);
        PropertiesInfo propertiesInfo = new PropertiesInfo(context);
        propertiesInfo.accountType = mInfoUtil.getString("accountType", "-1");
        propertiesInfo.isChecked = mInfoUtil.getString("isChecked", "0");
        propertiesInfo.sourceid = mInfoUtil.getString("sourceid", "0");
        propertiesInfo.stauts = mInfoUtil.getString("stauts", "0");
        propertiesInfo.username = mInfoUtil.getString("username");
        propertiesInfo.uuid = mInfoUtil.getString("uuid", "0");
        propertiesInfo.accountBound = mInfoUtil.getString("accountBound");
        propertiesInfo.sign = mInfoUtil.getString("sign", "0");
        propertiesInfo.timestamp = mInfoUtil.getString("timestamp");
        return propertiesInfo;
    }

    public static UserInfo getUserInfo(Context aContext){
        mInfoUtil = getPreferencesUtil(aContext);
        UserInfo _userInfo = new UserInfo();
        _userInfo.setmUserName(mInfoUtil.getString("username"));
        _userInfo.setmUUid(mInfoUtil.getString("uuid","0"));
        // A missing sourceid reads as "0", which gives 0. A stored value that is not a decimal
        // integer makes Integer.parseInt throw NumberFormatException.
        _userInfo.setmSourceType(Integer.parseInt(mInfoUtil.getString("sourceid", "0")));
        _userInfo.setmToken(mInfoUtil.getString("thirdtoken"));
        _userInfo.setmSign(mInfoUtil.getString("sign", "0"));
        _userInfo.setmTimeStamp(mInfoUtil.getString("timestamp"));
        _userInfo.setFlnickname(mInfoUtil.getString("flnickname"));
        return  _userInfo;
    }

    public static void saveUserInfo(Context aContext,UserInfo aUserInfo){
        mInfoUtil = getPreferencesUtil(aContext);
        mInfoUtil.putString("username",aUserInfo.getmUserName());
        mInfoUtil.putString("uuid",aUserInfo.getmUUid());
        mInfoUtil.putString("sourceid",Integer.toString(aUserInfo.getmSourceType()));
        mInfoUtil.putString("sign",aUserInfo.getmSign());
        mInfoUtil.putString("timestamp",aUserInfo.getmTimeStamp());
        mInfoUtil.putString("flnickname",aUserInfo.getFlnickname());
        // isLogged later treats only the stored text "1" as logged in.
        mInfoUtil.putString("stauts",String.valueOf(aUserInfo.getIsLogin()));
        String _token = aUserInfo.getmToken();
        // A null token is skipped, so a token saved earlier survives this save.
        if(_token != null){
            mInfoUtil.putString("thirdtoken",aUserInfo.getmToken());
        }
    }

    private static PreferencesUtil getPreferencesUtil(Context context) {
        if (mInfoUtil == null)
            mInfoUtil = new PreferencesUtil(context, USER_INFO);
        return mInfoUtil;
    }

}
