/*
 * Gathers identifiers used at sign-up: a value from the app's manifest meta-data, the device and
 * subscriber IDs from TelephonyManager, and a locally stored uid kept in the private file uid.cfg
 * through FileUtils.
 */
package com.bramerex.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class SignUpUtils {

    private static final String UID_CFG = "uid.cfg";

    public static String GetFromId(Context context) {
        String FromId = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads "USER_FROM_ID" from the application's meta-data. It is null if the key is
            // absent or not stored as a string.
            FromId = info.metaData.getString("USER_FROM_ID");
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.i("GetFromId", e.getMessage());
        }
        return FromId;
    }

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the READ_PHONE_STATE permission and may return null when no ID is available.
        return tm.getDeviceId();
    }

    public static String getIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    public static String getUID(Context context) {
        String uid = FileUtils.readFile(UID_CFG, context);
        // readFile returns "" for a missing or unreadable file, so until setUID has succeeded the
        // uid is sixteen zeros.
        if ("".equals(uid)) {
            uid = "0000000000000000";
        }

        return uid;
    }

    public static boolean setUID(Context context, String uid) {
        // Returns false when the write or the close fails.
        return FileUtils.writeFile(UID_CFG, uid, context);
    }
}
