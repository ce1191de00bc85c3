package discovery;

/**
 * The decoded elements of one received variable binding: element 0 is its ObjectId, element 1
 * its value.
 */
class VarBindReader {
    private final SnmpValue[] elements;

    VarBindReader(SnmpValue oid, SnmpValue value) {
        elements = new SnmpValue[] {oid, value};
    }

    SnmpValue getElement(int index) {
        return elements[index];
    }
}
