/*
 * Gates Android logging behind static flags that loadDebugSettings reads from a shared preferences
 * file owned by another installed package. Each wrapper returns Log's result when its flag is on
 * and 0 otherwise. All wrappers except error use debugEnabled.
 */
package app.eltania;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

public final class DebugLog {

    public static boolean debugEnabled = false;
    public static boolean errorEnabled = false;
    public static boolean imapEnabled = false;

    public static int info(String tag, String msg) {
        return debugEnabled ? Log.i(tag, msg) : 0;
    }

    public static int debug(String tag, String msg) {
        return debugEnabled ? Log.d(tag, msg) : 0;
    }

    public static int debug(String tag, String msg, Throwable th) {
        return debugEnabled ? Log.d(tag, msg, th) : 0;
    }

    public static int warn(String tag, String msg, Throwable th) {
        return debugEnabled ? Log.w(tag, msg, th) : 0;
    }

    public static int error(String tag, String msg) {
        return errorEnabled ? Log.e(tag, msg) : 0;
    }

    /**
     * If that package is not installed, the exception is ignored and the flags keep their current
     * values, which are false at start. imapEnabled is only stored here.
     */
    public static void loadDebugSettings(Context context) {
        try {
            SharedPreferences debugPrefs = context.createPackageContext("com.example.debug.logon", Context.CONTEXT_RESTRICTED).getSharedPreferences("debug", Context.MODE_PRIVATE);
            debugEnabled = debugPrefs.getBoolean("log", false);
            errorEnabled = debugPrefs.getBoolean("log.e", false);
            imapEnabled = debugPrefs.getBoolean("log.imap", false);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
