package discovery;

import java.nio.charset.StandardCharsets;

/**
 * An OCTET STRING. toString gives the text, or with mode "hex" the bytes as hex pairs separated
 * by ':' (the form MAC addresses take).
 */
public class SnmpOctetString extends SnmpValue {
    /**
     * Shared by every instance: how toString renders the bytes.
     */
    public static String mode = "";

    private final byte[] bytes;

    public SnmpOctetString(String value) {
        this(value.getBytes(StandardCharsets.UTF_8));
    }

    SnmpOctetString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static void setMode(String newMode) {
        mode = newMode;
    }

    @Override
    byte[] encode() {
        return BaseDiscoverer.tlv(0x04, bytes);
    }

    @Override
    public String toString() {
        if ("hex".equals(mode)) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
