/*
 * Stores the app's settings as typed key/value pairs spread over three SharedPreferences files.
 * The system file holds version codes, the first-start flag, the uid, the daily date and counter,
 * the key, the update size and the Wi-Fi download choice. The user file holds the name, password,
 * remember flag, counters, push switches and free-form entries, and the download file holds
 * bookkeeping keyed by download ID or URL. Every accessor opens its file by name and every setter
 * commits synchronously, so each value is on disk when its setter returns, but two setters called
 * in a row make two separate writes.
 */
package com.bramerex.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bramerex.GlobalData;

public class PreferenceSetting {

    /**
     * The file names are fixed; renaming one makes every value stored under the old name
     * unreadable through this class.
     */
    private static final String SYSTEM_FILE = "system_file";
    private static final String USER_FILE = "user_file";
    private static final String DOWNLOAD_FILE = "download_file";
    private static String TAG = "PreferenceSetting";

    public static int getVersion(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        // Defaults to 1 when no version has been stored yet.
        return settings.getInt("vercode", 1);
    }

    public static void setVersion(Context ctx, int version) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("vercode", version);
        editor.commit();
    }

    public static boolean getFirstStartFlag(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as first start until setFirstStartFlag(false)
        // is stored.
        return settings.getBoolean("firstStart", true);
    }

    public static void setFirstStartFlag(Context ctx, boolean flag) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean("firstStart", flag);
        editor.commit();
    }

    public static int getSelfUid(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        // -1 means no uid has been stored.
        return settings.getInt("self-uid", -1);
    }

    public static void setSelfUid(Context ctx, int uid) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("self-uid", uid);
        editor.commit();
    }

    public static String getTodayDate(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        // Date and count are separate keys with separate commits. Between setTodayDate and
        // setTodayCount, a reader can see the new date paired with the old count.
        return settings.getString("today", "");
    }

    public static void setTodayDate(Context ctx, String date) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("today", date);
        editor.commit();
    }

    public static int getTodayCount(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        // Defaults to 0 before any count has been stored.
        return settings.getInt("today-count", 0);
    }

    public static void setTodayCount(Context ctx, int count) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("today-count", count);
        editor.commit();
    }

    public static String getEnpryctKey(Context context) {
        // Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same file the other
        // system accessors use.
        SharedPreferences settings = context.getSharedPreferences(SYSTEM_FILE, 0);
        // Returns an empty string until saveEnpryctKey has been called.
        String count = settings.getString("enpryct-key", "");
        return count;
    }

    public static void saveEnpryctKey(Context context, String count) {
        SharedPreferences settings = context.getSharedPreferences(SYSTEM_FILE, 0);
        Editor editor = settings.edit();
        editor.putString("enpryct-key", count);
        editor.commit();
    }

    public static int readUpdateVersion(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        // Kept under its own key, separate from "vercode". Both default to 1, so before either is
        // written they compare equal.
        return settings.getInt("update-vercode", 1);
    }

    public static void writeUpdateVersion(Context ctx, int version) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("update-vercode", version);
        editor.commit();
    }

    public static int readApkSize(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        // Returns 0 until an update size has been written.
        return settings.getInt("update-apk-size", 0);
    }

    public static void writeApkSize(Context ctx, int size) {
        SharedPreferences settings = ctx.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("update-apk-size", size);
        editor.commit();
    }

    public static String getUserName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        // Returns an empty string until a name is stored; the password getter uses the same
        // default.
        return settings.getString("user-name", "");
    }

    public static void setUserName(Context context, String name) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("user-name", name);
        editor.commit();
    }

    public static void setUserPassword(Context context, String password) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("user-pass", password);
        editor.commit();
    }

    public static String getUserPassword(Context context) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        return settings.getString("user-pass", "");
    }

    public static void setRememberStatus(Context context, boolean remember) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean("user-remember", remember);
        editor.commit();
    }

    public static boolean getRememberStatus(Context context) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        // Defaults to true, so remembering stays on until it is explicitly set to false.
        return settings.getBoolean("user-remember", true);
    }

    public static void saveResourceIdById(Context context, long id, int value) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // The key is "res-" followed by the decimal id; for example, id 42 is stored under
        // "res-42".
        editor.putInt("res-" + id, value);
        editor.commit();
    }

    public static int getResourceIdById(Context context, long id) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        // -1 means no value was saved for this id.
        return settings.getInt("res-" + id, -1);
    }

    public static void saveFlowById(Context context, long id, int value) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // The "flow-" prefix is shared with saveFlowByUrl, so id 7 and url "7" both use the key
        // "flow-7" and read back each other's value.
        editor.putInt("flow-" + id, value);
        editor.commit();
    }

    public static int getFlowById(Context context, long id) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        return settings.getInt("flow-" + id, -1);
    }

    public static void saveFlowByUrl(Context context, String url, int value) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("flow-" + url, value);
        editor.commit();
    }

    public static int getFlowByUrl(Context context, String url) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        return settings.getInt("flow-" + url, -1);
    }

    public static void saveResourceIdByUrl(Context context, String url, int value) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // Uses the "resId-" prefix rather than the id-based "res-" prefix, so URL entries and id
        // entries never share a key here.
        editor.putInt("resId-" + url, value);
        editor.commit();
    }

    public static int getResourceIdByUrl(Context context, String url) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        return settings.getInt("resId-" + url, -1);
    }

    public static void saveDownloadUrlById(Context context, long id, String url) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("download-" + id, url);
        editor.commit();
    }

    public static String getDownloadUrlById(Context context, long id) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        // Returns an empty string when no URL has been recorded for this id.
        return settings.getString("download-" + id, "");
    }

    public static void saveDownloadId(Context context, long id) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // "download-id" holds a single id, separate from the per-id entries keyed "download-" plus
        // the id.
        editor.putLong("download-id", id);
        editor.commit();
    }

    public static long getDownloadId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        return settings.getLong("download-id", -1);
    }

    public static void saveDownloadIdByPackage(Context context, String key, long id) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // The caller's key is used as-is in the download file, so it shares the key space with the
        // prefixed entries above.
        editor.putLong(key, id);
        editor.commit();
    }

    public static long getDownloadIdByPackage(Context context, String key ) {
        SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        // Defaults to -404 rather than -1, so a missing entry can be told apart from a stored -1.
        return settings.getLong(key, -404);
    }

    public static void setUseWifiDownload(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("wifi-download", value);
        editor.commit();
    }

    public static int getUseWifiDownload(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SYSTEM_FILE, Context.MODE_PRIVATE);
        // Defaults to 1 until a value is stored; the value lives in the system file, not the user
        // file.
        return settings.getInt("wifi-download", 1);
    }

    public static int getExchanged(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        // The counter defaults to 0; getSaved behaves the same way.
        return prefs.getInt("exchanged", 0);
    }

    public static void setExchanged(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("exchanged", value);
        editor.commit();
    }

    public static int getSaved(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        return prefs.getInt("saved", 0);
    }

    public static void setSaved(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("saved", value);
        editor.commit();
    }

    /**
     * Writes a free-form string under the caller's key in the user file. A key such as "user-name"
     * overwrites the value that the named accessors read.
     */
    public static void setUserInfo(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // switchNum: 96 total push, 97 sound, 98 vibrate; anything else falls back to total push
    public static void setSwitchStatus(Context context, int switchNum, boolean checked) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();

        // Set before the switch so that a number matching no case still writes a valid key.
        String item = "push_total";
        switch(switchNum) {
            case GlobalData.SWITCH_PUSH_TOTAL: {
                item = "push_total";
            }
            break;
            case GlobalData.SWITCH_PUSH_SOUND: {
                item = "push_sound";
            }
            break;
            case GlobalData.SWITCH_PUSH_VIBRATE:
                item = "push_vibrate";
                break;
        }

        editor.putBoolean(item, checked);
        editor.commit();
    }

    /**
     * Must map numbers to keys exactly as setSwitchStatus does, or reads will not find the values
     * written.
     */
    public static boolean getSwitchStatus(Context context, int switchNum) {
        SharedPreferences pref = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        String item = "push_total";

        switch(switchNum) {
            case GlobalData.SWITCH_PUSH_TOTAL: {
                item = "push_total";
            }
            break;
            case GlobalData.SWITCH_PUSH_SOUND: {
                item = "push_sound";
            }
            break;
            case GlobalData.SWITCH_PUSH_VIBRATE:
                item = "push_vibrate";
                break;
        }
        // Every switch reads as on until it is first written.
        return pref.getBoolean(item, true);

    }
}
