package discovery;

/**
 * The value DeviceDiscoverer reads in its catch blocks.
 */
class ConstHolder {
    static int value;
}
