/*
 * Extends AbstractDiscovery with a package-visible DeviceList, created empty per instance.
 */
package discovery;

public class DiscoveredDevices extends AbstractDiscovery{
	DeviceList deviceList = new DeviceList();
}
