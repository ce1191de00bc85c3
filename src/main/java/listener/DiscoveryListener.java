package listener;

import discovery.DeviceSet;

/**
 * Told about each device that network discovery reports.
 */
public interface DiscoveryListener {
    void onDeviceFound(DeviceSet deviceSet);
}
