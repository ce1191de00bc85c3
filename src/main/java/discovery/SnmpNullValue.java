package discovery;

/**
 * NULL: the value of a request binding, and of a reply for an OID the device lacks.
 */
public class SnmpNullValue extends SnmpValue {

    @Override
    byte[] encode() {
        return new byte[] {0x05, 0x00};
    }

    @Override
    public String toString() {
        return "AsnNull";
    }
}
