package device;

/**
 * The marker state DeviceDiscoverer records for a device (OID 1.3.6.1.2.1.43.10.2.1.2.1.1): the
 * device's own code, 4 when it answered without one, -1 when it did not answer.
 */
public class DeviceState {
    private final int code;

    private DeviceState(int code) {
        this.code = code;
    }

    public static DeviceState fromCode(int code) {
        return new DeviceState(code);
    }

    /**
     * Only a silent device has nothing more to tell, so only then is the color probe skipped.
     */
    public boolean hasColorInfo() {
        return code == -1;
    }

    /**
     * A device that reported its marker state can be asked about duplex printing.
     */
    public boolean isDuplexSupported() {
        return code > 0;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
