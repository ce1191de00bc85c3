/*
 * Holds one process-wide instance that init fills in. It loads the debug flags, starts Wi-Fi
 * Direct monitoring through the shared WiFiControl, and picks and creates a cache folder, which it
 * stores in the static cacheDirectory. Network readiness is signalled through the static wifiReady
 * flag plus notifyAll on the instance, so a thread waiting on getInstance() can block until the
 * first P2P connection info arrives.
 */
package app.eltania;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import state.StatusHolder;

public class AppContext {

    private static AppContext instance = new AppContext();
    private static final WiFiControl wifiControl = new WiFiControl();
    private Context context = null;
    public static File cacheDirectory = null;
    public StatusHolder status = new StatusHolder();
    private boolean initialized = false;
    public static boolean wifiReady = false;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static WiFiControl getWifiControl() {
        return wifiControl;
    }

    public void init(final Context context) {

        this.context = context;
        DebugLog.loadDebugSettings(context);

        // start wifi process.
        if (wifiControl.start(context, new WiFiControl.WifiDirect.ConnectCallback() {
            @Override
            public void onConnected() {
                synchronized (AppContext.this) {
                    AppContext.wifiReady = true;
                    AppContext.this.notifyAll();
                }
            }
        })) {
            // waiting to complete WIFI/P2P ready
        } else {
            // start returned false because P2P is unavailable, so no callback will come and
            // readiness is declared at once.
            wifiReady = true;
        }
        cacheDirectory = getCacheDirectory(context);
        try {
            // A SecurityException from the check or the creation is only logged, and init still
            // returns normally.
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }
        } catch (SecurityException e) {
            DebugLog.debug("EltaNiaApp" , "initialize" , e);
        }
    }

    /**
     * Prefers the platform's external cache dir. A null result or a NoSuchMethodError uses
     * Android/data/<package>/cache under external storage instead.
     */
    public File getCacheDirectory(Context context) {
        File externalCacheDir;
        try {
            externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                return externalCacheDir;
            }
        } catch (NoSuchMethodError e) {
            return new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache");
        } catch (Throwable e2) {
            new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache");
            throw e2;
        }
        // no external cache available: fall back to the app's folder on external storage
        return new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache");
    }
}
