/*
 * An INTEGER binding value; getIntValue and intValue return the same number, and encode writes it
 * as a minimal two's-complement TLV with tag 0x02.
 */
package discovery;

public class SnmpIntegerValue extends SnmpValue {
    private final int value;

    public SnmpIntegerValue(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return value;
    }

    public int intValue() {
        return value;
    }

    @Override
    byte[] encode() {
        return BaseDiscoverer.tlv(0x02, BaseDiscoverer.encodeInteger(value));
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
