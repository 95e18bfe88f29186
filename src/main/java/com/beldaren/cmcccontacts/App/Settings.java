/*
 * Wraps the default SharedPreferences in static helpers. All setters write to one shared editor,
 * and values are only persisted when commit is called. init must run before any other call,
 * because prefs and editor stay null until then. On first run it writes defaults, copies a login
 * left by older code in the "MainActivity" preferences, and removes those old keys. Values for
 * Password and for any key ending in "Params" are stored encrypted with DesCrypto and decrypted on
 * read.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.beldaren.cmcccontacts.Tools.DesCrypto;

public final class Settings {
    /**
     * Null until init runs; getBooleanSetting is the only method that checks for this.
     */
    static SharedPreferences prefs;
    /**
     * Every setter writes here, and reads through prefs do not see those values until commit runs.
     */
    static SharedPreferences.Editor editor;
    public static Context appContext;
    public static boolean initialized = false;

    /**
     * Writes go through the setters, so Password and the Params entries are stored encrypted, and
     * everything is committed once at the end. Setting settingsVersion to 1 stops init from
     * running this again.
     */
    public static void initDefaults() {
        setSetting("GetVersionParams", "/getsa.tcf?action=getversion&phone=%s&pass=%s&m=%s&p=%s");
        setSetting("GetCompaniesParams", "/getsa.tcf?action=addressbooks&phone=%s&pass=%s&m=%s&p=%s");
        setSetting("GetFrequentParams", "/getsg.tcf?action=addressbooks&phone=%s&pass=%s");
        setSetting("UserName", "");
        setSetting("Password", "");
        setSetting("MasterHeadName", "");
        setSetting("CheckLoginParams", "");
        setSetting("olist", "1");
        setSetting("Com1", "功能演示单位,20110101595959,关羽,/功能演示单位/西南分公司/项目部,null");
        setSetting("defaultCompanyId", "1");
        setSetting("UserTrueName", "关羽");
        setSetting("UserLocation", "/功能演示单位/西南分公司/项目部");
        setSetting("LastCheckUpdateDate", "20110404121212");
        setBooleanSetting("SaveVerificationInfo", true);
        setSetting("DefaultSendNumbers", "");
        setIntSetting("settingsVersion", 1);
        setIntSetting("defBackupTime", 7);
        setBooleanSetting("CallAlertInner", false);
        setBooleanSetting("DownloadedAllHead", false);
        setBooleanSetting("HandupSMS", true);
        commit();
    }

    public static void init(Context context) {
        appContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        // getInt returns 0 when the key is missing, so both a fresh install and an older store
        // without settingsVersion take this path.
        if (prefs.getInt("settingsVersion", 0) <= 0) {
            SharedPreferences oldPrefs = appContext.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
            initDefaults();
            // 只有旧版本留下的设置才迁移：全新安装时迁移会把LastCheckUpdateDate等写成""，更新提醒解析日期即抛出异常
            if (oldPrefs.contains("UserName")) {
                setSetting("UserLocation", oldPrefs.getString("UserLocation", ""));
                setSetting("UserTrueName", oldPrefs.getString("VUserName", ""));
                setSetting("UserName", oldPrefs.getString("UserName", ""));
                setSetting("Password", oldPrefs.getString("Password", ""));
                setSetting("initDataFileSymbol", oldPrefs.getString("initDataFileSymbol", ""));
                setSetting("DefaultSendNumbers", oldPrefs.getString("DefaultSendNumbers", ""));
                setSetting("LastCheckUpdateDate", oldPrefs.getString("LastCheckUpdateDate", ""));
                setSetting("UserLocation", oldPrefs.getString("UserLocation", ""));
                setBooleanSetting("SaveVerificationInfo", oldPrefs.getBoolean("SaveVerificationInfo", true));
                commit();
            }
            // The old keys are removed whether or not a migration happened; on a fresh install
            // there is nothing to remove.
            SharedPreferences.Editor ed = oldPrefs.edit();
            ed.remove("ProtocolAndHostName");
            ed.remove("GetFrequentPathAndParams");
            ed.remove("GetAddbookPathAndParams");
            ed.remove("CheckLastVersionPathAndParams");
            ed.remove("UserLocation");
            ed.remove("VUserName");
            ed.remove("UserName");
            ed.remove("Password");
            ed.remove("initDataFileSymbol");
            ed.remove("DefaultSendNumbers");
            ed.remove("LastCheckUpdateDate");
            ed.remove("CheckUpdateInterval");
            ed.remove("SaveVerificationInfo");
            ed.remove("UserLocation");
            ed.commit();
        }
    }

    /**
     * Android's commit writes synchronously, so this blocks until the preferences file is saved.
     */
    public static void commit() {
        editor.commit();
    }

    // 密码和各类请求参数以加密形式保存
    private static boolean isEncryptedKey(String key) {
        // Example: "GetVersionParams" and "mParams" match the suffix rule, but "UserName" does
        // not.
        return (key.equals("Password") || key.endsWith("Params"));
    }

    public static String getSetting(String key) {
        String value = prefs.getString(key, "");
        // An empty stored value is returned without decrypting, so a missing key yields "" for
        // encrypted and plain keys alike.
        return (isEncryptedKey(key) && !TextUtils.isEmpty(value)) ? DesCrypto.decrypt(value) : value;
    }

    public static void setSetting(String key, String value) {
        String strToSet = isEncryptedKey(key) ? DesCrypto.encrypt(value) : value;
        editor.putString(key, strToSet);
    }

    public static int getIntSetting(String key, int def) {
        return prefs.getInt(key, def);
    }

    public static void setIntSetting(String key, int value) {
        editor.putInt(key, value);
    }

    public static boolean getBooleanSetting(String key, boolean def) {
        // Returns false when init has not run, even if def is true.
        if (prefs == null) {
            Log.e("TSettings", "TSettings.settings == null ");
            return false;
        }
        return prefs.getBoolean(key, def);
    }

    public static void setBooleanSetting(String key, boolean value) {
        editor.putBoolean(key, value);
    }
}
