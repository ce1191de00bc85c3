package device;

import android.text.TextUtils;

import discovery.DeviceSet;

/**
 * Decides which discovered devices are reported: those that named their model (print profile)
 * or report a scanner (scan profile).
 */
public class DeviceFilterChain {
    private static final DeviceFilterChain instance = new DeviceFilterChain();

    public static DeviceFilterChain getInstance() {
        return instance;
    }

    public boolean matchesPrintProfile(DeviceSet device) {
        try {
            return !TextUtils.isEmpty(device.getModel());
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean matchesScanProfile(DeviceSet device) {
        return device.getScanner();
    }
}
