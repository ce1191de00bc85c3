package discovery;

/**
 * A value of an SNMP variable binding. Each kind writes itself as one BER TLV.
 */
public abstract class SnmpValue {

    /**
     * The whole TLV: tag, length and contents.
     */
    abstract byte[] encode();

    /**
     * Builds the value for a received TLV. noSuchObject, noSuchInstance and endOfMibView (0x80 to
     * 0x82) read as NULL; Counter32, Gauge32 and TimeTicks as integers; any other tag as octets.
     */
    static SnmpValue decode(int tag, byte[] content) {
        switch (tag) {
            case 0x02:
            case 0x41:
            case 0x42:
            case 0x43:
                return new SnmpIntegerValue(BaseDiscoverer.decodeInteger(content, tag == 0x02));
            case 0x05:
            case 0x80:
            case 0x81:
            case 0x82:
                return new SnmpNullValue();
            case 0x06:
                return new ObjectId(ObjectId.decodeArcs(content));
            default:
                return new SnmpOctetString(content);
        }
    }
}
